/*
 * Runs two backend queries end to end against the server started by signIn: the issued-bill check
 * and the paged order list. Each test instance signs in through its field initialiser. The default
 * time zone is pinned where times are formatted and restored after each test.
 */
package cn.com.elmelor.kdy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.bean.OrderListBean;
import cn.com.elmelor.kdy.utils.http.RequestPageAnimation;

@RunWith(RobolectricTestRunner.class)
public class BackendQueriesTest {

    private final TimeZone zone = TimeZone.getDefault();
    /**
     * JUnit builds a new instance for each test, so this signs in before every test.
     */
    private final Context context = TestSupport.signIn();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void issuedBillReportsTrueAnotherFalseWithServerMessage() {
        final List<Boolean> results = new ArrayList<Boolean>();
        BillIssuedQuery.SuccessCallback callback = new BillIssuedQuery.SuccessCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                results.add(isSuccess);
            }
        };
        // The first code is one the server has issued and gives true; the second is not, gives
        // false and shows the server's message.
        new BillIssuedQuery(context).queryBillIssued("杭州西湖", "300000000001", callback);
        TestSupport.waitUntil(() -> results.size() == 1);
        assertEquals(true, results.get(0));
        // getLatestToast being null shows that success raises no toast at all.
        assertNull(ShadowToast.getLatestToast());

        new BillIssuedQuery(context).queryBillIssued("杭州西湖", "399999999999", callback);
        TestSupport.waitUntil(() -> results.size() == 2);
        assertEquals(false, results.get(1));
        assertEquals("单号未下发", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the parsed orders in onSuccess and waits for onFinish, which also comes on failure,
     * so a failed load returns an empty list instead of timing out.
     */
    private List<OrderListBean> load(OrderQuery query, RequestPageAnimation animation) {
        final List<OrderListBean> orders = new ArrayList<OrderListBean>();
        final boolean[] done = {false};
        query.load(context, animation, new ListCallback() {
            @Override
            public void onSuccess(String result) {
                orders.addAll(JSON.parseArray(result, OrderListBean.class));
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        TestSupport.waitUntil(() -> done[0]);
        return orders;
    }

    @Test
    public void orderQueryPagesByStatusWithTimesFormatted() {
        // Times come back formatted in this zone, so it is fixed to match the expected strings.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        RequestPageAnimation animation = new RequestPageAnimation(context);
        OrderQuery query = new OrderQuery("1");
        List<OrderListBean> all = load(query, animation);
        // A successful load hides the animation.
        assertEquals(View.GONE, animation.getVisibility());
        assertEquals(3, all.size());
        assertEquals("300000000101", all.get(0).getBillcode());
        assertEquals("2024-05-06 09:00", all.get(0).getOpttime());
        assertEquals("2024-05-05 14:00", all.get(2).getOpttime());

        // The query keeps its status and page between loads; status "0" narrows the list to two
        // orders, and page 2 of that status is empty.
        query.setOpStatus("0");
        List<OrderListBean> waiting = load(query, animation);
        assertEquals("[300000000101, 300000000102]", billCodes(waiting));
        query.setCurrentPage(2);
        assertEquals(0, load(query, animation).size());
    }

    private static String billCodes(List<OrderListBean> orders) {
        List<String> codes = new ArrayList<String>();
        for (OrderListBean order : orders) {
            codes.add(order.getBillcode());
        }
        return codes.toString();
    }
}
