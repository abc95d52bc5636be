/*
 * Shows the result of a residential access-control application. The "type" intent extra picks
 * between a failure screen and a success screen, each with its own image, message and button
 * label. On either screen the button just closes the activity.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard.result;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/*
小区门禁申请结果界面
 */

@ContentView(R.layout.activity_entrance_guard_result)
public class EntranceGuardResultActivity extends MyActivity{

    @ViewInject(R.id.img_entrance_guard_result)
    private ImageView img_result;

    @ViewInject(R.id.tv_entrance_guard_result)
    private TextView tv_result;

    @ViewInject(R.id.bt_entrance_guard_result)
    private Button btn_result;

    private int type;

    @Override
    public void initView() {

        LittleUtils.setsimpletitlebar(this,"小区门禁");

        // A missing extra reads as 0, so a caller that passes no type gets the failure screen.
        type=getIntent().getIntExtra("type",0);

        if (type==0){
            img_result.setBackground(getResources().getDrawable(R.mipmap.img_pay_failed));
            tv_result.setText("用户已存在");
            btn_result.setText("重新提交");
        }else{
            img_result.setBackground(getResources().getDrawable(R.mipmap.img_pay_succeed));
            tv_result.setText("提交成功");
            btn_result.setText("返回");
        }
    }

    @Override
    public void initEvent() {
        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the resubmit label and the back label lead here, and closing returns to
                // whatever screen opened this one.
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

}
