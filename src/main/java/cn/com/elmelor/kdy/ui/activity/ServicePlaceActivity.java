/*
 * Runs a drill-down lookup of delivery sites. It shows a province list, then that province's
 * cities grouped by pinyin initial, then the sites of one city, and it also has a search box whose
 * spinner chooses a search by dispatch range, by site name or by bill number. The int currentStep
 * records which level is on screen; the city-row callback, the site-row click handler and back
 * navigation all read it, so every loader and handler must set it to match what it shows. Lists
 * come from POSTs to one bridge URL through BillQueryRequest, while bill searches go through
 * AddressQueryTask and fill a single site panel followed by a detail request. Range, name and bill
 * searches also store a BillInfo history row for the entered text.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.adapter.ReachSpinnerAdapter;
import cn.com.elmelor.kdy.adapter.ServiceListAdapter;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.bean.CustomFilterBean;
import cn.com.elmelor.kdy.bean.ServicePlaceBean;
import cn.com.elmelor.kdy.bean.ServicePlaceCityBean;
import cn.com.elmelor.kdy.bean.ServicePlaceDetailBean;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.db.BillInfo;
import cn.com.elmelor.kdy.task.AddressQueryTask;
import cn.com.elmelor.kdy.task.FilterListener;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.task.TextCallback;
import cn.com.elmelor.kdy.ui.view.selector.TypeSelectorView;
import cn.com.elmelor.kdy.ui.view.input.CustomEditText;
import cn.com.elmelor.kdy.utils.BillInfoSaver;
import cn.com.elmelor.kdy.utils.KeyboardUtils;
import cn.com.elmelor.kdy.utils.RequestHashMap;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.SiteDbHelper;
import cn.com.elmelor.kdy.utils.StringUtils;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;
import cn.com.elmelor.kdy.utils.http.RequestPageAnimation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duoduo.lib.util.DateUtils;
import com.duoduo.lib.utils.DensityUtils;
import com.duoduo.lib.util.EditTextUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Acts as its own listener for list row clicks, spinner selection, the keyboard action key and the
 * type selector's filter events, so every callback shares the fields below.
 */
public class ServicePlaceActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,TextView.OnEditorActionListener,FilterListener{

    //导航条标题
    @ViewInject(R.id.id_actionbar_theme1_title)
    private TextView titleText;
    //导航条返回按钮
    @ViewInject(R.id.id_actionbar_theme1_break)
    private ImageView backButton;
    //查询类型spinner
    @ViewInject(R.id.id_service_place_spinner)
    private Spinner spinner;

    //展示网点的列表
    @ViewInject(R.id.id_service_place_list)
    private ListView listView;

    //请求加载动画
    @ViewInject(R.id.id_service_place_page)
    private RequestPageAnimation pageAnimation;

    //页面内容区域布局,包括输入区域和查询结果列表区域
    @ViewInject(R.id.id_service_place_layout)
    private LinearLayout contentLayout;

    //按单号查询网点结果区域布局
    @ViewInject(R.id.id_service_GS_layout)
    private LinearLayout gsLayout;

    //按单号查询的网点信息
    @ViewInject(R.id.id_service_gs_siteinfo)
    private TextView gsSiteInfo;

    /**
     * These detail views live inside gsLayout and are filled only by loadSiteDetail after a bill
     * search.
     */
    @ViewInject(R.id.service_place_detail_phone)
    private TextView detailPhone;

    @ViewInject(R.id.service_place_principal)
    private TextView principalText;

    @ViewInject(R.id.service_place_manager_phone)
    private TextView managerPhoneText;

    @ViewInject(R.id.service_place_tradition_place)
    private TextView traditionPlaceText;

    @ViewInject(R.id.service_place_four_range)
    private TextView fourRangeText;

    @ViewInject(R.id.service_place_detail_facsmile)
    private TextView faxText;

    @ViewInject(R.id.service_place_value_service)
    private TextView valueServiceText;

    @ViewInject(R.id.service_place_address)
    private TextView addressText;

    @ViewInject(R.id.service_place_dispatch_find)
    private TextView dispatchFindText;

    @ViewInject(R.id.service_place_special_service_find)
    private TextView specialServiceFindText;

