/*
 * Callback interface that receives the position of a selected item.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity;

public interface IItemClickListener {
    public void select(int position);
}
