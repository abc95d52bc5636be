/*
 * Lets the user search for an address by keyword and pick one suggestion, returning that
 * suggestion's coordinates. On open it fills the field from the intent, forces the soft keyboard
 * up and sends a first suggestion request. Later requests come from the keyboard's search key.
 * Every result arrives in the shared listener, which keeps only suggestions that have coordinates
 * and rebuilds the list adapter. Tapping a row posts a LocationSearchEvent, which this activity
 * turns into a LocationSearchEvent2 before closing.
 */
package com.bribeza.sinkianglife.Homepage.Location.LocationSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_location_search)
public class LocationSearchActivity extends MyActivity {

    @ViewInject(R.id.aty_location_et_address)
    private EditText et_address;
    @ViewInject(R.id.mylist)
    private ListView list;
    private LocationSearchAdapter adapter;
    /**
     * Created in initView and released in onDestroy; the search-key handler calls it without a
     * null check, so initView must have run before a search is submitted.
     */
    private SuggestionSearch mSuggestionSearch;
    private String address;//传进来的地址
    private String city_name;//传进来的城市名

    @Override
    public void initView() {
        // Forces the keyboard open so the user can edit the prefilled address at once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_address, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        address = getIntent().getStringExtra("address");
        et_address.setText(address);

        city_name = getIntent().getStringExtra("city_name");

        // A missing or empty city falls back to 全国, and the value stays in city_name, so every
        // later request from the search key uses the same fallback.
        if(TextUtils.isEmpty(city_name)){
            city_name = "全国";
        }
        // The listener is attached before the first request so that the initial results are
        // delivered to it as well.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(et_address.getText().toString())
                .city(city_name));
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        et_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, leaving the editor's default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//软键盘的搜索键
                    //搜索
                    LsfbLog.e("搜索");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
                    // An empty keyword shows a toast and sends no request, so the previous result
                    // list stays on screen.
                    if (!et_address.getText().toString().isEmpty()){
                        LsfbLog.e("搜索提交：" + city_name + "," + et_address.getText().toString());
                        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                .keyword(et_address.getText().toString())
                                .city(city_name));
                    }else {
                        T.showShort(LocationSearchActivity.this,"请输入地址");
                    }

                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Being a field initializer, this is assigned when the activity object is constructed, so it
     * is already non-null when initView registers it.
     */
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // A null result or null list returns early and leaves the current rows untouched.
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            List<SuggestionResult.SuggestionInfo> resl = res.getAllSuggestions();
            List<SuggestionResult.SuggestionInfo> resl_test = new ArrayList<>();
            for(int i = 0;i < resl.size();i++){
                LsfbLog.e("搜索结果：" +"city" +  resl.get(i).city + " dis " + resl.get(i).district + "key " +resl.get(i).key + "address " +resl.get(i).address);
                // Only suggestions with a point are kept because a row tap posts pt as the chosen
                // location; for example, 5 suggestions of which 2 lack pt give 3 rows.
                if (resl.get(i).pt != null){
                    resl_test.add(resl.get(i));
                }
            }
            // Even with no usable results a new empty adapter is still set, which clears rows from
            // an earlier search.
            if (resl_test.size() == 0){
                T.showShort(LocationSearchActivity.this,"暂无搜索结果");
            }
            //获取在线建议检索结果
            adapter = new LocationSearchAdapter(LocationSearchActivity.this, R.layout.item_location_search, resl_test);
            list.setAdapter(adapter);
        }
    };


    @OnClick({R.id.aty_location_img_x, R.id.aty_location_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_location_back://返回
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
                finish();
                break;
            case R.id.aty_location_img_x://删除
                // Clearing the text sends no request, so the old suggestions remain listed until
                // the next search.
                et_address.setText("");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initView created the search
        // object.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }


    /**
     * Reached when an adapter row is tapped: it logs the point, re-posts the same LatLng as a
     * LocationSearchEvent2 so that handlers of that type receive the selection, then closes the
     * screen.
     */
    @EventAnnotation
    public void LocationSearchEvent(LocationSearchEvent event){
        LsfbLog.e("经纬度：" + event.getData().latitude + "," + event.getData().longitude);
        LocationSearchEvent2 event1 = new LocationSearchEvent2();
        event1.setData(event.getData());
        LsfbEvent.getInstantiation().post(event1);
        finish();
    }


}
