/*
 * Shows a centred dialog that pages through parking lots from getCarLot, filtered by the text in
 * the search field. When a lot is tapped, it asks getCarPayment for the fee owed by the plate and
 * colour code the dialog was built with. SmartRefreshLayout drives loading: refresh resets pageNum
 * to 1 and replaces the list, while load-more increments it and appends. parkList is shared with
 * ParkPopAdapter, so each change is followed by notifyDataSetChanged. The views exist only after
 * onCreate, which also starts the first load.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkPay.ParkPayActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkDialog extends Dialog {
    Context mContext;

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    EditText editText;
    ImageView ivSearch;

    List<ParkingLotResponse> parkList;
    ParkPopAdapter parkPopAdapter;
    ProgressDialog progressDialog;

    /**
     * Plate colour code from ParkActivity, 1 to 4, sent as platNumColor.
     */
    int colour;
    /**
     * Full plate string, province character first.
     */
    String carCode;

    /**
     * Page to request next. The response handler reads it at arrival time to decide between
     * replacing the list and appending to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;


    public ParkDialog(@NonNull Context context, int colour, String carCode) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.colour = colour;
        this.carCode = carCode;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and later set as the dialog content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_parking, null);

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        smartRefreshLayout = view.findViewById(R.id.park_pop_refresh);
        recyclerView = view.findViewById(R.id.park_pop_recycle);
        editText = view.findViewById(R.id.et_park);
        ivSearch = view.findViewById(R.id.iv_search);

        parkList = new ArrayList<>();
        parkPopAdapter = new ParkPopAdapter(parkList);

        //查找停车场
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon hides the soft keyboard and triggers a refresh, which restarts
                // at page 1 with the current search text.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                smartRefreshLayout.autoRefresh();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //键盘搜索查找
                    smartRefreshLayout.autoRefresh();
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        //点击选择停车场
        parkPopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //选择停车场
                if (view.getId() == R.id.item_park_pop_ll) {
                    // Only taps on the item_park_pop_ll child select a lot, and that lot's commkey
                    // goes to the fee lookup.
                    selectCarPayment(parkList.get(position).getCommkey());
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(parkPopAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after the first page pageNum goes from 1 to 2, and the rows
                // returned are appended.
                pageNum++;
                getParkList();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getParkList();
                smartRefreshLayout.finishRefresh();
            }
        });
        // Triggers onRefresh, so the first page is fetched as soon as the dialog is created.
        smartRefreshLayout.autoRefresh();

        setContentView(view);
        //设置Dialog可消失
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window win = ParkDialog.this.getWindow();
        win.setGravity(Gravity.CENTER);
        // 获取对话框当前的参值
        WindowManager.LayoutParams win_lp = win.getAttributes();
        // Both dimensions wrap the content, and the window is centred by the gravity set above.
        win_lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //框的宽度
        win_lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //框的高度
        win.setAttributes(win_lp);
    }


    /**
     * 获取停车场列表
     */
    public void getParkList() {
        // editText is assigned in onCreate, so this must run only after the dialog has been
        // created.
        Map<String, String> request = new HashMap<>();
        request.put("pageNum", String.valueOf(pageNum));
        request.put("pageSize", String.valueOf(pageSize));
        // Empty search text is sent as an empty "packName".
        request.put("packName", editText.getText().toString());

        ApiUtil.getService(1).getCarLot(request).compose(ResponseTransform.transformer())
                .subscribe(
                        responses -> {
                            // A null row list leaves the current list untouched; a failed response
                            // only shows its message.
                            if (responses.isSuccess()) {
                                List<ParkingLotResponse> list = responses.getRows();
                                if (list != null) {
                                    // Page 1 replaces the list, and later pages append to it.
                                    if (pageNum == 1) {
                                        parkList.clear();
                                    }
                                    parkList.addAll(list);
                                    parkPopAdapter.notifyDataSetChanged();
                                }

                            } else {
                                Toast.makeText(getContext(), responses.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                );

    }


    /**
     * 查询车辆缴费金额
     */
    private void selectCarPayment(String commkey) {
        // The progress dialog is built once and reused. The user cannot cancel it; it is dismissed
        // in the response handler.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        progressDialog.show();
        ParkingRequest parkingRequest = new ParkingRequest();
        parkingRequest.setCommkey(commkey);
        parkingRequest.setCarCode(carCode);
        parkingRequest.setPlatNumColor(colour);

        ApiUtil.getService(1).getCarPayment(parkingRequest)
                .compose(ResponseTransform.transformer()).subscribe(
                responses -> {
                    // Both the progress dialog and this dialog close whatever the outcome.
                    progressDialog.dismiss();
                    dismiss();
                    // Only an inner ecode of 0 counts as success. It opens ParkPayActivity with
                    // the inner data as "parkResponse" and the chosen lot's "commkey".
                    if (responses.getData() != null && responses.getData().getEcode() == 0) {
                        mContext.startActivity(new Intent(mContext, ParkPayActivity.class)
                                .putExtra("parkResponse", responses.getData().getData())
                                .putExtra("commkey", commkey)
                        );
                    } else {
                        // The toast uses the inner message and falls back to the outer one when
                        // there is no inner data.
                        Toast.makeText(getContext(), responses.getData() != null ? responses.getData().getMsg() : responses.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

}
