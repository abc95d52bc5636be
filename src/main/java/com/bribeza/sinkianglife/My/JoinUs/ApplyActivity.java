/*
 * Shows the result of an application, as passed in the launching Intent. The extra "data" equal to
 * 2 shows the approved image and text. Any other value, including the default 3 when the extra is
 * missing, shows the failure state and the "msg" extra as the refusal reason. The single button
 * closes the screen on approval. On failure it reopens the form chosen by the "storeType" extra.
 * All setup happens in initView; initEvent and initData are empty.
 */
package com.bribeza.sinkianglife.My.JoinUs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.BecomeDeliverymanActivity;
import com.bribeza.sinkianglife.My.JoinUs.MerchantsJoin.MerchantsJoinActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreEntryActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.activity_apply)
public class ApplyActivity extends MyActivity {
    @ViewInject(R.id.activity_apply_result_img)
    ImageView iv_result;
    @ViewInject(R.id.activity_apply_result_button)
    Button bv_result;
    @ViewInject(R.id.activity_apply_result_tv_result)
    TextView tv_result;
    @ViewInject(R.id.activity_apply_result_tv_refuse_name)
    TextView tv_refuse_name;
    @ViewInject(R.id.activity_apply_result_tv_refuse)
    TextView tv_refuse;
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "");
        // Defaults to 0, so a caller that omits storeType gets the deliveryman form when
        // resubmitting.
        int storeType = getIntent().getIntExtra("storeType",0);
        // Default 3 is not 2, so a missing extra is treated as a failure.
        int data = getIntent().getIntExtra("data",3);
        String msg = getIntent().getStringExtra("msg");
        if (data==2){//通过
            iv_result.setImageResource(R.mipmap.img_pay_succeed);
            tv_result.setText("申请通过");
            bv_result.setText("返回");
            // The refusal label and reason are hidden only on approval and shown in every other
            // case.
            tv_refuse_name.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.GONE);
        }else {
            iv_result.setImageResource(R.mipmap.img_del);
            tv_result.setText("申请失败");
            bv_result.setText("重新提交");
            tv_refuse_name.setVisibility(View.VISIBLE);
            tv_refuse.setVisibility(View.VISIBLE);
            tv_refuse.setText(msg);
        }
        bv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data and storeType are locals captured by the listener, so the button keeps
                // acting on the values read when the view was set up.
                if (data==2){
                    ApplyActivity.this.finish();
                }else {
                    Intent intent = new Intent();
                    // With CLEAR_TOP, if the target form is already in the back stack, the
                    // activities above it are removed instead of stacking a second copy.
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The mapping is -1 to store entry, 0 to deliveryman and 1 to merchants join;
                    // any other value just closes this screen.
                    switch (storeType){
                        case -1:
                            intent.setClass(ApplyActivity.this,StoreEntryActivity.class);
                            startActivity(intent);
                            break;
                        case 0:
                            intent.setClass(ApplyActivity.this,BecomeDeliverymanActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(ApplyActivity.this,MerchantsJoinActivity.class);
                            startActivity(intent);
                            break;
                        default:
                            ApplyActivity.this.finish();
                            break;
                    }
                }
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }



}
