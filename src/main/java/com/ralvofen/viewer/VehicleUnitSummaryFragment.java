/*
 * Fills a summary screen for a vehicle unit held in the activity-scoped TachographFileViewModel: a
 * registration plate styled by nation, the VIN, the first and last activity dates, and the unit's
 * manufacturer, part number and software version. onViewCreated gathers the values through
 * getDataModel lookups and the two inner helper classes, then writes them into text views through
 * displayText, which skips ids missing from the layout. The nation sign is worked out first
 * because both plate styling methods switch on it. A global layout listener, added last, adjusts
 * the activity row once screen positions are known, and onDestroyView removes it.
 */
package com.ralvofen.viewer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.flexbox.FlexboxLayout;
import com.ralvofen.files.VehicleUnit;
import com.ralvofen.files.dataModel.DayOfActivityRecordCollection_G1;
import com.ralvofen.files.dataModel.DayOfActivityRecordCollection_G2;
import com.ralvofen.files.dataModel.VUCalibrationRecordCollection_G2;
import com.ralvofen.files.dataModel.VUCalibrationRecord_G2;
import com.ralvofen.files.dataModel.VUIdentification_G1;
import com.ralvofen.files.dataModel.VUIdentification_G2;
import com.ralvofen.files.dataModel.VehicleIdentification;
import com.ralvofen.files.enumerators.CalibrationPurpose;
import com.ralvofen.system.TimeReal;

import java.text.DateFormat;

public class VehicleUnitSummaryFragment extends Fragment {

    private static final String TAG = "VehicleUnitSummaryFrag";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = D || E;

