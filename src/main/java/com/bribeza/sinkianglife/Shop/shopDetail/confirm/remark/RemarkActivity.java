/*
 * A screen where the user types a takeaway remark and sends it back to the screen that opened it.
 * initView builds the title bar and adds a right-hand "保存" text button. Tapping it puts the typed
 * text into a result intent, sets the result code, hides the keyboard and closes through the app
 * manager.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.remark;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.KeyBoardUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

@ContentView(R.layout.activity_remark)
public class RemarkActivity extends MyActivity {

  @ViewInject(R.id.activity_remark_et_remark)
   private EditText etRemark;

  @Override
  public void initView() {
    //设置统一标题
    LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(RemarkActivity.this, "外卖备注");
    TextView tv = LittleUtils.rightbtn(RemarkActivity.this, "保存");
    tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // The text is sent as typed, with no trimming and no empty check, so an empty box returns
        // "".
        intent.putExtra("remark", etRemark.getText().toString());
        // RESULT_CODE_REMARK and the "remark" extra are what the caller has to match on. Changing
        // either one breaks the caller's handling.
        setResult(AppConfig.RESULT_CODE_REMARK, intent);
        // The keyboard is hidden before the screen closes, so it does not stay open over the
        // previous screen.
        KeyBoardUtils.hide(RemarkActivity.this);
        LsfbAppManager.getAppManager().finishActivity();
      }
    });
    // The 10dp spacing is converted to pixels for the current screen density.
    titleBar.setRightView(tv, 0, 0, DensityUtils.dp2px(RemarkActivity.this, 10), 0);
  }

  @Override
  public void initEvent() {

  }

  @Override
  public void initData() {

  }
}
