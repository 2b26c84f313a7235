/*
 * Shows the specific condition records of the driver card held by the activity's shared view
 * model. onCreateView builds the list with a linear layout manager. onViewCreated, which runs
 * after it, reads the card from the view model and attaches an adapter over the records that
 * getSpecificConditions finds.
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
import com.ralvofen.files.dataModel.SpecificConditionRecord;

import java.util.ArrayList;

public class SpecificConditionsFragment extends Fragment {

    private static final String TAG = "SpecificConditionsFrag";

    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = true;

    private TachographFileViewModel viewModel;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_specific_conditions, container, false);
        this.recyclerView = view.findViewById(R.id.listSpecificConditions);
        // Declares that the list's own size does not depend on its adapter contents, which lets
        // RecyclerView skip some layout passes.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        // Scoped to the activity, so this is the same instance the hosting activity filled with
        // setData. The file must be loaded before this view is created.
        viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);

        DriverCard driverCard = viewModel.getTachographFile().getDriverCard();
        recyclerView.setAdapter(new SpecificConditionRecordRecyclerViewAdapter(requireContext(), getSpecificConditions(driverCard)));
    }

    /**
     * The record array under "0522" at index 0 takes precedence. Index 2 is looked up only when
     * index 0 yields null; when it yields null too, the list is empty.
     */
    private ArrayList<SpecificConditionRecord> getSpecificConditions(DriverCard driverCard) {
        // Specific conditions record array
        ArrayList<SpecificConditionRecord> specificConditions = (ArrayList<SpecificConditionRecord>)driverCard.getDataModel("0522", 0);
        // The cast above only checks for ArrayList at run time; the element type is unchecked, so
        // a list of another record type would fail later, when an element is read.
        if (specificConditions != null)
        {
            return specificConditions;
        }

        // Fall back to the alternative specific conditions record array
        specificConditions = (ArrayList<SpecificConditionRecord>)driverCard.getDataModel("0522", 2);
        // Returning an empty list rather than null still gives the adapter its header row.
        return specificConditions != null ? specificConditions : new ArrayList<SpecificConditionRecord>();
    }
}
