/*
 * Binds each filtered suggestion to an item_location_search row and turns a row tap into a
 * LocationSearchEvent carrying that suggestion's coordinates, which LocationSearchActivity then
 * handles.
 */
package com.bribeza.sinkianglife.Homepage.Location.LocationSearch;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class LocationSearchAdapter extends CommonAdapter<SuggestionResult.SuggestionInfo> {

    public LocationSearchAdapter(Context context, int layoutId, List<SuggestionResult.SuggestionInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final SuggestionResult.SuggestionInfo model) {
        holder.setText(R.id.pop_text_countext,model.key);
        // Null parts are replaced with empty text by nz instead of printing "null"; for example,
        // city "A", district null and address "B" show as "AB".
        holder.setText(R.id.pop_text_address,nz(model.city) + nz(model.district) + nz(model.address));

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationSearchEvent event = new LocationSearchEvent();
                // Each row's listener captures its own model, and the activity only passes
                // suggestions whose pt is non-null.
                event.setData(model.pt);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
