/*
 * Turns a time string into a coarse elapsed-time label that shows only the largest nonzero unit
 * among days, hours and minutes.
 */
package com.bribeza.sinkianglife.Utils;

public class TimeUtils {

    /**
     * 返回一个时间到现在的时间差
     */
    public static String getDatePoor(String endDate) {

        long start = LittleUtils.getTimeMillis(endDate);
        long end = System.currentTimeMillis();
        //一天的毫秒数
        long nd = 1000 * 24 * 60 * 60;
        //一小时的毫秒数
        long nh = 1000 * 60 * 60;
        //一分钟的毫秒数
        long nm = 1000 * 60;

        // The difference is now minus the parsed time. For example, 26 hours gives "1天", and under
        // one minute gives "".
        long diff = end - start;
        long day = diff / nd;   //计算差多少天
        long hour = diff % nd / nh; //计算差多少小时
        long min = diff % nd % nh / nm;   //计算差多少分钟
        String temp = "";
        if (day != 0) {
            temp += day + "天";
        } else if (hour != 0) {
            temp += hour + "小时";
        } else if (min != 0) {
            temp += min + "分钟";
        }
        return temp;
    }


}
