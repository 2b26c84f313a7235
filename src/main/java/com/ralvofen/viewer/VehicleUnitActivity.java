/*
 * Shows a vehicle unit file in five tabs backed by a ViewPager. onCreate wires the tab strip to
 * the pager and fetches the activity-scoped view model. It fills the view model from the intent's
 * byte array when it holds no file, then titles the screen by the file type. The tab fragments
 * read the same view model instance, so the file must be in it before they build their views.
 */
package com.ralvofen.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class VehicleUnitActivity extends AppCompatActivity {

    private static final String TAG = "VehicleUnitActivity";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;

    private TabsPagerAdapter pagerAdapter;
    private TachographFileViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicle_unit);
        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tab strip takes its labels from the pager adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four other pages within range on either side,
        // so no page is dropped while switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount()); // Create all fragments on startup

        // Bound to this activity, so fragments that call ViewModelProvider on requireActivity get
        // this same instance, and it survives configuration changes.
        viewModel = new ViewModelProvider(this).get(TachographFileViewModel.class);

        // Only while the view model holds no file: on first creation, or when the process was
        // killed. After a configuration change it still holds the parsed file, and parsing again
        // would reset the selected day to minValue.
        if (viewModel.getTachographFile() == null) {
            Intent intent = getIntent();
            // The raw file bytes that MainActivity put into the intent under this key.
            byte[] data = intent.getByteArrayExtra(MainActivity.EXTRA_TACHOGRAPH_FILE);
            viewModel.setData(data);
        }

        String[] fileTypes = getResources().getStringArray(R.array.file_types);
        // getFileType is used as an index into the file_types string array, and the entry found
        // becomes the screen title.
        String fileType = fileTypes[viewModel.getTachographFile().getFileType()];
        setTitle(fileType);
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


    /**
     * Maps tab positions 0 to 4 to new fragment instances and their titles. getCount, getItem and
     * getPageTitle must agree on the same five positions.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            if (I) Log.i(TAG, "TabsPagerAdapter constructor");
        }

        @Override
        public Fragment getItem(int position) {
            if (I) Log.i(TAG, "getItem: " + position);
            switch (position) {
                case 0:
                    return new VehicleUnitSummaryFragment();
                case 1:
                    return new VehicleUnitActivityDataFragment();
                case 2:
                    return new VehicleUnitCardInsertWithdrawalFragment();
                case 3:
                    return new VehicleUnitFaultsFragment();
                case 4:
                    return new VehicleUnitEventsFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (I) Log.i(TAG, "getPageTitle: " + position);
            switch (position) {
                case 0:
                    return getString(R.string.file_type_vehicle_unit);
                case 1:
                    return getString(R.string.activity_data);
                case 2:
                    return getString(R.string.card_insert_withdrawal);
                case 3:
                    return getString(R.string.faults);
                case 4:
                    return getString(R.string.events);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle. It also sets the offscreen page
            // limit in onCreate.
            return 5;
        }
    }
}
