/*
 * Robolectric tests that open each viewer activity on a file built by Downloads and compare what
 * its tabs show with expected strings. Each test passes the file bytes as an intent extra through
 * open, which sets up the activity and drains the main looper. tab then finds a fragment by its
 * exact class and takes its view, and rows turns each list child after the header into a " |
 * "-joined string. click presses a button and drains the looper again, so later reads see the
 * updated day. The restore and destroyView helpers build their own activities to test state
 * restoration and view teardown.
 */
package com.ralvofen.viewer;

import static com.ralvofen.files.Downloads.DAY;
import static com.ralvofen.files.Downloads.DRIVER_CARD_NUMBER;
import static com.ralvofen.files.Downloads.EXPIRY;
import static com.ralvofen.files.Downloads.ONE_DAY;
import static com.ralvofen.files.Downloads.VALIDITY_BEGIN;
import static com.ralvofen.files.Downloads.VIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.Downloads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Jobs 4, 5 and 6: each viewer opened through its real activity on a file of its kind, every tab. */
@RunWith(RobolectricTestRunner.class)
public class ViewerScreensTest {
    /**
     * Card number with "01" appended; the driver card summary shows it, and so does each card
     * insertion row of the vehicle units.
     */
    private static final String CARD = DRIVER_CARD_NUMBER + "01";
    /**
     * Column ids per row kind, in the order their texts are joined; rows also uses the first id of
     * each array to tell the header from a record.
     */
    private static final int[] ACTIVITY_ROW = {R.id.textCardStatus, R.id.textDrivingStatus, R.id.textActivity, R.id.textStartTime};
    private static final int[] IW_ROW = {R.id.textCardHolderName, R.id.textCardNumber, R.id.textSlot,
            R.id.textInsertAt, R.id.textInsertOdometer, R.id.textWithdrawAt, R.id.textWithdrawOdometer};
    /**
     * Both the faults tab and the events tab use this layout with the same list id.
     */
    private static final int[] FAULT_EVENT_ROW = {R.id.textBeginTime, R.id.textEndTime, R.id.textType, R.id.textPurpose};

    // ---- expected texts: UTC, DateFormat SHORT, computed here rather than by the app ----

    private static String format(DateFormat format, long seconds) {
        // Sets the zone on the instance it is given, so each caller passes a fresh DateFormat and
        // no formatter state is shared between calls.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Seconds become milliseconds, e.g. 332467200 s gives 332467200000 ms, which is 1980-07-15
        // 00:00 UTC.
        return format.format(new Date(seconds * 1000L));
    }

    private static String date(long seconds) {
        return format(DateFormat.getDateInstance(DateFormat.SHORT), seconds);
    }

    private static String time(long seconds) {
        return format(DateFormat.getTimeInstance(DateFormat.SHORT), seconds);
    }

