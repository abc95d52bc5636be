/*
 * Collects a person's details for community entrance registration and submits them in two steps.
 * initData loads provinces and the nation dictionary, and choosing an area reloads the community
 * list for that district. Each pick fills its text view and turns it black. commit checks every
 * field in order and builds a map with short server keys, then validCardNo checks the card number
 * within the chosen community and only on success calls addPerson. A successful add stores the
 * name and time in the shared history, opens the result screen with type 1 and closes this screen.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.sinkianglife.Homepage.entrance_guard.result.EntranceGuardResultActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PopWindowManager2;
import com.bribeza.sinkianglife.Utils.SharedPreferenceUtil;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 小区门禁登记：填写人员信息，先校验证件号，再登记；结果页显示结果，成功的登记记入本地历史
 */
@ContentView(R.layout.activity_entrance_guard)
public class EntranceGuardActivity extends MyActivity {

    @ViewInject(R.id.et_entrance_guard_name)
    private EditText et_name;
    @ViewInject(R.id.tv_entrance_guard_sex)
    private TextView tv_sex;
    @ViewInject(R.id.et_entrance_guard_card)
    private EditText et_card;
    @ViewInject(R.id.et_entrance_guard_phone)
    private EditText et_phone;
    @ViewInject(R.id.tv_entrance_guard_nation)
    private TextView tv_nation;
    @ViewInject(R.id.tv_entrance_guard_area)
    private TextView tv_area;
    @ViewInject(R.id.tv_entrance_guard_community)
    private TextView tv_community;
    @ViewInject(R.id.tv_entrance_guard_living)
    private TextView tv_living;
    @ViewInject(R.id.tv_entrance_guard_population)
    private TextView tv_population;
    @ViewInject(R.id.et_entrance_guard_address)
    private EditText et_address;
    @ViewInject(R.id.btn_entrance_guard_commit)
    private Button btn_commit;

    /**
     * Shown from validCardNo until the last response arrives; it is not cancelable, so back cannot
     * close it while the check and add calls run.
     */
    private ProgressDialog progressDialog;

    /**
     * Backing lists of the pickers; load clears and refills them in place, and a picker opened
     * before its data arrives starts from whatever the list holds then.
     */
    private List<EntranceGuardAreaResponse> list_province = new ArrayList<>();
    private List<EntranceGuardDicResponse> list_nation = new ArrayList<>();
    private List<EntranceGuardSelectResponse> list_community = new ArrayList<>();
    private List<EntranceGuardSexTypeResponse> list_sex = new ArrayList<>();
    private List<EntranceGuardLivingTypeResponse> list_living = new ArrayList<>();
    private List<EntranceGuardPopulationTypeResponse> list_population = new ArrayList<>();

    /**
     * Start as empty objects rather than null, so getArea_code and the area dialog can read them
     * before any area is chosen; district's code tests empty until then, which blocks the
     * community picker.
     */
    private EntranceGuardAreaResponse province = new EntranceGuardAreaResponse();
    private EntranceGuardAreaResponse city = new EntranceGuardAreaResponse();
    private EntranceGuardAreaResponse district = new EntranceGuardAreaResponse();
    /**
     * Null until picked; commit refuses to submit while any of these is still null.
     */
    private EntranceGuardDicResponse nation;
    private EntranceGuardSelectResponse community;
    private EntranceGuardSexTypeResponse sex;
    private EntranceGuardLivingTypeResponse living;
    private EntranceGuardPopulationTypeResponse population;

    /**
     * Kept in a field so its own callback can dismiss it and onDestroy can close it.
     */
    private EntranceGuardDialog areaDialog;

    @Override
    public void initView() {
        // Created here if the base class left it null, since every request below adds to it.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "门禁登记");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后");
        progressDialog.setCancelable(false);

        // Fixed two-item choices for sex, living type and population type; commit sends the picked
        // item's getSexType, getLivingType or getPopulationType value as a string, not its label.
        list_sex.add(new EntranceGuardSexTypeResponse(1, "男"));
        list_sex.add(new EntranceGuardSexTypeResponse(2, "女"));
        list_living.add(new EntranceGuardLivingTypeResponse(1, "自住"));
        list_living.add(new EntranceGuardLivingTypeResponse(2, "租住"));
        list_population.add(new EntranceGuardPopulationTypeResponse(1, "户籍人口"));
        list_population.add(new EntranceGuardPopulationTypeResponse(2, "流动人口"));
    }

