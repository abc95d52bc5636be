/*
 * Turns a flat list into a two-level expandable list. At construction every item is sorted into a
 * letter group. After that the ExpandableListView reads groups and children by position through
 * the overrides below. A subclass supplies the name to group by and a ViewHolder per item. The
 * groups are built once, so a changed source list needs a new adapter.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the items under the first pinyin letter of their names (A–Z, then "#" for the rest) and
 * sets itself on the list view. Each child row is inflated from childrenViewId and bound by the
 * ViewHolder that getViewHolder gives for its item.
 */
public abstract class PingyinAdapter<T> extends BaseExpandableListAdapter {

    /**
     * Kept only so that expandGroup can expand the groups after construction.
     */
    private final ExpandableListView listView;
    private final int childrenViewId;
    /**
     * Built once from the list given to the constructor. The items are copied into KeyMapList's
     * own lists, so later changes to the source list are not seen.
     */
    private final KeyMapList keyMapList;

    public PingyinAdapter(ExpandableListView listView, List<T> list, int childrenViewId) {
        this.listView = listView;
        this.childrenViewId = childrenViewId;
        // KeyMapList calls getItemName here, inside this superclass constructor. That happens
        // before a subclass's own field initialisers and constructor body run, so getItemName must
        // not depend on subclass fields.
        this.keyMapList = new KeyMapList(list);
        // The adapter is attached only after the groups exist, so the counts are ready when the
        // view asks for them.
        listView.setAdapter(this);
    }

    public abstract String getItemName(T item);

    public abstract ViewHolder getViewHolder(T item);

    public KeyMapList getKeyMapList() {
        return keyMapList;
    }

    /** Expands every group. */
    public void expandGroup() {
        // Must run after construction, because before that the view has no groups to expand.
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Group key for a name: "#" for null or empty, otherwise one uppercase letter from A to Z, or
     * "#".
     */
    private static String letter(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = name.charAt(0);
        // pinyin4j returns null for characters with no Hanyu reading, such as Latin letters or
        // digits, and those keep their own character. For a Chinese character only the first
        // reading counts, so a character with several readings is grouped by the first one.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) c = pinyin[0].charAt(0);
        c = Character.toUpperCase(c);
        // For example, "apple" gives 'A' and so "A", while "3rd" gives '3', which is outside A–Z,
        // and so "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The group keys in order (getTypes) and the items under each. */
    public class KeyMapList {
        /**
         * Mirrors the key order of map. Positions in this list are the group positions the view
         * uses.
         */
        private final List<String> types = new ArrayList<>();
        private final Map<String, List<T>> map = new LinkedHashMap<>();

        KeyMapList(List<T> list) {
            // "#" sorts after every letter, and letters keep natural order. Keys B, #, A become A,
            // B, #.
            Map<String, List<T>> sorted = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
            for (T item : list) {
                String key = letter(getItemName(item));
                // A group is created only when its first item arrives, so no group is empty, and
                // items keep their input order inside it.
                if (!sorted.containsKey(key)) sorted.put(key, new ArrayList<>());
                sorted.get(key).add(item);
            }
            // The LinkedHashMap keeps the TreeMap's sorted order, so positional reads from map and
            // types agree.
            map.putAll(sorted);
            types.addAll(sorted.keySet());
        }

        public List<String> getTypes() {
            return types;
        }
    }

    /** Binds one child row: getHolder finds the row's views, show fills them from the item. */
    public abstract class ViewHolder {
        private final T item;

        public ViewHolder(T item) {
            this.item = item;
        }

        public T getItem() {
            return item;
        }

        /**
         * Given the child row, which may be a recycled view, this must return the holder whose
         * show() fills it. getChildView calls show() on whatever this returns.
         */
        public abstract ViewHolder getHolder(View view);

        public abstract void show();
    }

    @Override
    public int getGroupCount() {
        return keyMapList.types.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group holds at least one item. A groupPosition outside getGroupCount throws from
        // types.get.
        return keyMapList.map.get(keyMapList.types.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return keyMapList.types.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return keyMapList.map.get(keyMapList.types.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions inside their group, so they repeat across groups. That matches
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 10 dp converted to pixels: at density 2 this gives 20 px at the sides and 10 px at top
        // and bottom.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(keyMapList.types.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A row is inflated from childrenViewId only when there is nothing to recycle.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(childrenViewId, parent, false);
        // A new ViewHolder is created on every bind, and the row view is passed to it through
        // getHolder.
        getViewHolder(getChild(groupPosition, childPosition)).getHolder(view).show();
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