    private static String at(long seconds) {
        return format(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT), seconds);
    }

    private static String row(Object... cells) {
        StringBuilder row = new StringBuilder();
        // The separator goes only between cells: row("a", "b") gives "a | b", a single cell gives
        // just its text, and no cells give "".
        for (Object cell : cells) row.append(row.length() == 0 ? "" : " | ").append(cell);
        return row.toString();
    }

    // ---- driving the screens ----

    private static <A extends AppCompatActivity> A open(Class<A> viewer, byte[] file) {
        // The file travels as a byte array under the same extra key the app's main screen uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer)
                .putExtra(MainActivity.EXTRA_TACHOGRAPH_FILE, file);
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle that follows runs whatever was posted to the main looper, such as loading and
        // binding.
        A activity = Robolectric.buildActivity(viewer, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment fragment(AppCompatActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Exact class equality, so a subclass of tab does not match; the first matching
            // fragment wins.
            if (fragment.getClass() == tab) return fragment;
        }
        // Fails the test with the tab's name rather than returning null.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static View tab(AppCompatActivity activity, Class<? extends Fragment> tab) {
        // requireView throws if the fragment has no view yet or any more.
        return fragment(activity, tab).requireView();
    }

    /** Trimmed: Name, Address and IA5 fields keep their (invisible) space padding. */
    private static String text(View parent, int id) {
        // The cast assumes every id read here belongs to a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    /** The rows the list shows: a header at position 0 (checked, then dropped), then the records. */
    private static List<String> rows(View tab, int listId, int... cells) {
        RecyclerView list = tab.findViewById(listId);
        // Drain posted adapter updates before looking at the children.
        shadowOf(Looper.getMainLooper()).idle();
        // If no children are attached after the idle, the list is measured and laid out at a fixed
        // 1080 x 1920 px so it creates and binds its row views; only children that exist after
        // this are read.
        if (list.getChildCount() == 0) {
            int exactly = View.MeasureSpec.EXACTLY;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
            list.layout(0, 0, 1080, 1920);
        }
        // A hidden list would fail here, even when it holds rows.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull("no rows shown", list.getChildAt(0));
        // The header is told apart because it lacks the first cell id; cells must therefore hold
        // at least one id, and an empty list must still show its header.
        assertNull("header row", list.getChildAt(0).findViewById(cells[0]));
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header, so a list holding only its header gives an empty list.
        for (int i = 1; i < list.getChildCount(); i++) {
            String[] texts = new String[cells.length];
            for (int c = 0; c < cells.length; c++) texts[c] = text(list.getChildAt(i), cells[c]);
            // The cast hands the String array over as the varargs array itself, one cell per text.
            rows.add(row((Object[]) texts));
        }
        return rows;
    }

    private static void click(View tab, int buttonId) {
        // The idle lets work posted by the click run before the caller reads any tab.
        tab.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the screens ----

    /** Job 4, on gen 1 (occurrence 0) and gen 2 (occurrence 2): the same values through other collections. */
    @Test
    public void driverCardViewerShowsEveryTab() {
        // Both file generations must give the same screens, so one list of expectations serves
        // both passes.
        for (int occurrence : new int[] {0, 2}) {
            DriverCardActivity viewer = open(DriverCardActivity.class, Downloads.driverCard(occurrence));

            View summary = tab(viewer, DriverCardSummaryFragment.class);
            // Ten summary fields in screen order; the activity range runs from DAY - 3 days to
            // DAY.
            assertEquals(Arrays.asList("D", "MUSTERMANN", "ERIKA", date(332467200L) /* 1980-07-15 */, CARD, "B072RRE2I55",
                            date(VALIDITY_BEGIN), date(EXPIRY), date(DAY - 3 * ONE_DAY), date(DAY)),
                    Arrays.asList(text(summary, R.id.textNationAlpha), text(summary, R.id.textSurname),
                            text(summary, R.id.textFirstNames), text(summary, R.id.textBirthDate),
                            text(summary, R.id.textCardNumber), text(summary, R.id.textLicenceNumber),
                            text(summary, R.id.textValidBegin), text(summary, R.id.textExpiryDate),
                            text(summary, R.id.textActivityStart), text(summary, R.id.textActivityEnd)));

            // The newest day, then DAY - 2: a crew day and a withdrawn card (day navigation: ActivityDayNavigationTest).
            View activity = tab(viewer, DriverCardActivityDataFragment.class);
            // The newest day holds one record, starting 300 minutes after midnight UTC, i.e.
            // 05:00.
            assertEquals(Arrays.asList(row("Driver", "Single", "Driving", time(DAY + 300 * 60))),
                    rows(activity, R.id.listActivityData, ACTIVITY_ROW));
            click(activity, R.id.buttonPrevious);
            click(activity, R.id.buttonPrevious);
            // Offsets of 420, 480 and 900 minutes give 07:00, 08:00 and 15:00 on DAY - 2; the last
            // record has the card withdrawn.
            assertEquals(Arrays.asList(row("Driver", "Crew", "Work", time(DAY - 2 * ONE_DAY + 420 * 60)),
                            row("Driver", "Crew", "Driving", time(DAY - 2 * ONE_DAY + 480 * 60)),
                            row("Not inserted", "Unknown", "Availability", time(DAY - 2 * ONE_DAY + 900 * 60))),
                    rows(activity, R.id.listActivityData, ACTIVITY_ROW));

            // Two vehicles in order of first use; the second begins at 1250 km, the first one's
            // end odometer.
            assertEquals(Arrays.asList(
                            row(at(DAY - 3 * ONE_DAY + 3600), at(DAY - 2 * ONE_DAY + 7200), "B AB 123", "1000 km", "1250 km"),
                            row(at(DAY + 3600), at(DAY + 7200), "12-ABC-3", "1250 km", "1290 km")),
                    rows(tab(viewer, VehiclesUsedFragment.class), R.id.listVehiclesUsed, R.id.textFirstUse,
                            R.id.textLastUse, R.id.textRegistration, R.id.textBeginOdometer, R.id.textEndOdometer));
            assertEquals(Arrays.asList(
                            row(at(DAY - 3 * ONE_DAY + 3600), "Begin, card insertion time or time of entry", "Germany"),
                            row(at(DAY + 7200), "End, card withdrawal time or time of entry", "France")),
                    rows(tab(viewer, PlacesFragment.class), R.id.listPlaces, R.id.textTime, R.id.textType, R.id.textCountry));
            assertEquals(Arrays.asList(row(at(DAY - 2 * ONE_DAY + 3600), "Out of scope, begin"),
                            row(at(DAY - 2 * ONE_DAY + 7200), "Out of scope, end")),
                    rows(tab(viewer, SpecificConditionsFragment.class), R.id.listSpecificConditions,
                            R.id.textTime, R.id.textType));
        }
    }

    /**
     * Job 5 on a gen-1 unit registered in Germany (white plate, DIN font) and a gen-2 unit whose
     * newest nation-giving calibration says GB (yellow plate, Charles Wright font).
     */
    @Test
    public void vehicleUnitViewerShowsEveryTab() {
        String[] g1Events = {row(at(DAY + 1000), at(DAY + 1600), "General events - Card insertion while driving",
                "The longest event for one of the last 10 days of occurrence"),
                row(at(DAY + 2000), at(DAY + 2600), "Manufacturer specific (85)", "Manufacturer specific (81)")};
        String[] g2Events = {row(at(DAY + 1000), at(DAY + 1600),
                "General events - Time conflict (GNSS versus VU internal clock)",
                "One of the 5 longest events over the last 365 days")};
        // Gen 1: German plate, so "D", white plate, and the DIN font; one fault and two events are
        // expected.
        checkVehicleUnit(Downloads.vehicleUnitG1(13, "B XY 1234"), "B XY 1234", "D", false,
                row(at(DAY - 3600), at(DAY - 3000), "Recording equipment faults - VU internal fault",
                        "One of the 10 most recent (or last) events or faults"), g1Events);
        // Gen 2: expects "GB", so a yellow plate and the Charles Wright font.
        checkVehicleUnit(Downloads.vehicleUnitG2(21, "AB12 CDE"), "AB12 CDE", "GB", true,
                row(at(DAY - 3600), at(DAY - 3000), "Recording equipment faults - Internal GNSS receiver",
                        "An active/on-going event or fault"), g2Events);
    }

    /**
     * fault is the single expected row of the faults tab, and events are the expected rows of the
     * events tab in order.
     */
    private static void checkVehicleUnit(byte[] file, String registration, String sign, boolean gb,
                                         String fault, String... events) {
        VehicleUnitActivity viewer = open(VehicleUnitActivity.class, file);

        View summary = tab(viewer, VehicleUnitSummaryFragment.class);
        // Padded fields leave spaces before each line break, e.g. "VDO   \n" becomes "VDO\n" after
        // the replaceAll.
        assertEquals(Arrays.asList(registration, sign, VIN, date(DAY - 2 * ONE_DAY), date(DAY), "VDO\n1381.1234567890\n0214"),
                Arrays.asList(text(summary, R.id.textRegistration), text(summary, R.id.textNationAlpha),
                        text(summary, R.id.textVIN), text(summary, R.id.textActivityStart),
                        text(summary, R.id.textActivityEnd),
                        text(summary, R.id.textVehicleUnitIdentification).replaceAll(" +\n", "\n")));
        int plate = gb ? R.drawable.plate_background_yellow : R.drawable.plate_background_white;
        // Compares the resource id the background drawable was created from, not the pixels.
        assertEquals(plate, shadowOf(summary.findViewById(R.id.plate).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(viewer, gb ? R.color.plate_yellow : R.color.plate_white),
                ((TextView) summary.findViewById(R.id.textNationAlpha)).getCurrentTextColor());
        // Without this check, the identity test below would pass for either font if both loaded as
        // the same object.
        assertNotSame(ResourcesCompat.getFont(viewer, R.font.charleswright_bold), ResourcesCompat.getFont(viewer, R.font.din_1451_regular));
        assertSame(ResourcesCompat.getFont(viewer, gb ? R.font.charleswright_bold : R.font.din_1451_regular),
                ((TextView) summary.findViewById(R.id.textRegistration)).getTypeface());

        View activity = tab(viewer, VehicleUnitActivityDataFragment.class);
        View cardIW = tab(viewer, VehicleUnitCardInsertWithdrawalFragment.class);
        // Both day-based tabs start on the newest day, DAY.
        assertEquals(date(DAY), text(activity, R.id.buttonDate));
        assertEquals(Arrays.asList(row("Driver", "Single", "Driving", time(DAY + 3600)),
                        row("Driver", "Single", "Work", time(DAY + 7200)),
                        row("Not inserted", "Crew", "Break/rest", time(DAY + 10800))),
                rows(activity, R.id.listActivityData, ACTIVITY_ROW));
        assertEquals(date(DAY), text(cardIW, R.id.buttonDate));
        // Both insertion rows carry the holder's name as given here.
        String name = "ERIKA MUSTERMANN";
        assertEquals(Arrays.asList(row(name, CARD, "Driver", at(DAY + 3600), "1000 km", at(DAY + 7200), "1040 km"),
                        row(name, CARD, "Co-driver", at(DAY + 3600), "1000 km", at(DAY + 7200), "1040 km")),
                rows(cardIW, R.id.listCardIWData, IW_ROW));

        // The day is shared: two steps back on the activity tab move the insertions tab to DAY - 2.
        click(activity, R.id.buttonPrevious);
        click(activity, R.id.buttonPrevious);
        // Only the activity tab was clicked, yet the insertions tab now shows DAY - 2, so the
        // selected day is shared between the two tabs.
        assertEquals(date(DAY - 2 * ONE_DAY), text(cardIW, R.id.buttonDate));
        assertEquals(Arrays.asList(row(name, CARD, "Driver", at(DAY - 2 * ONE_DAY + 3600), "1000 km",
                        at(DAY - 2 * ONE_DAY + 7200), "1040 km")),
                rows(cardIW, R.id.listCardIWData, IW_ROW));
        // The activity tab itself also moved to DAY - 2, where one record starts at 01:00.
        assertEquals(Arrays.asList(row("Driver", "Single", "Driving", time(DAY - 2 * ONE_DAY + 3600))),
                rows(activity, R.id.listActivityData, ACTIVITY_ROW));

        // Faults and events share the list id but sit in different fragments, so each lookup
        // starts from its own tab.
        assertEquals(Arrays.asList(fault), rows(tab(viewer, VehicleUnitFaultsFragment.class), R.id.listFaultsEvents, FAULT_EVENT_ROW));
        assertEquals(Arrays.asList(events), rows(tab(viewer, VehicleUnitEventsFragment.class), R.id.listFaultsEvents, FAULT_EVENT_ROW));
    }

    /** Job 6. */
    @Test
    public void workshopCardViewerShowsItsSummary() {
        View summary = tab(open(WorkshopCardActivity.class, Downloads.workshopCard()), WorkshopCardSummaryFragment.class);
        assertEquals(Arrays.asList("F", "DUPONT", "JEAN", "GARAGE DUPONT", "1 RUE DE PARIS",
                        Downloads.WORKSHOP_CARD_NUMBER + "101", date(VALIDITY_BEGIN), date(EXPIRY)),
                Arrays.asList(text(summary, R.id.textNationAlpha), text(summary, R.id.textSurname),
                        text(summary, R.id.textFirstNames), text(summary, R.id.textWorkshopName),
                        text(summary, R.id.textWorkshopAddress), text(summary, R.id.textCardNumber),
                        text(summary, R.id.textValidBegin), text(summary, R.id.textExpiryDate)));
    }

    /** A driver card with no data sections: each list shows its header alone. */
    @Test
    public void driverCardWithoutRecordsShowsEmptyLists() {
        DriverCardActivity viewer = open(DriverCardActivity.class, Downloads.cardStart(1));
        // Each list must still show its header, since rows asserts that a first child exists.
        assertEquals(Arrays.asList(), rows(tab(viewer, VehiclesUsedFragment.class), R.id.listVehiclesUsed, R.id.textFirstUse));
        assertEquals(Arrays.asList(), rows(tab(viewer, PlacesFragment.class), R.id.listPlaces, R.id.textTime));
        assertEquals(Arrays.asList(), rows(tab(viewer, SpecificConditionsFragment.class), R.id.listSpecificConditions, R.id.textTime));
    }

    /** After the process was killed, a restored viewer has a new view model and reads its intent again. */
    @Test
    public void viewersRestoredAfterProcessDeathShowTheirFile() {
        restore(DriverCardActivity.class, Downloads.driverCard(0), DriverCardSummaryFragment.class, R.id.textSurname, "MUSTERMANN");
        restore(VehicleUnitActivity.class, Downloads.vehicleUnitG1(13, "B XY 1234"), VehicleUnitSummaryFragment.class, R.id.textVIN, VIN);
        restore(WorkshopCardActivity.class, Downloads.workshopCard(), WorkshopCardSummaryFragment.class, R.id.textSurname, "DUPONT");
    }

    private static void restore(Class<? extends AppCompatActivity> viewer, byte[] file, Class<? extends Fragment> summary,
                                int id, String expected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer).putExtra(MainActivity.EXTRA_TACHOGRAPH_FILE, file);
        Bundle state = new Bundle();
        // The first activity is set up and its state saved into the bundle.
        Robolectric.buildActivity(viewer, intent).setup().saveInstanceState(state);
        // A second activity, built with the same intent, is set up from the saved bundle, standing
        // in for a relaunch after the process died.
        AppCompatActivity restored = Robolectric.buildActivity(viewer, intent).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the expected text proves the restored viewer loaded the file again.
        assertEquals(expected, text(tab(restored, summary), id));
    }

    /** A summary whose view is destroyed leaves no layout listener behind on the window. */
    @Test
    public void destroyedSummaryViewsLeaveNoLayoutListener() {
        destroyView(open(DriverCardActivity.class, Downloads.driverCard(0)), DriverCardSummaryFragment.class);
        destroyView(open(VehicleUnitActivity.class, Downloads.vehicleUnitG1(13, "B XY 1234")), VehicleUnitSummaryFragment.class);
    }

    private static void destroyView(AppCompatActivity viewer, Class<? extends Fragment> summary) {
        // Detaching destroys the fragment's view; commitNow applies it at once, so the view is
        // gone before the next line.
        viewer.getSupportFragmentManager().beginTransaction().detach(fragment(viewer, summary)).commitNow();
        // Any global layout listener still registered on the window runs now; the test has no
        // assertion and fails only if this dispatch throws.
        viewer.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
