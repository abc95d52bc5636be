/*
 * Holds one inflated item view for ListView-style adapters and reuses it through the view's tag,
 * caching child lookups and giving chainable setters. getViewHolder either builds a new holder,
 * which inflates the layout and stores itself as the root's tag, or takes that holder back out of
 * a recycled convertView and updates its position. Each setter resolves the child through getView
 * and returns this.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

/**
 * 适配器的公共viewholder
 */
public class ViewHolder {
    //当前的item位置
    private int mPosition;

    public static final String TAG = "ViewHolder";
    private Context context;
    //item视图
    private View mView;
    //item tag
    private Object tag;


    //获取item设置
    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * viewholder构造函数
     *
     * @param context
     * @param parent
     * @param layoutId
     * @param postion
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int postion) {
        mView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        // The tag lets getViewHolder recover this holder from a recycled convertView; a recycled
        // view must have been made by this constructor, or the cast there fails.
        mView.setTag(this);
        this.mPosition = postion;
        this.context = context;
    }

    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int postion) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, postion);
        } else {
            // layoutId is ignored on this path, so a recycled view keeps the layout it was first
            // inflated with.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.mPosition = postion;
            return viewHolder;
        }
    }

    //网络实现类
    private BaseInternet baseInternet = new BaseInternet();
    /**
     * Per-holder cache of child views keyed by id and filled lazily by getView, so a view that was
     * found is searched for only once.
     */
    private SparseArray<View> viewArray = new SparseArray<View>();

    public <T extends View> T getView(int viewId) {
        View view = viewArray.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            viewArray.put(viewId, view);
        }
        // The cast is unchecked: the caller's target type must match the real view class, or a
        // ClassCastException is raised at the assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, String text, String color) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Color.parseColor throws IllegalArgumentException for strings it doesn't recognize; it
        // accepts forms such as "#RRGGBB" and a set of color names.
        tv.setTextColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setViewVisible(int viewId, Boolean b) {
        View tv = getView(viewId);
        // b is unboxed, so a null Boolean throws NullPointerException; false uses GONE, which also
        // frees the view's layout space.
        if (b) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setImg(int viewId, int locImg) {
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageResource(locImg);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId  item 在item视图中id
     * @param uri     图片的网络链接
     * @param defimg  默认图片
     * @return
     */
    public ViewHolder setImg(int viewId, String uri, int defimg) {
        //是否使用fresco和picasso
        if (Config.userFresco && (this.getView(viewId) instanceof SimpleDraweeView)) {
            // Fresco is used only when it is enabled and the target is a SimpleDraweeView;
            // otherwise Picasso is used if enabled, and else BaseInternet.loadBitmap. On every
            // path defimg serves as both the placeholder and the failure image.
            SimpleDraweeView draweeView = (SimpleDraweeView) getView(viewId);
            draweeView.getHierarchy().setPlaceholderImage(defimg);
            draweeView.getHierarchy().setFailureImage(defimg);
            draweeView.setImageURI(Uri.parse(uri));
        } else if (Config.userPicasso) {
            // NO_CACHE skips reading the memory cache and NO_STORE keeps the result out of it, so
            // each bind loads the image again; fit makes Picasso wait until the ImageView has been
            // measured.
            Picasso.with(context).load(uri).placeholder(defimg).error(defimg)
                    .fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)//内存策略
                    .into((ImageView) getView(viewId));
        } else {
            //不使用fresco和picasso
            baseInternet.loadBitmap((ImageView) getView(viewId), uri, defimg);
        }
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param l
     * @return
     */
    public ViewHolder setOnclick(int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        view.setOnClickListener(l);
        return this;
    }

    /**
     * 设置item点击事件
     *
     * @param l
     * @return
     */
    public ViewHolder setOnclick(View.OnClickListener l) {
        // Targets the whole item root instead of a child id.
        mView.setOnClickListener(l);
        return this;
    }

    /**
     * item长按点击事件
     *
     * @param l
     * @return
     */
    public ViewHolder setLongOnclick(View.OnLongClickListener l) {
        mView.setOnLongClickListener(l);
        return this;
    }

    public ViewHolder setColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgoundRes(int viewId, int res) {
        getView(viewId).setBackgroundResource(res);
        return this;
    }
}
