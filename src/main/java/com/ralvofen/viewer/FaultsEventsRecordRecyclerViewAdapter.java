/*
 * Shows one list of vehicle unit fault or event records, of the first or second generation, as a
 * header row followed by one striped row per record. Each constructor stores its collection in one
 * of four list fields and sets the other three to null. getItemCount, getItem and onBindViewHolder
 * all test the fields in the same order to find that list. Position 0 is always the header, so
 * record positions are shifted by one when they are counted and indexed.
 */
package com.ralvofen.viewer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.dataModel.EventFaultRecordPurpose;
import com.ralvofen.files.dataModel.EventFaultType;
import com.ralvofen.files.dataModel.VUEventRecordCollection_G1;
import com.ralvofen.files.dataModel.VUEventRecordCollection_G2;
import com.ralvofen.files.dataModel.VUEventRecord_G1;
import com.ralvofen.files.dataModel.VUEventRecord_G2;
import com.ralvofen.files.dataModel.VUFaultRecordCollection_G1;
import com.ralvofen.files.dataModel.VUFaultRecordCollection_G2;
import com.ralvofen.files.dataModel.VUFaultRecord_G1;
import com.ralvofen.files.dataModel.VUFaultRecord_G2;

import java.text.DateFormat;
import java.util.ArrayList;

