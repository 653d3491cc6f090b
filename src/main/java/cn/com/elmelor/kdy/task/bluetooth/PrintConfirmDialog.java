/*
 * Decides what happens after a record is handled. If BlElectronic is "0", the activity closes at
 * once. If the record has a sub bill code, a yes/no print dialog is shown; otherwise nothing
 * happens and the activity stays open. Confirming opens BluetoothPrintActivity with the record
 * under "ludan". Either button then finishes the activity, setting RESULT_OK first when
 * finishWithResult is true.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.ui.activity.BluetoothPrintActivity;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.duoduo.lib.util.SpUtils;

public class PrintConfirmDialog {

    /**
     * context must be an Activity, since each path that closes the screen casts it.
     */
    public static void showPrintConfirm(final Context context, final LuDanInfo info, final  boolean finishWithResult){

        if("0".equals(info.getBlElectronic()))
        {
            ((Activity)context).finish();
            return ;
        }

        //子单 正常提示
        if(!StringUtils.isEmpty(info.getBillCodeSub()))
        {
            // setCancelable(false) leaves only the two buttons, so a dismissed dialog always
            // finishes the activity.
            new AlertDialog.Builder(context)
                    .setTitle("提示：")
                    .setMessage("是否执行打印?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent navIntent = new Intent(context, BluetoothPrintActivity.class);
                            navIntent.putExtra("ludan", info);


                            // The "index" extra of "0" is added only when both stored flags,
                            // sutengludanprint and isSt, are true.
                            boolean sutengludanprint = SpUtils.getBoolean(context, "sutengludanprint");
                            boolean isSt = SpUtils.getBoolean(context, "isSt");
                            if(sutengludanprint && isSt){
                                navIntent.putExtra("index","0");
                            }

                            context.startActivity(navIntent);

                            if (finishWithResult) {
                                ((Activity) context).setResult(Activity.RESULT_OK);
                            }
                            ((Activity)context).finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finishWithResult) {
                                ((Activity) context).setResult(Activity.RESULT_OK);
                            }
                            ((Activity) context).finish();
                        }
                    }).setCancelable(false).show();
        }
    }
}
