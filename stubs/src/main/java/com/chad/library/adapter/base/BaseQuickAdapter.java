// Stand-in for BaseQuickAdapter (library BaseRecyclerViewAdapterHelper 2.x): one item layout, an optional header, item and child clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this stub has no footer, empty view, load-more or item animation, and at
 * most one header.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    private static final int HEADER_VIEW = 0x00000111;
    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;
    private LinearLayout header;
    private OnItemClickListener itemClick;
    OnItemChildClickListener childClick;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Always returns 0 and keeps only this view in the header, dropping any earlier one; the
     * library's setHeaderView returns the view's index in the header.
     */
    public int setHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.removeAllViews();
        header.addView(view);
        notifyDataSetChanged();
        return 0;
    }

    int headers() {
        return header == null ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }

    @Override
    public int getItemCount() {
        return headers() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers() ? HEADER_VIEW : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder = (K) new BaseViewHolder(viewType == HEADER_VIEW ? header
                : LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.adapter = this;
        if (viewType != HEADER_VIEW) holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headers();
            if (itemClick != null && position >= 0) itemClick.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) convert(holder, data.get(position - headers()));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
