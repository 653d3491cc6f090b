/*
 * Holds the filters and the page number for an order list query. It posts them, with fixed token,
 * site and employee values, to the opInfoList endpoint through BillQueryRequest, which drives the
 * given animation and ListCallback. Set the page and status before calling load; each call sends a
 * new request built from the current fields.
 */
package cn.com.elmelor.kdy.task;

import android.content.Context;

import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.utils.http.BillQueryRequest;
import cn.com.elmelor.kdy.utils.http.RequestPageAnimation;

import com.lidroid.xutils.http.RequestParams;

public class OrderQuery {

    private String searchType = null;
    private String billCode = null;
    private String opStatus = null;
    /**
     * Pages start at 1, and load sends the number as text.
     */
    private int currentPage = 1;

    public OrderQuery(String searchType) {
        this.searchType = searchType;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void load(Context context, RequestPageAnimation animation, ListCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("iprderSerachType", searchType);
        // opstat and billcode are sent only when they are set, so a null value leaves that filter
        // out of the request.
        if (opStatus != null)
            params.addBodyParameter("opstat", opStatus);
        if (billCode != null)
            params.addBodyParameter("billcode", billCode);
        params.addBodyParameter("token", "YOUR_TOKEN");
        params.addBodyParameter("sitecode", "123");
        params.addBodyParameter("empcode", "123");
        // After setCurrentPage(3) this sends currentPage "3", and pageSize is always "10".
        params.addBodyParameter("currentPage", String.valueOf(currentPage));//页数
        params.addBodyParameter("pageSize", String.valueOf(10));//每页条数

        BillQueryRequest billQueryRequest = new BillQueryRequest(context, animation);
        billQueryRequest.post(ApiUrls.opInfoListUrl, params, callback);
    }

    public void setOpStatus(String opStatus) {
        this.opStatus = opStatus;
    }
}
