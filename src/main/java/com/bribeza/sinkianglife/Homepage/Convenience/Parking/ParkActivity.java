/*
 * Collects a licence plate and a plate colour and, once both pass validation, opens ParkDialog for
 * that plate. The plate is split across two views: tv_province holds the first character, which is
 * picked through the custom KeyboardUtil keyboard, and et_car_license holds the rest. Every
 * submitted plate is pushed onto historyList, which ParkHistoryAdapter displays and SpUtil
 * persists under "carList" as one JSON array string. initData reloads that list, and tapping an
 * entry refills the form. The colour label and its number are always set together, because the
 * label goes into history and the number goes to the dialog.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkRecord.ParkRecordActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.KeyboardUtil;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.Utils.ScanCode.android.CaptureActivity;
import com.bribeza.sinkianglife.Utils.ScanCode.bean.ZxingConfig;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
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

@ContentView(R.layout.activity_park)
public class ParkActivity extends MyActivity {

    @ViewInject(R.id.iv_scan)
    private ImageView iv_scan;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_park_record)
    private TextView tv_park_record;
    @ViewInject(R.id.iv_history_clear)
    private ImageView iv_history_clear;

    @ViewInject(R.id.rv_car_history)
    private RecyclerView rv_car_history;//历史车牌

    @ViewInject(R.id.tv_province)
    private TextView tv_province;//省份
    @ViewInject(R.id.et_car_license)
    private EditText et_car_license;//车牌

    @ViewInject(R.id.ll_car_number)
    private LinearLayout ll_car_number;
    @ViewInject(R.id.cl_park)
    private ConstraintLayout cl_park;

    @ViewInject(R.id.cl_park_colour)
    private ConstraintLayout cl_colour;//颜色布局
    @ViewInject(R.id.tv_car_colour)
    private TextView tv_car_colour;//颜色
    /**
     * Selected colour label. It stays null until a colour is picked from the popup or from a
     * history entry, and showDialog will not continue while it is null.
     */
    private String colour;
    /**
     * Numeric colour code sent to ParkDialog: blue 1, yellow 2, white 3, black 4, and 0 before any
     * choice is made.
     */
    private int colourNumber = 0;

    /**
     * Built on the first showColourWindow call and reused after that.
     */
    private PopupWindow popupWindow;//颜色弹窗


    @ViewInject(R.id.park_select_button)
    private Button bt_select;

    /**
     * Created lazily by whichever is touched first, the plate row or the plate field; it is null
     * until then.
     */
    private KeyboardUtil keyboardUtil;//自定义键盘

    ParkHistoryAdapter parkHistoryAdapter;
    /**
     * Same list instance the adapter was given, with the newest entry first; each map carries the
     * keys "license", "colour" and "time".
     */
    List<Map<String, String>> historyList;//历史车牌

    private PermissionSetting mSetting;
    /**
     * Request code passed to startActivityForResult when the scanner is launched.
     */
    private int REQUEST_CODE_SCAN = 111;


    @Override
    public void initView() {

        // The list has to exist before the adapter is built so that both share one instance; later
        // code only mutates it and calls notifyDataSetChanged.
        historyList = new ArrayList<>();
        parkHistoryAdapter = new ParkHistoryAdapter(historyList);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is launched only after the runtime camera permission group is
                // granted; a refusal just shows a short toast.
                AndPermission.with(ParkActivity.this)
                        .runtime()
                        .permission(Permission.Group.CAMERA)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(ParkActivity.this, CaptureActivity.class);
                                // Scanner options travel in the "zxingConfig" extra: beep and
                                // shake are on, bar-code decoding is off, the theme colour is
                                // used, and full-screen scanning is off.
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);
                                config.setShake(true);
                                config.setDecodeBarCode(false);
                                config.setReactColor(R.color.theme_color);
                                config.setFullScreenScan(false);
                                intent.putExtra("zxingConfig", config);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(ParkActivity.this,R.string.no_have_permission);
                    }
                }).start();


            }
        });

        cl_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page background closes the custom keyboard; nothing happens if the
                // keyboard was never created or is already hidden.
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }
        });

        //history item bean
        parkHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Log.e("TGA", "点击");
                // The stored licence is split back into the two views, e.g. "京A12345" gives
                // province "京" and field text "A12345". substring(1, 7) needs at least seven
                // characters and copies only characters 1 to 6.
                tv_province.setText(historyList.get(position).get("license").substring(0, 1));
                et_car_license.setText(historyList.get(position).get("license").substring(1, 7));
                tv_car_colour.setText(historyList.get(position).get("colour"));
                tv_car_colour.setTextColor(getResources().getColor(R.color.black));

                // Both colour fields are restored from the entry, so showDialog sees a chosen
                // colour without the popup being opened.
                colour = historyList.get(position).get("colour");
                colourNumber = getCarColour(colour);

            }
        });

        rv_car_history.setLayoutManager(new LinearLayoutManager(this));
        rv_car_history.setAdapter(parkHistoryAdapter);

        bt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        tv_park_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //车辆缴费记录
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), ParkRecordActivity.class);
                startActivity(intent);
            }
        });

        ll_car_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds the keyboard bound to the plate field, with a callback that
                // writes the picked province into tv_province. It also suppresses the system input
                // method before showing the custom keyboard; later taps only show it again.
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(ParkActivity.this, et_car_license, new KeyboardUtil.EditResponse() {
                        @Override
                        public void response(String province) {
                            tv_province.setText(province);
                        }
                    });
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
            }
        });
        et_car_license.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(ParkActivity.this, et_car_license, new KeyboardUtil.EditResponse() {
                        @Override
                        public void response(String province) {
                            tv_province.setText(province);
                        }
                    });
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it as
                // usual after the custom keyboard is shown.
                return false;
            }
        });

        iv_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory list and the stored "carList" value are cleared together, so the
                // history does not reappear on the next initData.
                historyList.clear();
                SpUtil.remove(getBaseContext(), "carList");
                parkHistoryAdapter.notifyDataSetChanged();
            }
        });

        et_car_license.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // These handlers only log the text changes; nothing in the form depends on them.
                Log.e("字符变换前", s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("字符变换中", s + "--" + start + "-" + before + "-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("字符变换后", "afterTextChanged");
            }
        });

        cl_colour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the colour popup under this row.
                showColourWindow();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // A malformed stored string stops loading at the bad entry. Entries parsed before it stay
        // in the list, and the exception is only printed.
        try {
            getHistoryLicensePlate();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initStatusBar() {
        //设置状态栏
        Window window = getWindow();
        //清除透明状态栏标志位
        window.clearFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);
        //增加透明状态栏标记
        window.addFlags(WindowManager.LayoutParams
                .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar is painted in colorPark; this takes effect because the translucent flag
        // was cleared and system bar backgrounds are drawn by the window.
        window.setStatusBarColor(getResources()
                .getColor(R.color.colorPark)); //换色
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
        //处理内容区域，使其不在状态栏区域现实
        ViewGroup mContentView = (ViewGroup) window
                .findViewById(android.R.id.content);
        // The first child of the content frame is the inflated layout. It is null if no layout has
        // been set yet, and in that case the insets are left alone.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // With fitsSystemWindows turned off on the root and the insets reapplied, the layout
            // gets no padding for system windows.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * 保存车牌历史记录
     */
    private void saveHistoryLicensePlate() {
        //单次对象
        Map<String, String> listm = new HashMap<>();
        // The full plate is the province character followed by the field text, which is the same
        // string showDialog validated.
        listm.put("license", tv_province.getText().toString() + et_car_license.getText());
        listm.put("colour", colour);
        Date date = new Date(System.currentTimeMillis());
        // The time is stored to the minute, in year-month-day hour:minute form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        listm.put("time", format.format(date));

        // Entries are inserted at index 0 so the newest plate is shown first. There is no check
        // for an existing entry, so submitting the same plate twice stores it twice.
        historyList.add(0, listm);
        // The whole list is rewritten on every save. Each map becomes a JSON object string, and
        // List.toString joins them as "[{...}, {...}]", which is valid JSON array text for
        // getHistoryLicensePlate to parse.
        List<String> electricityList = new ArrayList<>();
        for (int i = 0; i < historyList.size(); i++) {
            JSONObject car = new JSONObject(historyList.get(i));
            electricityList.add(car.toString());
        }
        SpUtil.save(this, "carList", electricityList.toString());
        parkHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * 获取车牌历史记录
     */
    private void getHistoryLicensePlate() throws JSONException {
        // Clearing first keeps repeated loads from duplicating entries.
        historyList.clear();
        // An absent key yields the default "", which skips parsing and leaves the history empty.
        String electricityListStr = (String) SpUtil.get(ParkActivity.this, "carList", "");
        if (!TextUtils.isEmpty(electricityListStr)) {
            JSONArray ls = new JSONArray(electricityListStr);
            for (int i = 0; i < ls.length(); i++) {
                // Each element is read again as a JSON object. An entry that lacks "license",
                // "time" or "colour" makes get throw JSONException, which the caller catches.
                JSONObject json = new JSONObject(ls.get(i).toString());
                Map<String, String> listm = new HashMap<>();
                listm.put("license", json.get("license").toString());

                listm.put("time", json.get("time").toString());
                listm.put("colour", json.get("colour").toString());
                historyList.add(listm);
            }

        }
        // The adapter is notified even when nothing was loaded, so the view shows the cleared
        // list.
        parkHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * 停车选择的dialog
     */
    private void showDialog() {

        //车牌号判断
        if (!LittleUtils.isCarnumberNO(tv_province.getText().toString() + et_car_license.getText())) {
            // The checks run in order, plate format first and then colour; either failure shows a
            // toast and returns before anything is saved or opened.
            T.showShort(this, "车牌号格式错误");
            return;
        }
        if (colour == null) {
            T.showShort(this, "请选择车牌颜色");
            return;
        }
        //保存历史车牌
        saveHistoryLicensePlate();

        // History is saved only after both checks pass; the dialog receives the numeric colour and
        // the same combined plate string.
        ParkDialog parkDialog = new ParkDialog(ParkActivity.this, colourNumber, tv_province.getText().toString() + et_car_license.getText());
        parkDialog.show();
    }

    //车牌颜色
    private void showColourWindow() {

        // A fresh content view with its four colour buttons is inflated on every call.
        View contentView = LayoutInflater.from(ParkActivity.this).inflate(R.layout.pop_park_car_color_list, null, false);

        //蓝色
        contentView.findViewById(R.id.button_blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sets the label, its black text colour, the colour string and the
                // matching number together, then closes the popup; the numbers agree with
                // getCarColour.
                tv_car_colour.setText("蓝色");
                tv_car_colour.setTextColor(getResources().getColor(R.color.black));
                colour = "蓝色";
                colourNumber = 1;
                popupWindow.dismiss();
            }
        });
        //黄色
        contentView.findViewById(R.id.button_yellow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_car_colour.setText("黄色");
                tv_car_colour.setTextColor(getResources().getColor(R.color.black));
                colour = "黄色";
                colourNumber = 2;
                popupWindow.dismiss();
            }
        });
        //白色
        contentView.findViewById(R.id.button_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_car_colour.setText("白色");
                tv_car_colour.setTextColor(getResources().getColor(R.color.black));
                colour = "白色";
                colourNumber = 3;
                popupWindow.dismiss();
            }
        });
        //黑色
        contentView.findViewById(R.id.button_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_car_colour.setText("黑色");
                tv_car_colour.setTextColor(getResources().getColor(R.color.black));
                colour = "黑色";
                colourNumber = 4;
                popupWindow.dismiss();
            }
        });

        // The window is created on the first call only, using the width the colour row has at that
        // moment.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, cl_colour.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupWindow_anim_alpha_style);
        }
        //点击Pop背景以外的区域让pop消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Each call shows the window when it is not showing and hides it otherwise.
        if (!popupWindow.isShowing()) {
            // Anchored under the colour row with no offset.
            PopupWindowCompat.showAsDropDown(popupWindow, cl_colour, 0, 0, Gravity.CENTER);
        } else {
            popupWindow.dismiss();
        }
    }


    /**
     * Maps a stored colour label to the code used by showColourWindow: blue 1, yellow 2, white 3,
     * black 4, and 0 for any other label. The argument must be non-null, because a string switch
     * on null throws NullPointerException.
     */
    private int getCarColour(String colour) {
        int colourNum = 0;
        switch (colour) {
            case "蓝色":
                colourNum = 1;
                break;
            case "黄色":
                colourNum = 2;
                break;
            case "白色":
                colourNum = 3;
                break;
            case "黑色":
                colourNum = 4;
                break;
        }
        return colourNum;
    }


}