    @ViewInject(R.id.service_place_no_dispatch_find)
    private TextView noDispatchFindText;

    @ViewInject(R.id.service_place_dispatch_time)
    private TextView dispatchTimeText;

    //选择城市顶部布局
    @ViewInject(R.id.id_service_place_city_layout)
    private LinearLayout cityLayout;

    /**
     * Holds the search text for every search type; searchSite, querySiteByBill and saveBillRecord
     * each read it directly rather than receiving it as an argument.
     */
    @ViewInject(R.id.view_edittext_erweima)
    private CustomEditText barcodeEditText;

    /**
     * Built in initView after barcodeEditText is injected; onItemSelected changes its type code
     * and onDestroy releases it.
     */
    private TypeSelectorView typeSelector;

    //按单号查询网点的任务
    private AddressQueryTask queryTask;

    /**
     * Shows the selection path: "选择省" at province level, and "province/选择市" once a province is
     * chosen.
     */
    @ViewInject(R.id.id_service_place_city)
    private TextView cityText;

    //已选择的省
    private String selectedProvince;

    //已选择的市
    private String selectedCity;

    //下拉列表Adapter
    private ReachSpinnerAdapter spinnerAdapter;

    //展示的城市列表
    private List<ServicePlaceCityBean> cityList;

    //展示的站点列表
    private List<ServicePlaceBean> siteList;

    //页面步骤标识
    private int STEP_PROVINCE = 1001;
    /**
     * The four values only need to differ from each other and from the initial 0; nothing orders
     * or compares them numerically.
     */
    private int STEP_CITY = 1002;
    private int STEP_SITE = 1003;
    private int STEP_QUERY = 1004;

