/*
 * Prints one sub-bill label of a LuDanInfo through static HPRTPrinterHelper calls. PageSize starts
 * a 550 x 740 page, Text, Barcode, Box and Line place items on it, and Print sends the page. print
 * first derives the product name, serial, car code halves, scan line and address lines, then draws
 * them at fixed positions. It is synchronized, so two calls on one instance cannot mix their page
 * commands.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;

import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.duoduo.lib.util.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The HPRT route: the label of LabelPrinter, row for row, through HPRTPrinterHelper's open port.
 */
public class NetPrintHelper {

    public synchronized void print(String subNum, String sourceCode, LuDanInfo info, Context context) {
        // Only that exact product type keeps its text; every other value, null included, prints as
        // the second name.
        String product = "经济普货".equals(info.getProductType()) ? "经济普货" : "定日达";
        String billCode = info.getBillCode();
        // Example: bill "123-4" gives "004"; bill "123" with subNum "12" gives "012".
        String serial = pad(billCode.contains("-") ? billCode.split("-")[1] : subNum);
        String number = billCode + " " + serial;
        // A car code of three parts, e.g. "A-B-C", prints "A-B" on the top line and "C" on the
        // second; any other shape leaves the top part empty and prints the whole code on the
        // second line.
        String[] car = StringUtils.nullToEmpty(info.getCarCode()).split("-");
        String carStart = car.length == 3 ? car[0] + "-" + car[1] : "";
        String carEnd = car.length == 3 ? car[2] : StringUtils.nullToEmpty(info.getCarCode());
        // As LabelPrinter: a scan site longer than 5 chars puts the scan date on a line of its own.
        boolean dateApart = info.getScanSite().length() > 5;
        String scan = "";
        String date = "";
        try {
            // If the time cannot be parsed, both scan and date stay empty and the label is still
            // printed.
            date = new SimpleDateFormat("MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.getOptTime()));
            scan = info.getScanSite() + " " + SpUtils.getString(context, "username") + (dateApart ? "" : " " + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String address = StringUtils.nullToEmpty(info.getReceiverAddress());
        // The address prints as two lines of at most 18 chars, with anything past 36 cut and
        // marked "**"; a 40-char address prints chars 0 to 17, then 18 to 35 plus "**".
        String rest = address.length() > 18 ? address.substring(18) : "";

        HPRTPrinterHelper.PageSize(550, 740);
        // A product name of up to 3 chars starts at x 190, a longer one at 160.
        HPRTPrinterHelper.Text(product.length() <= 3 ? 190 : 160, 0, 48, true, product);
        HPRTPrinterHelper.Text(10, 60, 48, true, carStart + " " + info.getDestinationCenter());
        HPRTPrinterHelper.Text(10, 115, 48, true, carEnd + " " + info.getDestination());
        HPRTPrinterHelper.Text(5, 175, 24, false, "收件人:" + cut(info.getReceiverName(), 6));
        HPRTPrinterHelper.Text(270, 175, 24, false, "收件电话:" + StringUtils.nullToEmpty(info.getReceiverPhone()));
        HPRTPrinterHelper.Text(5, 215, 24, false, "到付金额:" + info.getTopayment());
        HPRTPrinterHelper.Text(270, 215, 24, false, "代收金额:" + info.getGoodsPayment());
        HPRTPrinterHelper.Text(5, 255, 24, false, address.length() > 18 ? address.substring(0, 18) : address);
        HPRTPrinterHelper.Text(5, 280, 24, false, rest.length() > 18 ? rest.substring(0, 18) + "**" : rest);
        HPRTPrinterHelper.Text(470, 260, 24, true, info.getDispatchMode());
        // The barcode holds the bill code and serial with the space removed.
        HPRTPrinterHelper.Barcode(130, 320, 150, number.replace(" ", ""));
        HPRTPrinterHelper.Text(35, 475, 24, false, number);
        HPRTPrinterHelper.Text(270, 475, 24, false, "件数:" + serial + "/" + pad(info.getCount()));
        HPRTPrinterHelper.Text(5, 525, 24, false, "寄件人:" + cut(info.getSenderName(), 6));
        HPRTPrinterHelper.Text(270, 525, 24, false, "回单号:" + StringUtils.nullToEmpty(info.getReceipt()));
        HPRTPrinterHelper.Text(5, 565, 24, false, "寄件电话:" + StringUtils.nullToEmpty(info.getSenderPhone()));
        HPRTPrinterHelper.Text(270, 565, 24, false, "客户单号:");
        HPRTPrinterHelper.Text(5, 605, 24, false, "货品名称:" + cut(info.getGoodsName(), 5));
        HPRTPrinterHelper.Text(270, 605, 24, false, "包装类型:" + cut(info.getPackType(), 5));
        HPRTPrinterHelper.Text(5, 645, 24, false, "寄件公司:" + cut(info.getSenderCompany(), 13));
        HPRTPrinterHelper.Text(450, 645, 24, true, "已验视");
        HPRTPrinterHelper.Text(5, 685, 24, false, "版本B17090109");
        HPRTPrinterHelper.Text(170, 683, 24, true, status(info.getJsonStatus()));
        HPRTPrinterHelper.Text(190, 685, 24, false, scan);
        if (dateApart) {
            HPRTPrinterHelper.Text(410, 710, 24, false, date);
        }
        HPRTPrinterHelper.Box(0, 55, 550, 735);
        // Full-width horizontal rules at these y positions separate the rows of text.
        for (int y : new int[]{110, 165, 205, 245, 315, 475, 515, 555, 595, 635, 675}) {
            HPRTPrinterHelper.Line(0, y, 550, y);
        }
        HPRTPrinterHelper.Print();
    }

    /** As LabelPrinter: 1 gives Y, 9 gives P, any other status N. */
    private String status(String status) {
        // Empty or null counts as 0 and prints N.
        switch (StringUtils.isEmpty(status) ? 0 : Integer.valueOf(status)) {
            case 1:
                return "Y";
            case 9:
                return "P";
            default:
                return "N";
        }
    }

    /** Pads to 3 digits, e.g. "7" gives "007"; longer text stays. */
    private String pad(String value) {
        // The zeros come from the end of "000", so an empty value gives "000".
        return value.length() >= 3 ? value : "000".substring(value.length()) + value;
    }

    private String cut(String value, int max) {
        value = StringUtils.nullToEmpty(value);
        // Null counts as empty; an 8-char value cut at 6 keeps its first 6 chars and adds "**".
        return value.length() > max ? value.substring(0, max) + "**" : value;
    }
}
