// Stand-in for CommonNavigator (library MagicIndicator): a centred row of the adapter's title views; the selected one is told so.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library, this never asks the adapter for an indicator or sends titles onEnter or
 * onLeave; titles only hear selected and deselected.
 */
public class CommonNavigator extends LinearLayout implements IPagerNavigator {
    public CommonNavigator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView((View) adapter.getTitleView(getContext(), i), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) getChildAt(i);
            if (i == position) title.onSelected(i, getChildCount());
            else title.onDeselected(i, getChildCount());
        }
    }
}
