/*
 * Starts MainActivity as the system would, with an ACTION_VIEW Uri to a temporary file, or with no
 * Uri and then through the picker. Checks that each valid download starts the matching viewer with
 * the file bytes as an extra, and that text or empty files show the alert and start nothing.
 * getNextStartedActivity takes each started intent off the queue, so every check sees only what
 * the latest action started.
 */
package com.ralvofen.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.TextView;

import com.ralvofen.files.Downloads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** MainActivity as the program joins it: launch Uri, the picker, and refused files. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Uri write(byte[] bytes) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    private MainActivity launch(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during start, where the viewer is started or the
        // alert shown, before the caller inspects the result.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertViewer(Class<?> viewer, byte[] bytes, Intent started) {
        assertNotNull("no viewer started", started);
        assertEquals(viewer.getName(), started.getComponent().getClassName());
        // The viewer gets the file content as a byte extra, not the Uri, so the bytes must match
        // what write stored.
        assertArrayEquals(bytes, started.getByteArrayExtra(MainActivity.EXTRA_TACHOGRAPH_FILE));
    }

    @Test
    public void viewIntentOpensTheViewerOfTheFileType() throws Exception {
        Object[][] cases = {
                {Downloads.driverCard(0), DriverCardActivity.class},
                {Downloads.workshopCard(), WorkshopCardActivity.class},
                {Downloads.vehicleUnitG1(13, "B AB 123"), VehicleUnitActivity.class}};
        for (Object[] c : cases) {
            byte[] bytes = (byte[]) c[0];
            MainActivity activity = launch(write(bytes));
            assertViewer((Class<?>) c[1], bytes, shadowOf(activity).getNextStartedActivity());
            // No alert is shown anywhere in this test, so the latest alert stays null across all
            // three cases.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void buttonIconAndMenuItemPickAFileAndOpenIt() throws Exception {
        byte[] bytes = Downloads.driverCard(0);
        Uri uri = write(bytes);
        // With a null Uri nothing opens at start, so the first started intent each trigger
        // produces is the picker.
        MainActivity activity = launch(null);
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        Runnable[] triggers = {
                () -> activity.findViewById(R.id.open_file).performClick(),
                () -> activity.findViewById(R.id.open_file_icon).performClick(),
                () -> assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_open_file)))};
        for (Runnable trigger : triggers) {
            trigger.run();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertNotNull("no picker", picker);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
            // The cancelled result still carries the Uri, which shows the result code alone
            // decides whether the file opens.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, new Intent().setData(uri));
            assertNull("a cancelled pick opened something", shadowOf(activity).getNextStartedActivity());

            trigger.run();
            picker = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
            assertViewer(DriverCardActivity.class, bytes, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void noDownloadAndEmptyFileShowTheAlertAndOpenNothing() throws Exception {
        byte[] text = "Hello, this is not a tachograph download.".getBytes("US-ASCII");
        // Both a short text and a zero-length file must be refused the same way.
        for (byte[] bytes : Arrays.asList(text, new byte[0])) {
            MainActivity activity = launch(write(bytes));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("no alert", alert);
            assertTrue(alert.isShowing());
            TextView title = alert.findViewById(R.id.dialog_title);
            assertEquals(activity.getString(R.string.unable_to_open_file), title.getText().toString());
            // Only a non-empty reason is required, since its wording comes from the parse error.
            CharSequence reason = shadowOf(alert).getMessage();
            assertTrue("no reason", reason != null && reason.length() > 0);
            assertNull(shadowOf(activity).getNextStartedActivity());
            alert.dismiss();
            // Clears the latest alert so the next case cannot pass on the alert left by this one.
            ShadowAlertDialog.reset();
        }
    }
}
