package com.ralvofen.viewer;

import static com.ralvofen.files.Downloads.DAY;
import static com.ralvofen.files.Downloads.ONE_DAY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvofen.files.Downloads;
import com.ralvofen.system.TimeReal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The one-day tabs of the driver card and vehicle unit viewers: newest day first, previous / next
 * inside the recorded range, hidden list on a day without records, the bounded date picker, and
 * the vehicle unit's card insertion tab following the activity tab's day.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDayNavigationTest {
    private View dayTab; // activity data tab
    private View followTab; // card insertion/withdrawal tab (vehicle unit), else null

    private void open(Class<? extends AppCompatActivity> viewer, byte[] bytes, Class<?> day, Class<?> follow) {
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_TACHOGRAPH_FILE, bytes);
        AppCompatActivity activity = Robolectric.buildActivity(viewer, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dayTab = followTab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (day.isInstance(fragment)) dayTab = fragment.getView();
            if (follow != null && follow.isInstance(fragment)) followTab = fragment.getView();
        }
        assertNotNull(dayTab);
        assertTrue(follow == null || followTab != null);
    }

    private void click(int id) {
        dayTab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Both tabs show this day, and their lists only when the day has records. */
    private void assertDay(long day, boolean recorded) {
        String text = new TimeReal(day).toDateString(DateFormat.SHORT);
        int visibility = recorded ? View.VISIBLE : View.INVISIBLE;
        assertEquals(text, ((TextView) dayTab.findViewById(R.id.buttonDate)).getText().toString());
        assertEquals(text, visibility, dayTab.findViewById(R.id.listActivityData).getVisibility());
        if (followTab == null) return;
        assertEquals(text, ((TextView) followTab.findViewById(R.id.buttonDate)).getText().toString());
        assertEquals(text, visibility, followTab.findViewById(R.id.listCardIWData).getVisibility());
    }

    /** Newest day first; next stops there; previous walks back through DAY - 1 to oldest and stops. */
    private void navigate(long oldest) {
        assertDay(DAY, true);
        click(R.id.buttonNext);
        assertDay(DAY, true);
        click(R.id.buttonPrevious);
        assertDay(DAY - ONE_DAY, false);
        click(R.id.buttonPrevious);
        assertDay(DAY - 2 * ONE_DAY, true);
        for (long day = DAY - 3 * ONE_DAY; day >= oldest; day -= ONE_DAY) {
            click(R.id.buttonPrevious);
            assertDay(day, true);
        }
        click(R.id.buttonPrevious);
        assertDay(oldest, true);

        click(R.id.buttonDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no date picker", picker);
        assertTrue(picker.isShowing());
        // The picker reads its limits in the device time zone: there they are the oldest day and DAY.
        DateFormat local = DateFormat.getDateInstance(DateFormat.SHORT);
        assertEquals(new TimeReal(oldest).toDateString(DateFormat.SHORT), local.format(new Date(picker.getDatePicker().getMinDate())));
        assertEquals(new TimeReal(DAY).toDateString(DateFormat.SHORT), local.format(new Date(picker.getDatePicker().getMaxDate())));
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((DAY - ONE_DAY) * 1000);
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        assertDay(DAY - ONE_DAY, false);
    }

    @Test
    public void driverCardGen1AndGen2() {
        for (int type : new int[] {0, 2}) {
            open(DriverCardActivity.class, Downloads.driverCard(type), DriverCardActivityDataFragment.class, null);
            navigate(DAY - 3 * ONE_DAY);
        }
    }

    @Test
    public void vehicleUnitGen1AndGen2WithCardInsertionTabFollowing() {
        for (byte[] bytes : new byte[][] {Downloads.vehicleUnitG1(13, "B AB 123"), Downloads.vehicleUnitG2(13, "B AB 123")}) {
            open(VehicleUnitActivity.class, bytes, VehicleUnitActivityDataFragment.class,
                    VehicleUnitCardInsertWithdrawalFragment.class);
            navigate(DAY - 2 * ONE_DAY);
        }
    }
}
