package com.ralvofen.viewer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.ralvofen.files.DriverCard;
import com.ralvofen.files.dataModel.ActivityDailyRecordCollection;
import com.ralvofen.system.TimeReal;

import java.text.DateFormat;

/**
 * Shows the card holder's details and the span of recorded activity for the driver card in the
 * activity-scoped TachographFileViewModel.
 */
public class DriverCardSummaryFragment extends Fragment {
    private final static String TAG = "DriverCardSummaryFrag";

    private final static boolean D = false;
    private final static boolean I = true;
    private final static boolean E = true;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_driver_card_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        // Obtain the ViewModel
        TachographFileViewModel model = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);

        // Obtain driver card data
        DriverCard dc = model.getTachographFile().getDriverCard();

        // Every value below is read with no null checks, so the view model's file must hold a
        // driver card with all of these fields set.
        displayText(R.id.textNationAlpha, dc.getCardIssuingMemberStateAlpha());
        displayText(R.id.textSurname, dc.getCardHolderSurname());
        displayText(R.id.textFirstNames, dc.getCardHolderFirstNames());
        displayText(R.id.textBirthDate, dc.getCardHolderBirthDate().toString());
        displayText(R.id.textValidBegin, dc.getCardValidityBegin().toDateString(DateFormat.SHORT));
        displayText(R.id.textExpiryDate, dc.getCardExpiryDate().toDateString(DateFormat.SHORT));
        displayText(R.id.textLicenceNumber, dc.getDrivingLicenceNumber());
        displayText(R.id.textCardNumber, dc.getCardNumber().toString());

        // With no daily records the range falls back to TimeReal.minValue and TimeReal.maxValue,
        // and those values are displayed as they are.
        ActivityDateRange dateRange = new ActivityDateRange(dc);

        displayText(R.id.textActivityStart, dateRange.startDate.toDateString(DateFormat.SHORT));
        displayText(R.id.textActivityEnd, dateRange.endDate.toDateString(DateFormat.SHORT));

        // Let the start date layout grow and justify the flex content to the end
        // if the activity icon and end arrow are directly underneath one another.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (I) Log.i(TAG, "onGlobalLayout");

                // This runs after every layout pass until onDestroyView. Applying the same
                // grow and justify values again leaves the layout as it was.
                View imageActivity = getView().findViewById(R.id.imageActivity);
                View imageArrow = getView().findViewById(R.id.imageArrow);
                ConstraintLayout layoutActivityStart = getView().findViewById(R.id.layoutActivityStart);
                FlexboxLayout flexActivity = getView().findViewById(R.id.flexActivity);

                if (imageArrow != null && imageActivity != null) {
                    int[] imageActivityLocation = new int[2];
                    int[] imageArrowLocation = new int[2];
                    imageActivity.getLocationOnScreen(imageActivityLocation);
                    imageArrow.getLocationOnScreen(imageArrowLocation);

                    // Only the horizontal screen coordinates are compared. The vertical positions
                    // are ignored.
                    if (imageActivityLocation[0] == imageArrowLocation[0]) {
                        if (layoutActivityStart != null && flexActivity != null) {
                            ((FlexboxLayout.LayoutParams) layoutActivityStart.getLayoutParams()).setFlexGrow(1.0f);
                            flexActivity.setJustifyContent(JustifyContent.FLEX_END);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The listener sits on the window's observer, which outlives this view. The view is
        // already detached here, so that observer is reached through the window.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    // Display the given text in the given view
    private void displayText(int viewId, String text) {
        // getView() is only valid once the view exists, and this helper is only called from
        // onViewCreated. Ids missing from the layout are skipped silently.
        TextView textView = getView().findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    // Class to decode a driver's daily activity data into start
    // and end dates for the driver's activity
    private class ActivityDateRange {
        /**
         * The constructor always sets both fields, either from the records or from the min and max
         * fallbacks.
         */
        public TimeReal startDate;
        public TimeReal endDate;

        public ActivityDateRange(DriverCard dc) {
            // Get the driver's daily record from the card
            ActivityDailyRecordCollection dailyRecords = (ActivityDailyRecordCollection) dc.getDataModel("0504", 0);
            // Index 2 is tried only when index 0 gives null. An empty collection at index 0 does
            // not trigger the fallback and leads to the min/max range.
            if (dailyRecords == null) {
                dailyRecords = (ActivityDailyRecordCollection) dc.getDataModel("0504", 2);
            }

            // Check if there was a results
            if ((dailyRecords != null) && (dailyRecords.size() != 0)) {
                // Daily records were found, set start and end dates from daily records
                this.startDate = dailyRecords.getOldest().activityRecordDate;
                this.endDate = dailyRecords.getNewest().activityRecordDate;
            } else {
                // No daily records found, set start and end dates to the min and max possible
                this.startDate = TimeReal.minValue;
                this.endDate = TimeReal.maxValue;
            }
        }
    }
}
