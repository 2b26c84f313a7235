/*
 * Hosts the screens for a workshop card file in a tabbed ViewPager. onCreate builds the tabs and
 * pager, makes sure the shared TachographFileViewModel holds a parsed file by loading it from the
 * intent's byte array when it holds none, and titles the activity from the file type. The
 * fragments that TabsPagerAdapter creates reach the same ViewModel instance through the activity
 * scope.
 */
package com.ralvofen.viewer;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class WorkshopCardActivity extends AppCompatActivity {

    private static final String TAG = "WorkshopCardActivity";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = D || E;

    private TachographFileViewModel viewModel;
    private TabsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workshop_card);

        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // TabLayout takes its tab labels from getPageTitle of the adapter the pager holds.
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive once created; with getCount() at 1 this matches ViewPager's
        // default limit of 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        viewModel = new ViewModelProvider(this).get(TachographFileViewModel.class);
        // The file is loaded from the intent only while the ViewModel holds none: on first
        // creation, or after the process was killed. After a configuration change it still
        // holds it.
        if (viewModel.getTachographFile() == null) {
            // Load the tachographFile from the intent.
            byte[] tachographFile = getIntent().getByteArrayExtra(MainActivity.EXTRA_TACHOGRAPH_FILE);
            // getByteArrayExtra gives null when the intent has no such extra, and that null is
            // passed to setData as is.
            viewModel.setData(tachographFile);
        }
        // The file type value indexes the R.array.file_types string array, so it must lie within
        // that array's bounds.
        String activityTitle = getResources().getStringArray(R.array.file_types)[viewModel.getTachographFile().getFileType()];
        setTitle(activityTitle);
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
                    return new WorkshopCardSummaryFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (I) Log.i(TAG, "getPageTitle: " + position);

            switch (position) {
                case 0:
                    return getString(R.string.file_type_workshop_card);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Has to match the cases handled in getItem and getPageTitle.
            return 1;
        }
    }
}
