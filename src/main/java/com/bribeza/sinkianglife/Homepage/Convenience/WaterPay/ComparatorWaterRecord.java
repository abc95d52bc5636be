/*
 * Orders WaterRecordBean entries by getLongTime in descending order, newest first.
 * WaterPayFirstActivity sorts its history list with it.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import java.util.Comparator;

public class ComparatorWaterRecord implements Comparator<WaterRecordBean> {
    @Override
    public int compare(WaterRecordBean o1, WaterRecordBean o2) {
        // Example: times 100 and 200 give 1, so o1 sorts after o2.
        if (o1.getLongTime() - o2.getLongTime() < 0) {
            return 1;
        } else if (o1.getLongTime() == o2.getLongTime()) {
            return 0;
        } else {
            return -1;
        }
    }
}
