/*
 * Shows the time and content of a single message, passed in the launching intent as a serializable
 * MsgBean under "msgBean". Before filling the two text views, it injects views, registers with the
 * app manager and styles the status bar the same way as the message list screen.
 */
package com.bribeza.sinkianglife.My.Msg;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.My.Msg.fragment.MsgBean;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

@ContentView(R.layout.activity_msg_detail)
public class MsgDetailActivity extends AppCompatActivity {
    @ViewInject(R.id.msg_detail_time)
    TextView tv_time;
    @ViewInject(R.id.msg_detail_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The extra is cast back to MsgBean, so the caller must put a MsgBean under this key.
        MsgBean msgBean = (MsgBean) getIntent().getSerializableExtra("msgBean");
        setData(msgBean);

    }

    private void setData(MsgBean msgBean) {
        tv_time.setText(msgBean.getCreateTime());
        tv_content.setText(msgBean.getContent());
    }
}
