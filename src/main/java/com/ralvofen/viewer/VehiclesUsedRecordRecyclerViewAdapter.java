/*
 * Adapts a list of vehicles-used records for a RecyclerView, placing one header row at position 0
 * ahead of the records. getItemViewType marks position 0 as the header, onCreateViewHolder
 * inflates the header or item layout for that type, and onBindViewHolder fills item rows from the
 * record at position minus one. getItemCount adds one for the header, so positions 1 to size map
 * onto list indexes 0 to size-1.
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

import com.ralvofen.files.dataModel.VehiclesUsedRecord;

import java.text.DateFormat;
import java.util.ArrayList;

public class VehiclesUsedRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two type values only need to differ; getItemViewType returns them and onCreateViewHolder
     * tests for TYPE_HEADER.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Held by reference as passed in; the adapter needs notifying before later changes to this
     * list show on screen.
     */
    private final ArrayList<VehiclesUsedRecord> vehiclesUsedRecords;

    public VehiclesUsedRecordRecyclerViewAdapter(Context context, ArrayList<VehiclesUsedRecord> vehiclesUsedRecords) {
        this.context = context;
        this.vehiclesUsedRecords = vehiclesUsedRecords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_HEADER falls through to the item layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vehicles_used_header, parent, false);

            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_vehicles_used_item, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header layout has nothing to bind, so its holder is left as inflated.
        if (holder instanceof HeaderViewHolder) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            // getItem shifts by one for the header: position 1 reads index 0, position 3 reads
            // index 2.
            VehiclesUsedRecord vehicleUsed = getItem(position);
            ItemViewHolder vh = (ItemViewHolder)holder;

            vh.textFirstUse.setText(vehicleUsed.vehicleFirstUse.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
            vh.textLastUse.setText(vehicleUsed.vehicleLastUse.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
            vh.textRegistration.setText(vehicleUsed.vehicleRegistrationNumber);
            // R.string.distance is a format string that takes the odometer value as its argument.
            vh.textBeginOdometer.setText(context.getString(R.string.distance, vehicleUsed.vehicleOdometerBegin));
            vh.textEndOdometer.setText(context.getString(R.string.distance, vehicleUsed.vehicleOdometerEnd));

            // Position 0 is the header, so the first record (position 1) is transparent and every
            // second record after it is shaded. Setting Color.TRANSPARENT clears any shading left
            // on a recycled holder.
            if (position % 2 == 0) {
                vh.layoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryShadeColor));
            } else {
                vh.layoutItem.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header; an empty list gives a count of 1.
        return vehiclesUsedRecords.size() + 1;
    }

    private VehiclesUsedRecord getItem(int position) {
        return vehiclesUsedRecords.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {

            super(view);
        }
    }

    /**
     * Looks up the row's views once at creation so that each bind reuses them instead of searching
     * the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final LinearLayout layoutItem;
        public final TextView textFirstUse;
        public final TextView textLastUse;
        public final TextView textRegistration;
        public final TextView textBeginOdometer;
        public final TextView textEndOdometer;

        public ItemViewHolder(View view) {
            super(view);

            this.view = view;
            layoutItem = view.findViewById(R.id.layoutItem);
            textFirstUse = view.findViewById(R.id.textFirstUse);
            textLastUse = view.findViewById(R.id.textLastUse);
            textRegistration = view.findViewById(R.id.textRegistration);
            textBeginOdometer = view.findViewById(R.id.textBeginOdometer);
            textEndOdometer = view.findViewById(R.id.textEndOdometer);
        }
    }
}
