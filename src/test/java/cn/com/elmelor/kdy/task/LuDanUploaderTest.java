/*
 * Drives LuDanUploader through each reply branch of an upload and of the electronic quota query.
 * Replies come from the server started by signIn, from a fixed reply set by replyWith, or from a
 * closed port. Each upload branch is recognised by the toast it leaves, and none of them may mark
 * the bill as uploaded.
 */
package cn.com.elmelor.kdy.task;

import static cn.com.elmelor.kdy.TestSupport.replyWith;
import static cn.com.elmelor.kdy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.duoduo.lib.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import cn.com.elmelor.kdy.TestSupport;
import cn.com.elmelor.kdy.bean.ElectronQuotaBean;
import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.ui.activity.MipcaCaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class LuDanUploaderTest {

    private LuDanUploader uploader;

    @Before
    public void setUp() {
        TestSupport.signIn();
        // The uploader is built on a fully set-up MipcaCaptureActivity.
        uploader = new LuDanUploader(Robolectric.buildActivity(MipcaCaptureActivity.class).setup().get());
    }

    private void uploadShows(LuDanInfo bill, String toast) {
        // Waiting on the toast text works because consecutive steps expect different texts; a
        // repeated text would match the previous toast at once.
        uploader.upload(bill);
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // No failing branch may leave isupload at "1".
        assertNotEquals("1", bill.getIsupload());
    }

    private static LuDanInfo bill(String code, String dispatchSite) {
        LuDanInfo bill = new LuDanInfo();
        bill.setBillCode(code);
        bill.setDispatchSite(dispatchSite);
        bill.setScanSite("杭州西湖");
        return bill;
    }

    @Test
    public void uploadReplyBranches() throws Exception {
        uploadShows(bill("300000000001", "南京鼓楼"), "主单号或子单号重复!");
        uploadShows(bill("666000000003", "无此网点"), "单号或填写网点异常");
        // A data map from the bill code to a result code that has no message of its own gives the
        // toMessage form.
        replyWith("{\"errorcode\":\"0000\",\"data\":{\"666000000004\":\"3\"}}");
        uploadShows(bill("666000000004", "杭州西湖"), "录单失败(3)");
        // An errorcode other than "0000" shows the network-failure text followed by errormsg.
        replyWith("{\"errorcode\":\"0001\",\"errormsg\":\"令牌失效\"}");
        uploadShows(bill("666000000004", "杭州西湖"), "网络请求失败!令牌失效");
        // Binding to port 0 and closing at once gives a loopback port that nothing listens on, so
        // the request fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        uploadShows(bill("666000000004", "杭州西湖"), "网络请求失败!");
    }

    private ElectronQuotaBean quota() {
        final ElectronQuotaBean[] got = new ElectronQuotaBean[1];
        uploader.queryElectronQuota(new LuDanUploader.QuotaCallback() {
            @Override
            public void onResult(ElectronQuotaBean quota) {
                got[0] = quota;
            }
        });
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void quotaQueryGivesEmptyBeanWithoutQuota() throws Exception {
        // A site name the server does not know gives an empty bean.
        SpUtils.put(RuntimeEnvironment.getApplication(), "sitename", "无此网点");
        assertNull(quota().getSite());
        // data that is a plain string, or no data at all, also gives a bean with a null site; an
        // error code gives a bean with leftSub 0.
        replyWith("{\"errorcode\":\"0000\",\"data\":\"oops\"}");
        assertNull(quota().getSite());
        replyWith("{\"errorcode\":\"0000\"}");
        assertNull(quota().getSite());
        replyWith("{\"errorcode\":\"0001\",\"errormsg\":\"x\"}");
        assertEquals(0, quota().getLeftSub());
    }
}
