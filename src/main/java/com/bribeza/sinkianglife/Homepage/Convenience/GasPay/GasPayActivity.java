/*
 * Runs the gas purchase screen, from choosing a card to opening payment. The user picks a card in
 * GasCardActivity, and the returned card fields are stored here. Those fields drive a paged load
 * of the card's records into a RecyclerView, and they also drive a server price quote for the
 * typed volume before PayActivity opens. The pull-to-refresh and load-more listeners are installed
 * only when a card is selected, so paging cannot start before that. The fields page, isRefresh and
 * data are shared between those listeners and the reply callback in getPayRecord, which uses them
 * to decide whether rows are replaced or appended.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.AppStateBean;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.AppStateEvent2;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.PayRecordBean;
import com.bribeza.sinkianglife.Homepage.Convenience.bill.gas.GasBillDetailActivity;
import com.bribeza.sinkianglife.MyApplication;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.KeyBoardUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 燃气缴费
 */
@ContentView(R.layout.activity_gas_pay)
public class GasPayActivity extends MyActivity {

    /**
     * Holds the volume the user wants to buy; it must not be empty before a price is requested.
     */
    @ViewInject(R.id.activity_gas_pay_cube)
    private EditText etCube;
    /**
     * Shows the chosen card number and holder name, or the select-card prompt after that card is
     * deleted.
     */
    @ViewInject(R.id.activity_gas_pay_tv_number)
    private TextView tvNumber;
    @ViewInject(R.id.activity_gas_pay_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.activity_gas_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    /**
     * Holds the page last requested, counted from 1: it is reset to 1 on refresh and incremented
     * before each load-more.
     */
    private int page;
    /**
     * True when the pending load should replace the list, false when it should append to it.
     */
    private boolean isRefresh;
    /**
     * Empty or null until a card is selected, and set back to null when that card is deleted;
     * while empty, both getPayRecord and getMoney stop at their first check.
     */
    private String cardNum;
    private String housHost;
    /**
     * Compared against the ids in a deletion result to tell whether the current card was removed.
     */
    private String cardId;
    /**
     * Sent with the price request and passed on to PayActivity unchanged.
     */
    private String cardType;

    /**
     * Created on the first price request and reused for every later one.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the consent dialog's button lambdas, which run after showDialogue
     * returns, can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * The list given to the adapter; whenever rows are added or cleared here,
     * adapter.notifyDataSetChanged() must follow.
     */
    private List<GasListBean> data;
    private GasPayRecordAdapter2 adapter;

    @Override
    public void initView() {
        // Builds the title bar's right view in code, a 16dp icon plus a label, because it is not
        // part of the layout file.
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "燃气缴费");

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        TextView tvRight = new TextView(this);
        ImageView imgRight = new ImageView(this);
        tvRight.setText("便民机");
        tvRight.setTextColor(0xFF2040FF);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        imgRight.setImageResource(R.drawable.ic_loacation);
        // The icon is 16dp square with a 4dp gap before the label; dp2px converts these sizes to
        // pixels for the device density.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f));
        imgParams.rightMargin = DensityUtils.dp2px(this, 4);
        linearLayout.addView(imgRight, imgParams);
        linearLayout.addView(tvRight);

        // The right view sits 16dp in from the title bar's right edge.
        titleBar.setRightView(linearLayout, 0, 0, DensityUtils.dp2px(this, 16), 0);

        // The click listener sits on the whole container, so tapping either the icon or the label
        // launches the mini program page.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMini("YOUR_MINI_PROGRAM_ID", "pages/equ/equ");
            }
        });

        // The adapter is created here with the empty list, and initEvent dereferences it, so this
        // method must run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        adapter = new GasPayRecordAdapter2(R.layout.item_gas_record, data);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Nothing loads at start; records appear only after a card comes back from GasCardActivity.
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.activity_gas_pay_tv_buy, R.id.activity_gas_pay_number})
    public void onClick(View view) {
        // The card row opens the picker for a result, and the buy button goes straight to pricing
        // without showing the consent dialog.
        switch (view.getId()) {
            case R.id.activity_gas_pay_number:
                // REQUEST_CODE_GAS is the request code onActivityResult checks; RESULT_CODE_GAS means
                // a card was selected and DELETE_RESULT means cards were deleted.
                startActivityForResult(new Intent(this, GasCardActivity.class), AppConfig.REQUEST_CODE_GAS);
                break;
            case R.id.activity_gas_pay_tv_buy:
                KeyBoardUtils.hide(this);

                getMoney();
                break;

        }
    }

    @Override
    public void initEvent() {
        // Each tap sends one record's fields to the detail screen under fixed keys, which that
        // screen must read with the same spelling, including oredrId.
        adapter.setOnItemClickListener(((adapter1, view, position) -> {
            // Numeric amounts are turned into strings by adding an empty string, so the detail
            // screen receives text extras.
            startActivity(new Intent(this, GasBillDetailActivity.class)
                    .putExtra("isPay", data.get(position).getIsPay())
                    .putExtra("money", data.get(position).getPaymentAmount() + "")
                    .putExtra("quantity", data.get(position).getRechargeAmount() + "")
                    .putExtra("payType", data.get(position).getPayType())
                    .putExtra("writeType", data.get(position).getIsWrite())
                    .putExtra("createTime", data.get(position).getCreateTime())
                    .putExtra("oredrId", data.get(position).getOrderId()));

        }));
    }

    /**
     * Sends a GET with no parameters; the AppStateEvent2 instance passed here has the same type as
     * the parameter of the AppStateEvent2 handler below.
     */
    public void getState() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData_Get("http://203.0.113.10:18000/transfer/API/updateApp/getState/2", params,
                AppStateBean.class, new AppStateEvent2<AppStateBean>(), true);
    }

    @EventAnnotation
    public void AppStateEvent2(AppStateEvent2<AppStateBean> appStateEvent2) {
        // Only a 200 reply whose state is "1" shows the notice; any other code or state does
        // nothing, and on 200 both the data and its state must be non-null.
        if (appStateEvent2.getCode() == 200) {
            if (appStateEvent2.getData().getState().equals("1")) {
                showDialogs(appStateEvent2.getData().getContent());
                return;
            }
        }

    }


    /**
     * Shows the server text in a dialog that cannot be dismissed by back press or by tapping
     * outside. Its one button both dismisses the dialog and finishes the activity, so the user
     * leaves this screen.
     */
    public void showDialogs(String main1) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_state, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        TextView textTItle = view.findViewById(R.id.text_content);

        textTItle.setText(main1);

        view.findViewById(R.id.pop_select_go).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

    }

    public void getPayRecord() {
        // Without a card it only shows a prompt and stops both spinners, so a pull gesture does
        // not leave them running.
        if (TextUtils.isEmpty(cardNum)) {
            T.showShort(this, "请先选择缴费卡号");
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        // Callers set page and isRefresh before calling; the page number is sent as text.
        ApiUtil.getService(1).getGasList(cardNum, String.valueOf(page)).compose(ResponseTransform.
                transformer()).subscribe(response -> {
            // Both spinners are stopped before the success check, so every reply ends the refresh
            // and load-more animations.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();

            if (response.isSuccess()) {

                // On refresh, old rows are cleared only after a successful reply, so a failed
                // refresh keeps the current list on screen.
                if (isRefresh) {
                    data.clear();
                }

                // For a load-more past the end, such as page 4 when totalPages is 3, nothing is
                // appended and the user sees the end message; a refresh always takes the rows.
                if (!isRefresh && page > response.getTotalPages()) {
                    T.showShort(this, "数据已经加载完了");
                } else {
                    data.addAll(response.getRows());
                    adapter.notifyDataSetChanged();
                }


            } else {
                T.showShort(this, response.getMsg());
                // A failed load-more steps back, so the next pull asks for the same page again.
                if (!isRefresh) {
                    page--;
                }
            }
        });
    }

    @EventAnnotation
    public void PayRecordEvent3(PayRecordEvent3<PayRecordBean> branchEvent) {
        // Handles a posted PayRecordEvent3: it stops both spinners, shows the message for any code
        // other than 200, and otherwise clears rows on refresh and redraws.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        if (branchEvent.getCode() != 200) {
            T.showShort(this, branchEvent.getMsg());
        } else {
            if (isRefresh) {
                data.clear();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks for a card number and a typed volume, then asks the server to price that volume for
     * this card and card type.
     */
    private void getMoney() {
        KeyBoardUtils.hide(this);
        if (TextUtils.isEmpty(cardNum)) {
            T.showShort(this, "请选择缴费卡号");
            return;
        }

        if (TextUtils.isEmpty(etCube.getText())) {
            T.showShort(this, "请输入购买方数");
            return;
        }

        // Shows a progress dialog while the amount is calculated, creating it only on the first
        // call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在计算金额");
        }
        progressDialog.show();
        // The volume text is sent exactly as typed; it is not parsed into a number here.
        ApiUtil.getService(1).getPreBuyGasNew(cardNum, cardType, etCube.getText().toString())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The progress dialog is dismissed on every reply, whether it succeeded or
                    // not.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (response.isSuccess()) {
                        // Opens payment with the quoted fee, volume, card number and price-line
                        // list; the list can go into an extra because it is an ArrayList of
                        // Serializable items.
                        startActivity(new Intent(this, PayActivity.class)
                                .putExtra("money", response.getData().getGasFee())
                                .putExtra("num", response.getData().getGasVolume())
                                .putExtra("cardNum", response.getData().getCardNumber())
                                .putExtra("gasPriceList", response.getData().getList())
                                .putExtra("cardType", cardType)
                                .putExtra("payment", "1"));

                    } else {
                        T.showShort(this, response.getMsg());
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only results for REQUEST_CODE_GAS. The selection branch reads the intent without
        // a null check, so the picker must return one that carries these extras.
        if (requestCode == AppConfig.REQUEST_CODE_GAS && resultCode == AppConfig.RESULT_CODE_GAS) {
            cardId = data.getStringExtra("cardId");
            housHost = data.getStringExtra("name");
            cardNum = data.getStringExtra("cardNum");
            cardType = data.getStringExtra("cardType");
            tvNumber.setText(cardNum + "  |   " + housHost);

            // Loads page 1 as a refresh so that rows left from a previously selected card are
            // replaced.
            isRefresh = true;
            page = 1;
            getPayRecord();

            // The listeners are set again on every selection, and each call replaces the previous
            // one. The lambdas read the fields only when they fire, so they always use the latest
            // card.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                isRefresh = true;
                page = 1;
                getPayRecord();
            });

            // Load-more moves the page forward before fetching; for example, after page 2 a pull
            // asks for page 3.
            refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                isRefresh = false;
                page++;
                getPayRecord();
            });
        } else if (requestCode == AppConfig.REQUEST_CODE_GAS && resultCode == AppConfig.DELETE_RESULT) {
            // A deletion result with no intent, or with no id array, is ignored.
            if (data == null) {
                return;
            }
            String[] delId = data.getStringArrayExtra("delId");

            if (delId == null) {
                return;
            }

            // Runs only when a card is selected. Each deleted id is compared with cardId: for
            // example, ids {"5","7"} with cardId "7" clear the selection.
            if (!TextUtils.isEmpty(cardId)) {
                for (int i = 0; i < delId.length; i++) {
                    if (delId[i].equals(cardId)) {
                        cardId = null;
                        cardNum = null;
                        tvNumber.setText("请选择缴费卡号");
                        // Here this.data is the record list field, not the Intent parameter that
                        // has the same name.
                        this.data.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

            }

        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before every close, including the close done by the state
        // notice.
        KeyBoardUtils.hide(this);
        super.finish();
    }

    /**
     * Requires a card id and a volume, then asks the user to accept possible platform fees before
     * calling getMoney, which checks the card number and volume again.
     */
    private void showDialogue() {
        if (TextUtils.isEmpty(cardId)) {
            T.showShort(this, "请选择缴费卡号");
            return;
        }

        if (TextUtils.isEmpty(etCube.getText())) {
            T.showShort(this, "请输入您需要购买多少立方");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您好！由于运营需要，后续可能将收取少量的平台及设备维护费用，同意则前往缴费，不同意则终止缴费。感谢您的配合与支持！");
        // The button in the positive slot carries the 不同意 label and only closes the dialog.
        builder.setPositiveButton("不同意", (dialogInterface, i) -> {
            dialog.dismiss();
        });
        // The button in the negative slot carries the 同意 label; it closes the dialog and continues
        // to pricing.
        builder.setNegativeButton("同意", (dialogInterface, i) -> {
            dialog.dismiss();
            getMoney();
        });

        // The dialog is stored in the field before it is shown, so the button lambdas can find it
        // when they run.
        dialog = builder.create();
        dialog.show();

    }


    /**
     * 打开小程序
     *
     * @param ysId 启动小程序的username，即原始ID
     * @param path 拉起小程序页面的路径
     */
    public static void openMini(String ysId, String path) {
        // Static and built from the application context, so it can be called without an activity
        // instance.
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ysId; // 小程序原始id
        req.path = path; // 拉起小程序页面的可带参路径
        // Always opens the release build of the mini program at the given page path.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


}
