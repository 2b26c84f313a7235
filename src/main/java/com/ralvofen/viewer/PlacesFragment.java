/*
 * Lists the places records of the driver card held by the activity-scoped TachographFileViewModel.
 * onCreateView inflates the layout and sets up the RecyclerView with a vertical linear layout
 * manager. onViewCreated, which runs after it, reads the card from the view model and attaches an
 * adapter built from getPlaces. The view model is fetched from the activity, so every fragment of
 * that activity sees the same loaded file.
 */
package com.ralvofen.viewer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvofen.files.DriverCard;
import com.ralvofen.files.dataModel.PlacesRecord;

import java.util.ArrayList;

/**
 * Fragment showing the places records of a driver card.
 */
public class PlacesFragment extends Fragment {
    private final static String TAG = "PlacesFrag";

    private final static boolean D = false;
    private final static boolean I = true;
    private final static boolean E = true;

    private TachographFileViewModel viewModel;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_places, container, false);

        recyclerView = view.findViewById(R.id.listPlaces);
        // Tells RecyclerView that the list's own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        // Obtain the ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);
        DriverCard dc = viewModel.getTachographFile().getDriverCard();

        recyclerView.setAdapter(new PlacesRecordRecyclerViewAdapter(requireContext(), getPlaces(dc)));
    }

    /**
     * Tries index 0, then index 2. When neither index holds records the list is empty.
     */
    private ArrayList<PlacesRecord> getPlaces(DriverCard dc) {
        // The unchecked cast assumes the data model stored under "0506" is a list of PlacesRecord.
        ArrayList<PlacesRecord> placesRecords = (ArrayList<PlacesRecord>) dc.getDataModel("0506", 0);

        if (placesRecords == null) {
            // Records not found at the first index, so try the alternative index
            placesRecords = (ArrayList<PlacesRecord>) dc.getDataModel("0506", 2);
        }

        // Callers therefore always receive a non-null list.
        return placesRecords != null ? placesRecords : new ArrayList<PlacesRecord>();
    }
}
