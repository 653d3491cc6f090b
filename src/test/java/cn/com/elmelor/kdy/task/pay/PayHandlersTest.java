/*
 * Checks two payment-SDK helpers under Robolectric by reading back what they wrote to the captured
 * log. A WeChat refresh broadcast, and then a direct call to AppRegister.onReceive, each add one
 * "register app failed" line from the SDK. PayUiListener writes one log line per callback, each
 * with a fixed priority and text.
 */
package cn.com.elmelor.kdy.task.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.tencent.tauth.UiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayHandlersTest {

    /**
     * Flattens the captured entries for one tag into "priority message" strings, so one assertion
     * covers both the numeric priority and the text.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.type + " " + item.msg);
        }
        return messages;
    }

    @Test
    public void weChatRefreshBroadcastRegistersAppWithSdk() {
        // The host has no WeChat installed, so the real SDK refuses the registration it is asked for.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The broadcast is only delivered when the main looper runs, so the looper must be idled
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("MicroMsg.SDK.WXApiImplV10").stream().filter(m -> m.contains("register app failed")).count());

        // The intent is empty, which shows the receiver registers whatever the action is. The
        // count goes from 1 to 2 because the log keeps earlier entries for the whole test.
        new AppRegister().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(2, logs("MicroMsg.SDK.WXApiImplV10").stream().filter(m -> m.contains("register app failed")).count());
    }

    @Test
    public void qqListenerLogsCompleteTwiceErrorAndCancel() {
        PayUiListener listener = new PayUiListener();
        listener.onComplete("{\"ret\":0}");
        listener.onError(new UiError(-6, "签名错误", "appid"));
        listener.onCancel();
        // One onComplete call is expected to produce two identical lines, so a change that logs it
        // only once fails here.
        assertEquals(List.of(Log.INFO + " onComplete:{\"ret\":0}", Log.INFO + " onComplete:{\"ret\":0}",
                Log.ERROR + " onError:code:-6, msg:签名错误, detail:appid", Log.INFO + " onCancel"), logs("PayUiListener"));
    }
}
