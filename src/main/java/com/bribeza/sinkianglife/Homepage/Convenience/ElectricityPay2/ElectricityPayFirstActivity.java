/*
 * Lets the user enter an electricity account number, looks it up through the API and, on success,
 * records the account, name and time in a JSON array string kept in preferences under
 * "electricityList" before opening ElectricityPayNextActivity with the returned data.
 * scanElectricityRecord reads that same preference string when the screen is set up and on every
 * resume, so the list of past accounts is filled from preferences. The list field is shared with
 * the adapter by reference, and tapping a row copies its account back into the input box. A failed
 * lookup only shows a toast with the server message.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.FindUserNumberActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.DBHelper;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_electricity_pay_first)
public class ElectricityPayFirstActivity extends MyActivity {
    @ViewInject(R.id.activity_water_pay_first_et_account)
    private EditText etAccount;
    @ViewInject(R.id.activity_water_pay_first_tv_record)
    private TextView tvRecord;
    @ViewInject(R.id.activity_water_pay_first_recyclerView)
    private RecyclerView recyclerView;

    private DBHelper dbHelper;
    private ElectricityAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Backing list held by the adapter; it must be cleared and refilled in place, because
     * assigning a new list would leave the adapter showing the old one.
     */
    List<Map<String, String>> electricityList;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebarNoLine(this, "电费交纳");
        electricityList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        String[] columns = {"neea", "username", "time"};
        dbHelper = new DBHelper(this, "tb_WaterRecord", columns);
        adapter = new ElectricityAdapter(R.layout.item_water_record, electricityList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copying the row's "account" into the input lets the user press next without
                // retyping the number.
                etAccount.setText(electricityList.get(position).get("account"));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A malformed stored string throws partway through the parse, leaving the list partly
        // filled and skipping the visibility update and adapter notification at the end of
        // scanElectricityRecord.
        try {
            scanElectricityRecord();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a record saved by getPaymentInfo before leaving for the
        // next screen appear when the user comes back.
        try {
            scanElectricityRecord();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.activity_water_pay_first_tv_next, R.id.activity_water_pay_first_tv_find_id})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_water_pay_first_tv_next:
                // With empty input no request is sent and no progress dialog is shown.
                if (TextUtils.isEmpty(etAccount.getText())) {
                    T.showShort(this, "请输入户号");
                    return;
                }
                // The dialog is dismissed only inside the response callback of getPaymentInfo.
                progressDialog.setMessage("loading···");
                progressDialog.show();
                Log.e("onClick",etAccount.getText().toString());
                getPaymentInfo(etAccount.getText().toString());
                break;
            case R.id.activity_water_pay_first_tv_find_id:
                startActivity(new Intent(ElectricityPayFirstActivity.this, FindUserNumberActivity.class)
                        .putExtra("url", "https://mp.weixin.qq.com/s/rziRGjxncTScvrkPwQ9uDw?tdsourcetag=s_pctim_aiomsg"));
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button, which dismisses it and finishes the
     * activity, is the only way out of it.
     */
    public void showDialogs(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_state, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        TextView tv = (TextView) view.findViewById(R.id.text_content);
        tv.setText(content);
        view.findViewById(R.id.pop_select_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ElectricityPayFirstActivity.this.finish();
            }
        });
    }

    /**
     * Each successful lookup appends one entry to the stored array without checking for an
     * existing one, so an account looked up twice is stored twice.
     */
    private void getPaymentInfo(String strAccount) {
        ApiUtil.getService(1)
                .getElectricityPaymentInfo(strAccount)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Dismissing before the success check hides the dialog for both outcomes.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        // This local list shadows the field and is rebuilt from preferences, so
                        // the on-screen list changes only when scanElectricityRecord runs again.
                        List<HashMap<String, String>> electricityList = new ArrayList<>();
                        String electricityListStr = (String) SpUtil.get(this, "electricityList", "");
                        if (!TextUtils.isEmpty(electricityListStr)) {
                            JSONArray ls = new JSONArray(electricityListStr);
                            for (int i = 0; i < ls.length(); i++) {
                                JSONObject json = new JSONObject(ls.get(i).toString());
                                HashMap<String, String> listm = new HashMap<>();
                                listm.put("account", json.get("account").toString());
                                listm.put("name", json.get("name").toString());
                                listm.put("time", json.get("time").toString());
                                electricityList.add(listm);
                            }
                        }
                        HashMap<String, String> map = new HashMap<>();
                        // The response's content list is read by position: index 0 holds the
                        // account and index 1 the name.
                        map.put("account", response.getData().getRcv_content().get(0).getContent_value());
                        map.put("name", response.getData().getRcv_content().get(1).getContent_value());
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String time = simpleDateFormat.format(date);
                        // The time is stored as formatted text, for example "2020-01-05 14:30"; a
                        // value in this pattern carries no seconds.
                        map.put("time", time);
                        electricityList.add(map);
                        // List.toString wraps the elements in brackets and separates them with ",
                        // ", and because each element is a JSON object string the result parses
                        // back as a JSON array, e.g. [{"account":"1","name":"A","time":"…"}, {…}].
                        List<String> cache = new ArrayList<>();
                        for (int i = 0; i < electricityList.size(); i++) {
                            JSONObject obj = new JSONObject(electricityList.get(i));
                            cache.add(obj.toString());
                        }
                        SpUtil.save(this, "electricityList", cache.toString());
                        // The response data goes along as an extra under "electricityPayInfo",
                        // which the next screen reads back with getSerializableExtra.
                        startActivity(new Intent(ElectricityPayFirstActivity.this, ElectricityPayNextActivity.class)
                                .putExtra("electricityPayInfo", response.getData()));
                    } else {
                        T.showShort(this, response.getMsg());
                        Log.e("TAG", "getPaymentInfo: "+response.getMsg());
                    }
                });
    }

    /**
     * Every stored entry must have "account", "name" and "time" keys; a missing key throws
     * JSONException out of this method.
     */
    private void scanElectricityRecord() throws JSONException {
        electricityList.clear();
        String electricityListStr = (String) SpUtil.get(this, "electricityList", "");
        if (!TextUtils.isEmpty(electricityListStr)) {
            JSONArray ls = new JSONArray(electricityListStr);
            for (int i = 0; i < ls.length(); i++) {
                JSONObject json = new JSONObject(ls.get(i).toString());
                HashMap<String, String> listm = new HashMap<>();
                listm.put("account", json.get("account").toString());
                listm.put("name", json.get("name").toString());
                listm.put("time", json.get("time").toString());
                electricityList.add(listm);
            }
        }
        // With no stored records, the heading and the list are both hidden, because the list
        // copies the heading's visibility.
        tvRecord.setVisibility(electricityList.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(tvRecord.getVisibility());
        adapter.notifyDataSetChanged();
    }
}
