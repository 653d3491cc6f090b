/*
 * Splits a waybill's sub-bill codes and queues one print job per code on a single-thread executor,
 * so labels print in order off the calling thread. Each job chooses a helper when it runs, from
 * saved settings: StPrintHelper when both sutengludanprint and isSt are set, NetPrintHelper when
 * isHprtPrinter is true, and otherwise LabelPrinter with the printer given to setPrinter. context
 * and printer are shared fields, so a later printLabel call changes the context that pending jobs
 * use. resultHandler turns a missing printer into an error toast.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.utils.PrinterTypeUtils;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.printer.sdk.c_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintTaskManager {
    private LabelPrinter btPrintHelper =
            new LabelPrinter();
    private NetPrintHelper netPrintHelper = new NetPrintHelper();
    private StPrintHelper stPrintHelper = new StPrintHelper();
    private Context context;
    private c_2 printer;
    /**
     * Created lazily by getInstance, but the public constructor also allows separate instances.
     */
    public static PrintTaskManager instance;
    private String billCode;
    public static PrintTaskManager getInstance(){
        if(instance==null){
            instance=new PrintTaskManager();

        }
        return instance;
    }
    public void printLabel(Context context, LuDanInfo info){
        // Position -1 never matches the first-entry override below.
        printLabel(context,info,-1);
    }
    public void printLabel(Context context, LuDanInfo info,int position){
        this.context=context;
        Toast.makeText(context,"请稍等....",Toast.LENGTH_SHORT).show();
        // A new executor for each call; the shutdown in finally lets queued jobs finish in order
        // but accepts no new ones.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        try {
            // Empty entries are skipped below; for example, "A;;B" yields two jobs.
            String[] split = info.getBillCodeSub().split(";");
            boolean sutengludanprint = SpUtils.getBoolean(this.context,"sutengludanprint");
            boolean isSt = SpUtils.getBoolean(this.context,"isSt");
            if(sutengludanprint&&isSt&&position==0){
                // For example, bill code "123" replaces the first entry with "123000".
                split[0]=info.getBillCode()+"000";
            }
            for (int i = 0; i < split.length; i++) {
                if(StringUtils.isEmpty(split[i])){
                    continue;
                }
                PrintJob printJob;
                if(split[i].contains("-")){
                    // The sub code is the part after the first dash: "123-2" gives "2".
                    LogUtils.i("子单号（分割）split["+i+"] = " + split[i].split("-")[1]);
                    LogUtils.i("子单号split["+i+"] = " + split[i]);
                    printJob= new PrintJob(info, "" + split[i].split("-")[1],split[i],i);
                }else {
                    int entryLength = split[i].length();
                    int billCodeLength = info.getBillCode().length();
                    // The sub code is the entry's suffix past the bill code: bill code "123" and
                    // entry "123002" give "002"; an entry shorter than the bill code throws.
                    printJob=new PrintJob(info, "" + split[i].substring(billCodeLength, entryLength),split[i],i);
                }
                threadPool.execute(printJob);
            }
        } catch (Exception e) {
            // A failure stops further queuing, but jobs already submitted still run, because
            // shutdown does not cancel them.
            e.printStackTrace();
            Toast.makeText(context,"打印错误,请尝试重新连接",Toast.LENGTH_SHORT).show();
        } finally {
            threadPool.shutdown();
        }
    }
    public PrintTaskManager() {
    }
    class PrintJob implements Runnable {
        private LuDanInfo info;
        private String  subBillCode,sourceCode;
        private int index;
        public PrintJob(LuDanInfo info, String subBillCode,String sourceCode,int index) {
            this.info = info;
            this.subBillCode = subBillCode;
            this.sourceCode = sourceCode;
            this.index = index;
        }

        @Override
        public void run() {
            // Settings are read again when the job runs, so they can differ from those read when
            // it was queued.
            boolean sutengludanprint = SpUtils.getBoolean(context,"sutengludanprint");
            boolean isSt = SpUtils.getBoolean(context,"isSt");
            if(sutengludanprint&&isSt){
                stPrintHelper.print(printer, subBillCode,sourceCode, info,index,context);
                return;
            }
            if(PrinterTypeUtils.isHprtPrinter(context)) {
                netPrintHelper.print(subBillCode, sourceCode, info,context);
            }else {
                if(printer==null){
                    // what 0 makes resultHandler show the error toast on its own thread instead of
                    // this worker.
                    Message msgrst = resultHandler.obtainMessage();
                    msgrst.what = 0;
                    resultHandler.sendMessage(msgrst);
                    return;
                }
                btPrintHelper.printLabel(printer, subBillCode,sourceCode, info,context);
            }
        }
    }
    // 普通 打印机回调信息
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 0 is sent in this class; 1 finishes the context as an Activity, and other
            // values are ignored.
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "打印错误,请尝试重新连接", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ((Activity) context).finish();
                    break;
            }
        }
    };

    /**
     * Must be called before non-HPRT label printing, or each job reports error 0.
     */
    public void setPrinter(c_2 printer) {
        this.printer = printer;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
}
