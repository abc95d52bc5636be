/*
 * Full-screen dialog for choosing a province, then a city, then a district, and handing the three
 * choices to an onClickListener. The caller supplies the province list. The city and district
 * lists are fetched with getAreaList using the chosen parent's area_code and refilled in place.
 * Each row's click handler opens a popup over the matching list, stores the pick, resets every
 * lower level to an empty bean and fetches the next list. Confirm requires a district, and tapping
 * outside the inner panel dismisses the dialog.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.PopWindowManager2;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

public class EntranceGuardDialog extends Dialog {
    private static final String TAG = "EntranceGuardDialog";
    private Context mContext;
    private Activity mActivity;
    /**
     * Supplied by the caller and never fetched here; the province popup shows whatever it holds.
     */
    private List<EntranceGuardAreaResponse> list_province;
    /**
     * list_city and list_district are created once in initView and refilled in place, because
     * every popup's adapter is built over these same instances.
     */
    private List<EntranceGuardAreaResponse> list_city;
    private List<EntranceGuardAreaResponse> list_district;
    private onClickListener onClickListener;
    private ProgressDialog progressDialog;

    /**
     * Current selections. An empty bean with a null area_name means the level is unset, and
     * handlers reset to empty beans rather than null because the click handlers call getArea_name
     * on these without a null check.
     */
    private EntranceGuardAreaResponse province;
    private EntranceGuardAreaResponse city;
    private EntranceGuardAreaResponse district;

    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_district;

    /**
     * The three selections may carry an earlier choice. initView calls getArea_name on each, so
     * all three must be non-null, and an empty bean makes initView skip the prefill.
     */
    public EntranceGuardDialog(Context context, Activity activity, List<EntranceGuardAreaResponse> list_province, EntranceGuardDialog.onClickListener onClickListener, EntranceGuardAreaResponse province, EntranceGuardAreaResponse city, EntranceGuardAreaResponse district) {
        super(context,R.style.FullScreenDialog);
        this.mContext = context;
        this.mActivity = activity;
        this.list_province = list_province;
        this.onClickListener = onClickListener;

        this.province = new EntranceGuardAreaResponse();
        this.city = new EntranceGuardAreaResponse();
        this.district = new EntranceGuardAreaResponse();
        this.province = province;
        this.city = city;
        this.district = district;

        // initView runs last so it sees the assigned lists and selections.
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_entrance_guard,null);

        tv_province = view.findViewById(R.id.tv_dialog_entrance_guard_province);
        tv_city = view.findViewById(R.id.tv_dialog_entrance_guard_city);
        tv_district = view.findViewById(R.id.tv_dialog_entrance_guard_district);
        // Prefill happens only when all three names are present; otherwise the rows keep their
        // layout text. For example, a named province and city with an empty district name show no
        // prefill at all.
        if(!TextUtils.isEmpty(this.province.getArea_name())
                &&!TextUtils.isEmpty(this.city.getArea_name())
                &&!TextUtils.isEmpty(this.district.getArea_name())){

            tv_province.setText(this.province.getArea_name());
            tv_city.setText(this.city.getArea_name());
            tv_district.setText(this.district.getArea_name());
            tv_province.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_city.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_district.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍后");
        progressDialog.setCancelable(false);
        setContentView(view);

        // The lists must exist before the fetches below, whose callbacks fill them.
        list_city = new ArrayList<>();
        list_district = new ArrayList<>();

        // With an earlier selection, the city and district lists load up front so their popups
        // work without picking the province or city again.
        if(province!=null&&!TextUtils.isEmpty(province.getArea_code())){
            getCityList(this.province.getArea_code());
        }

        if(city!=null&&!TextUtils.isEmpty(city.getArea_code())){
            getDistrictList(this.city.getArea_code());
        }

        view.findViewById(R.id.ll_dialog_entrance_guard_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup and adapter are made on every tap. onViewLister stays empty because
                // the list is wired up just below through getPopupWindow.
                PopWindowManager2 popWindowManager = new PopWindowManager2(mActivity,R.layout.pop_entrance_guard_list) {
                    @Override
                    public void onViewLister(View contentView, PopWindowManager2 manager) {

                    }
                };
                RecyclerView recyclerView = popWindowManager.getPopupWindow().getContentView().findViewById(R.id.pop_entrance_guard_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                EntranceGuardAreaListAdapter entranceGuardDicListAdapter = new EntranceGuardAreaListAdapter(list_province);
                entranceGuardDicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes list_province, the list this adapter was built over.
                        EntranceGuardDialog.this.province = list_province.get(position);
                        tv_province.setText(EntranceGuardDialog.this.province.getArea_name());
                        tv_province.setTextColor(mContext.getResources().getColor(R.color.black));
                        popWindowManager.hideWindow();

                        // Cleared at once so the city popup cannot show the previous province's
                        // cities while the request is pending; getCityList refills it on success.
                        list_city.clear();
                        getCityList(EntranceGuardDialog.this.province.getArea_code());

                        // A new province invalidates the lower levels. Both become empty beans,
                        // not null, and their rows show the gray 请选择 hint, so the district row and
                        // the confirm button refuse until new choices are made.
                        EntranceGuardDialog.this.city = new EntranceGuardAreaResponse();
                        tv_city.setText("请选择");
                        tv_city.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                        EntranceGuardDialog.this.district = new EntranceGuardAreaResponse();
                        tv_district.setText("请选择");
                        tv_district.setTextColor(mContext.getResources().getColor(R.color.gray_999999));



                    }
                });
                recyclerView.setAdapter(entranceGuardDicListAdapter);
                // The popup is anchored to this dialog's decor view, and the activity is passed to
                // backgroundAlpha with 0.7f.
                popWindowManager.showWindows(EntranceGuardDialog.this.getWindow().getDecorView());
                popWindowManager.backgroundAlpha(mActivity,0.7f);
            }
        });

        view.findViewById(R.id.ll_dialog_entrance_guard_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cities depend on a chosen province, so this popup is refused with a toast until
                // province has a name.
                if(TextUtils.isEmpty(province.getArea_name())){
                    T.showShort(mContext,"请先选择省份");
                    return;
                }

                PopWindowManager2 popWindowManager = new PopWindowManager2(mActivity,R.layout.pop_entrance_guard_list) {
                    @Override
                    public void onViewLister(View contentView, PopWindowManager2 manager) {

                    }
                };
                RecyclerView recyclerView = popWindowManager.getPopupWindow().getContentView().findViewById(R.id.pop_entrance_guard_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                EntranceGuardAreaListAdapter entranceGuardDicListAdapter = new EntranceGuardAreaListAdapter(list_city);
                entranceGuardDicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same pattern one level down: store the city, clear and fetch its
                        // districts, and reset only the district.
                        EntranceGuardDialog.this.city = list_city.get(position);
                        tv_city.setText(EntranceGuardDialog.this.city.getArea_name());
                        tv_city.setTextColor(mContext.getResources().getColor(R.color.black));
                        popWindowManager.hideWindow();

                        list_district.clear();
                        getDistrictList(EntranceGuardDialog.this.city.getArea_code());

                        EntranceGuardDialog.this.district = new EntranceGuardAreaResponse();
                        tv_district.setText("请选择");
                        tv_district.setTextColor(mContext.getResources().getColor(R.color.gray_999999));

                    }
                });
                recyclerView.setAdapter(entranceGuardDicListAdapter);
                popWindowManager.showWindows(EntranceGuardDialog.this.getWindow().getDecorView());
                popWindowManager.backgroundAlpha(mActivity,0.7f);
            }
        });

        view.findViewById(R.id.ll_dialog_entrance_guard_district).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A district list exists only for a chosen city, so this row needs a city name
                // first.
                if(TextUtils.isEmpty(city.getArea_name())){
                    T.showShort(mContext,"请先选择城市");
                    return;
                }

                PopWindowManager2 popWindowManager = new PopWindowManager2(mActivity,R.layout.pop_entrance_guard_list) {
                    @Override
                    public void onViewLister(View contentView, PopWindowManager2 manager) {

                    }
                };
                RecyclerView recyclerView = popWindowManager.getPopupWindow().getContentView().findViewById(R.id.pop_entrance_guard_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                EntranceGuardAreaListAdapter entranceGuardDicListAdapter = new EntranceGuardAreaListAdapter(list_district);
                entranceGuardDicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Choosing a district fetches nothing, since it is the last level.
                        EntranceGuardDialog.this.district = list_district.get(position);
                        tv_district.setText(EntranceGuardDialog.this.district.getArea_name());
                        tv_district.setTextColor(mContext.getResources().getColor(R.color.black));
                        popWindowManager.hideWindow();

                    }
                });
                recyclerView.setAdapter(entranceGuardDicListAdapter);
                popWindowManager.showWindows(EntranceGuardDialog.this.getWindow().getDecorView());
                popWindowManager.backgroundAlpha(mActivity,0.7f);

            }
        });

        view.findViewById(R.id.btn_entrance_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the district is checked. Within the dialog a district can be picked only
                // after a city, and a new province or city resets the district. The dialog stays
                // open after the callback, so closing it is left to the listener.
                if(TextUtils.isEmpty(district.getArea_name())){
                    T.showShort(mContext,"请先选择区县");
                    return;
                }
                onClickListener.click(province,city,district);
            }
        });


        // Taps on the outer full-screen layout close the dialog.
        view.findViewById(R.id.rl_dialog_entrance_guard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This handler takes taps on the inner panel so they do not reach the outer layout and
        // dismiss the dialog; logging is its only action.
        view.findViewById(R.id.ll_dialog_entrance_guard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,"点击了dialog");
            }
        });

