/*
 * Bottom dialog for picking a time in half-hour steps, no earlier than the current half hour. init
 * builds an hour picker from the current or next hour up to 23 and a minute picker offering
 * "00"/"30" or only "30". It changes the minute options when the hour changes. Confirming sends
 * "yyyy-MM-dd HH:mm:00" to the SureClick callback and dismisses.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChoiceTimeDialog extends Dialog {
    private Context context;

    /**
     * Receives the formatted time on confirm; set only by the two-argument SureClick constructor.
     */
    private SureClick sureClick;


    public ChoiceTimeDialog(Context context, SureClick sureClick) {
        super(context, R.style.FullScreenDialog);
        this.context = context;

        this.sureClick = sureClick;
    }

    public ChoiceTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built in onCreate, so pickers are set from the clock when the dialog is first
        // shown.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_time, null);
        setContentView(view);

        NumberPicker hourPicker = (NumberPicker) view.findViewById(R.id.dia_choice_time_hour_picker);
        NumberPicker minutePicker = (NumberPicker) view.findViewById(R.id.dia_choice_time_minute_picker);
        Calendar calendar = Calendar.getInstance();

        hourPicker.setMaxValue(23);
        // At minute 30 or later the earliest hour is the next one, so 14:45 starts at 15. The
        // calendar stays advanced, and at 23:xx it rolls to 0 on the next day, which changes the
        // date used later.
        if (calendar.get(Calendar.MINUTE) >= 30) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            hourPicker.setMinValue(calendar.get(Calendar.HOUR_OF_DAY));
            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            hourPicker.setMinValue(calendar.get(Calendar.HOUR_OF_DAY));
            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        }
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                                                 @Override
                                                 public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                                     Log.e("TGA", "切换时间");
                                                     // On the earliest hour with a minute of 30 or less
                                                     // only "30" is offered; other hours get both.
                                                     // Clearing the displayed values before raising the
                                                     // max keeps the picker from indexing the one-element
                                                     // array while its range grows.
                                                     if (newVal == hourPicker.getMinValue() && calendar.get(Calendar.MINUTE) <= 30) {
                                                         minutePicker.setMaxValue(0);
                                                         minutePicker.setDisplayedValues(new String[]{"30"});
                                                     } else {
                                                         minutePicker.setDisplayedValues(null);
                                                         minutePicker.setMaxValue(1);
                                                         minutePicker.setDisplayedValues(new String[]{"00", "30"});
                                                     }
                                                 }
                                             }
        );

        int minutes = calendar.get(Calendar.MINUTE);
        minutePicker.setMinValue(0);
        // Minutes 1 to 29 offer only "30", so 14:10 allows just 14:30. Minute 0 or 30 and above
        // offer both, so 14:00 allows 14:00 or 14:30.
        if (minutes > 0 && minutes < 30) {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(0);
            minutePicker.setDisplayedValues(new String[]{"30"});
        } else {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(1);
            minutePicker.setDisplayedValues(new String[]{"00", "30"});
        }


        TextView tv_sure = (TextView) view.findViewById(R.id.dia_choice_time_sure);
        ImageView iv_back = (ImageView) view.findViewById(R.id.dia_choice_time_back);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按分钟选择器当前显示的选项取值
                String[] times = minutePicker.getDisplayedValues() != null
                        ? minutePicker.getDisplayedValues() : new String[]{"00", "30"};
                String time1;
                String time2;
                // Hours below 10 are zero-padded, so 9 becomes "09".
                if (hourPicker.getValue() < 10) {
                    time1 = "0" + String.valueOf(hourPicker.getValue());
                } else {
                    time1 = String.valueOf(hourPicker.getValue());
                }
                // The picker value indexes the displayed array. Value 1 of {"00","30"} with hour 9
                // yields "09:30".
                time2 = times[minutePicker.getValue()];
                // The date part is the date of the earliest offered hour.
                Date date = calendar.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The result has the form date, a space, then HH:mm:00.
                sureClick.click(simpleDateFormat.format(date) + " " + time1 + ":" + time2 + ":00");
                dismiss();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A transparent decor lets the layout's own background show.
            dialogWindow.getDecorView().setBackgroundColor(0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Dividing before multiplying truncates first: a 1925 px screen gives 192*6 = 1152 px.
            lp.height = d.heightPixels / 10 *6;
            lp.width = d.widthPixels;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Callback for the confirmed time string.
     */
    public interface SureClick {
        void click(String time);

    }

}
