/*
 * Shows one delivery site's details, given the site code and name that the site list passed in its
 * launch Intent. The name becomes the title immediately, and the code drives a single POST whose
 * first result fills every detail field. The back arrow just finishes the screen.
 */
package cn.com.elmelor.kdy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elmelor.kdy.R;
import cn.com.elmelor.kdy.base.BaseActivity;
import cn.com.elmelor.kdy.bean.ServicePlaceDetailBean;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//网点详情界面
public class ServicePlaceDetailActivity extends BaseActivity{

    //导航条标题
    @ViewInject(R.id.id_actionbar_theme2_title)
    private TextView titleText;

    //导航条返回按钮
    @ViewInject(R.id.id_actionbar_theme2_break)
    private ImageView backButton;

    //网点编号
    @ViewInject(R.id.service_place_number)
    private TextView numberText;

    @ViewInject(R.id.service_place_site_name)
    private TextView siteNameText;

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

    public String siteName;
    public String siteCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_place_detail;
    }

    @Override
    public void initView() {
        // Both extras are put by ServicePlaceActivity.onItemClick; if either is missing it arrives
        // as null and is used unchanged for the title or the request.
        siteName = getIntent().getStringExtra("siteName");
        siteCode = getIntent().getStringExtra("siteCode");

        //设置标题
        titleText.setText(siteName);
        backButton.setVisibility(View.VISIBLE);

        //装载网点详情
        loadDetail(siteCode);
    }

    /**
     * Shows the first element of the returned array; an empty array shows the failure toast.
     * Unlike the list screen this callback has no try/catch, so bad JSON throws out of onSuccess.
     */
    private void loadDetail(final String siteCode){
        //请求参数
        RequestParams params = RequestParamsBuilder.create().add("siteCode",siteCode).conversionParams("k8qrySiteMessage");

        //开始请求
        sendRequest(HttpRequest.HttpMethod.POST, ApiUrls.bridgeDisposeUrl, params, new ListCallback() {
            @Override
            public void onSuccess(String message) {
                JSONArray array = JSONArray.parseArray(message);
                if (array.isEmpty()) {
                    showToast("查询网点详情失败,请稍后再试");
                    return;
                }
                ServicePlaceDetailBean bean = JSONObject.parseObject(array.get(0).toString(),ServicePlaceDetailBean.class);

                //填充数据
                numberText.setText(siteCode);
                detailPhone.setText(StringUtils.nullToEmpty(bean.getSalePhone()));
                faxText.setText(StringUtils.nullToEmpty(bean.getFax()));
                addressText.setText(StringUtils.nullToEmpty(bean.getSiteAddress()));
                dispatchFindText.setText(StringUtils.nullToEmpty(bean.getDispatchRange()));

                specialServiceFindText.setText(StringUtils.nullToEmpty(bean.getSpecserviceRange()));
                noDispatchFindText.setText(StringUtils.nullToEmpty(bean.getNotDispatchRange()));
                dispatchTimeText.setText(StringUtils.nullToEmpty(bean.getDisptchTimeLimit()));

                specialServiceFindText.setText(StringUtils.nullToEmpty(bean.getSpecserviceRange()));
                // Any value other than "1", null included, gives the negative wording; for example
                // "0" and "1" give "不允许到付；可签回单".
                String toPaymentText = "1".equals(bean.getBlAllowTopayment()) ? "允许到付":"不允许到付";
                String agentSignText = "1".equals(bean.getBlAllowAgentSign()) ? "可签回单":"不可签回单";
                valueServiceText.setText(StringUtils.nullToEmpty(toPaymentText + "；" + agentSignText));

                managerPhoneText.setText(StringUtils.nullToEmpty(bean.getManagerPhone()));
                traditionPlaceText.setText(StringUtils.nullToEmpty(bean.getTraditionPlace()));
                fourRangeText.setText(StringUtils.nullToEmpty(bean.getFourRange()));
                principalText.setText(StringUtils.nullToEmpty(bean.getPrincipal()));
                // The body field uses the name returned by the server, while the title keeps the
                // name passed in the Intent; the two can differ.
                siteNameText.setText(StringUtils.nullToEmpty(bean.getSiteName()));
            }
        });
    }

    @Override
    @OnClick({R.id.id_actionbar_theme2_break})
    public void setViewOnClickListen(View view){
        switch (view.getId()){
            case R.id.id_actionbar_theme2_break:
                // Back just closes this screen and returns to the list; the list activity keeps
                // the step and layout it had.
                finish();
                break;
        }
    }
}
