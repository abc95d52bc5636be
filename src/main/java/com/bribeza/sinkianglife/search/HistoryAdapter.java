/*
 * Binds each stored search query string into the item_search_history_tv text view of the row
 * layout given to the constructor, one string per row.
 */
package com.bribeza.sinkianglife.search;

import com.bribeza.sinkianglife.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** The search history: one stored query a row. */
public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_search_history_tv, item);
    }
}
