/*
 * Tests LsfbActivity's annotation handling through InjectedActivity. @ContentView sets Android's
 * two-line list item layout, @ViewInject fields receive the views with the given ids, and a
 * @ViewInject with no id stays null. @OnClick wires only text2's click to onClick.
 */
package com.zendatra.lsfbbasetemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectTest {

    @ContentView(android.R.layout.simple_list_item_2)
    public static class InjectedActivity extends LsfbActivity {
        @ViewInject(android.R.id.text1)
        TextView first;
        @ViewInject(android.R.id.text2)
        TextView second;
        /**
         * With no id given, this field is expected to stay null.
         */
        @ViewInject
        TextView skipped;
        View clicked;

        @Override
        public void initView() {
            // Setup would fail with a NullPointerException here unless first is injected before
            // initView runs.
            first.setText("one");
        }

        @Override
        public void initEvent() {
        }

        @Override
        public void initData() {
        }

        @OnClick({android.R.id.text2})
        public void onClick(View v) {
            clicked = v;
        }
    }

    @Test
    public void fillsViewFieldsAndWiresClickHandlers() {
        InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        assertNotNull(activity.second);
        assertNull(activity.skipped);
        assertEquals("one", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        activity.first.performClick();
        // text1 is not listed in @OnClick, so its click leaves clicked null.
        assertNull(activity.clicked);
        activity.second.performClick();
        assertEquals(activity.second, activity.clicked);
    }
}