public class FaultsEventsRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and handed back by RecyclerView to
     * onCreateViewHolder, which uses them to pick the layout to inflate.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Used to resolve the type and purpose strings and the stripe colour while binding.
     */
    private final Context context;
    /**
     * At most one of these four lists is non-null for a given adapter, depending on the
     * constructor used; each collection type is stored through a plain ArrayList reference.
     */
    private final ArrayList<VUFaultRecord_G1> faults_G1;
    private final ArrayList<VUFaultRecord_G2> faults_G2;
    private final ArrayList<VUEventRecord_G1> events_G1;
    private final ArrayList<VUEventRecord_G2> events_G2;

    /**
     * Stores first generation fault records; the other lists stay null, so every lookup falls into
     * the first branch. A null collection leaves all four lists null, and the adapter then shows
     * only the header.
     */
    public FaultsEventsRecordRecyclerViewAdapter(Context context, VUFaultRecordCollection_G1 faultRecords) {
        this.context = context;
        this.faults_G1 = faultRecords;
        this.faults_G2 = null;
        this.events_G1 = null;
        this.events_G2 = null;
    }

    public FaultsEventsRecordRecyclerViewAdapter(Context context, VUFaultRecordCollection_G2 faultRecords) {
        this.context = context;
        this.faults_G1 = null;
        this.faults_G2 = faultRecords;
        this.events_G1 = null;
        this.events_G2 = null;
    }

    public FaultsEventsRecordRecyclerViewAdapter(Context context, VUEventRecordCollection_G1 eventRecords) {
        this.context = context;
        this.faults_G1 = null;
        this.faults_G2 = null;
        this.events_G1 = eventRecords;
        this.events_G2 = null;
    }

    public FaultsEventsRecordRecyclerViewAdapter(Context context, VUEventRecordCollection_G2 eventRecords) {
        this.context = context;
        this.faults_G1 = null;
        this.faults_G2 = null;
        this.events_G1 = null;
        this.events_G2 = eventRecords;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header layout is inflated only for view type 0, which getItemViewType gives for
        // position 0 alone.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_faults_events_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_faults_events_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders carry no data and are left as inflated.
        if (holder instanceof ItemViewHolder) {
            // Item holders exist only at positions 1 and up, so getItem never indexes at -1.
            Object record = getItem(position);
            // Each cast below matches its branch because only the list that was set is non-null.
            // Both times are formatted with the short date and short time style.
            if (faults_G1 != null) {
                VUFaultRecord_G1 faultRecord = (VUFaultRecord_G1) record;
                ((ItemViewHolder) holder).textBeginTime.setText(faultRecord.faultBeginTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textEndTime.setText(faultRecord.faultEndTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textType.setText(EventFaultType.toString(context, faultRecord.faultType));
                ((ItemViewHolder) holder).textPurpose.setText(EventFaultRecordPurpose.toString(this.context, faultRecord.faultRecordPurpose));
            } else if (faults_G2 != null) {
                VUFaultRecord_G2 faultRecord = (VUFaultRecord_G2) record;
                ((ItemViewHolder) holder).textBeginTime.setText(faultRecord.faultBeginTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textEndTime.setText(faultRecord.faultEndTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textType.setText(EventFaultType.toString(context, faultRecord.faultType));
                ((ItemViewHolder) holder).textPurpose.setText(EventFaultRecordPurpose.toString(this.context, faultRecord.faultRecordPurpose));
            } else if (events_G1 != null) {
                VUEventRecord_G1 eventRecord = (VUEventRecord_G1) record;
                ((ItemViewHolder) holder).textBeginTime.setText(eventRecord.eventBeginTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textEndTime.setText(eventRecord.eventEndTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textType.setText(EventFaultType.toString(context, eventRecord.eventType));
                ((ItemViewHolder) holder).textPurpose.setText(EventFaultRecordPurpose.toString(this.context, eventRecord.eventRecordPurpose));
            } else if (events_G2 != null) {
                VUEventRecord_G2 eventRecord = (VUEventRecord_G2) record;
                ((ItemViewHolder) holder).textBeginTime.setText(eventRecord.eventBeginTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textEndTime.setText(eventRecord.eventEndTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textType.setText(EventFaultType.toString(context, eventRecord.eventType));
                ((ItemViewHolder) holder).textPurpose.setText(EventFaultRecordPurpose.toString(this.context, eventRecord.eventRecordPurpose));
            }
            // Rows alternate colours by adapter position. The first record, at position 1, is
            // transparent, the second, at position 2, gets the shaded colour, and so on.
            if (position % 2 == 0) {
                ((ItemViewHolder) holder).layoutItem.setBackgroundColor(ContextCompat.getColor(this.context, R.color.primaryShadeColor));
            } else {
                ((ItemViewHolder) holder).layoutItem.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, a collection of five records gives a count of six: the header at position 0
        // and the records at 1 to 5. With every list null the count stays 0 and only the header
        // row is reported.
        int count = 0;
        if (faults_G1 != null) {
            count = faults_G1.size();
        } else if (faults_G2 != null) {
            count = faults_G2.size();
        } else if (events_G1 != null) {
            count = events_G1.size();
        } else if (events_G2 != null) {
            count = events_G2.size();
        }

        return count + 1; // +1 is for the header
    }

    /**
     * Maps an adapter position to the record at position - 1 in whichever list is set, and returns
     * null only when no list is set.
     */
    private Object getItem(int position) {
        // Header is at position 0 so take that into account when using index
        if (faults_G1 != null) {
            return this.faults_G1.get(position - 1);
        } else if (faults_G2 != null) {
            return this.faults_G2.get(position - 1);
        } else if (events_G1 != null) {
            return this.events_G1.get(position - 1);
        } else if (events_G2 != null) {
            return this.events_G2.get(position - 1);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a record row.
        if (position == 0) {
            // This is position 0; so use header type
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Holds the header view as inflated; it has no fields because nothing in the header is bound.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View headerView) {
            super(headerView);
        }
    }

    /**
     * Caches the row's container and its four text views, so binding only sets text and the
     * background colour.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final LinearLayout layoutItem;
        public final TextView textBeginTime;
        public final TextView textEndTime;
        public final TextView textType;
        public final TextView textPurpose;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            // The views are looked up once per holder, not on each bind. The layoutItem view in
            // the item layout must be a LinearLayout, or this assignment throws.
            this.layoutItem = itemView.findViewById(R.id.layoutItem);
            this.textBeginTime = itemView.findViewById(R.id.textBeginTime);
            this.textEndTime = itemView.findViewById(R.id.textEndTime);
            this.textType = itemView.findViewById(R.id.textType);
            this.textPurpose = itemView.findViewById(R.id.textPurpose);
        }
    }
}
