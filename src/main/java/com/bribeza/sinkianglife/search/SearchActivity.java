/*
 * Lets the user search for shops or merchants and keeps a list of past search terms. Typed text, a
 * tapped history entry or a choice in the type popup is saved through SearchHistoryUtil. It is
 * then opened in SearchResultActivity with the text and the current store type. The history list
 * is reloaded from the search_list table through DBHelper on every resume, so terms saved before
 * opening results show on return. storeType is shared by all three entry points and is changed
 * only by the popup.
 */
package com.bribeza.sinkianglife.search;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.DBHelper;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.SearchHistoryUtil;
import com.bribeza.sinkianglife.search.searchResult.SearchResultActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.activity_search)
public class SearchActivity extends MyActivity {
    @ViewInject(R.id.include_search_et_search)
    private EditText etSearch;
    @ViewInject(R.id.activity_search_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.include_search_tv_type)
    private TextView tv_store_type;

    /**
     * data is the same list object the adapter holds, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private HistoryAdapter mAdapter;
    private List<String> data;
    private PopupWindow popupWindow;
    private DBHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Store type sent with every search: "-1" for shops and "1" for merchants, as set in the
     * popup.
     */
    private String storeType;

    @Override
    public void initView() {
        //去背景默认_defalt_image
        getWindow().setBackgroundDrawable(null);
        data=new ArrayList<>();
        // Opens the history table; the database handle kept here is closed in onDestroy.
        dbHelper = new DBHelper(this,"search_list",new String[]{"earch_id","earch_name"});
        database=dbHelper.getWritableDatabase();
        // Searches start as shop searches until the popup changes the type.
        storeType = "-1";
        mAdapter = new HistoryAdapter(R.layout.item_search_history, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key on a hardware keyboard, so both start a
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Blank or whitespace-only text shows a toast and starts nothing; other text
                    // is saved and sent untrimmed.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        T.showShort(SearchActivity.this,"请输入商家名称");
                    }else {
                        SearchHistoryUtil.saveSearchHistory(etSearch.getText().toString(),SearchActivity.this);
                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                                .putExtra("storeNames",etSearch.getText().toString())
                                .putExtra("storeType",storeType));
                    }
                }
                // Returning true consumes every editor action, including ones that are not search
                // actions.
                return true;
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry repeats that search with the current store type and
                // saves it again.
                SearchHistoryUtil.saveSearchHistory(data.get(position),SearchActivity.this);
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                        .putExtra("storeNames",data.get(position))
                        .putExtra("storeType",storeType));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list from the table each time the screen returns; a null cursor leaves it
        // empty.
        Cursor cursor = dbHelper.select();
        data.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("earch_name")));
            }
            cursor.close();
        }
        // Reversing the cursor order puts the last row read first, e.g. rows a, b, c are shown as
        // c, b, a.
        Collections.reverse(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @OnClick({R.id.include_search_tv_type_ll,R.id.include_search_tv_cancel,R.id.activity_search_tv_clear,R.id.include_search_img_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_search_tv_cancel:
                LsfbAppManager.getAppManager().finishActivity();
                break;
            case R.id.activity_search_tv_clear:
                // Clears the stored history as well as the shown list.
                dbHelper.deleteall();
                data.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.include_search_img_delete:
                etSearch.setText("");
                break;
            case R.id.include_search_tv_type_ll:
                showMoreWindow();
                break;
        }
    }

    /**
     * True when the popup is not showing; showMoreWindow uses it to decide whether a tap opens or
     * closes the popup.
     */
    private boolean dismissed=true;
    private void showMoreWindow() {
        View contentView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.popup_search_type,null,false);
        contentView.findViewById(R.id.popup_search_type_tv_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeType="-1";//-1代表店铺
                tv_store_type.setText("店铺");
                popupWindow.dismiss();
                // Choosing a type starts the search at once with the current text. Blank text only
                // changes the type.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    return;
                }
                SearchHistoryUtil.saveSearchHistory(etSearch.getText().toString(),SearchActivity.this);
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                        .putExtra("storeNames",etSearch.getText().toString())
                        .putExtra("storeType",storeType));
            }
        });
        contentView.findViewById(R.id.popup_search_type_tv_merchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the shop option, but selects merchants.
                storeType="1";//1代表商家
                tv_store_type.setText("商家");
                popupWindow.dismiss();
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    return;
                }
                SearchHistoryUtil.saveSearchHistory(etSearch.getText().toString(),SearchActivity.this);
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                        .putExtra("storeNames",etSearch.getText().toString())
                        .putExtra("storeType",storeType));
            }
        });
        // The popup window is built on the first call and reused on later ones.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dismissal by an outside touch or by choosing a type also resets the flag, so the next
        // tap opens the popup again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissed = true;
            }
        });
        // A tap while the popup is shown closes it instead of showing it a second time.
        if (dismissed) {
            // Shown below the type label, shifted 10 pixels right and 10 pixels down.
            PopupWindowCompat.showAsDropDown(popupWindow,findViewById(R.id.include_search_tv_type),10,10, Gravity.BOTTOM);
            dismissed = false;
        }else{
            popupWindow.dismiss();
            dismissed = true;
        }
    }
}
