/*
 * Hosts five tabbed pages for one driver card file, each page a fragment supplied by a
 * FragmentPagerAdapter and titled from string resources. onCreate links the TabLayout to the
 * ViewPager and sets the adapter. It then loads the file bytes from the launching intent into a
 * TachographFileViewModel scoped to this activity, which the activity-data page also reads. The
 * window title is the file-type name looked up by the file's type code. The other lifecycle
 * overrides only log and call through to the superclass.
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

public class DriverCardActivity extends AppCompatActivity {

    private static final String TAG = "DriverCardActivity";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;

    private TachographFileViewModel viewModel;

    private TabsPagerAdapter pagerAdapter;

    /**
     * getItem and getPageTitle must use the same index numbering, and getCount must equal the
     * number of cases they handle.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
            if (I) Log.i(TAG, "TabsPagerAdapter constructor");
        }

        @Override
        public Fragment getItem(int position) {
            if (I) Log.i(TAG, "getItem: " + position);
            switch (position) {
                case 0:
                    return new DriverCardSummaryFragment();
                case 1:
                    return new DriverCardActivityDataFragment();
                case 2:
                    return new VehiclesUsedFragment();
                case 3:
                    return new PlacesFragment();
                case 4:
                    return new SpecificConditionsFragment();
                default:
                    // The pager asks only for positions below getCount, so positions outside 0 to
                    // 4 are not requested.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (I) Log.i(TAG, "getPageTitle: " + position);
            switch (position) {
                case 0:
                    return getString(R.string.file_type_driver_card);
                case 1:
                    return getString(R.string.activity_data);
                case 2:
                    return getString(R.string.vehicles_used);
                case 3:
                    return getString(R.string.places);
                case 4:
                    return getString(R.string.specific_conditions);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_card);

        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The TabLayout takes its tab titles from the pager's adapter and picks it up when the
        // adapter is set below.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps all five pages alive instead of destroying off-screen ones, so each fragment's
        // view and state survive switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // The ViewModel outlives configuration changes, not the process. The file bytes are
        // therefore loaded from the intent only while it holds no file.
        viewModel = new ViewModelProvider(this).get(TachographFileViewModel.class);
        if (viewModel.getTachographFile() == null) {
            Intent intent = getIntent();
            byte[] tachographFileBytes = intent.getByteArrayExtra(MainActivity.EXTRA_TACHOGRAPH_FILE);
            viewModel.setData(tachographFileBytes);
        }

        // The file's type code is used directly as an index into file_types, so it must be within
        // that array's range.
        String[] fileTypes = getResources().getStringArray(R.array.file_types);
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

}