/*
* 让dialog的宽高与屏幕相匹配
* */
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A transparent decor background leaves only the layout's own drawing visible around
            // the panel.
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            lp.height = d.heightPixels; // 高度设置为屏幕高度
            lp.width = d.widthPixels; // 宽度设置为屏幕
            // The edited attributes take effect only once they are set back on the window.
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * 获取市列表
     * @param parentCode
     */
    private void getCityList(String parentCode){
        Log.e(TAG,"获取省份");
        // Fetches the children of parentCode. On success it replaces the contents of list_city in
        // place; a failed reply leaves the list as it was and toasts the server message. No
        // adapter is notified, because each popup reads the list when it opens.
        ApiUtil.getService(6).getAreaList(parentCode)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        list_city.clear();
                        list_city.addAll(response.getData());
                    }else{
                        T.showShort(mContext,response.getMsg());
                    }
                });
    }

    private void getDistrictList(String parentCode){
        Log.e(TAG,"获取区县");
        // Same as getCityList but fills list_district, using the same endpoint with a city's
        // area_code as the parent.
        ApiUtil.getService(6).getAreaList(parentCode)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        list_district.clear();
                        list_district.addAll(response.getData());
                    }else{
                        T.showShort(mContext,response.getMsg());
                    }
                });
    }

    /**
     * Receives the three current selections once the confirm button finds a named district.
     */
    public interface onClickListener{
        void click(EntranceGuardAreaResponse province,EntranceGuardAreaResponse city,EntranceGuardAreaResponse district);
    }
}
