/*
 * Lets the user enter a water account number, fetch its payment info and move on to
 * WaterPayNextActivity, and lists previously used accounts from a local database table. On every
 * resume, scanWaterRecord reloads the rows of tb_WaterRecord on an io thread and sorts them newest
 * first with ComparatorWaterRecord. It then hides or shows the list and its header. Tapping a
 * history row copies its neea into the account field, and the next button then starts the
 * payment-info request.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.FindUserNumberActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.AppStateBean;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.AppStateEvent3;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.DBHelper;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_water_pay_first)
public class WaterPayFirstActivity extends MyActivity {
    @ViewInject(R.id.activity_water_pay_first_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.activity_water_pay_first_tv_record)
    private TextView tvRecord;
    @ViewInject(R.id.activity_water_pay_first_et_account)
    private EditText etAccount;

    /**
     * The next button shows this dialog, and both result paths (getPaymentInfo's subscriber and
     * the WaterPaymentInfoEvent handler) dismiss it.
     */
    private ProgressDialog progressDialog;


    private WaterRecordAdapter adapter;
    /**
     * This is the adapter's own backing list. It is mutated in place and never reassigned after
     * initView, so notifyDataSetChanged sees every change.
     */
    private List<WaterRecordBean> waterRecordBeans;
    private DBHelper dbHelper;


    @Override
    public void initView() {
        LittleUtils.setsimpletitlebarNoLine(this,"水费交纳");
        waterRecordBeans = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        // Opens table tb_WaterRecord with columns neea, username and time. scanWaterRecord reads
        // the cursor by these same column names, so they must stay in step.
        dbHelper = new DBHelper(this,"tb_WaterRecord",new String[]{"neea","username","time"});
        adapter = new WaterRecordAdapter(R.layout.item_water_record,waterRecordBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        // This only fills the account field. The user still has to tap next to run the query.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            etAccount.setText(waterRecordBeans.get(position).getNeea());
        });
    }

    @Override
    public void initData() {


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history on every resume, so the list matches the table each time the screen
        // returns to the foreground.
        scanWaterRecord();
    }

    @OnClick(value = {R.id.activity_water_pay_first_tv_next,R.id.activity_water_pay_first_tv_find_id})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_water_pay_first_tv_find_id:
                startActivity(new Intent(this, FindUserNumberActivity.class)
                        .putExtra("url","https://mp.weixin.qq.com/s/rziRGjxncTScvrkPwQ9uDw?tdsourcetag=s_pctim_aiomsg"));
                break;
            case R.id.activity_water_pay_first_tv_next:
                // An empty field stops here with a toast and no request.
                if (TextUtils.isEmpty(etAccount.getText())){
                    T.showShort(this,"请输入户号");
                } else {
                    progressDialog.setMessage("loading···");
                    progressDialog.show();
                    Log.e("onClick", etAccount.getText().toString());
                    // The progress dialog stays up until a response handler dismisses it.
                    getPaymentInfo(etAccount.getText().toString());
                }
                break;
        }
    }



    public void getState(){
        Map<String, String> params = new LinkedHashMap<>();
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData_Get("http://203.0.113.10:18000/transfer/API/updateApp/getState/3",params,AppStateBean.class,new AppStateEvent3<AppStateBean>(),true);

    }
    @EventAnnotation
    public void AppStateEvent3(AppStateEvent3<AppStateBean> event) {
        // Only a 200 code whose state is "1" shows the blocking dialog. Any other result does
        // nothing.
        if (event.getCode() == 200 && event.getData().getState().equals("1")){
            showDialogs(event.getData().getContent());
        }
    }


    public void showDialogs(String content){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_state,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // The dialog cannot be cancelled, so its button is the only way out, and that button also
        // finishes this activity.
        dialog.setCancelable(false);
        TextView textView = view.findViewById(R.id.text_content);
        textView.setText(content);
        view.findViewById(R.id.pop_select_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * The response data travels as the waterPayInfo extra. WaterPayNextActivity casts it back to
     * WaterPaymentInfoBean, so the data must be of that type.
     */
    private void getPaymentInfo(String strAccount){
        ApiUtil.getService(1).getPaymentInfo(strAccount)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    // On failure the service message is shown and the user stays on this screen
                    // with the entered number intact.
                    if (response.isSuccess()){
                        startActivity(new Intent(this,WaterPayNextActivity.class)
                                .putExtra("waterPayInfo", (Serializable) response.getData()));
                    } else {
                        T.showShort(this,response.getMsg());
                        Log.e("TAG", "getPaymentInfo: "+response.getMsg() );
                    }
                });
    }
    @EventAnnotation
    public void WaterPaymentInfoEvent(WaterPaymentInfoEvent<WaterPaymentInfoBean> event){
        progressDialog.dismiss();
        if (event.getCode() != 200) {
            T.showShort(this,event.getMsg());
        } else {
            if (!TextUtils.isEmpty(event.getData().getUserNumber()))
                startActivity(new Intent(this,WaterPayNextActivity.class).putExtra("waterPayInfo", event.getData()));
            else T.showShort(this,"用户号不存在，请输入正确的用户号");
        }
    }


    /**
     * The records are read on the io thread into a separate list. The adapter's backing list is
     * only cleared, refilled and sorted on the main thread, and the adapter is then notified in
     * doOnComplete. A null cursor leaves the old entries in place, but they are still re-sorted.
     */
    private void scanWaterRecord(){
        Observable.create((ObservableOnSubscribe<List<WaterRecordBean>>) emitter -> {
            Cursor cursor = dbHelper.select();
            if (cursor != null) {
                List<WaterRecordBean> loaded = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        WaterRecordBean waterRecordBean = new WaterRecordBean();
                        waterRecordBean.setNeea(cursor.getString(cursor.getColumnIndex("neea")));
                        waterRecordBean.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                        waterRecordBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
                        // These parsed milliseconds are the key ComparatorWaterRecord sorts on.
                        waterRecordBean.setLongTime(getLongTime(waterRecordBean.getTime()));
                        loaded.add(waterRecordBean);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                emitter.onNext(loaded);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(loaded -> {
                    waterRecordBeans.clear();
                    waterRecordBeans.addAll(loaded);
                })
                .doOnComplete(() -> {
                    ComparatorWaterRecord comparatorWaterRecord = new ComparatorWaterRecord();
                    // Sorted newest first. A record whose time failed to parse carries -1 and
                    // lands after every record with a positive time.
                    Collections.sort(waterRecordBeans,comparatorWaterRecord);
                    // With no history, both the list and its header are hidden.
                    if (waterRecordBeans.size() == 0){
                        recyclerView.setVisibility(View.GONE);
                        tvRecord.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvRecord.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                }).subscribe();
    }
    /**
     * Parses the stored time with the pattern yyyy-MM-dd HH:mm. Text that does not match logs the
     * exception and returns -1. A new formatter is made per call, so nothing is shared while this
     * runs on the io thread.
     */
    private long getLongTime(String time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
