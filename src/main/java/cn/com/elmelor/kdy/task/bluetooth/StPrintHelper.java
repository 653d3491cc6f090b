/*
 * Forwards one label print to a LabelPrinter that each helper creates once and reuses for every
 * call; the printer, sub-code, source code, bill and Context reach printLabel unchanged.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import android.content.Context;

import cn.com.elmelor.kdy.db.LuDanInfo;

import com.printer.sdk.c_2;

/**
 * The ST route: each sub-code's label through LabelPrinter on the connected printer.
 */
public class StPrintHelper {

    private LabelPrinter labelPrinter = new LabelPrinter();

    public void print(c_2 printer, String subNum, String sourceCode, LuDanInfo info, int index, Context context) {
        labelPrinter.printLabel(printer, subNum, sourceCode, info, context);
    }
}
