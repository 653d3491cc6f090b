/*
 * Holds every server endpoint the app calls as static strings, most of them built by joining a few
 * private base hosts with fixed paths. Java runs static initialisers top to bottom, so each base
 * is declared above the fields that read it. Every join happens once, when the class loads. The
 * fields are public and mostly non-final, so code may reassign them, but reassigning a base later
 * does not move the strings already built from it. Besides the fields shown here, picBaseUrl also
 * feeds the message, payment, upload, day-tip, balance and role-info endpoints, and testBaseUrl
 * feeds the user-location, login and order endpoints.
 */
package cn.com.elmelor.kdy.contacts;

/**
 * 请求接口地址
 */
public class ApiUrls {
    /**
     * The ops base. Only bridgeDisposeUrl and opInfoListUrl are built on it.
     */
    private static String ddlbpsBaseUrl = "http://ops.example/";
    /**
     * The pages base. It is read only through appRootUrl.
     */
    private static String ddmBaseUrl = "http://pages.example/";
    /**
     * The destination-lookup base. desNameUrl, desSiteUrl and thirdDesNameUrl append short paths
     * to it and rely on its trailing slash.
     */
    private static String ddmapBaseUrl = "http://map.example/beauty_ssm/";
    /**
     * The login host is never used on its own, only through picBaseUrl.
     */
    private static String loginBaseUrl = "http://login.example:9889/";
    /**
     * The version base. Only checkVersionUrl reads it.
     */
    private static String versionBaseUrl = "http://version.example/";
    /**
     * This is the only public base. The order query, order handling, login and user-location URLs
     * copy its value at class load, so assigning a new value afterwards leaves those URLs pointing
     * at the old host.
     */
    public static String testBaseUrl = "http://test.order.example/";

    /**
     * Puts the picture, message, payment and day-tip endpoints under a fixed sub-path of the login
     * host.
     */
    private static String picBaseUrl = loginBaseUrl + "lbpic/";
    /**
     * The static help pages below are file names appended to this directory.
     */
    private static String appRootUrl = ddmBaseUrl + "approot/lbps/";

    // app 显示用的html
    public static final String helpCenterUrl = appRootUrl + "bangzhuzhongxin.html"; // 帮助中心
    /**
     * These page URLs are final, so unlike the other endpoints they cannot be re-pointed at
     * runtime.
     */
    public static final String aboutUsUrl = appRootUrl + "guanyuwomen.html"; // 关于我们
    public static final String forbiddenGoodsUrl = appRootUrl + "weijinwupin.html"; // 禁止物品
    public static final String restrictedGoodsUrl = appRootUrl + "xianzhiwupin.html"; // 限制物品
    public static final String onlineForbiddenGoodsUrl = appRootUrl + "wangluoweijinwupin.html"; // 网络禁止物品
    public static final String packagingRulesUrl = appRootUrl + "baozhuangguifang.html"; // 包装规范
    public static final String shippingNoticeUrl = appRootUrl + "fahuoxuzhi.html"; // 发货须知

    /**
     * An absolute address with its own host and port. Changing any base above leaves it as it is.
     */
    public static String ftpPicBaseUrl = "http://203.0.113.10:8081/Ftp/Pic/";
    /**
     * Ends in "?", as do payOrderInfoUrl and wxPayOrderInfoUrl, so callers append query parameters
     * directly with no separator of their own.
     */
    public static String geocodeUrl = "http://restapi.amap.com/v3/geocode/geo?";

    /**
     * Another absolute address, independent of every base field.
     */
    public static String destinationBySiteNameUrl = "http://203.0.113.10:8096/K8Service/k8/qryDestinationBySiteName.do";
    public static String settingsUrl = "http://appsetting.example/appsetting/getSettings";

    /**
     * Every base ends in "/", so the paths appended here start without a leading slash.
     */
    public static String bridgeDisposeUrl = ddlbpsBaseUrl + "oddpps/api/v3/bridge/dispose.json";
    public static String opInfoListUrl = ddlbpsBaseUrl + "iprder/api/v3/opInfo/getOpInfoList.json";
    public static String checkVersionUrl = versionBaseUrl + "version/checkVersion";
    // 获取到达地目的地
    public static String desNameUrl = ddmapBaseUrl + "desName/get";
    /**
     * Shares the destination base with desNameUrl and differs from it only in the final path.
     */
    public static String desSiteUrl = ddmapBaseUrl + "desSite/get";

    // 获取第三方的目的地信息
    public static String thirdDesNameUrl = ddmapBaseUrl + "desName/thirdget";

    // 获取首页推荐图片
    public static String nowPicsUrl = picBaseUrl + "app/getNowPics?token=YOUR_TOKEN";
    // 获取消息类型
    public static String messageCategoryUrl = picBaseUrl + "msginfo/getCategory?type=1";
    // 查询用户详细信息
    public static String messageUserDetailUrl = picBaseUrl + "msgusr/searchDetail";
    // 发送短信验证码接口
    public static String sendVerCodeUrl = picBaseUrl + "msgusr/sendVerCode";
    // 设置短信接口的密码
    public static String setPasswordUrl = picBaseUrl + "msgusr/setPwd";
    // 短信内容批量提交接口
    public static String batchSendMsgUrl = picBaseUrl + "msgusr/plSendMsg";
    // 根据用户编号获取消息登记详情列表
    public static String messageListAllUrl = picBaseUrl + "msginfo/listAll";
    // 支付宝支付订单接口
    public static String payOrderInfoUrl = picBaseUrl + "pay/orderInfo?";
    // 微信支付订单接口
    public static String wxPayOrderInfoUrl = picBaseUrl + "wxpay/orderInfo?";
    // 图片上传
    public static String uploadHeadPicUrl = picBaseUrl + "admin/uploadHeadPic";
    // 每日帮查询客户每日的提醒信息
    public static String dayTipListUrl = picBaseUrl + "daytip/listPage";
    // 根据提醒详情编号查看提醒详情
    public static String dayTipDetailUrl = picBaseUrl + "daytip/searchDetail";

    // 查询用户定位中心 是否存在 并返回用户位置信息
    public static String userLocalDetailUrl = testBaseUrl + "usrlocal/searchDetail";

    // 可以用来新增和修改用户的位置信息
    public static String userLocalSaveUrl = testBaseUrl + "usrlocal/save";

    // 通过用户编号获取用户余额获取以及短信计算方式
    public static String expenseDetailListUrl = picBaseUrl + "msgexpensedetail/listPage";

    // app首页信息
    public static String roleInfoUrl = picBaseUrl + "tabrole/roleInfo_v2";

    // 登录接口
    public static String appLoginUrl = testBaseUrl + "user/appLogin.json";

    // 扫描接口
    public static String orderListUrl = testBaseUrl + "app/queryOrderList.json";

    // 上传/签收接口
    public static String dealWithOrderUrl = testBaseUrl + "app/dealWithOrder.json";

    // 上传/签收接口
    public static String devDealWithOrderUrl = "http://192.168.1.110:8106/app/dealWithOrder.json";

    // 扫描详情明细接口
    public static String orderDetailUrl = testBaseUrl + "app/queryOrderDetail.json";

    // 提交签收信息接口
    public static String orderDealUrl = testBaseUrl + "app/dealWithOrder.json";

    // 获取AppId
    public static String getAppIdUrl = "http://appid.example:8106/login/getAppId.json";
}
