/*
 * Lists card insertion and withdrawal records in either G1 or G2 form, with a header row at
 * position 0. The constructor that ran decides which single collection is set; the other stays
 * null. getItemCount, getItem and onBindViewHolder each test the G1 field first, then G2. getItem
 * returns a plain Object that onBindViewHolder casts to the record type of the non-null
 * collection. Item rows show holder name, card number, slot text, short-format insertion and
 * withdrawal times and the two odometer readings, shaded on alternate positions.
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

import com.ralvofen.files.dataModel.CardIWDataRecordCollection_G1;
import com.ralvofen.files.dataModel.CardIWDataRecordCollection_G2;
import com.ralvofen.files.dataModel.CardIWDataRecord_G1;
import com.ralvofen.files.dataModel.CardIWDataRecord_G2;

import java.text.DateFormat;

public class CardIWDataRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * At most one of these two fields is non-null, and the constructor decides which one.
     */
    private final CardIWDataRecordCollection_G1 cardIWDataRecords_G1;
    private final CardIWDataRecordCollection_G2 cardIWDataRecords_G2;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Passing a null collection to either constructor leaves both fields null, in which case the
     * list holds only the header.
     */
    public CardIWDataRecordRecyclerViewAdapter(Context context, CardIWDataRecordCollection_G1 cardIWDataRecords) {
        this.context = context;
        this.cardIWDataRecords_G1 = cardIWDataRecords;
        this.cardIWDataRecords_G2 = null;
    }

    public CardIWDataRecordRecyclerViewAdapter(Context context, CardIWDataRecordCollection_G2 cardIWDataRecords) {
        this.context = context;
        this.cardIWDataRecords_G1 = null;
        this.cardIWDataRecords_G2 = cardIWDataRecords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_card_iw_data_header, parent, false);
            return new CardIWDataRecordRecyclerViewAdapter.HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_card_iw_data_item, parent, false);
        return new CardIWDataRecordRecyclerViewAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows are bound; HeaderViewHolder keeps no views.
        if (holder instanceof ItemViewHolder) {
            // cardSlotNumber indexes this array directly, so it must lie within its bounds.
            String[] slots = context.getResources().getStringArray(R.array.slot);

            // The casts below stay correct because getItem and this method choose the collection
            // with the same null checks in the same order.
            Object itemObject = getItem(position);
            if (cardIWDataRecords_G1 != null) {
                CardIWDataRecord_G1 item = (CardIWDataRecord_G1) itemObject;
                ((ItemViewHolder) holder).textCardHolderName.setText(item.cardHolderFirstNames.trim() + " " + item.cardHolderSurname.trim());
                ((ItemViewHolder) holder).textCardNumber.setText(item.fullCardNumber.cardNumber.toString());
                ((ItemViewHolder) holder).textSlot.setText(slots[item.cardSlotNumber]);
                ((ItemViewHolder) holder).textInsertAt.setText(item.cardInsertionTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textWithdrawAt.setText(item.cardWithdrawalTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textInsertOdometer.setText(context.getString(R.string.distance, item.vehicleOdometerValueAtInsertion));
                ((ItemViewHolder) holder).textWithdrawOdometer.setText(context.getString(R.string.distance, item.vehicleOdometerValueAtWithdrawal));
            } else if (cardIWDataRecords_G2 != null) {
                // G2 reads the card number from fullCardNumberAndGeneration. Otherwise it matches the
                // G1 branch.
                CardIWDataRecord_G2 item = (CardIWDataRecord_G2) itemObject;
                ((ItemViewHolder) holder).textCardHolderName.setText(item.cardHolderFirstNames.trim() + " " + item.cardHolderSurname.trim());
                ((ItemViewHolder) holder).textCardNumber.setText(item.fullCardNumberAndGeneration.cardNumber.toString());
                ((ItemViewHolder) holder).textSlot.setText(slots[item.cardSlotNumber]);
                ((ItemViewHolder) holder).textInsertAt.setText(item.cardInsertionTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textWithdrawAt.setText(item.cardWithdrawalTime.toDateTimeString(DateFormat.SHORT, DateFormat.SHORT));
                ((ItemViewHolder) holder).textInsertOdometer.setText(context.getString(R.string.distance, item.vehicleOdometerValueAtInsertion));
                ((ItemViewHolder) holder).textWithdrawOdometer.setText(context.getString(R.string.distance, item.vehicleOdometerValueAtWithdrawal));
            }
            // Shading is keyed to the adapter position including the header, so the first record
            // (position 1) is transparent and the second is shaded.
            if (position % 2 == 0) {
                ((ItemViewHolder) holder).layoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryShadeColor));
            } else {
                ((ItemViewHolder) holder).layoutItem.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With neither collection set, only the header row is counted (1). Otherwise one row is
        // added for the header; for example, 4 records give 5 rows.
        int count = 0;
        if (cardIWDataRecords_G1 != null) {
            count = cardIWDataRecords_G1.size();
        } else if (cardIWDataRecords_G2 != null) {
            count = cardIWDataRecords_G2.size();
        } else {
            // No data, so the list shows the header alone.
            return 1;
        }
        return count + 1;
    }

    /**
     * Subtracts one to skip the header row; position 1 reads record 0.
     */
    private Object getItem(int position) {
        if (cardIWDataRecords_G1 != null) {
            return cardIWDataRecords_G1.get(position - 1);
        } else if (cardIWDataRecords_G2 != null) {
            return cardIWDataRecords_G2.get(position - 1);
        }
        // Reached only when no collection is set. getItemCount then returns 1, so no item position
        // asks for a record.
        return null;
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
     * Caches every row view once so each bind only sets text and background.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final LinearLayout layoutItem;
        public final TextView textCardHolderName;
        public final TextView textCardNumber;
        public final TextView textSlot;
        public final TextView textInsertAt;
        public final TextView textInsertOdometer;
        public final TextView textWithdrawAt;
        public final TextView textWithdrawOdometer;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            this.layoutItem = view.findViewById(R.id.layoutItem);
            this.textCardHolderName = view.findViewById(R.id.textCardHolderName);
            this.textCardNumber = view.findViewById(R.id.textCardNumber);
            this.textSlot = view.findViewById(R.id.textSlot);
            this.textInsertAt = view.findViewById(R.id.textInsertAt);
            this.textInsertOdometer = view.findViewById(R.id.textInsertOdometer);
            this.textWithdrawAt = view.findViewById(R.id.textWithdrawAt);
            this.textWithdrawOdometer = view.findViewById(R.id.textWithdrawOdometer);
        }

    }

}
