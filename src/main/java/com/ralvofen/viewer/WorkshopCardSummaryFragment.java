/*
 * Fills the workshop card summary screen with the issuing state, holder names, workshop name and
 * address, validity start, expiry date and card number of the card in the activity-scoped
 * TachographFileViewModel. The values are read in onViewCreated, once the inflated layout is in
 * place for displayText to search.
 */
package com.ralvofen.viewer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralvofen.files.WorkshopCard;

import java.text.DateFormat;

public class WorkshopCardSummaryFragment extends Fragment {

    private static final String TAG = "WorkshopCardSummaryFrag";
    private static final boolean D = false;
    private static final boolean E = true;
    private static final boolean I = D || E;

    public WorkshopCardSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_workshop_card_summary, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (I) Log.i(TAG, "onViewCreated");

        TachographFileViewModel viewModel = new ViewModelProvider(requireActivity()).get(TachographFileViewModel.class);
        // The result is used without a null check, so the loaded file needs to hold a workshop
        // card.
        WorkshopCard workshop = viewModel.getTachographFile().getWorkshopCard();

        displayText(R.id.textNationAlpha, workshop.getCardIssuingMemberStateAlpha());
        displayText(R.id.textSurname, workshop.getCardHolderSurname());
        displayText(R.id.textFirstNames, workshop.getCardHolderFirstNames());
        displayText(R.id.textWorkshopName, workshop.getWorkshopName());
        // Both card dates are formatted with DateFormat.SHORT, like the activity dates on the
        // vehicle unit summary.
        displayText(R.id.textValidBegin, workshop.getCardValidityBegin().toDateString(DateFormat.SHORT));
        displayText(R.id.textExpiryDate, workshop.getCardExpiryDate().toDateString(DateFormat.SHORT));
        // The card number is an object here, turned into display text through its toString().
        displayText(R.id.textCardNumber, workshop.getCardNumber().toString());
        displayText(R.id.textWorkshopAddress, workshop.getWorkshopAddress());
    }

    /**
     * Writes text only when the id is found; getView() must be non-null, which holds from
     * onViewCreated until the view is destroyed.
     */
    private void displayText(int viewId, String text) {

        TextView textView = getView().findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