    /**
     * Stays 0 until initView sets STEP_PROVINCE, and no branch in onBackPressed or onItemClick
     * matches 0.
     */
    private int currentStep = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_place;
    }

    @Override
    public void initView() {
        //设置导航条标题
        titleText.setText("服务范围查询");
        // The back arrow routes through setViewOnClickListen to onBackPressed, so it climbs one
        // level like the hardware back key.
        backButton.setVisibility(View.VISIBLE);

        //barcodeEditText
        barcodeEditText.getLinearLayout().setBackgroundColor(Color.WHITE);
        barcodeEditText.getImageView().setVisibility(View.GONE);

        //监听
        listView.setOnItemClickListener(this);
        barcodeEditText.getEditText().setTextSize(13);

        //监听输入框回车键
        barcodeEditText.getEditText().setOnEditorActionListener(this);

        //显示省列表
        currentStep = STEP_PROVINCE;
        gsLayout.setVisibility(View.GONE);
        // Passing null leaves out the province parameter, so the response is treated as the
        // province list; cityListener then reads each tapped row as a province name.
        loadCities(null);
        // initSpinner registers this as the selection listener, and the spinner's first
        // onItemSelected callback reaches typeSelector; typeSelector is only created below.
        initSpinner();

        //使用软件绘制列表
        listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //类型选择器,默认类型04
        typeSelector = new TypeSelectorView(this,barcodeEditText,4,"04");
        // Index 1 here is the value that onFilter's switch matches to start a search.
        typeSelector.setFilterListener(1,this);

        //创建查询工具类
        queryTask = new AddressQueryTask();
    }

    @Override
    @OnClick({R.id.id_actionbar_theme1_break, R.id.id_service_place_find})
    public void setViewOnClickListen(View view) {
        // The find button and the type selector's filter event both lead to searchSite.
        switch (view.getId()) {
            case R.id.id_actionbar_theme1_break:
                onBackPressed();
                break;
            case R.id.id_service_place_find:
                searchSite();
                break;
        }
    }

    @Override
    public void onFilter(int where, int index, CustomFilterBean data) {
        // A null data object is ignored, so only a real filter choice starts a search.
        switch (index){
            case 1:
                if(data != null){
                    //查询
                    searchSite();
                }
                break;
        }
    }

    //城市切换点击监听器
    TextCallback cityListener = new TextCallback() {
        @Override
        public void onResult(String text) {
            if (currentStep == STEP_PROVINCE) {
                //选择省后
                selectedProvince = text;
                // Reuses the site list view for cities, and currentStep moves to STEP_CITY so the
                // next tap is treated as a city.
                loadCities(selectedProvince);
                cityText.setText(selectedProvince + "/选择市");

                //设置分割线
                listView.setDividerHeight(DensityUtils.dip2px(ServicePlaceActivity.this, 2));
                currentStep = STEP_CITY;
            } else if (currentStep == STEP_CITY) {
                //选择市后
                selectedCity = text;
                // Type 0 requests the sites of a city by name; this path stores no history record,
                // because loadSites skips saveBillRecord for type 0.
                loadSites(0,selectedCity);
                //改变布局
                cityLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                gsLayout.setVisibility(View.GONE);

                //去除分割线
                listView.setDividerHeight(0);
                // loadSites' success callback also sets STEP_SITE; setting it here as well lets
                // back navigation work while the request is still running.
                currentStep = STEP_SITE;
            } else if (currentStep == STEP_SITE) {

            }
        }
    };

    /**
     * 查询站点
     */
    private void searchSite(){
        //关闭虚拟键盘
        KeyboardUtils.hideSoftInput(this, barcodeEditText.getEditText());

        //为选择网点前去除分割线
        listView.setDividerHeight(DensityUtils.dip2px(this, 0));

        //查询
        int selectPos = spinner.getSelectedItemPosition() + 1;
        // Shifting by one leaves type 0 for city browsing: spinner position 0 gives type 1
        // (dispatch range), 1 gives type 2 (site name), and 2 gives type 3 (bill number).
        String selectText = barcodeEditText.getText();

        //为空校验
        if (!TextUtils.isEmpty(selectText)) {

            //切换布局
            currentStep =  selectedProvince == null ? STEP_CITY : STEP_SITE;
            cityLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            gsLayout.setVisibility(View.GONE);


            //开始查询
            loadSites(selectPos,selectText);
        } else {
            //提示输入
            barcodeEditText.getEditText().setError("请输入详细信息");
        }
    }

    //查询网点,类型3为按单号查询
    private void loadSites(final int type,String value){

        // The bill path ignores value and re-reads the edit text inside querySiteByBill;
        // STEP_QUERY makes back restore the province view and hide gsLayout.
        if(type == 3){
            querySiteByBill();
            currentStep  = STEP_QUERY;
            return;
        }else{

            //请求参数
            RequestHashMap params = RequestParamsBuilder.create();
            // Range and name searches send both keys and leave the unused one empty; a type
            // outside 0–2 sends no search key at all.
            switch (type) {
                case 0:
                    //市
                    params.add("cityName", value);
                    break;
                case 1:
                    //派送范围
                    params.add("siteName", "");
                    params.add("dispatchRange", value);
                    break;
                case 2:
                    //网点名
                    params.add("siteName", value);
                    params.add("dispatchRange", "");
                    break;
            }

            //开始查询
            RequestParams queryParams = params.conversionParams("k8qrySiteSend");
            BillQueryRequest request = new BillQueryRequest(ServicePlaceActivity.this, pageAnimation);
            request.post(ApiUrls.bridgeDisposeUrl, queryParams, new ListCallback() {
                @Override
                public void onSuccess(String message) {
                    //解析网点列表
                    siteList = JSONArray.parseArray(message, ServicePlaceBean.class);

                    //适配
                    ServiceListAdapter adapter = new ServiceListAdapter(ServicePlaceActivity.this, 2);
                    adapter.setData(siteList);
                    listView.setAdapter(adapter);
                    currentStep = STEP_SITE;

                    //记录查询记录
                    if(type != 0){
                        String billType = "04";
                        switch (type){
                            case 1:
                                billType = "04";
                                break;
                            case 2:
                                billType = "05";
                                break;
                            case 3:
                                billType = "07";
                                break;
                        }

                        saveBillRecord(billType);
                    }
                }
            });
        }
    }

    //装载网点信息
    private void loadSiteDetail(String siteCode) {
        //请求参数
        RequestParams queryParams = RequestParamsBuilder.create().add("siteCode", siteCode).conversionParams("k8qrySiteMessage");

        // Shares pageAnimation with the list requests, so a failure here also shows the page's
        // load-failed state.
        BillQueryRequest request = new BillQueryRequest(ServicePlaceActivity.this,pageAnimation);
        request.post(ApiUrls.bridgeDisposeUrl, queryParams, new ListCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONArray array = JSONArray.parseArray(message);
                    // An empty array makes get(0) throw; the catch below turns that, or any parse
                    // error, into loadFailed.
                    ServicePlaceDetailBean bean = JSONObject.parseObject(array.get(0).toString(), ServicePlaceDetailBean.class);

                    //填充数据
                    detailPhone.setText(StringUtils.nullToEmpty(bean.getSalePhone()));
                    faxText.setText(StringUtils.nullToEmpty(bean.getFax()));
                    addressText.setText(StringUtils.nullToEmpty(bean.getSiteAddress()));
                    dispatchFindText.setText(StringUtils.nullToEmpty(bean.getDispatchRange()));
                    specialServiceFindText.setText(StringUtils.nullToEmpty(bean.getSpecserviceRange()));
                    noDispatchFindText.setText(StringUtils.nullToEmpty(bean.getNotDispatchRange()));
                    dispatchTimeText.setText(StringUtils.nullToEmpty(bean.getDisptchTimeLimit()));

                    // Any value other than "1", including null, gives the negative wording; for
                    // example "1" and "0" give "允许到付；不可签回单".
                    String toPaymentText = "1".equals(bean.getBlAllowTopayment()) ? "允许到付" : "不允许到付";
                    String agentSignText = "1".equals(bean.getBlAllowAgentSign()) ? "可签回单" : "不可签回单";
                    valueServiceText.setText(StringUtils.nullToEmpty(toPaymentText + "；" + agentSignText));

                    managerPhoneText.setText(StringUtils.nullToEmpty(bean.getManagerPhone() ));
                    traditionPlaceText.setText(StringUtils.nullToEmpty(bean.getTraditionPlace()));
                    fourRangeText.setText(StringUtils.nullToEmpty(bean.getFourRange()));
                    principalText.setText(StringUtils.nullToEmpty(bean.getPrincipal()));
                } catch (Exception e) {
                    e.printStackTrace();
                    pageAnimation.loadFailed();
                }
            }
        });
    }

    //装载整个省的城市列表
    private void loadCities(String provinceName) {
        //请求参数
        RequestHashMap params = RequestParamsBuilder.create();
        // Without a province the request returns provinces; with one it returns that province's
        // cities. Both are parsed by parseCities.
        if (provinceName != null) {
            params.add("province", provinceName);
        }
        RequestParams queryParams = params.conversionParams("k8qrySiteSend");

        BillQueryRequest request = new BillQueryRequest(ServicePlaceActivity.this,pageAnimation);
        request.post(ApiUrls.bridgeDisposeUrl, queryParams, new ListCallback() {
            @Override
            public void onSuccess(String message) {
                //解析数据
                cityList = parseCities(message);

                //适配到界面
                ServiceListAdapter adapter = new ServiceListAdapter(ServicePlaceActivity.this, 1);
                // Only city-level adapters get cityListener; site-level adapters are built without
                // it, so site rows go through onItemClick instead.
                adapter.setTextCallback(cityListener);
                adapter.setData(cityList);
                listView.setAdapter(adapter);
            }
        });
    }

    //解析城市列表并按拼音首字母分组
    private List<ServicePlaceCityBean> parseCities(String result) {
        //按字母标识分类放入(动态添加HasMap内容)
        Map<String, List<String>> map = new LinkedHashMap<>();
        // Pre-inserting null values fixes the group order A-G, H-K, L-S, T-Z in this
        // LinkedHashMap; later puts for an existing key replace the value without changing that
        // order.
        map.put("A-G", null);
        map.put("H-K",null);
        map.put("L-S",null);
        map.put("T-Z",null);

        char c;
        String city = "", cityFirst = "";
        String[] strs;
        List<String> list;
        List<ServicePlaceCityBean> cityList = new ArrayList<>();
        try {
            // Strips two characters from each end, removes quotes and braces, then splits on
            // commas and takes the part after the first colon; for example [{"k":"X"},{"k":"Y"}]
            // becomes k:X,k:Y and yields X and Y.
            cityFirst = result.substring(2, result.length());
            city = cityFirst.substring(0, cityFirst.length()-2);
            city = city.replaceAll("\"|[{}]", "");
            strs = city.split(",");

            int length = strs.length;
            for(int i = 0; i < length; i++){
                String[] temp = strs[i].split(":");
                String location = temp[1];
                // Names whose first character has no pinyin get 'x' and land in T-Z; a first
                // letter outside a–z matches no group and is dropped.
                c = this.pinyinInitial(location);

                //筛选
                if(c >= 'a' && c <= 'g'){

                    if(map.get("A-G") == null){
                        list = new ArrayList<>();
                        map.put("A-G",list);
                    }else{
                        list = map.get("A-G");
                    }
                    list.add(location);

                    map.put("A-G",list);
                }else if(c >= 'h' && c <= 'k'){

                    if(map.get("H-K") == null){
                        list = new ArrayList<>();
                        map.put("H-K",list);
                    }else{
                        list = map.get("H-K");
                    }

                    list.add(location);
                    map.put("H-K",list);
                }else if(c >= 'l' && c <= 's'){

                    if(map.get("L-S") == null){
                        list = new ArrayList<>();
                        map.put("L-S",list);
                    }else{
                        list = map.get("L-S");
                    }

                    list.add(location);
                    map.put("L-S",list);
                }else if(c >= 't' && c <= 'z'){

                    if(map.get("T-Z") == null){
                        list = new ArrayList<>();
                        map.put("T-Z",list);
                    }else{
                        list = map.get("T-Z");
                    }

                    list.add(location);
                    map.put("T-Z",list);
                }
            }

            Set<String> keySet = map.keySet();
            for(Iterator<String> iterator = keySet.iterator(); iterator.hasNext();){
                String key = iterator.next();
                ServicePlaceCityBean cityGroup = new ServicePlaceCityBean();
                cityGroup.setTitle(key);

                // Groups that received no names keep their null value and are left out, so an
                // empty response yields an empty list.
                if(map.get(key) != null && map.get(key).size() > 0){
                    cityGroup.setCityList(map.get(key));
                    cityList.add(cityGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageAnimation.loadFailed();
        }
        return cityList;
    }


    /**
     * 获取汉字拼音的首字母
     * @param chinese 汉字字符串
     * @return 首个汉字拼音的首字母,无法转换时为x
     */
    public char pinyinInitial(String chinese) {
        String pinyinStr = "";
        char ch;
        String[] newWord;
        // Only the first character is read, and only the first reading of a character with several
        // readings is used; an empty string throws from charAt(0).
        newWord = PinyinHelper.toHanyuPinyinStringArray(chinese.charAt(0));   //获取所有拼音
        if (newWord != null) {
            pinyinStr += newWord[0].charAt(0);
        } else {
            pinyinStr += 'x';
        }
        ch = pinyinStr.charAt(0);
        return ch;
    }

    //记录本次制单/扫描/查询记录
    private void saveBillRecord(String type){

        //记录到数据库
        String billCode = EditTextUtils.getText(barcodeEditText.getEditText());
        // Nothing is stored when the search box is empty, which also covers the city-browse path
        // if the box was never filled.
        if(StringUtils.isEmpty(billCode)){
            return;
        }

        BillInfo info = new BillInfo();
        // The same bill text and type always give the same id, so a repeated search maps to one
        // record id rather than a new one.
        info.setId(billCode + "_" + type);  //单号+类型 防止重复
        info.setBillCode(billCode);
        info.setType(type);
        info.setUpdateTime(DateUtils.getCurrentTime());
        // "0" is the value given to a new record here.
        info.setIsUpload("0");

        //保存
        BillInfoSaver.save(dbUtils, info);
    }

    public void querySiteByBill(){
        String billText = barcodeEditText.getText().toString();
        //异步请求
        queryTask.queryByAddressWithDialog(this, pageAnimation, billText, new AddressQueryTask.QueryCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    //解析网点等基础信息
                    JSONObject object = JSONObject.parseObject(result);
                    String status = StringUtils.nullToEmpty(object.getString("success"));
                    // Only the exact status "成功" continues; a missing field becomes "" and fails
                    // here.
                    if (!"成功".equals(status)) {
                        //无法查询
                        pageAnimation.loadFailed();
                        return;
                    }
                    final String desSite = StringUtils.nullToEmpty(object.getString("desSite"));
                    final String destinationCenter = StringUtils.nullToEmpty(object.getString("desSiteName"));
                    final String targetPlace = StringUtils.nullToEmpty(object.getString("desSiteDes"));

                    //获取并显示网点编号
                    if (!StringUtils.isEmpty(desSite)) {
                        SiteDbHelper helper = new SiteDbHelper(ServicePlaceActivity.this);
                        // The site code comes from a local lookup by name, not from the response.
                        String number = helper.findSiteByName(desSite).getSiteCode();

                        //切换布局
                        cityLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        gsLayout.setVisibility(View.VISIBLE);

                        //公司网点信息拼接
                        if (!StringUtils.isEmpty(number)) {
                            //展示网点信息
                            gsSiteInfo.setText("网点              " + desSite + "\n网点编号      " + number + "\n目的地          " + targetPlace + "\n目的分拨      " + destinationCenter);

                            //查询并装载网点详情
                            loadSiteDetail(number);
                        } else {
                            //展示网点信息
                            gsSiteInfo.setText("网点              " + desSite + "\n目的地          " + targetPlace + "\n目的分拨      " + destinationCenter);
                        }

                        //记录制单等记录
                        saveBillRecord("07");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageAnimation.loadFailed();
                }
            }

            @Override
            public void onError(String code) {
                pageAnimation.loadFailed();
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the GO action searches; returning false leaves the event unconsumed either way.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            searchSite();
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The positions map to the same type codes that loadSites records: 0→"04", 1→"05", 2→"07".
        spinnerAdapter.setSelectedPosition(pos);

        //获取对应类型
        String type = "04";
        switch (pos){
            case 0:
                type = "04";
                break;
            case 1:
                type = "05";
                break;
            case 2:
                type = "07";
                break;
        }
        typeSelector.setType(type);
    }

    //初始化下拉列表
    private void initSpinner() {
        // The order of this array resource defines the position-to-type mapping used in searchSite
        // and onItemSelected.
        String[] spinerArray = getResources().getStringArray(R.array.server_reach_array);
        spinnerAdapter = new ReachSpinnerAdapter(this, spinerArray);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // At province and city level, taps are handled by cityListener through the adapter, so
        // this method acts only on site rows.
        if (currentStep == STEP_PROVINCE) {

        } else if (currentStep == STEP_CITY) {

        } else if (currentStep == STEP_SITE) {
            if (siteList != null) {
                ServicePlaceBean bean = siteList.get(position);
                // The detail screen receives only the code and name, and loads the rest itself.
                Intent intent = new Intent(this, ServicePlaceDetailActivity.class);
                intent.putExtra("siteCode", bean.getSiteCode());
                intent.putExtra("siteName", bean.getSiteName());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level. From provinces it finishes; from a bill result or the city list
        // it shows the province header again and reloads provinces. From a site list it returns
        // to the chosen province's cities, or to provinces if none was chosen.
        if (currentStep == STEP_PROVINCE) {
            finish();
        } else if (currentStep == STEP_QUERY) {
            //返回到省选择界面
            cityText.setText("选择省");
            // Province text is set, provinces are reloaded and the divider restored, matching the
            // state set up in initView.
            loadCities(null);
            listView.setDividerHeight(DensityUtils.dip2px(this,2));
            currentStep = STEP_PROVINCE;

            //隐藏按单号查询结果
            cityLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            gsLayout.setVisibility(View.GONE);
        } else if (currentStep == STEP_CITY) {
            cityLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            cityText.setText("选择省");
            loadCities(null);
            listView.setDividerHeight(DensityUtils.dip2px(this,2));
            currentStep = STEP_PROVINCE;
        } else if (currentStep == STEP_SITE) {
            //切换布局
            cityLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            gsLayout.setVisibility(View.GONE);
            loadCities(selectedProvince);
            listView.setDividerHeight(DensityUtils.dip2px(this,2));
            currentStep = selectedProvince != null ? STEP_CITY : STEP_PROVINCE;
        }
    }

    @Override
    protected void onDestroy() {
        //释放类型选择器
        typeSelector.release();
        super.onDestroy();
    }
}
