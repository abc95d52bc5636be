package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.database.Cursor;

public class SearchHistoryUtil {

    /**
     * 保存搜索信息
     * 应该先判断是否已经添加过相同的信息
     */
    public static void saveSearchHistory(String name, Context context) {

        //创建SQLiteOpenHelper子类对象
        DBHelper dbHelper = new DBHelper(context);
        Cursor cursor = dbHelper.select();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String searchName = cursor.getString(cursor.getColumnIndex("earch_name"));
                // The earlier row with this name is deleted and the insert below re-adds it, so
                // a repeated search becomes a fresh entry instead of a second copy.
                if (name.equals(searchName)) {
                    //如果有相同搜索记录，就删除原有记录
                    dbHelper.getWritableDatabase().delete("search_list", "earch_name = ?", new String[]{name});
                    break;
                }
            }
            cursor.close();
        }
        dbHelper.insert(name);
        dbHelper.close();
    }


}
