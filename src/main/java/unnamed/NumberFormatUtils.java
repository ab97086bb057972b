/*
 * Formats numbers at the string level: inserts thousands separators into a numeric string, and
 * rounds doubles half up to a set number of decimals.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 金额、数字工具类
 */
public class NumberFormatUtils {

    /**
     * 添加千分位
     */
    public static String addThousandsSeparator(String inputNumber) {
        // Builds the result backwards: the fraction digits reversed, then the point, then the
        // integer digits with a comma after every third, and finally reverses the whole list.
        // "1234567.89" collects "98.765,432,1", which reverses to "1,234,567.89".
        int pointIndex = inputNumber.indexOf(".");
        if (pointIndex == -1) {
            pointIndex = inputNumber.length();
        }

        char[] temp = inputNumber.toCharArray();
        List<Character> list = new ArrayList<>();

        for (int i = temp.length - 1; i > pointIndex; i--) {
            list.add(temp[i]);
        }
        // The point is kept only when digits follow it, so "12." gives "12" and an empty string
        // gives "".
        if (temp.length - 1 > pointIndex) {
            list.add('.');
        }

        int step = 0;
        for (int i = pointIndex - 1; i >= 0; i--) {
            list.add(temp[i]);
            step++;
            // The checks keep a comma off the front and off a leading minus, so "123456" gives
            // "123,456" and not ",123,456", and "-123456" gives "-123,456".
            if (step % 3 == 0 && i != 0 && temp[i - 1] != '-') {
                list.add(',');
            }
        }

        Collections.reverse(list);
        Character[] dd = list.toArray(new Character[list.size()]);
        StringBuilder builder = new StringBuilder();
        for (Character aChar : dd) {
            builder.append(aChar);
        }
        return builder.toString();
    }

    /**
     * 保留指定位数小数
     */
    public static String formatDecimal(double moneyRate, int needLen) {
        // BigDecimal cannot hold NaN or infinity, so those return "0" before any conversion.
        if (Double.isInfinite(moneyRate) || Double.isNaN(moneyRate)) {
            return "0";
        }

        // 四舍五入保留指定位数小数
        BigDecimal bigDecimal = BigDecimal.valueOf(moneyRate);
        // BigDecimal.valueOf goes through Double.toString, so 1.005 rounded to two places gives
        // 1.01. Dividing by 1 at scale needLen does the half-up rounding; needLen 0 turns 2.5 into
        // "3".
        bigDecimal = bigDecimal.divide(new BigDecimal(1), needLen, BigDecimal.ROUND_HALF_UP);
        StringBuilder builder = new StringBuilder(bigDecimal.toPlainString() + "");
        // 小数位数不足时补零
        if (builder.toString().contains(".")) {
            int nowLen = builder.length() - 1 - builder.indexOf(".");
            if (nowLen < needLen) {
                int addLen = needLen - nowLen;
                for (int i = 0; i < addLen; i++)
                    builder.append("0");
            }
        }

        return builder.toString();
    }

    /**
     * Two decimal places, so 3.0 gives "3.00".
     */
    public static String formatDecimal(double i) {
        return formatDecimal(i, 2);
    }

    /**
     * Null or unparsable text gives 0.0 and a printed stack trace. Leading and trailing whitespace
     * is accepted by Double.parseDouble.
     */
    public static double parseDoubleSafely(String rates) {
        double rate = 0.0D;
        try {
            rate = Double.parseDouble(rates);
        } catch (Exception e) {
            rate = 0.0D;
            e.printStackTrace();
        }
        return rate;
    }
}
