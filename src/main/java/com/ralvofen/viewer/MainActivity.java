/*
 * Loads a tachograph file and hands it to a viewer screen that matches its type. A file comes
 * either from the launch intent's data URI in onCreate or from the system picker started by
 * openFile, whose result returns through onActivityResult; both paths meet in openUri. On Android
 * 6 to 9, if storage permission is missing for a file-scheme URI, openUri stores the URI in
 * permissionUri, asks for the permission and returns. onRequestPermissionsResult then calls
 * openUri again once the permission is granted. openUri reads all the bytes, and
 * openTachographFile parses them and starts the matching viewer activity with the raw bytes, or
 * shows an alert on failure.
 */
package com.ralvofen.viewer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ralvofen.files.TachographFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity {
    private final static String TAG = "TachoFileViewer";

    private final static boolean D = false;
    private final static boolean I = true;
    private final static boolean E = true;

    /**
     * Intent extra key under which the whole file byte array is passed to the viewer activities.
     */
    public static final String EXTRA_TACHOGRAPH_FILE = "com.ralvofen.viewer.TACHOGRAPH_FILE";

    /**
     * Request codes that tell the picker result and the permission result apart in their
     * callbacks.
     */
    public static final int OPEN_FILE = 1;
    public static final int REQUEST_READ_PERMISSION = 2;

    /**
     * The file-scheme URI that waits for the read permission, from the launch intent or the picker.
     */
    private Uri permissionUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set up the open file button to act as the open file icon
        View.OnClickListener openFileListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes no initial location, so the picker opens wherever the system chooses.
                openFile(null);
            }
        };
        findViewById(R.id.open_file_icon).setOnClickListener(openFileListener);
        findViewById(R.id.open_file).setOnClickListener(openFileListener);


        // A launch that carries a data URI opens that file straight away; a plain launch waits for
        // the open button or the menu item.
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            openUri(uri);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (I) Log.i(TAG, "onCreateOptionsMenu");

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (I) Log.i(TAG, "onOptionsItemSelected");
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_open_file:
                openFile(null);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Cancelled picks and other request codes fall through to the superclass without reading
        // anything.
        if (requestCode == OPEN_FILE && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                openUri(resultData.getData());
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    protected void onStart() {
        if (I) Log.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (I) Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (I) Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (I) Log.i(TAG, "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Make sure it's our read storage permission request
        if (requestCode == REQUEST_READ_PERMISSION) {
            // Only the first result is checked because only one permission is requested; an empty
            // result array is skipped.
            if (grantResults.length > 0) {
                if (I) Log.i(TAG, "Read permission - " + (grantResults[0] == PackageManager.PERMISSION_GRANTED    ? "GRANTED" : "DENIED"));
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries with the URI that openUri was given, since it returned before
                    // reading while the request was pending.
                    if (permissionUri != null) {
                        openUri(permissionUri);
                    }
                }
            }
        }
    }

    // Display the given text in the given view
    private void displayText(int viewId, String text) {

        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Starts the system content picker for any openable file of any MIME type. The chosen URI
     * comes back through onActivityResult with request code OPEN_FILE.
     */
    private void openFile(Uri uriInitial) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // EXTRA_INITIAL_URI is only set from API 26 onwards
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uriInitial);
        }
        startActivityForResult(intent, OPEN_FILE);
    }

    private void openTachographFile(byte[] buffer) {
        TachographFile tachographFile;

        // Errors thrown by the parser, and parse errors it records in FileParseException, both end
        // in an alert and leave the file unopened.
        try {
            tachographFile = new TachographFile(buffer);
        } catch (Exception e) {
            if (E) Log.e(TAG, "openTachographFile", e);
            showAlert(getString(R.string.unable_to_open_file), e.toString());
            return;
        }

        if (tachographFile.FileParseException != null) {
            if (E) Log.e(TAG, "openTachographFile FileParseException", tachographFile.FileParseException);
            showAlert(getString(R.string.unable_to_open_file), tachographFile.FileParseException.getMessage());
            return;
        }

        // The file type value indexes the file_types string array, so that array needs an entry
        // for every value getFileType can return.
        String[] fileTypes = getResources().getStringArray(R.array.file_types);
        String fileTypeStr = fileTypes[tachographFile.getFileType()];

        Intent intent;
        // Other types start no activity and show no alert.
        switch (tachographFile.getFileType()) {
            case TachographFile.FILE_TYPE_DRIVER_CARD:
                // Driver card file type. Open main driver card activity
                intent = new Intent(this, DriverCardActivity.class);
                // The whole unparsed byte buffer is passed on, not the parsed object.
                intent.putExtra(EXTRA_TACHOGRAPH_FILE, buffer);
                startActivity(intent);
                break;

            case TachographFile.FILE_TYPE_VEHICLE_UNIT:
                // Vehicle unit file type. Open main vehicle unit activity
                intent = new Intent(this, VehicleUnitActivity.class);
                intent.putExtra(EXTRA_TACHOGRAPH_FILE, buffer);
                startActivity(intent);
                break;

            case TachographFile.FILE_TYPE_WORKSHOP_CARD:
                // Workshop card file type. Open main workshop card activity
                intent = new Intent(this, WorkshopCardActivity.class);
                intent.putExtra(EXTRA_TACHOGRAPH_FILE, buffer);
                startActivity(intent);
                break;
        }
    }

    private void openUri(Uri uri) {
        try {
            // Only file-scheme URIs are checked for the storage permission; other schemes are read
            // straight away.
            if (uri.getScheme().equals("file")) {
                // M is API 23 and Q is API 29, so this check runs on API 23 to 28.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // From Android 6 up to Android 9, reading a file path needs the read storage
                    // permission, if not previously granted.
                    boolean isGranted = PackageManager.PERMISSION_GRANTED ==
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!isGranted) {
                        // Request read external storage permission
                        permissionUri = uri;
                        ActivityCompat.requestPermissions(this,
                                                      new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                      REQUEST_READ_PERMISSION);
                        // Exit! Will open file once the permission is granted in onRequestPermissionsResult
                        return;
                    }
                }
            }

            // Errors from opening or reading the stream end in an alert that shows the exception
            // message.
            byte[] buffer = getBytes(this, uri);
            openTachographFile(buffer);
        } catch (IOException e) {
            if (E) Log.e(TAG, "Unable to open passed file", e);
            showAlert(getString(R.string.unable_to_open_file), e.getMessage());
        }
    }

    /**
     * Builds a dialog whose custom title row holds the given title and a fixed icon. The OK button
     * has no listener, so pressing it only dismisses the dialog.
     */
    private void showAlert(String title, String message) {
        View titleView = getLayoutInflater().inflate(R.layout.dialog_title, null);
        TextView titleText = titleView.findViewById(R.id.dialog_title);
        titleText.setText(title);
        ImageView icon = titleView.findViewById(R.id.dialog_icon);
        icon.setImageResource(R.drawable.ic_action_find_in_page);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setCustomTitle(titleView)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        alertDialog.show();
    }

    /**
     * Opens the URI through the content resolver, reads it fully, and closes the input stream even
     * if reading throws. A failure to close is ignored, so it cannot replace the result or the
     * read error.
     */
    private byte[] getBytes(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        try {
            return getBytes(inputStream);
        } finally {
            // Close the input stream, ignoring any close errors
            try {
                inputStream.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1. For
     * example, a 2500-byte file may arrive as 1024, 1024 and 452 bytes, which gives one 2500-byte
     * array.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try {
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } finally {
            // Close the output stream, ignoring any close errors
            try {
                byteBuffer.close();
            } catch (IOException ex) {
            }
        }
    }
}
