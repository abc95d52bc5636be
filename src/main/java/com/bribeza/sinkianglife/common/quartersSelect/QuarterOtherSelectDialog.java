/*
 * Centered dialog where the user types a quarter, building and house number by hand. Tapping
 * submit hides the keyboard and checks the three fields in order. At the first empty field it
 * calls T.showShort with a message and stops; when all three are filled, it passes the three texts
 * to the Submit callback. A touch handled by the decor view's own listener hides the keyboard and
 * the dialog.
 */
package com.bribeza.sinkianglife.common.quartersSelect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.utils.T;

/**
 * 自定义其他小区 dialog
 */
public class QuarterOtherSelectDialog extends Dialog {
    private Context context;
    /**
     * Set only by the first constructor; the other constructors leave it null.
     */
    private Submit submit;

    public interface Submit{
        /**
         * str carries the quarter text, followed by the building and the house number, in the same
         * order the fields are checked.
         */
        void response(String str, String building, String houseNumber);
    }

    public QuarterOtherSelectDialog(@NonNull Context context, Submit submit) {
        // Uses the FullScreenDialog style, while init() later sizes the window to wrap its
        // content.
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.submit = submit;
    }

    public QuarterOtherSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected QuarterOtherSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quarter_other_select,null);
        EditText et_quarter = (EditText) view.findViewById(R.id.editText_quarter);
        EditText et_building = (EditText) view.findViewById(R.id.editText_building);
        EditText et_house_number = (EditText) view.findViewById(R.id.editText_house_number);
        Button bt_submit = (Button) view.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, so it closes even when a field is
                // empty and submission stops.
                imm.hideSoftInputFromWindow(et_house_number.getWindowToken(), 0);

                // Text is tested as entered, so a field holding only spaces passes the check.
                if (TextUtils.isEmpty(et_quarter.getText().toString())){
                    T.showShort(context,"请填写小区");
                    return;
                }
                if (TextUtils.isEmpty(et_building.getText().toString())){
                    T.showShort(context,"请填写楼栋");
                    return;
                }
                if (TextUtils.isEmpty(et_house_number.getText().toString())){
                    T.showShort(context,"请填写房屋号");
                    return;
                }

                // This method neither closes nor hides the dialog after a valid submit.
                submit.response(et_quarter.getText().toString() ,et_building.getText().toString(),et_house_number.getText().toString());
            }
        });
        setContentView(view);
        setCancelable(true);
        // Back presses and touches outside the window cancel the dialog.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height wrap the content, so the dialog is only as large as its layout,
        // centered by the gravity set above.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_house_number.getWindowToken(), 0);
                hide();
                // Returning true consumes the touch; hide() keeps the dialog instance instead of
                // dismissing it, so it can be shown again.
                return true;
            }
        });
    }

}
