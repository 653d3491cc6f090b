/*
 * Builds one shipping label from a LuDanInfo record and passes it to pt as a fixed sequence of
 * calls: paper setup, the product name, text rows, the address, the barcode, the bottom status
 * row, separators, and a final call with Rotate_0 and 1. printLabel first normalises the record's
 * values: the product name, the status letter, three-digit piece numbers, the split car code and
 * the scan text. It then places them at fixed pixel positions on a 550 by 740 page. The private
 * helpers wrap the pt calls for text, separators and the address, which takes at most two lines.
 */
package cn.com.elmelor.kdy.task.bluetooth;

import android.content.Context;

import cn.com.elmelor.kdy.db.LuDanInfo;
import cn.com.elmelor.kdy.utils.StringUtils;

import com.duoduo.lib.util.SpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.printer.sdk.PrinterConstants;
import com.printer.sdk.c_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LabelPrinter {

    /**
     * Line width used by drawAddress; at most two lines of this many characters reach the label.
     */
    private int charsPerLine = 18;   // 每行字符数
    private int leftMargin = 5;       // 左边距
    private int rowHeight = 20;
    private int lineHeight = 26;
    private int topOffset = 10;        // 顶部偏移（像素）
    private int headerHeight = 35;

    /**
     * Added by truncate and drawAddress to show that text was cut off.
     */
    private String maskSuffix = "**";

    int paperWidth = 550; // 纸张宽度（像素）
    int paperHeight = 740; // 纸张长度（像素）
    /**
     * Java runs field initialisers in declaration order, so headerHeight and paperHeight are
     * already set here: separatorTop is 55 and separatorBottom is 735, and only drawTopLine reads
     * them.
     */
    int separatorTop = headerHeight + 20;
    int separatorBottom = paperHeight - 5;
    int lineStartX = 0; // 横向分隔线起始X坐标（像素）

    /**
     * Null becomes empty. Longer input keeps its first maxLength characters plus maskSuffix, so
     * truncate("ABCDEFGH", 6) gives "ABCDEF**". Input of exactly maxLength comes back whole.
     */
    private String truncate(String input, int maxLength) {
        input =  StringUtils.nullToEmpty(input);

        if (input.length() > maxLength){
            return input.substring(0, maxLength) + maskSuffix;
        }
        else{
            return input;
        }
    }

    private void drawTopLine(c_2 pt) {
        // Passes 2 and x 0 with separatorTop, paperWidth and separatorBottom, that is 55, 550 and
        // 735.
        pt.a(2, 0, separatorTop, paperWidth, separatorBottom);
    }

    /**
     * 绘制横向分隔线
     */
    private void drawLine(c_2 pt, int y) {
        // Both y arguments are equal, and x runs from lineStartX (0) to paperWidth (550).
        pt.a(2, lineStartX, y, paperWidth, y, true);
    }

    /**
     * 绘制文本
     */
    private void drawText(c_2 pt, int x, int y, String content, PrinterConstants.LableFontSize fontSize, int bold) {
        // Appending "" turns a null content into the text "null"; rotation is fixed at Rotate_0
        // and the last two arguments at 0.
        pt.a(x, y, content + "", fontSize, PrinterConstants.PRotate.Rotate_0, bold, 0, 0);
    }

    // 地址按每行 charsPerLine 个字符分行打印
    private void drawAddress(c_2 pt, String address, int startY) {
        // address must be non-null; printLabel passes a nullToEmpty value.
        int len = address.length();

        // Addresses of up to 18 characters, the empty one included, take a single line at startY +
        // topOffset.
        if (charsPerLine >= len)
        {
            LogUtils.i( "addres = " + address);
            drawText( pt, leftMargin, startY + topOffset, address, PrinterConstants.LableFontSize.Size_24, 0);
            return;
        }

        int k = 0;
        // The body acts only at multiples of charsPerLine. With 40 characters it prints 0-17 at i
        // 18, then 18-35 plus "**" at i 36, since text remains, and returns with k at 2.
        for (int i = 0; i <= len; i++) {
            if (i % charsPerLine == 0 && i != 0) {
                LogUtils.i( "addres1 = "+ address.substring(k * charsPerLine, i));
                String subString = address.substring(k * charsPerLine, i);
                // Only the second full chunk is masked, and only when characters follow it.
                if(len > i && k == 1 && len - i > 0){
                    subString = subString + maskSuffix;
                }
                drawText( pt, leftMargin, k * 25 + startY + topOffset, subString, PrinterConstants.LableFontSize.Size_24, 0);
                k++;

                // Stops after the second line; any further text is dropped.
                if(k > 1){return;}

                // A remainder shorter than a full line (totals of 19 to 35 characters) becomes the
                // second line at once, 6 pixels lower than a full second chunk. For example, 30
                // characters give 0-17 at startY+10 and 18-29 at startY+41.
                if(len - i < charsPerLine && k < 2)
                {
                    LogUtils.i( "addres2 = "+ address.substring(i, len));
                    subString = address.substring(i, len);
                    if(len > i && k == 1 && len - i > charsPerLine){
                        subString = subString + maskSuffix;
                    }
                    drawText( pt, leftMargin, k * 25 + startY + topOffset + 6, subString, PrinterConstants.LableFontSize.Size_24, 0);

                }
            }

        }
    }

    /**
     * Synchronized, so two calls on the same instance cannot mix their pt calls. info's bill code,
     * count and scan site must be non-null.
     */
    public synchronized void printLabel(c_2 pt, String subNum, String sourceCode, LuDanInfo info, Context context) {
        String productName = info.getProductType();
        // Any product type other than 经济普货, null included, is printed as 定日达.
        if(!"经济普货".equals(productName))
        {
            productName = "定日达";
        }

        String orderNumber = info.getBillCode();

        String sendCenter = info.getDestinationCenter();
        String sendArea = info.getDestination();
        String carCode = StringUtils.nullToEmpty(info.getCarCode());
        String statusStr = "";

        String status = info.getJsonStatus();
        // A non-empty status must be numeric, because Integer.valueOf throws NumberFormatException
        // otherwise.
        if(!StringUtils.isEmpty(status))
        {
            // 1 gives Y, 2 through 7 give N, and 9 gives P; any other number leaves the string
            // empty, and the check below turns it into N.
            switch (Integer.valueOf(status))
            {
                case 1:{statusStr = "Y";} break;
                case 2:{statusStr = "N";} break;
                case 3:{statusStr = "N";} break;
                case 4:{statusStr = "N";} break;
                case 5:{statusStr = "N";} break;
                case 6:{statusStr = "N";} break;
                case 7:{statusStr = "N";} break;
                case 9:{statusStr = "P";} break;
            }
        }

        if(StringUtils.isEmpty(statusStr))
        {
            statusStr = "N";
        }

        String total = info.getCount();
        // Pads the total to three digits, so "5" becomes "005" and "12" becomes "012"; longer
        // values are kept as they are.
        if(total.length() == 1){
            total = "00" + total;
        }
        else if(total.length() == 2)
        {
            total  = "0" + total;
        }

        String serial = subNum;
        // A bill code containing a dash overrides subNum with the segment after its first dash, so
        // "123-4" gives serial "4".
        if(orderNumber.contains("-"))
        {
            serial = orderNumber.split("-")[1];
        }

        // Every branch appends the serial after a space, padded to three digits here, so "123-4"
        // becomes "123-4 004".
        if(serial.length() == 1)
        {
            serial = "00"+serial;
            orderNumber = orderNumber + " " + serial;
        }
        else if(serial.length() == 2)
        {
            serial = "0"+serial;
            orderNumber = orderNumber + " " + serial;
        }
        else
        {
            orderNumber = orderNumber + " " + serial;
        }

        // The barcode gets this with its spaces removed ("123-4004"); the text under the barcode
        // keeps the space.
        String barcodrStr = orderNumber;


        String receiveStation = StringUtils.nullToEmpty(info.getReceiverAddress());
        boolean showBackStation = false;
        // A scan site longer than 5 characters moves the scan date to its own line in the bottom
        // row instead of appending it to scanCodeStr.
        if(info.getScanSite().length() > 5) {
            showBackStation = true;
        }


        String scanTime = info.getOptTime();
        String scanCodeStr = "";
        String scanDateStr = "";
        // On a ParseException, scanCodeStr and scanDateStr both stay empty, so the site and
        // operator name are also left out, since they are assigned inside the try.
        try {

            // Input must match yyyy-MM-dd HH:mm:ss; the output keeps only the month, day, hour and
            // minute.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(scanTime);
            scanDateStr = new SimpleDateFormat("MM-dd HH:mm").format(date);

            String operName = SpUtils.getString(context, "username");
            scanCodeStr = info.getScanSite() + " " + operName;

            if(!showBackStation) {
                scanCodeStr = scanCodeStr + " " + scanDateStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        pt.a(PrinterConstants.LablePaperType.Size_80mm, paperWidth, paperHeight);

        // x is 190 for the 3-character 定日达 and 160 for the 4-character 经济普货, the only two values
        // productName can hold here.
        pt.a(productName.length() <= 3?190:160,0, productName, PrinterConstants.LableFontSize.Size_48, PrinterConstants.PRotate.Rotate_0, 1, 1, 0);

        String carCodeStart = "";
        // A car code with exactly three dash parts is split: "1-2-3" puts "1-2" before sendCenter
        // and "3" before sendArea. Any other code keeps its whole value for the second row, and
        // the first row starts with a space.
        String[] carArray = carCode.split("-");
        if(carArray.length == 3)
        {
            carCodeStart = carArray[0] + "-" + carArray[1];
            carCode = carArray[2];
        }
        else
        {
            carCodeStart = "";
        }

        drawText(pt, leftMargin + 5, topOffset + 55 - 5, carCodeStart + " " + sendCenter, PrinterConstants.LableFontSize.Size_48, 1);
        drawText(pt, leftMargin + 5, topOffset + 110 - 5, carCode + " " + sendArea, PrinterConstants.LableFontSize.Size_48, 1);
        drawText(pt, leftMargin, topOffset + 165, "收件人:" + truncate(info.getReceiverName(), 6), PrinterConstants.LableFontSize.Size_24, 0);
        drawText(pt, leftMargin + 265, topOffset + 165, "收件电话:" + StringUtils.nullToEmpty(info.getReceiverPhone()), PrinterConstants.LableFontSize.Size_24, 0);
        drawText(pt, leftMargin, topOffset + 205, "到付金额:" + info.getTopayment(), PrinterConstants.LableFontSize.Size_24, 0);
        drawText(pt, leftMargin + 265, topOffset + 205, "代收金额:" + info.getGoodsPayment(), PrinterConstants.LableFontSize.Size_24, 0);

        // With topOffset and the 25-pixel step in drawAddress, the address lands at 255 and then
        // 280 or 286.
        drawAddress(pt, receiveStation, 245);

        drawText( pt, leftMargin + 465, topOffset + 245 + 5, info.getDispatchMode(), PrinterConstants.LableFontSize.Size_24, 1);

        pt.a(130, topOffset + 310, barcodrStr.replace(" ", ""), PrinterConstants.PBarcodeType.CODE128, 3, 150, PrinterConstants.PRotate.Rotate_0);

        drawText(pt, leftMargin + 30, topOffset + 485 - 10, barcodrStr, PrinterConstants.LableFontSize.Size_24, 0);

        drawText(pt, leftMargin + 265, topOffset + 485 - 10, "件数:" + serial + "/" + total, PrinterConstants.LableFontSize.Size_24, 0);

        drawText(pt, leftMargin, topOffset + 515, "寄件人:" + truncate(info.getSenderName(), 6), PrinterConstants.LableFontSize.Size_24, 0);
        drawText(pt, leftMargin + 265, topOffset + 515, "回单号:" + StringUtils.nullToEmpty(info.getReceipt()), PrinterConstants.LableFontSize.Size_24, 0);

        drawText(pt, leftMargin, topOffset + 555, "寄件电话:" + StringUtils.nullToEmpty(info.getSenderPhone()), PrinterConstants.LableFontSize.Size_24, 0);
        drawText(pt, leftMargin + 265, topOffset + 555, "客户单号:", PrinterConstants.LableFontSize.Size_24, 0);

        drawText(pt, leftMargin, topOffset + 595, "货品名称:" + truncate(info.getGoodsName(), 5), PrinterConstants.LableFontSize.Size_24, 0);
        drawText(pt, leftMargin + 265, topOffset + 595, "包装类型:" + truncate(info.getPackType(), 5), PrinterConstants.LableFontSize.Size_24, 0);

        drawText(pt, leftMargin, topOffset + 635, "寄件公司:" + truncate(info.getSenderCompany(), 13), PrinterConstants.LableFontSize.Size_24, 0);

        drawText(pt, leftMargin + 415 + 30, topOffset + 635, "已验视", PrinterConstants.LableFontSize.Size_24, 1);

        if(showBackStation)
        {
            drawText( pt, leftMargin, topOffset + 675 - 5, "版本B17090109", PrinterConstants.LableFontSize.Size_24, 0);

            drawText(pt, leftMargin + 165, topOffset + 675 - 7, statusStr, PrinterConstants.LableFontSize.Size_24, 1);

            drawText(pt, leftMargin + 185, topOffset + 675 - 5, scanCodeStr, PrinterConstants.LableFontSize.Size_24, 0);

            drawText(pt, leftMargin + 405, topOffset + 675 + 25, scanDateStr, PrinterConstants.LableFontSize.Size_24, 0);

        }
        else{
            drawText(pt, leftMargin, topOffset + 675, "版本B17090109", PrinterConstants.LableFontSize.Size_24, 0);
            drawText(pt, leftMargin + 165, topOffset + 675 - 2, statusStr, PrinterConstants.LableFontSize.Size_24, 1);
            drawText(pt, leftMargin + 185, topOffset + 675, scanCodeStr, PrinterConstants.LableFontSize.Size_24, 0);
        }

        drawTopLine(pt);

        // 绘制横向分隔线
        drawLine(pt, 110);
        // Separator y values are absolute, without topOffset, so the receiver row at 175 sits 10
        // pixels under the separator at 165.
        drawLine(pt, 165);
        drawLine(pt, 205);
        drawLine(pt, 245);

        drawLine(pt, 315);
        drawLine(pt, 475);

        drawLine(pt, 515);
        drawLine(pt, 555);

        drawLine(pt, 595);
        drawLine(pt, 635);
        drawLine(pt, 675);

        //执行打印
        pt.a(PrinterConstants.PRotate.Rotate_0, 1);

        LogUtils.i( "执行打印OK  思普瑞特");
    }
}