    /**
     * Kept so onDestroyView can remove the same listener instance that onViewCreated added; it is
     * reassigned each time onViewCreated runs.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public VehicleUnitSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_vehicle_unit_summary, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        // Scoped to the activity, so this fragment reads the same parsed file as the host activity
        // and its other fragments.
        TachographFileViewModel viewModel = ViewModelProviders.of(requireActivity()).get(TachographFileViewModel.class);
        VehicleUnit vu = viewModel.getTachographFile().getVehicleUnit();

        // Determine the nation for which the vehicle is registered.

        // First check the calibrationPurpose field of all VuCalibrationRecord objects recorded in the VU.
        byte registrationNation = 0;
        // If this lookup returns null, registrationNation stays 0, which maps to the table's first
        // entry, a single space.
        VUCalibrationRecordCollection_G2 vuCalibrationRecords
                = (VUCalibrationRecordCollection_G2)vu.getDataModel
                ("7625", "VuCalibrationRecord", 0);
        if (vuCalibrationRecords != null) {
            // Scanning from the last record back makes the latest qualifying record in collection
            // order win; e.g. with three records where indexes 0 and 2 both qualify, index 2's
            // nation is taken and the loop stops.
            for (int i = vuCalibrationRecords.size() - 1; i >= 0; i--) {
                VUCalibrationRecord_G2 vuCalibrationRecord = vuCalibrationRecords.get(i);
                if (CalibrationPurpose.sourceOfNationAlpha(vuCalibrationRecord.calibrationPurpose) == true) {
                    registrationNation = vuCalibrationRecord.vehicleRegistrationNation;
                    break;
                }
            }
        }

        // Then, if a VehicleIdentification object is present, use its nation; if not, use the nation found in the
        // VuCalibrationRecord objects.
        byte vehicleRegistrationNation = registrationNation;
        VehicleIdentification vehicleIdentification
                = (VehicleIdentification)vu.getDataModel
                ("7601", "VehicleIdentification", 0);
        // A present VehicleIdentification wins even when its nation is 0, so the calibration
        // result is used only when this lookup returns null.
        if (vehicleIdentification != null) {
            vehicleRegistrationNation = vehicleIdentification.vehicleRegistrationNation;
        }

        // Codes outside the table, including negative bytes, give a single space, so the plate
        // still renders with default styling.
        String nationAlpha = getVehicleDistinguishingSign(vehicleRegistrationNation);

        // Both styling calls switch on the exact sign string; a blank sign gets the defaults, a
        // white plate and the regular font.
        setVehicleRegistrationPlateBackground(R.id.plate, R.id.textNationAlpha, nationAlpha);
        setVehicleRegistrationPlateFont(R.id.textRegistration, nationAlpha);

        // Needs a non-null registration number, since trim() is called on it directly.
        displayText(R.id.textRegistration, vu.getVehicleRegistrationNumber().trim());
        displayText(R.id.textNationAlpha, nationAlpha);
        displayText(R.id.textVIN, vu.getVehicleIdentificationNumber());

        // ActivityDateRange sets both dates on every path, falling back to TimeReal.minValue and
        // maxValue, so the two format calls below have values to work on.
        ActivityDateRange dateRange = new ActivityDateRange(vu);
        displayText(R.id.textActivityStart, dateRange.startDate.toDateString(DateFormat.SHORT));
        displayText(R.id.textActivityEnd, dateRange.endDate.toDateString(DateFormat.SHORT));

        VehicleUnitIdentification vuIdentification = new VehicleUnitIdentification(vu);
        // With no identification found, all three parts are empty strings and the text holds only
        // the two line breaks.
        displayText(R.id.textVehicleUnitIdentification, vuIdentification.vuManufacturerName + "\n" + vuIdentification.vuPartNumber + "\n" + vuIdentification.vuSoftwareVersion);

        // Screen positions are only valid after layout, so the wrap check runs in a global layout
        // listener. The listener fires on every layout pass of the view tree, not just the first,
        // until onDestroyView removes it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (I) Log.i(TAG, "onGlobalLayout");

                // The views are looked up again on each layout pass through getView(), the same
                // view given to onViewCreated.
                View imageActivity = getView().findViewById(R.id.imageActivity);
                View imageArrow = getView().findViewById(R.id.imageArrow);
                ConstraintLayout layoutActivityStart = getView().findViewById(R.id.layoutActivityStart);
                FlexboxLayout flexActivity = getView().findViewById(R.id.flexActivity);

                // If either image is missing from the layout, the wrap check is skipped.
                if (imageArrow != null && imageActivity != null) {
                    int[] imageActivityLocation = new int[2];
                    int[] imageArrowLocation = new int[2];
                    imageActivity.getLocationOnScreen(imageActivityLocation);
                    imageArrow.getLocationOnScreen(imageArrowLocation);
                    // Equal screen x means both images start in the same column; e.g. both at x=48
                    // triggers the adjustment, while 48 and 200 leave the row untouched.
                    if (imageActivityLocation[0] == imageArrowLocation[0]) {
                        // The arrow has wrapped under the activity image: let the start layout fill its line.
                        if (layoutActivityStart != null && flexActivity != null) {
                            // The cast requires layoutActivityStart to be a direct child of a
                            // FlexboxLayout, since only such children carry
                            // FlexboxLayout.LayoutParams.
                            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) layoutActivityStart.getLayoutParams();

                            // A grow factor of 1 lets the start block take the free space on its
                            // line; because the listener keeps firing, these same values are
                            // written again on later passes.
                            layoutParams.setFlexGrow(1.0f);
                            flexActivity.setJustifyContent(Gravity.CENTER_HORIZONTAL);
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

    /**
     * Writes text only when the id is found; getView() must be non-null, so this is called only
     * between onViewCreated and onDestroyView.
     */
    private void displayText(int viewId, String text) {

        TextView textView = getView().findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Vehicle distinguishing signs, indexed by the numeric nation code.
     */
    private static final String vehicleDistinguishingSigns[] = {
            " ",    //   0
            "A",    //   1 Austria
            "AL",   //   2 Albania
            "AND",  //   3 Andorra
            "AM",   //   4 Armenië
            "AZ",   //   5 Azerbeidzjan
            "B",    //   6 België
            "BG",   //   7 Bulgarije
            "BIH",  //   8 Bosnië-Herzegovina
            "BY",   //   9 Belarus
            "CH",   //  10 Zwitserland
            "CY",   //  11 Cyprus
            "CZ",   //  12 Tsjechië
            "D",    //  13 Duitsland
            "DK",   //  14 Denemarken
            "E",    //  15 Spanje
            "EST",  //  16 Estland
            "F",    //  17 Frankrijk
            "FIN",  //  18 Finland
            "FL",   //  19 Liechtenstein
            "FO",   //  20 Faroe
            "GB",   //  21 Groot-Brittannië
            "GE",   //  22 Georgië
            "GR",   //  23 Griekenland
            "H",    //  24 Hongarije
            "HR",   //  25 Kroatië
            "I",    //  26 Italië
            "IRL",  //  27 Ierland
            "IS",   //  28 IJsland
            "KZ",   //  29 Kazachstan
            "L",    //  30 Luxemburg
            "LT",   //  31 Litouwen
            "LV",   //  32 Letland
            "M",    //  33 Malta
            "MC",   //  34 Monaco
            "MD",   //  35 Moldavië
            "MK",   //  36 FYROM
            "N",    //  37 Noorwegen
            "NL",   //  38 Nederland
            "P",    //  39 Portugal
            "PL",   //  40 Polen
            "RO",   //  41 Roemenië
            "RSM",  //  42 San Marino
            "RUS",  //  43 Rusland
            "S",    //  44 Zweden
            "SK",   //  45 Slovakië
            "SLO",  //  46 Slovenië
            "TM",   //  47 Turkmenistan
            "TR",   //  48 Turkije
            "UA",   //  49 Oekraïne
            "V",    //  50 Vaticaanstad
            "YU",   //  51 Joegoslavië
            "MNE",  //  52 Montenegro
            "SRB",  //  53 Servië
            "UZ",   //  54 Uzbekistan
            "TJ",   //  55 Tajikistan
    };

    /**
     * The six listed signs get the yellow plate drawable and the plate_yellow text colour; every
     * other sign, including the blank one, gets white. nationAlpha is never null here, since
     * getVehicleDistinguishingSign returns either a table entry or a space. Each view id is
     * checked on its own, so a layout with only one of the two views is still partly styled.
     */
    private void setVehicleRegistrationPlateBackground(int viewPlateId, int viewNationId, String nationAlpha) {

        int textColor;
        int idDrawable;
        switch (nationAlpha) {
            case "CY":
            case "DK":
            case "GB":
            case "H":
            case "L":
            case "NL":
                textColor = ContextCompat.getColor(getContext(), R.color.plate_yellow);
                idDrawable = R.drawable.plate_background_yellow;
                break;

            default:
                textColor = ContextCompat.getColor(getContext(), R.color.plate_white);
                idDrawable = R.drawable.plate_background_white;
                break;
        }

        ConstraintLayout plateConstraintLayout = getView().findViewById(viewPlateId);
        if (plateConstraintLayout != null) {
            plateConstraintLayout.setBackgroundResource(idDrawable);
        }
        TextView nation = getView().findViewById(viewNationId);
        if (nation != null) {
            nation.setTextColor(textColor);
        }
    }

    /**
     * Only "GB" selects the charleswright_bold font; all other signs use din_1451_regular. The
     * font is loaded before the null check, so it is fetched even when the view is missing.
     */
    private void setVehicleRegistrationPlateFont(int viewId, String nationAlpha) {

        int idFont;
        switch (nationAlpha) {
            case "GB":
                idFont = R.font.charleswright_bold;
                break;

            default:
                idFont = R.font.din_1451_regular;
                break;
        }

        TextView registration = getView().findViewById(viewId);
        Typeface typeface = ResourcesCompat.getFont(getContext(), idFont);
        if (registration != null) {
            registration.setTypeface(typeface);
        }
    }

    /**
     * Uses the code directly as an array index; e.g. 13 gives "D", while 56 or more, or any
     * negative value (byte values above 127 read as negative), give the single space that index 0
     * also holds.
     */
    private String getVehicleDistinguishingSign(byte vehicleRegistrationNation) {

        String vehicleDistinguishingSign = " ";
        if (vehicleRegistrationNation >= 0 && vehicleRegistrationNation < vehicleDistinguishingSigns.length) {
            vehicleDistinguishingSign = vehicleDistinguishingSigns[vehicleRegistrationNation];
        }
        return vehicleDistinguishingSign;
    }

    /**
     * Takes the range from only the first and last records of the collection found by the "7602"
     * lookup, or by "7622" when that returns null, so the records are expected to be sorted in one
     * direction. A null or empty collection gives the range TimeReal.minValue to
     * TimeReal.maxValue.
     */
    private class ActivityDateRange {

        public TimeReal startDate;
        public TimeReal endDate;

        public ActivityDateRange(VehicleUnit vu) {

            DayOfActivityRecordCollection_G1 vuActivityDailyRecordsG1
                    = (DayOfActivityRecordCollection_G1) vu.getDataModel
                    ("7602");
            if (vuActivityDailyRecordsG1 != null) {

                if (vuActivityDailyRecordsG1.size() == 0) {
                    startDate = TimeReal.minValue;
                    endDate = TimeReal.maxValue;
                } else if (TimeReal.compare(vuActivityDailyRecordsG1.get(0).date, vuActivityDailyRecordsG1.get(vuActivityDailyRecordsG1.size() - 1).date) < 0) {
                    startDate = vuActivityDailyRecordsG1.get(0).date;
                    endDate = vuActivityDailyRecordsG1.get(vuActivityDailyRecordsG1.size() - 1).date;
                } else {
                    startDate = vuActivityDailyRecordsG1.get(vuActivityDailyRecordsG1.size() - 1).date;
                    endDate = vuActivityDailyRecordsG1.get(0).date;
                }
            } else {
                DayOfActivityRecordCollection_G2 vuActivityDailyRecordsG2
                        = (DayOfActivityRecordCollection_G2) vu.getDataModel
                        ("7622");
                if (vuActivityDailyRecordsG2 != null) {

                    if (vuActivityDailyRecordsG2.size() == 0) {
                        startDate = TimeReal.minValue;
                        endDate = TimeReal.maxValue;
                    } else if (TimeReal.compare(vuActivityDailyRecordsG2.get(0).date, vuActivityDailyRecordsG2.get(vuActivityDailyRecordsG2.size() - 1).date) < 0) {
                        startDate = vuActivityDailyRecordsG2.get(0).date;
                        endDate = vuActivityDailyRecordsG2.get(vuActivityDailyRecordsG2.size() - 1).date;
                    } else {
                        startDate = vuActivityDailyRecordsG2.get(vuActivityDailyRecordsG2.size() - 1).date;
                        endDate = vuActivityDailyRecordsG2.get(0).date;
                    }
                } else {
                    startDate = TimeReal.minValue;
                    endDate = TimeReal.maxValue;
                }
            }
        }
    }

    /**
     * Takes all three strings from the first lookup that returns non-null, trying "7605" before
     * "7625"; when both are null, each field is set to an empty string so none is left unset.
     */
    private class VehicleUnitIdentification {

        public String vuManufacturerName;
        public String vuPartNumber;
        public String vuSoftwareVersion;

        public VehicleUnitIdentification(VehicleUnit vu) {

                VUIdentification_G1 vuIdentificationG1
                        = (VUIdentification_G1)vu.getDataModel
                        ("7605", "VuIdentification", 0);
                if (vuIdentificationG1 != null) {
                    vuManufacturerName = vuIdentificationG1.vuManufacturerName;
                    vuPartNumber = vuIdentificationG1.vuPartNumber;
                    vuSoftwareVersion = vuIdentificationG1.vuSoftwareVersion;
                } else {
                    VUIdentification_G2 vuIdentificationG2
                            = (VUIdentification_G2)vu.getDataModel
                            ("7625", "VuIdentification", 0);
                    if (vuIdentificationG2 != null) {
                        vuManufacturerName = vuIdentificationG2.vuManufacturerName;
                        vuPartNumber = vuIdentificationG2.vuPartNumber;
                        vuSoftwareVersion = vuIdentificationG2.vuSoftwareVersion;
                    } else {
                        vuManufacturerName = "";
                        vuPartNumber = "";
                        vuSoftwareVersion = "";
                    }
                }
        }
    }
}
