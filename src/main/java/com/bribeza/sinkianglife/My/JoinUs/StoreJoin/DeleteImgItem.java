/*
 * Callback that receives a tapped image slot's value, either a placeholder code or a file path.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

public interface DeleteImgItem
{
    void click(String path);
}