    @Override
    public void initEvent() {
        // Each picker builds a fresh adapter over the current list and stores the tapped item in
        // its field.
        tv_sex.setOnClickListener(v -> showList(new EntranceGuardSexListAdapter(list_sex), position -> {
            sex = list_sex.get(position);
            setChosen(tv_sex, sex.getSexName());
        }));
        tv_living.setOnClickListener(v -> showList(new EntranceGuardLivingListAdapter(list_living), position -> {
            living = list_living.get(position);
            setChosen(tv_living, living.getLivingName());
        }));
        tv_population.setOnClickListener(v -> showList(new EntranceGuardPopulationListAdapter(list_population), position -> {
            population = list_population.get(position);
            setChosen(tv_population, population.getPopulationName());
        }));
        tv_nation.setOnClickListener(v -> showList(new EntranceGuardDicListAdapter(list_nation), position -> {
            nation = list_nation.get(position);
            setChosen(tv_nation, nation.getName());
        }));
        // A new area dialog on each tap, given the current province, city and district objects
        // along with the province list.
        tv_area.setOnClickListener(v -> {
            areaDialog = new EntranceGuardDialog(this, this, list_province, (province, city, district) -> {
                this.province = province;
                this.city = city;
                this.district = district;
                setChosen(tv_area, province.getArea_name() + city.getArea_name() + district.getArea_name());
                // 区县变了，小区要重新选
                community = null;
                // Clearing the list as well means the community picker shows nothing until
                // getCommunityList returns for the new district.
                list_community.clear();
                tv_community.setText("请选择");
                tv_community.setTextColor(getResources().getColor(R.color.gray_999999));
                getCommunityList(district.getArea_code());
                // The dialog is closed from its own callback through the field, which is assigned
                // before show.
                areaDialog.dismiss();
            }, province, city, district);
            areaDialog.show();
        });
        tv_community.setOnClickListener(v -> {
            // An empty code means no area has been picked yet, because district starts as an empty
            // object.
            if (TextUtils.isEmpty(district.getArea_code())) {
                T.showShort(this, "请先选择所在区域");
                return;
            }
            showList(new EntranceGuardSelectListAdapter(list_community), position -> {
                community = list_community.get(position);
                setChosen(tv_community, community.getKey());
            });
        });
        btn_commit.setOnClickListener(v -> commit());
    }

