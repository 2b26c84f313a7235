/*
 * Lists specific condition records under a static header row, one row per record with the
 * condition type label and the short date and time. Position 0 maps to the header layout and every
 * later position to an item layout. The record for an item row is read from the list at position
 * minus one. Rows alternate between the shade color and transparent.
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

import com.ralvofen.files.dataModel.SpecificConditionRecord;

import java.text.DateFormat;
import java.util.ArrayList;

public class SpecificConditionRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes that getItemViewType returns and onCreateViewHolder branches on.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final Context context;
    private final ArrayList<SpecificConditionRecord> specificConditions;

    public SpecificConditionRecordRecyclerViewAdapter(Context context , ArrayList<SpecificConditionRecord> specificConditions) {
        this.context = context;
        this.specificConditions = specificConditions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_specific_conditions_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_specific_conditions_item, parent, false);
            return new ItemViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Only item holders are filled; the header keeps its inflated content.
        if (holder instanceof ItemViewHolder) {
            String[] type = context.getResources().getStringArray(R.array.specific_condition_type);

            SpecificConditionRecord sc = getItem(position);

            ItemViewHolder vh = (ItemViewHolder) holder;
            // specificConditionType indexes the specific_condition_type string array directly and
            // must be within its length.
            vh.textType.setText(type[sc.specificConditionType]);
            vh.textTime.setText(sc.entryTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));

            // The else branch resets the color, because holders are reused across positions.
            // Position 2 is shaded, while positions 1 and 3 are not.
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
        // The count includes the header, so zero records still give one row.
        return specificConditions.size() + 1;
    }


    private SpecificConditionRecord getItem(int index) {
        // Position 3 reads index 2. Only positions of 1 and above may be passed, as position 0 is
        // the header.
        return specificConditions.get(index - 1);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final LinearLayout layoutItem;
        public final TextView textTime;
        public final TextView textType;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            this.layoutItem = view.findViewById(R.id.layoutItem);
            this.textTime = view.findViewById(R.id.textTime);
            this.textType = view.findViewById(R.id.textType);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is an item.
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }
}
