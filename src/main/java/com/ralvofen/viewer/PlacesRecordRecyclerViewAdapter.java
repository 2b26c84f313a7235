/*
 * Shows a driver card's places records as a list with a static header row at position 0 and one
 * row per record after it. getItemViewType picks the layout by position, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder fills only item holders, reading the record at
 * position minus one through getItem. Each row shows the entry type label, the country description
 * and the short date and time, with alternating background shading.
 */
package com.ralvofen.viewer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.dataModel.NationAlpha;
import com.ralvofen.files.dataModel.PlacesRecord;

import java.text.DateFormat;
import java.util.ArrayList;

public class PlacesRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must stay distinct.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final Context context;
    private final ArrayList<PlacesRecord> placesRecords;

    public PlacesRecordRecyclerViewAdapter(Context context , ArrayList<PlacesRecord> placesRecords) {
        this.context = context;
        this.placesRecords = placesRecords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_places_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_places_item, parent, false);
            return new ItemViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Header holders need no binding, because their inflated layout is shown unchanged.
        if (holder instanceof ItemViewHolder) {
            // The record's entryTypeDailyWorkPeriod is used directly as an index into this
            // resource array, so it must lie within the array's bounds.
            String[] type = context.getResources().getStringArray(R.array.entry_type_daily_work_period);

            PlacesRecord pr = getItem(position);

            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.textType.setText(type[pr.entryTypeDailyWorkPeriod]);
            vh.textCountry.setText(NationAlpha.getNationDescription(context, pr.dailyWorkPeriodCountry));
            vh.textTime.setText(pr.entryTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));

            // Even positions get the shade and odd ones are set back to transparent explicitly,
            // since a recycled holder keeps the color it had before. Position 1, the first record,
            // is transparent and position 2 is shaded.
            if ((position%2) == 0) {
                vh.layoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryShadeColor));
            }
            else {
                vh.layoutItem.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return placesRecords.size() + 1;
    }


    private PlacesRecord getItem(int index) {
        // Undoes the header offset, so adapter position 1 reads list index 0. Only item positions,
        // 1 and up, may be passed.
        return placesRecords.get(index - 1);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final LinearLayout layoutItem;
        public final TextView textTime;
        public final TextView textType;
        public final TextView textCountry;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            this.layoutItem = view.findViewById(R.id.layoutItem);
            this.textTime = view.findViewById(R.id.textTime);
            this.textType = view.findViewById(R.id.textType);
            this.textCountry = view.findViewById(R.id.textCountry);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }
}
