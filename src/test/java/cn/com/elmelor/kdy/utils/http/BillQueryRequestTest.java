package cn.com.elmelor.kdy.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.contacts.ApiUrls;
import cn.com.elmelor.kdy.task.ListCallback;
import cn.com.elmelor.kdy.utils.RequestParamsBuilder;

@RunWith(RobolectricTestRunner.class)
public class BillQueryRequestTest {

    /**
     * Each callback appends its step here; JUnit builds a new test instance per method, so the
     * lists of different tests never mix.
     */
    private final List<String> calls = new ArrayList<String>();
    private RequestPageAnimation animation;

    @Test
    public void successHidesTheAnimationAndHandsOnTheData() {
        post(ApiUrls.bridgeDisposeUrl, "571001");
        // Three entries means start, success and finish; success is expected at index 1, carrying
        // the JSON array handed on as data.
        assertEquals(3, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("success [{") && calls.get(1).contains("\"siteName\":\"杭州西湖\""));
        assertEquals(View.GONE, animation.getVisibility());
    }

    @Test
    public void anErrorCodeShowsTheServersMessageWithoutSuccess() {
        post(ApiUrls.bridgeDisposeUrl, "999999");
        // An error code still gives start and finish but no success, and the animation stays
        // visible so its message can be read.
        assertEquals("[start, finish]", calls.toString());
        assertEquals(View.VISIBLE, animation.getVisibility());
        assertEquals("网点不存在", message());
    }

    @Test
    public void aFailedRequestShowsTheFailedState() {
        // The backend stand-in answers 404 for a path it does not serve.
        post(ApiUrls.bridgeDisposeUrl.replace("dispose.json", "missing.json"), "571001");
        assertEquals("[start, finish]", calls.toString());
        assertEquals("网络请求失败!", message());
    }

    private void post(String url, String siteCode) {
        TestSupport.signIn();
        // A new animation per post, so visibility and message checks see only this request's
        // effect.
        animation = new RequestPageAnimation(RuntimeEnvironment.getApplication());
        RequestParams params = RequestParamsBuilder.create().add("siteCode", siteCode).conversionParams("k8qrySiteMessage");
        new BillQueryRequest(RuntimeEnvironment.getApplication(), animation).post(url, params, new ListCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(String result) {
                calls.add("success " + result);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        // The wait ends on "finish", which all three outcomes record, so a request without success
        // still returns here.
        TestSupport.waitUntil(() -> calls.contains("finish"));
    }

    private String message() {
        // Child 1 of the animation is read as the message TextView; the cast fails if that child
        // changes type or position.
        return ((TextView) animation.getChildAt(1)).getText().toString();
    }
}
