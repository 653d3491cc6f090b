/*
 * Sends a detailed address, with its spaces removed, to the geocoding endpoint as a POST. It then
 * hands the caller one string built from the first match's province, city and district. The
 * request goes through xUtils with retries turned off, and the result reaches GeocodeCallback
 * asynchronously. Nothing is reported back when the request fails, when the status is not "1", or
 * when no geocodes come back.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;

import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.utils.JsonUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * 地址解析工具类
 * 根据详细地址解析出省市区
 */
public class AddressGeocoder {
    
    private Context context;
    
    public AddressGeocoder(Context context) {
        this.context = context;
    }
    
    /**
     * 地址解析回调接口
     */
    public interface GeocodeCallback {
        void onResult(String parsedAddress);
    }
    
    /**
     * 解析地址，提取省市区
     * @param address 原始地址
     * @param callback 解析结果回调
     */
    public void geocodeAddress(String address, final GeocodeCallback callback) {
        // 去除空格
        final String cutAddress = address.replace(" ", "");
        
        RequestParams params = new RequestParams();
        // The address goes out with every space removed, so "A Road 1" is sent as "ARoad1"; a null
        // address throws before any request is made.
        params.addBodyParameter("address", cutAddress);
        params.addBodyParameter("key", "YOUR_GEOCODE_KEY");
        
        // A retry count of 0 means a single attempt; on failure the error is only logged and the
        // callback is never invoked.
        HttpUtils httpUtils = new HttpUtils().configRequestRetryCount(0);
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e(s);
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject mJsonObject = JSONObject.parseObject(responseInfo.result);
                String status = mJsonObject.getString("status");
                
                // Geocodes are read only for status "1"; any other status ends without a callback.
                if ("1".equals(status)) {
                    JSONArray mJsonArray = mJsonObject.getJSONArray("geocodes");
                    // An empty geocodes array also ends silently; with several matches only the
                    // first is used.
                    if (mJsonArray.size() > 0) {
                        JSONObject obj = mJsonArray.getJSONObject(0);
                        // The parts are joined without separators, so province "P", city "C" and
                        // district "D" give "PCD".
                        String addr = JsonUtils.getString(obj, "province")
                                + JsonUtils.getString(obj, "city")
                                + JsonUtils.getString(obj, "district");
                        // A null callback is allowed; the response is then parsed and dropped.
                        if (callback != null) {
                            callback.onResult(addr);
                        }
                    }
                }
            }
        };
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.geocodeUrl, params, requestCallBack);
    }
}
