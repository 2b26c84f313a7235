package com.ralvofen.viewer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.VehicleUnit;
import com.ralvofen.files.dataModel.VUEventRecordCollection_G1;
import com.ralvofen.files.dataModel.VUEventRecordCollection_G2;

/**
 * A fragment representing a list of VU events.
 */
public class VehicleUnitEventsFragment extends Fragment {
    private static final String TAG = "EventsFrag";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;

    private TachographFileViewModel viewModel;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_faults_events, container, false);

        // Setup recycle viewer
        recyclerView = view.findViewById(R.id.listFaultsEvents);
        // if changes in content does not change the layout size, setting
        // setHasFixedSize(true) improve performance
        recyclerView.setHasFixedSize(true);
        // Use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        // A new or an existing view model
        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);

        // Get VU from file model
        VehicleUnit vu = viewModel.getTachographFile().getVehicleUnit();
        // Load events in recycle view
        VUEventRecordCollection_G1 events_G1= (VUEventRecordCollection_G1)vu.getDataModel("7603", "VuEventData", 0);
        // Gen1 events are tried first. The Gen2 collection is looked up only when the Gen1 model
        // is absent, and one adapter class takes either generation.
        if (events_G1 != null) {
            recyclerView.setAdapter(new FaultsEventsRecordRecyclerViewAdapter(requireContext(), events_G1));
        } else {
            VUEventRecordCollection_G2 events_G2= (VUEventRecordCollection_G2)vu.getDataModel("7623", "VuEventRecord", 0);
            // With neither model present no adapter is set, so the list stays empty.
            if (events_G2 != null) {
                recyclerView.setAdapter(new FaultsEventsRecordRecyclerViewAdapter(requireContext(), events_G2));
            }
        }
    }
}
