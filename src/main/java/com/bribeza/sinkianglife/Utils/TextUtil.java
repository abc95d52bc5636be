/*
 * Helpers for money and decimal text: formatting whole amounts, parsing with empty treated as
 * zero, rounding to two places, comparing numeric strings, and masking chosen characters with
 * asterisks.
 */
package com.bribeza.sinkianglife.Utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class TextUtil {
    public static String formatMoney(int money){
        // For example, 12 becomes "12.00".
        return String.format("%s.00",String.valueOf(money));
    }

    public static float getFloat(String string){
        if(TextUtils.isEmpty(string)){
            return 0f;
        }else {
            // Text that is not a number throws NumberFormatException.
            return Float.parseFloat(string);
        }
    }


    public static String getString2Point(float value){ //float保留2位小数
        // new BigDecimal(float) keeps the exact binary value before rounding. For example, 0.1f is
        // slightly above 0.1 and still gives "0.10".
        BigDecimal bg = new BigDecimal(value);
        return  bg.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getString2Point(String string){
        if(TextUtils.isEmpty(string)){
            return "0.00";
        }
        // This uses the exact decimal text, so "2.345" rounds half-up to "2.35".
        BigDecimal bg = new BigDecimal(string);
        return  bg.setScale(2, BigDecimal.ROUND_HALF_UP).toString();//四舍五入
    }

    public static int compareFloat(String FloatA,String FloatB){
        int result=0;
        // The order is inverted: "5" against "3" gives -1, and empty strings count as 0.
        if(getFloat(FloatA)-getFloat(FloatB)>0){
            result= -1;
        }else
        if(getFloat(FloatA)-getFloat(FloatB)==0){
            result= 0;
        }else {
            result= 1;
        }
        return result;
    }

    public static String changeString(String str,int... position){
        if(position.length==0){
            return str;
        }
        // Positions must be ascending, because only the last one is checked against the length.
        // For example, "13812345678" with 3, 4, 5 gives "138***45678".
        if(position[position.length-1]>(str.length()-1)){
            return str;
        }
        int i = 0;
        StringBuilder sb = new StringBuilder(str);
        int length = sb.length();
        int n = 0;

        while (i < length) {
            // Once the scan has passed a position it can no longer match, so an out-of-order
            // position stops any later ones from being applied.
            if (i == position[n]) {
                sb.replace(i, i + 1, "*");
                n++;
                if (n >= position.length) {
                    break;
                }
            }


            i++;
        }
        return sb.toString();
    }


}
