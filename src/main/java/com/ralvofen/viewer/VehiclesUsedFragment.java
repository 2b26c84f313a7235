/*
 * Lists the vehicles-used records of the driver card held in the activity-scoped
 * TachographFileViewModel. onCreateView prepares the RecyclerView with a vertical linear layout,
 * and onViewCreated, which runs after it, fetches the records with getVehiclesUsed and attaches a
 * VehiclesUsedRecordRecyclerViewAdapter. That adapter adds a header row, so an empty list still
 * shows one row.
 */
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

import com.ralvofen.files.DriverCard;
import com.ralvofen.files.dataModel.VehiclesUsedRecord;

import java.util.ArrayList;

public class VehiclesUsedFragment extends Fragment {

    private static final String TAG = "VehiclesUsedFrag";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = D || E;

    private TachographFileViewModel viewModel;

    private RecyclerView recyclerView;

    public VehiclesUsedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_vehicles_used, container, false);

        recyclerView = view.findViewById(R.id.listVehiclesUsed);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        // Activity scope gives the same instance, and so the same parsed file, that the host
        // activity loaded.
        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);
        DriverCard driver = viewModel.getTachographFile().getDriverCard();
        recyclerView.setAdapter(new VehiclesUsedRecordRecyclerViewAdapter(requireContext(), getVehiclesUsed(driver)));
    }

    /**
     * The second lookup is tried only when the first returns null. If both return null, the list
     * is empty.
     */
    private ArrayList<VehiclesUsedRecord> getVehiclesUsed(DriverCard driver) {

        // The unchecked cast expects each lookup to yield an ArrayList of VehiclesUsedRecord or
        // null; any other type fails here.
        ArrayList<VehiclesUsedRecord> vehiclesUsed = (ArrayList<VehiclesUsedRecord>)driver.getDataModel("0505", 0);
        if (vehiclesUsed == null) {
            vehiclesUsed = (ArrayList<VehiclesUsedRecord>)driver.getDataModel("0505", 2);
        }
        return vehiclesUsed != null ? vehiclesUsed : new ArrayList<VehiclesUsedRecord>();
    }
}
