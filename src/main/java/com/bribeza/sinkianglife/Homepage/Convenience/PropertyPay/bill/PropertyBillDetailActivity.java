/*
 * Shows one payment record. initData takes the ListBean passed in the "model" Intent extra, passes
 * it to PropertyBillUtil.setLayout to fill the content LinearLayout, and writes totalMoney divided
 * by 100 into the total TextView. getData can also request a record by pcid over HTTP GET; the
 * reply arrives as a PropertyBillEvent, and the handler refills the same layout when the code is
 * 200.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.bill;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyRecordBean;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.act_property_bill_detail)
public class PropertyBillDetailActivity extends MyActivity {

    PropertyRecordBean.ListBean bean;
    @ViewInject(R.id.act_property_bill_detail_tv_total)
    private TextView tvTotal;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"账单详情");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        bean = (PropertyRecordBean.ListBean) getIntent().getSerializableExtra("model");
        PropertyBillUtil.setLayout((LinearLayout) findViewById(R.id.act_property_bill_detail_ll_content),bean);
        // A Double divided by the int 100 is floating-point division, so 2550.0 shows as "25.5". A
        // missing extra or a null total throws here.
        tvTotal.setText(String.valueOf(bean.getTotalMoney()/100));
    }
    private void getData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("pcid",id);
        new BaseInternet().getData_Get("http://203.0.113.39:18000/property/API/property/showPayedCostItemDetail", map, PropertyRecordBean.ListBean.class,
                new PropertyBillEvent<PropertyRecordBean.ListBean>(),true);
    }


    @EventAnnotation
    public void PropertyBillEvent(PropertyBillEvent<PropertyRecordBean.ListBean> event) {
        // Any other code is ignored, so the screen and the total stay as they were.
        if (event.code == 200) {
            PropertyBillUtil.setLayout((LinearLayout) findViewById(R.id.act_property_bill_detail_ll_content),event.getData());
        }
    }
}
