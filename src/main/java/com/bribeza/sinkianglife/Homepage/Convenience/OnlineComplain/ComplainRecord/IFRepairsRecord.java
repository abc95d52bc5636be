/*
 * Callback that receives a row's id when that row's clean view is tapped.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord;

public interface IFRepairsRecord {
    /**
     * 清除刷新
     */
    void clean(String id);
}
