/*
 * Checks one bill's main, receipt and sub codes against each other, showing a dialog for the first
 * problem found.
 */
package cn.com.elmelor.kdy.utils;

import android.content.Context;

import com.duoduo.lib.util.DialogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks a bill's codes against each other before it is sent: each sub code belongs to the bill
 * code and comes once, and the receipt code is none of them.
 */
public class BillCodeChecker {

    private Context context;

    public BillCodeChecker(Context context) {
        this.context = context;
    }

    /** billCodeSub as joined by BillCodeUtils (";A;B;"); false after saying what is wrong. */
    public boolean checkBillCodes(String billCode, String receipt, String billCodeSub) {
        // The set starts with the main code. A sub code equal to it therefore counts as a
        // duplicate, and the receipt check below covers main and sub codes in one lookup.
        Set<String> codes = new HashSet<String>();
        codes.add(billCode);
        // Splitting ";A;B;" gives "", "A" and "B"; the leading empty piece is skipped. With main
        // code "123456789012", the sub code "123456789012-1" passes and "223456789012-1" fails.
        for (String sub : StringUtils.nullToEmpty(billCodeSub).split(";")) {
            if (sub.isEmpty()) {
                continue;
            }
            if (!sub.startsWith(billCode)) {
                return fail("子单号与主单号不符:" + sub);
            }
            if (!codes.add(sub)) {
                return fail("子单号重复:" + sub);
            }
        }
        // An empty receipt is not compared.
        if (!StringUtils.isEmpty(receipt) && codes.contains(receipt)) {
            return fail("回单号不能与主单号或子单号相同");
        }
        return true;
    }

    private boolean fail(String message) {
        DialogUtils.showDialog(context, message);
        return false;
    }
}
