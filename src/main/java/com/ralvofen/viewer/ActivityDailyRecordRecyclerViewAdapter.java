/*
 * Shows one day's activity changes as a list, with a header row at position 0 followed by one row
 * per entry of the collection. getItemViewType marks position 0 as the header, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only item rows, turning
 * numeric codes into text by indexing string-array resources. Because the header takes position 0,
 * getItemCount adds one and getItem subtracts one, so adapter position 1 maps to collection index
 * 0. Item rows at even positions get a shaded background and odd ones are transparent.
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

import com.ralvofen.files.dataModel.ActivityChangeInfo;
import com.ralvofen.files.dataModel.ActivityChangeInfoCollection;

import java.text.DateFormat;

public class ActivityDailyRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ActivityChangeInfoCollection activityChangeInfos;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; only the fact
     * that they differ matters.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    public ActivityDailyRecordRecyclerViewAdapter(Context context, ActivityChangeInfoCollection activityChangeInfos) {
        this.context = context;
        this.activityChangeInfos = activityChangeInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_activity_data_header, parent, false);
            return new ActivityDailyRecordRecyclerViewAdapter.HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_activity_data_item, parent, false);
        return new ActivityDailyRecordRecyclerViewAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // HeaderViewHolder holds no views to fill, so header rows stay as inflated.
        if (holder instanceof ItemViewHolder) {
            // The arrays are read again on every bind. Each numeric code in the record is used
            // directly as an index, so a code outside an array's range throws
            // ArrayIndexOutOfBoundsException.
            String[] activities = context.getResources().getStringArray(R.array.activity);
            String[] cardStatuses = context.getResources().getStringArray(R.array.card_status);
            String[] drivingStatuses = context.getResources().getStringArray(R.array.driving_status);
            String[] slots = context.getResources().getStringArray(R.array.slot);

            ActivityChangeInfo activityChangeInfo = getItem(position);

            // A card status of 0 shows the slot instead
            String cardStatus = activityChangeInfo.cardStatus == 0 ? slots[activityChangeInfo.slot] : cardStatuses[activityChangeInfo.cardStatus];
            ((ItemViewHolder)holder).textCardStatus.setText(cardStatus);
            ((ItemViewHolder)holder).textDrivingStatus.setText(drivingStatuses[activityChangeInfo.drivingStatus]);
            ((ItemViewHolder)holder).textActivity.setText(activities[activityChangeInfo.activity]);
            ((ItemViewHolder)holder).textStartTime.setText(activityChangeInfo.time.toTimeString(DateFormat.SHORT));
            // Striping uses the adapter position, which counts the header, so the first item row
            // (position 1) is transparent and the second (position 2) is shaded.
            if (position % 2 == 0) {
                ((ItemViewHolder)holder).layoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryShadeColor));
            } else {
                ((ItemViewHolder)holder).layoutItem.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty collection still gives a count of 1 and shows
        // just the header.
        return activityChangeInfos.size() + 1;
    }

    private ActivityChangeInfo getItem(int position) {
        // Position 0 is the header and never reaches here, so item rows are shifted down by one;
        // for example, position 3 reads collection index 2.
        return activityChangeInfos.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Looks up each row view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final LinearLayout layoutItem;
        public final TextView textDrivingStatus;
        public final TextView textCardStatus;
        public final TextView textActivity;
        public final TextView textStartTime;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            this.layoutItem = view.findViewById(R.id.layoutItem);
            this.textDrivingStatus = view.findViewById(R.id.textDrivingStatus);
            this.textCardStatus = view.findViewById(R.id.textCardStatus);
            this.textActivity = view.findViewById(R.id.textActivity);
            this.textStartTime = view.findViewById(R.id.textStartTime);
        }

    }

}
