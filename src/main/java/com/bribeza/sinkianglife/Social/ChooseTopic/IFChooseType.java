/*
 * Callback through which an adapter reports the tapped item position.
 */
package com.bribeza.sinkianglife.Social.ChooseTopic;

public interface IFChooseType {

    void click(int postion);
}
