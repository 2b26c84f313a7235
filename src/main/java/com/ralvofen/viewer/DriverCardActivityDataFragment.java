/*
 * Shows one day of driver activity from the card, with previous and next buttons and a date picker
 * limited by the oldest and newest stored records. onViewCreated fetches the activity collection
 * and derives the date limits. It then reopens the date kept in the shared view model, or the
 * newest day if none was kept. Each date change goes through selectActivityDate, which updates the
 * label and view model via displayDate, then either hides the list or attaches a new adapter for
 * that day. With no activity collection, only today's date is shown and the buttons do nothing.
 */
package com.ralvofen.viewer;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.DriverCard;
import com.ralvofen.files.dataModel.ActivityDailyRecordCollection;
import com.ralvofen.system.TimeReal;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DriverCardActivityDataFragment extends Fragment {

    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;
    private static final String TAG = "DriverCardActivDataFrag";

    private TachographFileViewModel viewModel;
    private RecyclerView recyclerView;
    private ActivityDailyRecordCollection activity;
    /**
     * Defaults only; onViewCreated replaces both with the oldest and newest record dates, using
     * today for a side that has no record.
     */
    private TimeReal minDate = TimeReal.minValue;
    private TimeReal maxDate = TimeReal.maxValue;
    /**
     * Set only through displayDate, which also stores it in the view model, so both stay in step.
     */
    private TimeReal currentDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_activity_data, container, false);
        recyclerView = rootView.findViewById(R.id.listActivityData);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);
        DriverCard driverCard = viewModel.getTachographFile().getDriverCard();
        // Current epoch seconds, cut to their date part by getDate.
        TimeReal today = new TimeReal(System.currentTimeMillis() / 1000).getDate();
        activity = getActivityData(driverCard);
        if (activity == null) {
            displayDate(today);
            return;
        }
        if (activity.getOldest() != null) {
            minDate = activity.getOldest().activityRecordDate;
        } else {
            minDate = today;
        }
        if (activity.getNewest() != null) {
            maxDate = activity.getNewest().activityRecordDate;
        } else {
            maxDate = today;
        }
        // The == test matches only the minValue instance itself, used here as the sign that no
        // date was chosen yet, and in that case the newest day opens.
        if (viewModel.getActivityDataDate().getValue() == TimeReal.minValue) {
            selectActivityDate(maxDate);
        } else {
            selectActivityDate(viewModel.getActivityDataDate().getValue());
        }

        final View buttonPrevious = view.findViewById(R.id.buttonPrevious);
        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity == null) return;
                // Steps back one day (24 × 60 minutes) only while the current date is after
                // minDate, so it stops at the oldest record.
                if (currentDate.compareTo(minDate) > 0) selectActivityDate(currentDate.addMinutes(-24 * 60));
            }
        });
        final View buttonNext = view.findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity == null) return;
                // Steps forward one day only while the current date is before maxDate.
                if (currentDate.compareTo(maxDate) < 0) selectActivityDate(currentDate.addMinutes(+24 * 60));
            }
        });

        final View buttonDate = view.findViewById(R.id.buttonDate);
        buttonDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activity == null) return;
                // Reading year, month and day in UTC gives the picker the calendar date of
                // currentDate's UTC instant as its start.
                Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                c.setTime(currentDate.toDate());
                DatePickerDialog dialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        // The picker's month is zero-based like Calendar's, so it passes through
                        // unchanged. getDate then drops the time of day that the calendar kept
                        // from its creation.
                        c.set(year, month, day);
                        selectActivityDate(new TimeReal(c.getTimeInMillis() / 1000).getDate());
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Ticks are epoch seconds and the picker takes milliseconds. The long 1000L keeps
                // the product out of int range; for example, 1,700,000,000 s × 1000 =
                // 1,700,000,000,000 ms. The picker reads its limits in the device time zone, so
                // UTC midnight is moved to local midnight of the same day.
                dialog.getDatePicker().setMinDate(minDate.getTicks() * 1000L - TimeZone.getDefault().getOffset(minDate.getTicks() * 1000L));
                dialog.getDatePicker().setMaxDate(maxDate.getTicks() * 1000L - TimeZone.getDefault().getOffset(maxDate.getTicks() * 1000L));
                dialog.show();
            }
        });
    }

    private ActivityDailyRecordCollection getActivityData(DriverCard driverCard) {
        // Tries the data model under "0504" at index 0 first and falls back to index 2, returning
        // null if neither exists.
        ActivityDailyRecordCollection activityDailyRecords = (ActivityDailyRecordCollection) driverCard.getDataModel("0504", 0);
        if (activityDailyRecords == null) {
            activityDailyRecords = (ActivityDailyRecordCollection) driverCard.getDataModel("0504", 2);
        }
        return activityDailyRecords;
    }

    private void displayDate(TimeReal date) {
        currentDate = date;
        viewModel.setActivityDataDate(date);
        Button buttonDate = getView().findViewById(R.id.buttonDate);
        // The label is set only when the button is found in the view.
        if (buttonDate != null) buttonDate.setText(date.toDateString(DateFormat.SHORT));
    }

    private void selectActivityDate(TimeReal date) {
        if (I) Log.i(TAG, "selectActivityDate " + date.toDateString(DateFormat.SHORT));
        displayDate(date);
        // A date with no stored record gives -1, which hides the list rather than leaving the
        // previous day's rows visible.
        int index = activity.getIndexOf(date);
        if (index == -1) {
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for each selected day from that day's activity changes.
            recyclerView.setAdapter(new ActivityDailyRecordRecyclerViewAdapter(requireContext(), activity.get(index).getActivityChangeInfos()));
        }
    }

}