    @Override
    protected void onDestroy() {
        // Dismiss any open dialog before the activity goes away, so no dialog window outlives it.
        if (areaDialog != null) {
            areaDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Black text marks a picked value; the community reset sets gray with 请选择 for an unpicked one.
     */
    private void setChosen(TextView textView, String text) {
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Callback that gets the tapped index into the list the adapter was built from.
     */
    private interface OnPick {
        void pick(int position);
    }

    /**
     * 底部弹出列表，点中一项即关闭
     */
    private void showList(BaseQuickAdapter adapter, OnPick onPick) {
        // The content view is wired directly below, so the override does nothing.
        PopWindowManager2 popWindowManager = new PopWindowManager2(this, R.layout.pop_entrance_guard_list) {
            @Override
            public void onViewLister(View contentView, PopWindowManager2 manager) {

            }
        };
        // The RecyclerView comes from the popup's inflated content, so it can be looked up only
        // after the PopWindowManager2 constructor runs.
        RecyclerView recyclerView = popWindowManager.getPopupWindow().getContentView().findViewById(R.id.pop_entrance_guard_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The pick runs before the popup hides, so the field and text are set on the same tap.
        adapter.setOnItemClickListener((a, view, position) -> {
            onPick.pick(position);
            popWindowManager.hideWindow();
        });
        recyclerView.setAdapter(adapter);
        // Shown against the decor view, then the window behind is dimmed to 0.7 alpha.
        popWindowManager.showWindows(getWindow().getDecorView());
        popWindowManager.backgroundAlpha(this, 0.7f);
    }

    /**
     * 省份（顶级区域的父编码为 0）和民族字典
     */
    @Override
    public void initData() {
        // Both requests run at once and each fills its list whenever it returns; their order is
        // not fixed.
        load(ApiUtil.getService(6).getAreaList("0"), list_province);
        load(ApiUtil.getService(6).getDicByCode("mz"), list_nation);
    }

    /**
     * 区县下的小区
     */
    private void getCommunityList(String districtCode) {
        // Results replace list_community in place once the call returns.
        load(ApiUtil.getService(6).getSelectsByType("xq", districtCode), list_community);
    }

    /**
     * 取一个列表放入 into；失败时提示
     */
    private <E> void load(Observable<Response<List<E>>> call, List<E> into) {
        // Generic loader: on success the contents of into are replaced by the data; on failure the
        // message is toasted and into stays as it was.
        mDisposables.add(call.compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        into.clear();
                        into.addAll(response.getData());
                    } else {
                        T.showShort(this, response.getMsg());
                    }
                }));
    }

    private void commit() {
        // Inputs are trimmed, so an entry of only spaces counts as empty.
        String name = et_name.getText().toString().trim();
        String card = et_card.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        // Checks run in screen order and stop at the first missing field, toasting only that one.
        if (TextUtils.isEmpty(name)) {
            T.showShort(this, "请输入姓名");
            return;
        }
        if (sex == null) {
            T.showShort(this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            T.showShort(this, "请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            T.showShort(this, "请输入联系电话");
            return;
        }
        if (nation == null) {
            T.showShort(this, "请选择民族");
            return;
        }
        if (community == null) {
            T.showShort(this, "请选择小区");
            return;
        }
        if (living == null) {
            T.showShort(this, "请选择居住类型");
            return;
        }
        if (population == null) {
            T.showShort(this, "请选择人员类型");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            T.showShort(this, "请输入详细地址");
            return;
        }
        // Keys are the server's short field codes; numeric types are turned into strings with
        // String.valueOf, and the nation goes by name rather than by a code.
        Map<String, String> map = new HashMap<>();
        map.put("xm", name);
        map.put("xb", String.valueOf(sex.getSexType()));
        map.put("zjhm", card);
        map.put("lxdh", phone);
        map.put("mz", nation.getName());
        // district is the last area picked, and the community belongs to it, since changing the
        // area clears the community.
        map.put("xzqh", district.getArea_code());
        map.put("xqxxbz", community.getValue());
        map.put("jzlx", String.valueOf(living.getLivingType()));
        map.put("rylx", String.valueOf(population.getPopulationType()));
        map.put("xxdz", address);
        // Submission always goes through validCardNo first; addPerson is reached only from there.
        validCardNo(map);
    }

    /**
     * 校验证件号：号码不对时提示；该小区已登记过此人时到结果页（用户已存在）
     */
    private void validCardNo(Map<String, String> person) {
        // Only the card number and the community value are sent for the check.
        Map<String, String> map = new HashMap<>();
        map.put("zjhm", person.get("zjhm"));
        map.put("xqxxbz", person.get("xqxxbz"));
        // Stays up across both calls when the check succeeds; it is dismissed here on failure or
        // in addPerson's result.
        progressDialog.show();
        mDisposables.add(ApiUtil.getService(6).validCardNo(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        addPerson(person);
                    } else {
                        progressDialog.dismiss();
                        // This one server message is matched exactly and sent to the result screen
                        // with type 0 instead of a toast; any other message is toasted.
                        if ("用户已存在".equals(response.getMsg())) {
                            startActivity(new Intent(this, EntranceGuardResultActivity.class).putExtra("type", 0));
                        } else {
                            T.showShort(this, response.getMsg());
                        }
                    }
                }));
    }

    private void addPerson(Map<String, String> person) {
        mDisposables.add(ApiUtil.getService(6).addPerson(person)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        // History is saved before leaving, and finish closes the form so back goes
                        // past it.
                        saveHistory(person.get("xm"));
                        startActivity(new Intent(this, EntranceGuardResultActivity.class).putExtra("type", 1));
                        finish();
                    } else {
                        T.showShort(this, response.getMsg());
                    }
                }));
    }

    /**
     * 登记历史：引导页从 "jsonHistoryList" 读出并列出
     */
    private void saveHistory(String name) {
        Gson gson = new Gson();
        // Reads the stored JSON, defaulting to an empty array, so the first registration starts
        // from an empty list.
        List<EntranceGuardHistoryResponse> list = gson.fromJson(SharedPreferenceUtil.getStringFromSharedPref("jsonHistoryList", "[]"),
                new TypeToken<List<EntranceGuardHistoryResponse>>() {
                }.getType());
        // Gson gives null for a stored JSON null, so fall back to a new list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The time is formatted to minute precision with the China locale.
        list.add(new EntranceGuardHistoryResponse(name, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
        // Entries are only ever appended, so the stored list grows by one per successful
        // registration.
        SharedPreferenceUtil.saveStringToSharedPref("jsonHistoryList", gson.toJson(list));
    }
}
