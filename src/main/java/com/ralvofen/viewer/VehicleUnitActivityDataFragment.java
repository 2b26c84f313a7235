/*
 * Shows one day of a vehicle unit's activity records at a time and lets the user move between
 * days. onViewCreated finds the activity collection and fixes the earliest and latest recorded
 * days. It then selects the day kept in the shared view model, or the latest day when none is
 * kept. Every selection goes through selectActivityDate, which stores the day via displayDate and
 * then binds that day's change list, or hides the list when the day has no record. Previous and
 * next step one day within the range, and the date button opens a picker bounded by the same
 * range.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.VehicleUnit;
import com.ralvofen.files.dataModel.DayOfActivityRecordCollection_G1;
import com.ralvofen.files.dataModel.DayOfActivityRecordCollection_G2;
import com.ralvofen.files.dataModel.DayOfActivityRecord_G1;
import com.ralvofen.files.dataModel.DayOfActivityRecord_G2;
import com.ralvofen.system.TimeReal;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class VehicleUnitActivityDataFragment extends Fragment {

    private static final String TAG = "VehicleUnitActiDataFrag";

    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;

    private TachographFileViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * At most one of these two is set, because activity_G2 is only looked up when activity_G1 is
     * null.
     */
    private DayOfActivityRecordCollection_G1 activity_G1;
    private DayOfActivityRecordCollection_G2 activity_G2;
    private TimeReal currentDate;
    /**
     * getActivityData replaces these with the first and last recorded days whenever it finds data.
     */
    private TimeReal minDate = TimeReal.minValue;
    private TimeReal maxDate = TimeReal.maxValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_activity_data, container, false);
        this.recyclerView = view.findViewById(R.id.listActivityData);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        return view;
    }

    /**
     * Initializes a default view. Including data injection in view, as well as
     * configuring listeners to handle click events.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);

        VehicleUnit vehicleUnit = viewModel.getTachographFile().getVehicleUnit();

        // Ticks are seconds since the epoch, so the milliseconds are divided by 1000.
        TimeReal today = new TimeReal(System.currentTimeMillis() / 1000).getDate();

        // With no activity data, only today's date is shown. No observer or button listeners are
        // attached in that case.
        if (getActivityData(vehicleUnit) == false) {
            // No data in activity file
            displayDate(today);
            return;
        }

        // This is an identity check against the same minValue instance that setData stores, and it
        // means no day has been chosen since the file was loaded. In that case the latest recorded
        // day is shown.
        if (viewModel.getActivityDataDate().getValue() == TimeReal.minValue)
            selectActivityDate(maxDate);
        else
            selectActivityDate(viewModel.getActivityDataDate().getValue());

        // Registered after the first selection, so currentDate is never null in onChanged.
        // displayDate writes each selected day back into this LiveData, and the equality check
        // stops that write from selecting the same day a second time.
        viewModel.getActivityDataDate().observe(getViewLifecycleOwner(), new Observer<TimeReal>() {
            @Override
            public void onChanged(TimeReal date) {
                if (currentDate.equals(date) == false)
                    selectActivityDate(date);
            }
        });

        View buttonPrevious = view.findViewById(R.id.buttonPrevious);
        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity_G1 == null && activity_G2 == null) return;
                // Steps back one day, 24 times 60 minutes, only while the current day is after
                // minDate. Days inside the range that have no record are not skipped; they show a
                // hidden list.
                if (currentDate.compareTo(minDate) > 0)
                    selectActivityDate(currentDate.addMinutes(-24 * 60));
            }
        });

        View buttonNext = view.findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity_G1 == null && activity_G2 == null) return;
                if (currentDate.compareTo(maxDate) < 0)
                    selectActivityDate(currentDate.addMinutes(24 * 60));
            }
        });

        View buttonDate = view.findViewById(R.id.buttonDate);
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity_G1 == null && activity_G2 == null) return;

                // Reading the day in UTC matches the UTC midnight the dates are kept at, so the
                // picker opens on the current day.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                cal.setTime(currentDate.toDate());
                DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Months are zero-based in both the picker callback and Calendar, so month
                        // passes through unchanged. cal.set keeps the time of day the calendar had
                        // when it was created, and the result then goes through getDate, like
                        // today's value.
                        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        cal.set(year, month, day);
                        TimeReal date = new TimeReal(cal.getTimeInMillis() / 1000).getDate();
                        selectActivityDate(date);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                // getTicks is in seconds, while DatePicker limits are in milliseconds. 1000L makes
                // the product a long. The picker reads its limits in the device time zone, so UTC
                // midnight is moved to local midnight of the same day.
                datePickerDialog.getDatePicker().setMinDate(minDate.getTicks() * 1000L - TimeZone.getDefault().getOffset(minDate.getTicks() * 1000L));
                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTicks() * 1000L - TimeZone.getDefault().getOffset(maxDate.getTicks() * 1000L));
                datePickerDialog.show();
            }
        });
    }

    private boolean getActivityData(VehicleUnit vehicleUnit) {
        // The collection under "7602" is preferred, and "7622" is only read when "7602" is absent.
        // An empty collection returns false.
        activity_G1 = (DayOfActivityRecordCollection_G1)vehicleUnit.getDataModel("7602");
        if (activity_G1 != null) {
            if (activity_G1.size() == 0)
                return false;
            // The first and last entries are compared so the range comes out right whether the
            // collection is stored oldest first or newest first. With days 3 to 7 in either order,
            // minDate is day 3 and maxDate is day 7.
            if (TimeReal.compare(activity_G1.get(0).date, activity_G1.get(activity_G1.size() - 1).date) < 0) {
                minDate = activity_G1.get(0).date;
                maxDate = activity_G1.get(activity_G1.size() -1).date;
            }
            else {
                minDate = activity_G1.get(activity_G1.size() -1).date;
                maxDate = activity_G1.get(0).date;
            }
            return true;
        }

        activity_G2 = (DayOfActivityRecordCollection_G2)vehicleUnit.getDataModel("7622");
        if (activity_G2 != null) {
            if (activity_G2.size() == 0)
                return false;
            if (TimeReal.compare(activity_G2.get(0).date, activity_G2.get(activity_G2.size() - 1).date) < 0) {
                minDate = activity_G2.get(0).date;
                maxDate = activity_G2.get(activity_G2.size() -1).date;
            }
            else {
                minDate = activity_G2.get(activity_G2.size() -1).date;
                maxDate = activity_G2.get(0).date;
            }
            return true;
        }
        return false;
    }

    private void displayDate(TimeReal currentDate) {
        this.currentDate = currentDate;

        // Written to the shared view model so the selection outlives this view and is restored
        // when the view is created again.
        viewModel.setActivityDataDate(currentDate);

        Button buttonDate = getView().findViewById(R.id.buttonDate);
        if (buttonDate != null)
            buttonDate.setText(currentDate.toDateString(DateFormat.SHORT));
    }

    private void selectActivityDate(TimeReal date) {
        if (I) Log.i(TAG, "selectActivityDate " + date.toDateString(DateFormat.SHORT));

        displayDate(date);

        if (activity_G1 != null) {
            int idxActivity = activity_G1.getIndexOf(date);
            // getIndexOf gives -1 when the collection has no record for the day. INVISIBLE keeps
            // the list's space in the layout while no rows are shown.
            if (idxActivity == -1) {
                // No data
                recyclerView.setVisibility(View.INVISIBLE);
                return;
            }

            // Show recycler view
            recyclerView.setVisibility(View.VISIBLE);

            DayOfActivityRecord_G1 activityRecord = activity_G1.get(idxActivity);
            // A new adapter is built for each selected day from that day's activity change list.
            recyclerView.setAdapter(new ActivityDailyRecordRecyclerViewAdapter(requireContext(), activityRecord.getActivityChangeInfo()));

            return;
        }

        // Reached only when activity_G1 is null, and handled the same way as the first collection.
        if (activity_G2 != null) {
            int idxActivity = activity_G2.getIndexOf(date);
            if (idxActivity == -1) {
                // No data
                recyclerView.setVisibility(View.INVISIBLE);
                return;
            }

            // Show recycler view
            recyclerView.setVisibility(View.VISIBLE);

            DayOfActivityRecord_G2 activityRecord = activity_G2.get(idxActivity);
            recyclerView.setAdapter(new ActivityDailyRecordRecyclerViewAdapter(requireContext(), activityRecord.getActivityChangeInfo()));

            return;
        }
    }
}
