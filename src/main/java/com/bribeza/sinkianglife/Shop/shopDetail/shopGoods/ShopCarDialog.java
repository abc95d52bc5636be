/*
 * Shows the shopping cart as a bottom sheet over the goods page, with the chosen goods, their
 * summed count and price, and a checkout button. The host passes the cart in through setData,
 * which copies the entries into the dialog's own list. The host hears back through
 * OnCarDialogNumChangeListener when a row's count changes or the cart is cleared, and each change
 * recomputes the totals from the beans. Showing and dismissing fade the bubble in and out, and the
 * window only closes when the fade ends.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.ShopConfirmActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.View.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopCarDialog extends Dialog {
    private Context context;
    private RecyclerView carRecycler;
    /**
     * The dialog's own list, built in onCreate and refilled by setData. Its rows hold the same
     * bean objects as the host's list, in the same order, so row positions match the host's
     * positions.
     */
    private List<GoodsBean> list;
    private CarGoodsAdapter carGoodsAdapter;
    private TextView tvCount;
    private TextView tvPrice;
    private TextView tvShippingFee;
    private BubbleLayout bubbleLayout;

    ShopCarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Needs onCreate to have run first, since the list, the adapter and the text views are created
     * there. The host therefore calls show before its first setData.
     */
    public void setData(List<GoodsBean> list) {
        this.list.clear();
        this.list.addAll(list);
        carGoodsAdapter.notifyDataSetChanged();
        // The badge is visible only while at least one entry is present; the number it shows is
        // written by setGoodsNumAndPrice.
        if (list.size() > 0) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
        setGoodsNumAndPrice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_shop_car_list);
        bubbleLayout = findViewById(R.id.dialog_fragment_shop_car_bubble);
        tvCount = findViewById(R.id.dialog_fragment_shop_car_tv_count);
        tvPrice = findViewById(R.id.dialog_fragment_shop_car_tv_money);
        tvShippingFee = findViewById(R.id.dialog_fragment_shop_car_tv_shipping_fee);

        carRecycler = findViewById(R.id.carRecycler);

        // Created once and never replaced, so the adapter keeps pointing at this list while
        // setData refills it.
        list = new ArrayList<>();

        carRecycler.setLayoutManager(new LinearLayoutManager(context));
        carGoodsAdapter = new CarGoodsAdapter(list);
        carRecycler.setAdapter(carGoodsAdapter);

        // Row count changes go to the host by position, and the host looks up the bean at the same
        // index in its cart. Totals are recomputed here after the host has handled the change.
        carGoodsAdapter.setOnNumChangeListener(new CarGoodsAdapter.onNumChangeListener() {
            @Override
            public void onAddNumClick(int position) {
                Log.e("TAG", "onAddNumClick: " + position + " , count = " + list.get(position).getCount());
                if (onCarDialogNumChangeListener != null) {
                    onCarDialogNumChangeListener.onAddNumClick(position);
                }
                setGoodsNumAndPrice();
            }

            @Override
            public void onSubNumClick(int position) {
                Log.e("TAG", "onSubNumClick: " + position + " , count = " + list.get(position).getCount());
                if (onCarDialogNumChangeListener != null) {
                    onCarDialogNumChangeListener.onSubNumClick(position);
                }
                setGoodsNumAndPrice();
            }
        });
        initEvent();
    }

    /**
     * Redraws the rows without touching the list, for when counts change on the shared beans.
     */
    public void notifyData(){
        carGoodsAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        findViewById(R.id.dialog_fragment_shop_car_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_fragment_shop_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The empty listener makes the bubble clickable, so taps on it are consumed there and do
        // not reach a listener on an enclosing view.
        bubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Clearing empties only this dialog's list; the host empties its own cart in
        // onCarNumClear. The totals then read zero and the checkout button turns gray before the
        // dialog fades out.
        findViewById(R.id.dialog_fragment_shop_car_tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                carGoodsAdapter.notifyDataSetChanged();
                tvCount.setVisibility(View.GONE);

                if(onCarDialogNumChangeListener!=null){
                    onCarDialogNumChangeListener.onCarNumClear();
                }
                setGoodsNumAndPrice();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first use, so bubbleLayout exists by the time the fade-in
        // starts.
        super.show();
        animationShow(500);
    }

    private void animationShow(int mDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(bubbleLayout, "alpha", 0.0f, 1f).setDuration(mDuration);
        animatorSet.play(objectAnimator1);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        animationDismiss();
    }

    private void animationDismiss() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(bubbleLayout, "alpha", 1f, 0f).setDuration(500);
        animatorSet.play(objectAnimator1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ShopCarDialog.super.dismiss();
            }
        });
        animatorSet.start();
    }

    public interface OnCarDialogNumChangeListener {
        void onAddNumClick(int position);

        void onSubNumClick(int position);

        void onCarNumClear();
    }

    private OnCarDialogNumChangeListener onCarDialogNumChangeListener;

    public void setOnNumChangeListener(OnCarDialogNumChangeListener onCarDialogNumChangeListener) {
        this.onCarDialogNumChangeListener = onCarDialogNumChangeListener;
    }

    /**
     * Sums count and count × rebate price over the list. For example, an item at 3.5 with count 2
     * and one at 10 with count 1 give a badge of 3 and a total of 17.0. A positive total colors
     * the checkout button; at zero the button is gray and its click does nothing. The click
     * listener is replaced on every call and captures the total of that moment.
     */
    private void setGoodsNumAndPrice() {
        double totalMoney = 0;
        int carGoodsNum = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                carGoodsNum += list.get(i).getCount();
                double rebatePrice = list.get(i).getGoodsRebatePrice();
                totalMoney += rebatePrice * list.get(i).getCount();
            }
        }

        tvCount.setText(String.valueOf(carGoodsNum));
        tvPrice.setText("共￥" +  LittleUtils.doubleToString(totalMoney));

        tvShippingFee.setText("另需支付配送配￥0.00");
        double finalTotalMoney = totalMoney;
        if(totalMoney>0){
            findViewById(R.id.dialog_fragment_shop_car_tv_amount).setBackground(context.getResources().getDrawable(R.drawable.corner_shop_car_right));
        }else{
            findViewById(R.id.dialog_fragment_shop_car_tv_amount).setBackground(context.getResources().getDrawable(R.drawable.corner_shop_car_gray_right));

        }
        // The cast requires the dialog's context to be the Activity that holds the goods
        // fragment's checkout view.
        findViewById(R.id.dialog_fragment_shop_car_tv_amount).setOnClickListener(v -> {
            if(finalTotalMoney >0){
                // The goods tab's own checkout, which hands the cart and the shop to the confirm screen.
                ((android.app.Activity) context).findViewById(R.id.fragment_shop_goods_tv_amount).performClick();
                dismiss();
            }
        });
    }
}
