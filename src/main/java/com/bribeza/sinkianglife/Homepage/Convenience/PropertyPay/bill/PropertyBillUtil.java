/*
 * Builds a bill detail view by appending rows to a given LinearLayout. getString flattens one bill
 * record into 18 display strings, and setLayout pairs them in order with the labels in params.
 * Labels and values are matched only by position through a running counter, so params and the
 * array from getString must keep the same order and the same total length (2+1+5+4+1+5 = 18). Each
 * group becomes a padded vertical block with a thin strip above it, and a fixed footer with two
 * text links closes the list.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.bill;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyRecordBean;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PropertyBillUtil {
    /**
     * Six label groups, one block each. The order of labels here must match the order in which
     * getString writes its values.
     */
    public static String[][] params = new String[][]{
            new String[]{"物业管理费","物业费单价"},
            new String[]{"垃圾费"},
            new String[]{"水费代收","水费单价","排污费","用水量","水表读数"},
            new String[]{"电费代收","电费单价","用电量","电表读数"},
            new String[]{"杂费"},
            new String[]{"支付方式","缴费时间","户号","户名","收费单位"}
    };


    /**
     * Each call appends views to item_container, so calling it twice on the same container shows
     * the bill twice instead of replacing it.
     */
    public static void setLayout(LinearLayout item_container, PropertyRecordBean.ListBean mData) {
        Context context = item_container.getContext();
        if(context == null){
            return;
        }

        // Values are fetched once up front; count walks this array across all groups and does not
        // restart for each group.
        String[] string = getString(mData);
        int count = 0;

        // dp sizes converted to pixels: a 10dp strip height, 16dp side padding, 14dp vertical
        // padding, and a 20dp gap between label and value and between rows.
        int margin_top = DensityUtils.dp2px(context,10);
        int margin_left = DensityUtils.dp2px(context,16);
        int padding_top = DensityUtils.dp2px(context,14);
        int spacing = DensityUtils.dp2px(context,20);

        for (String[] strings : params) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(margin_left, padding_top,margin_left, padding_top);


            // A full-width, 10dp-high strip is added before each group to separate it from the
            // block above.
            View view = new View(context);
            view.setBackgroundColor(0xfff3f3f6);
            LinearLayout.LayoutParams use_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_top);
            item_container.addView(view, use_params);


            for (int i = 0; i < strings.length; i++) {
                LinearLayout horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);


                TextView textView = new TextView(context);
                textView.setText(strings[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                textView.setTextColor(0xffababac);


                horizontalLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                // The value text has width 0 and weight 1, so it fills the space the label leaves.
                // With END gravity it sits at the right edge, 20dp from the label.
                textView = new TextView(context);
                textView.setTextColor(0xff343434);
                // count advances once per label, so a values array shorter than 18 would throw
                // here.
                textView.setText(string[count++]);
                textView.setGravity(Gravity.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                use_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                use_params.weight = 1;

                use_params.leftMargin = spacing;

                horizontalLayout.addView(textView, use_params);

                use_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first row of a block gets no top margin because the block padding already
                // spaces it.
                if (i != 0) {
                    use_params.topMargin = spacing;
                }

                linearLayout.addView(horizontalLayout, use_params);
            }


            item_container.addView(linearLayout);
        }

        //设置底部
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        horizontalLayout.setBackgroundColor(0xfff3f3f6);
        // The footer has 48dp of padding above and below and uses the same background color as the
        // group strips.
        horizontalLayout.setPadding(0,DensityUtils.dp2px(context,48),0,DensityUtils.dp2px(context,48));

        TextView textView = new TextView(context);
        textView.setText("对此账单有疑问?");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textView.setTextColor(0xff2040ff);
        horizontalLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        View view = new View(context);
        // A 0.5dp-wide, 10dp-tall view with 10dp margins on both sides, placed between the two
        // footer links.
        LinearLayout.LayoutParams use_params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context,0.5f),margin_top);
        use_params.leftMargin = margin_top;
        use_params.rightMargin = margin_top;
        horizontalLayout.addView(view,use_params);


        textView = new TextView(context);
        textView.setText("查看收费说明");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textView.setTextColor(0xff2040ff);
        horizontalLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        item_container.addView(horizontalLayout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Returns 18 strings in the order of params. Money fields are divided by 100 as doubles and
     * turned into text with Java's default double formatting, so 12345 gives "123.45" and 100
     * gives "1.0".
     */
    public static String[] getString(PropertyRecordBean.ListBean bean){

        //户号
        String strings = bean.getHouseNameMapping().getCommunityName()+""+bean.getHouseNameMapping().getBuildingName()+""+bean.getHouseNameMapping().getUnitNumber()+""+bean.getHouseNameMapping().getHouseNumber();
        // The house-number text above joins the community, building, unit and house number with no
        // separator. ownerMsg holds the twelve fee and meter entries: unit prices and the sewage
        // fee carry a per-unit suffix, usage amounts carry a unit suffix, and the two meter
        // readings are passed through unchanged.
        String[] ownerMsg = {
                bean.getManageFee().doubleValue()/100+"",                   //物业费
                bean.getManageTemplate().doubleValue()/100+"/平方",                //物业费单价
                bean.getGarbageFee().doubleValue()/100+"",                      //垃圾费
                bean.getWaterFee().doubleValue()/100+"",                        //水费代收
                bean.getWaterTemplate().doubleValue()/100+"/方",                     //水费单价
                bean.getSewageFee().doubleValue()/100+"/方",                      //排污费
                bean.getWaterDose()+"方",                       //用水量
                bean.getWaterCurNumber(),                      //水表读数
                bean.getElectricityFee().doubleValue()/100+"",                     //电费代收
                bean.getElectricityTemplate().doubleValue()/100+"/度",                     //电费单价
                bean.getElectricityDose()+"度",                       //用电量
                bean.getElectricityCurNumber()                       //电表读数
        };



        //设置交费数据
        String name = "";
        // Maps pay type codes 0 to 6 to payment method names; any other code leaves name as the
        // empty string.
        switch (bean.getPayType()){
            case 0:
                name = "挂账";
                break;
            case 1:
                name = "现金";
                break;
            case 2:
                name = "银行卡";
                break;
            case 3:
                name = "微信";
                break;
            case 4:
                name = "支付宝";
                break;
            case 5:
                name = "支票";
                break;
            case 6:
                name = "抵扣";
                break;
        }



        //设置杂费
        String znf = "无";
        // Extra items are shown as "name amount" pairs joined by commas, so items worth 500 and
        // 1200 yield "X 5.0,Y 12.0". A null or empty list keeps the default "无".
        if(bean.getExtraItems() != null && bean.getExtraItems().size() > 0){
            List<PropertyRecordBean.ListBean.ExtraItemsBean> list = bean.getExtraItems();

            List<String > strings_text = new ArrayList<>();
            for (int i = 0;i < list.size();i++){
                PropertyRecordBean.ListBean.ExtraItemsBean itemsBean = list.get(i);
                strings_text.add(itemsBean.getName()+" "+itemsBean.getMoney().doubleValue()/100);
            }

            znf = TextUtils.join(",",strings_text);
        }


        // 12 fee entries plus 6 more: extra fees, payment method, payment time, house number,
        // resident name and charging unit.
        String[] use = new String[12+6];
        int i = 0;
        use[i++] = ownerMsg[0];                    //物业管理费
        use[i++] = ownerMsg[1];                    //物业费单价
        use[i++] = ownerMsg[2];                    //垃圾费
        use[i++] = ownerMsg[3];                    //水费代收
        use[i++] = ownerMsg[4];                    //水费单价
        use[i++] = ownerMsg[5];                    //排污费
        use[i++] = ownerMsg[6];                    //用水量
        use[i++] = ownerMsg[7];                    //水表读数
        use[i++] = ownerMsg[8];                    //电费代收
        use[i++] = ownerMsg[9];                    //电费单价
        use[i++] = ownerMsg[10];                   //用电量
        use[i++] = ownerMsg[11];                   //电表读数

        use[i++] = znf;                               //杂费

        use[i++] = name;                              //支付方式
        use[i++] = bean.getCreateTime();              //缴费时间
        use[i++] = strings;                           //户号
        use[i++] = bean.getInmateName();              //户名
        // The charging unit is fixed text and does not come from the bean.
        use[i++] = "示例收费单位";      //收费单位

        return use;
    }

}
