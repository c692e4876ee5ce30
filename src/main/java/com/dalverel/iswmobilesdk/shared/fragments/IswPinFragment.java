/*
 * Takes the card PIN and starts the card payment with the card held by the parent card fragment.
 * onCreate takes the parent's card reference, a submit tap writes the PIN into it and calls
 * payWithCard, and a cancel tap hands control to the parent's cancelCurrentPayment.
 */
package com.dalverel.iswmobilesdk.shared.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;

public class IswPinFragment extends Fragment implements View.OnClickListener {

    public IswCard card;
    public EditText pinInputEditText;

    public IswPinFragment() {
    }

    @NonNull
    public static IswPinFragment newInstance() {
        final Bundle args = new Bundle();
        final IswPinFragment iswPinFragment = new IswPinFragment();
        iswPinFragment.setArguments(args);
        return iswPinFragment;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before any check so repeated taps cannot start two payments; it
        // is re-enabled only when the PIN is rejected.
        v.setEnabled(false);
        v.setClickable(false);
        if (v.getId() == R.id.submitPin) {
            String pin = pinInputEditText.getText().toString().trim();
            // A PIN is accepted once it has at least four characters after trimming, e.g. "123" is
            // rejected while "1234" or " 12345 " is accepted.
            boolean validPin = !pin.isEmpty() && pin.length() >= 4;
            if (validPin) {
                // card is the same object the parent holds, read in onCreate, so setting cardPin
                // here also sets it on the card the parent pays with.
                card.cardPin = pin;
                findCardFragment().showLoader("Processing...");
                findCardFragment().payWithCard(card);
            } else {
                pinInputEditText.setError("Please enter a valid pin");
                v.setEnabled(true);
                v.setClickable(true);
            }
        } else if (v.getId() == R.id.cancelBtn) {
            findCardFragment().cancelCurrentPayment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get card
        card = findCardFragment().card;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_content_dialog_input_pin, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated runs before onStart, so pinInputEditText is already set when focus is
        // requested.
        pinInputEditText.requestFocus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pinInputEditText = view.findViewById(R.id.pinInputEditText);
        Button cancelButton = view.findViewById(R.id.cancelBtn);
        CardView submitButton = view.findViewById(R.id.submitPin);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private IswBaseCardFragment findCardFragment() {
        final IswBaseCardFragment fragment = (IswBaseCardFragment) getParentFragment();
        assert fragment != null;
        return fragment;
    }
}
