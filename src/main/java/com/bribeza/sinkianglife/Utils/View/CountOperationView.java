/*
 * A plus/minus counter widget that reads and writes the count on a ClassifyBean item. setData must
 * be called before clicks are handled, because onClick reads and changes the item's count
 * directly. Each display mode is picked from the count and the showText flag. At zero the widget
 * shows either the text button or only the add image. Above zero it shows the number with both
 * buttons. Each button changes the count only when a listener is set, and then tells that
 * listener.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.ClassifyBean;

public class CountOperationView<T extends ClassifyBean> extends LinearLayout implements View.OnClickListener {

    private ImageView imgAdd;
    private ImageView imgSub;
    private TextView tvCount, tvAdd;
    /**
     * When true, a zero count shows the text button instead of the add image; it is read again on
     * every click.
     */
    private boolean   showText = false;
    private Context context;
    /**
     * Count written into an item whose count is 0 when it is bound; it comes from the first styled
     * attribute and defaults to 0.
     */
    private int                        minCount;
    private CountOperationClickListener countOperationClickListener;
    /**
     * The bound item; the view stores the count on it, so the count lives in the item rather than
     * in this view.
     */
    private T                          t;

    public CountOperationView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public CountOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * If minCount is 0, a zero count stays 0 and picks one of the two empty layouts. For example,
     * with minCount 1 an item at 0 becomes 1 and shows "1" with both buttons.
     */
    public void setData(CountOperationClickListener countOperationClickListener, T t) {
        this.countOperationClickListener = countOperationClickListener;
        this.t = t;
        if (t.getCount() == 0) t.setCount(minCount);
        if (showText && t.getCount() == 0) {
            tvAdd.setVisibility(VISIBLE);
            tvCount.setVisibility(GONE);
            imgAdd.setVisibility(GONE);
            imgSub.setVisibility(GONE);
        } else if (!showText && t.getCount() == 0) {
            tvAdd.setVisibility(GONE);
            tvCount.setVisibility(GONE);
            imgSub.setVisibility(GONE);
            imgAdd.setVisibility(VISIBLE);
        } else {
            tvCount.setText(String.valueOf(t.getCount()));
            tvCount.setVisibility(VISIBLE);
            tvAdd.setVisibility(GONE);
            imgAdd.setVisibility(VISIBLE);
            imgSub.setVisibility(VISIBLE);
        }
    }

    /**
     * Before any item is bound this returns minCount.
     */
    public int getCount() {
        return t == null ? minCount : t.getCount();
    }

    /**
     * Same layout choice as the two-argument setData, but the given flag is stored first, so it
     * decides this layout and later clicks.
     */
    public void setData(CountOperationClickListener countOperationClickListener, T t, boolean showText) {
        this.countOperationClickListener = countOperationClickListener;
        this.t = t;
        if (t.getCount() == 0) t.setCount(minCount);
        this.showText = showText;
        if (showText && t.getCount() == 0) {
            tvAdd.setVisibility(VISIBLE);
            tvCount.setVisibility(GONE);
            imgAdd.setVisibility(GONE);
            imgSub.setVisibility(GONE);
        } else if (!showText && t.getCount() == 0) {
            tvAdd.setVisibility(GONE);
            tvCount.setVisibility(GONE);
            imgSub.setVisibility(GONE);
            imgAdd.setVisibility(VISIBLE);
        } else {
            tvCount.setText(String.valueOf(t.getCount()));
            tvCount.setVisibility(VISIBLE);
            tvAdd.setVisibility(GONE);
            imgAdd.setVisibility(VISIBLE);
            imgSub.setVisibility(VISIBLE);
        }
        this.showText = showText;
    }
    
    /**
     * Only the flag changes; the visible buttons stay as they are until the next setData or click.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index, so 0 and 1 must match the order of entries in the
            // CountOperationView styleable.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountOperationView);
            minCount = a.getInt(0, 0);
            showText = a.getBoolean(1, false);
            a.recycle();
        }

        LayoutInflater.from(context)
                .inflate(R.layout.view_count_operation, this);
        imgAdd = findViewById(R.id.view_count_operation_img_add);
        imgSub = findViewById(R.id.view_count_operation_img_sub);
        tvCount = findViewById(R.id.view_count_operation_tv_count);
        tvAdd = findViewById(R.id.view_count_operation_tv_add);
        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_count_operation_img_add:
                // The listener sees the raised count. With no listener, or a listener that returns
                // false, the count is left unchanged.
                if (countOperationClickListener == null)
                    return;
                t.setCount(t.getCount() + 1);
                if (!countOperationClickListener.onAddClick(v)) {
                    t.setCount(t.getCount() - 1);
                    return;
                }
                tvCount.setText(String.valueOf(t.getCount()));
                tvAdd.setVisibility(GONE);
                tvCount.setVisibility(VISIBLE);
                imgSub.setVisibility(VISIBLE);
                imgAdd.setVisibility(VISIBLE);
                break;
            // The count is lowered before onSubClick runs, so the listener sees the new value;
            // onSubClick's return value is not read. For example, 1 becomes 0 and, with showText,
            // only the text button is left visible.
            case R.id.view_count_operation_img_sub:
                if (countOperationClickListener != null) {
                    t.setCount(t.getCount() - 1);
                    if (t.getCount() == 0) {
                        if (showText) {
                            imgSub.setVisibility(GONE);
                            imgAdd.setVisibility(GONE);
                            tvCount.setVisibility(GONE);
                            tvAdd.setVisibility(VISIBLE);
                        } else {
                            imgSub.setVisibility(GONE);
                            tvCount.setVisibility(GONE);
                            tvAdd.setVisibility(GONE);
                            imgAdd.setVisibility(VISIBLE);
                        }
                    } else {
                        tvCount.setText(String.valueOf(t.getCount()));
                    }
                    countOperationClickListener.onSubClick();
                }
                break;
            // The text button acts only while showText is on and the count is 0. It raises the
            // count to 1 before calling onAddClick, and it ignores that call's return value, so
            // the increment is kept.
            case R.id.view_count_operation_tv_add:
                if (showText && t.getCount() == 0) {
                    if (countOperationClickListener != null) {
                        tvAdd.setVisibility(GONE);
                        tvCount.setVisibility(VISIBLE);
                        imgAdd.setVisibility(VISIBLE);
                        imgSub.setVisibility(VISIBLE);
                        t.setCount(t.getCount() + 1);
                        tvCount.setText(String.valueOf(t.getCount()));
                        countOperationClickListener.onAddClick(v);
                    }
                }
                break;
        }
    }

    /**
     * For the add image, onAddClick returning false undoes the increment already made. Neither of
     * the other two callers reads a return value.
     */
    public interface CountOperationClickListener {
        boolean onAddClick(View view);

        boolean onSubClick();
    }
}
