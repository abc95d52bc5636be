// Stand-in for GVPAdapter (library GridViewPager): items from one layout, bound by the app; an item click reaches the listener.
package com.yhy.gvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yhy.gvp.listener.OnItemClickListener;

import java.util.List;

public abstract class GVPAdapter<T> {
    private final int layoutRes;
    private final List<T> data;
    private OnItemClickListener<T> listener;

    public GVPAdapter(int layoutRes, List<T> data) {
        this.layoutRes = layoutRes;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public abstract void bind(View item, int position, T data);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** Used by GridViewPager: the bound view of item {@code position}. */
    public View getItemView(ViewGroup parent, int position) {
        View item = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        T itemData = data.get(position);
        bind(item, position, itemData);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, position, itemData);
        });
        return item;
    }
}
