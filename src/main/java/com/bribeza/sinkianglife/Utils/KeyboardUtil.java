/*
 * Drives the hosting activity's KeyboardView as a two-stage plate-entry keyboard. It starts on the
 * province layout. Any key there reports its matching label through EditResponse and switches to
 * the letter layout; the mode-change key switches back. Keys on the letter layout edit the
 * EditText directly at its cursor. The activity's layout must hold R.id.keyboard_view before this
 * object is built.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bribeza.sinkianglife.R;

/**
 * 车牌键盘：页面里的 KeyboardView（R.id.keyboard_view）。先是省份简称键盘，点一个省份交给 EditResponse，
 * 并换成字母数字键盘；字母数字写进输入框，"删除" 删一位，"省份" 换回省份键盘
 */
public class KeyboardUtil {

    public interface EditResponse {
        void response(String province);
    }

    private final Activity activity;
    private final EditText editText;
    private final EditResponse editResponse;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public KeyboardUtil(Activity activity, EditText editText, EditResponse editResponse) {
        this.activity = activity;
        this.editText = editText;
        this.editResponse = editResponse;
        provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
        letterKeyboard = new Keyboard(activity, R.xml.number_or_letters);
        keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // listener is a field initializer, so it already exists when the constructor body runs and
        // this line gets a non-null listener.
        keyboardView.setOnKeyboardActionListener(listener);
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // On the province layout, every press moves to the letter layout, whether or not a key
            // matched. The province is never written into the EditText; it only goes to the
            // callback.
            if (keyboardView.getKeyboard() == provinceKeyboard) {
                for (Keyboard.Key key : provinceKeyboard.getKeys()) {
                    if (key.codes[0] == primaryCode) editResponse.response(key.label.toString());
                }
                keyboardView.setKeyboard(letterKeyboard);
                return;
            }
            Editable text = editText.getText();
            // getSelectionStart returns -1 when the field has no cursor, hence the start > 0 check
            // and the Math.max below.
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                keyboardView.setKeyboard(provinceKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the character before the cursor; at position 0 nothing happens.
                if (start > 0) text.delete(start - 1, start);
            } else {
                // The key code is used as the character itself, so a key with code 65 inserts "A"
                // at the cursor.
                text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            }
        }

        // Left empty because the listener interface requires these methods.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * 输入框不弹系统输入法，只用本键盘
     */
    public void hideSoftInputMethod() {
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
