/*
 * Callbacks from an image grid: click for the placeholder cell, del for an image.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs;

public interface IFImg {
    void click(String img);
    void del(String img);
}
