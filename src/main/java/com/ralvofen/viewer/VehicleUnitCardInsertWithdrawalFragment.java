package com.ralvofen.viewer;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.VehicleUnit;
import com.ralvofen.files.dataModel.DayOfActivityRecordCollection_G1;
import com.ralvofen.files.dataModel.DayOfActivityRecordCollection_G2;
import com.ralvofen.system.TimeReal;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A fragment representing a list of VU card insertion/withdrawal data.
 */
public class VehicleUnitCardInsertWithdrawalFragment extends Fragment {
    private static final String TAG = "VehicleUnitCardIWFrag";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;

    // Min and Max activity dates available in the file
    private TimeReal minDate = TimeReal.minValue;
    /**
     * Extremes until getActivityData finds records; with no records they are never used, because
     * the navigation listeners are not registered.
     */
    private TimeReal maxDate = TimeReal.maxValue;

    /**
     * Null until the first displayDate call. The observer and buttons that read it are registered
     * only after that call.
     */
    private TimeReal currentDate;

    private TachographFileViewModel viewModel;
    private RecyclerView recyclerView;
    private DayOfActivityRecordCollection_G1 activity_G1;
    private DayOfActivityRecordCollection_G2 activity_G2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (I)
            Log.i(TAG, "onCreateView");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_iw_data, container, false);

        // Setup recycle viewer
        recyclerView = view.findViewById(R.id.listCardIWData);
        // if changes in content does not change the layout size, setting
        // setHasFixedSize(true) improve performance
        recyclerView.setHasFixedSize(true);
        // Use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        return view;
    }

    /**
     * The view model is scoped to the activity, so the chosen date survives recreating this
     * fragment and is shared with other fragments of that activity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (I)
            Log.i(TAG, "onViewCreated");

        // A new or an existing view model
        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);

        // Get VU file from view model
        VehicleUnit vu = viewModel.getTachographFile().getVehicleUnit();

        // TimeReal counts seconds, hence the division by 1000. This value is shown only when the
        // file has no activity data.
        TimeReal now = new TimeReal(System.currentTimeMillis() / 1000).getDate();

        // if the file contains activity data
        if (getActivityData(vu)) {
            // Default date set to the last activity date
            if (viewModel.getActivityDataDate().getValue() == TimeReal.minValue) {

                // minValue in the view model means no day was chosen yet, so start on the latest
                // day in the file.
                selectActivityDate(maxDate);
            } else {
                // Display date from view model
                selectActivityDate(viewModel.getActivityDataDate().getValue());
            }

            // Observing viewModel data update (when fragment is already created)
            viewModel.getActivityDataDate().observe(getViewLifecycleOwner(), new Observer<TimeReal>() {
                @Override
                public void onChanged(TimeReal date) {
                    // displayDate writes the same date back to the view model, so without this
                    // check each selection would reload the list a second time from here.
                    if (!currentDate.equals(date)) {
                        selectActivityDate(date);
                    }
                }
            });

            Button button = view.findViewById(R.id.buttonPrevious);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity_G1 == null && activity_G2 == null)
                        return;

                    // Steps back one day (24 × 60 = 1440 minutes), but never past the first day in
                    // the file.
                    if (currentDate.compareTo(minDate) > 0)
                        selectActivityDate(currentDate.addMinutes(-24 * 60));
                }
            });

            button = view.findViewById(R.id.buttonNext);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity_G1 == null && activity_G2 == null)
                        return;

                    // Steps forward one day, but never past the last day in the file.
                    if (currentDate.compareTo(maxDate) < 0)
                        selectActivityDate(currentDate.addMinutes(24 * 60));
                }
            });

            button = view.findViewById(R.id.buttonDate);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity_G1 == null && activity_G2 == null) {
                        return;
                    }

                    int year;
                    int month;
                    int day;

                    // UTC, so the picker opens on the same calendar day that currentDate holds,
                    // whatever the device time zone.
                    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    calendar.setTime(currentDate.toDate());
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog = new DatePickerDialog(requireContext(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // month = DatePicker month start from 0
                                    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                                    calendar.set(year, month, day);
                                    // set() keeps the current time of day from the new calendar,
                                    // so getDate() reduces the result to the day, as done for
                                    // today's date.
                                    selectActivityDate(new TimeReal(calendar.getTimeInMillis() / 1000).getDate());
                                }
                            }, year, month, day);

                    // Ticks are seconds and DatePicker expects milliseconds. The long literal
                    // keeps the product out of int range, e.g. 1,600,000,000 s becomes
                    // 1,600,000,000,000 ms. The picker reads its limits in the device time
                    // zone, so UTC midnight is moved to local midnight of the same day.
                    dialog.getDatePicker().setMinDate(minDate.getTicks() * 1000L - TimeZone.getDefault().getOffset(minDate.getTicks() * 1000L));
                    dialog.getDatePicker().setMaxDate(maxDate.getTicks() * 1000L - TimeZone.getDefault().getOffset(maxDate.getTicks() * 1000L));
                    dialog.show();
                }
            });
        } else {
            // Display today date when no activity data
            displayDate(now);
        }
    }

    /**
     * Loads Gen1 or Gen2 activity data and sets the available date range
     */
    private boolean getActivityData(VehicleUnit vu) {
        // Gen1 activity file
        activity_G1 = (DayOfActivityRecordCollection_G1)vu.getDataModel("7602");
        // Gen1 data takes priority: when it exists, even empty, the Gen2 collection is never read.
        if (activity_G1 != null) {
            // No records: return false with the range untouched, so today's date is shown with no
            // navigation.
            if (activity_G1.size() == 0)
                return false;

            // Activity may be stored in reverse order
            if (TimeReal.compare(activity_G1.get(0).date,
                    activity_G1.get(activity_G1.size() - 1).date) < 0) {
                // Only the first and last entries are compared, so the collection must be sorted
                // one way or the other. Here it is ascending, so the first entry is the oldest.
                minDate = activity_G1.get(0).date;
                maxDate = activity_G1.get(activity_G1.size() - 1).date;
            } else {
                // Descending order, or a single record: with equal ends both bounds become the
                // same day.
                minDate = activity_G1.get(activity_G1.size() - 1).date;
                maxDate = activity_G1.get(0).date;
            }

            return true;
        }

        // Gen2 activity file
        activity_G2 = (DayOfActivityRecordCollection_G2)vu.getDataModel("7622");
        if (activity_G2 != null) {
            if (activity_G2.size() == 0)
                return false;

            // Activity may be stored in reverse order
            if (TimeReal.compare(activity_G2.get(0).date,
                    activity_G2.get(activity_G2.size() - 1).date) < 0) {
                minDate = activity_G2.get(0).date;
                maxDate = activity_G2.get(activity_G2.size() - 1).date;
            } else {
                minDate = activity_G2.get(activity_G2.size() - 1).date;
                maxDate = activity_G2.get(0).date;
            }

            return true;
        }

        return false;
    }

    /**
     * Store date in view model and update button
     */
    private void displayDate(TimeReal activityDate) {
        // Set before the view model update so the observer's comparison already sees this date and
        // does not select it again.
        currentDate = activityDate;
        // Set view model value
        viewModel.setActivityDataDate(activityDate);

        // Display date on button
        Button button = getView().findViewById(R.id.buttonDate);
        if (button != null) {
            button.setText(activityDate.toDateString(DateFormat.SHORT));
        }
    }

    /**
     * Update activity panels content for new activity date
     */
    private void selectActivityDate(TimeReal date) {
        Log.i(TAG, "selectActivityDate "  + date.toDateString(DateFormat.SHORT));
        // Runs first so the button and view model show the chosen day even when it has no record.
        displayDate(date);

        // Search date in Gen1 activity file
        if (activity_G1 != null) {
            int n = activity_G1.getIndexOf(date);
            if (n == -1) {
                // No record for that day: hide the list rather than leave the previous day's
                // entries showing. INVISIBLE keeps the list's space in the layout.
                recyclerView.setVisibility(View.INVISIBLE);
                return;
            }

            recyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter for each selected day, built from that day's card
            // insertion/withdrawal records.
            recyclerView.setAdapter(new CardIWDataRecordRecyclerViewAdapter(requireContext(), activity_G1.get(n).getCardIWDataRecords()));
        } else {
            if (activity_G2 != null) {
                // Search date in Gen2 activity file
                int n = activity_G2.getIndexOf(date);
                if (n == -1) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    return;
                }

                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new CardIWDataRecordRecyclerViewAdapter(requireContext(), activity_G2.get(n).getCardIWDataRecords()));
            }
        }
    }
}
