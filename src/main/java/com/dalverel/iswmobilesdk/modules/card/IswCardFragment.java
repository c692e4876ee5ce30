/*
 * Collects card number, expiry and CVV, checks them locally and starts a card payment. Views are
 * bound in onViewCreated, and onActivityCreated labels the pay button with the amount from
 * paymentInfo and attaches the click handler. On click, validateFields runs first. Only when it
 * reports no error is the button disabled, an IswCard built into the inherited card field, and
 * initiatePayment called. newInstance hands the fragment its payment info as a parcelable
 * argument.
 */
package com.dalverel.iswmobilesdk.modules.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.SdkConstants;
import com.dalverel.iswmobilesdk.shared.fragments.IswBaseCardFragment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;
import com.dalverel.iswmobilesdk.shared.views.edittext.CardExpiryEditText;
import com.dalverel.iswmobilesdk.shared.views.edittext.CardPanEditText;

import java.util.Calendar;

/**
 * Fragment implementation class for processing card payments
 */
public class IswCardFragment extends IswBaseCardFragment {

    public CardView payButton;
    public TextView payButtonText;
    public CardPanEditText panField;
    public CardExpiryEditText expiryField;
    public EditText cvvField;
    public LinearLayout subViewContainer;


    @Override
    public int getSubViewParentId() {
        // Raises the container above its siblings in drawing order before handing back its id.
        subViewContainer.bringToFront();
        return subViewContainer.getId();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_fragment_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payButton = view.findViewById(R.id.btnPay);
        payButtonText = view.findViewById(R.id.btnPayText);
        panField = view.findViewById(R.id.etPan);
        expiryField = view.findViewById(R.id.etExpiry);
        cvvField = view.findViewById(R.id.etCvv);
        subViewContainer = view.findViewById(R.id.subViewContainer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // paymentInfo is inherited and must already be set when this runs, since its amountString
        // fills the pay label.
        String payText = getString(R.string.isw_title_pay_action_string, paymentInfo.amountString);
        payButtonText.setText(payText);
        payButton.setOnClickListener(v -> {
            // validateFields returns true when a field is invalid, so true means stop here with
            // that field's error already shown.
            if (validateFields()) {
                return;
            }
            // Disabling the button before initiatePayment stops a second tap from starting a
            // duplicate payment; nothing in this class enables it again.
            payButton.setEnabled(false);
            payButton.setClickable(false);

            String expYear = expiryField.getCardExpiryYear(), expMonth = expiryField.getCardExpiryMonth();
            String pan = panField.getStringValue();
            String cvv = cvvField.getText().toString();

            card = new IswCard(pan, expYear, expMonth, cvv);
            initiatePayment(null);
        });
    }

    /**
     * Checks PAN, then expiry, then CVV, and stops at the first failure, so one click marks at
     * most one field. Returns true on failure and false when all three pass.
     */
    private boolean validateFields() {
        String cvv = cvvField.getText().toString();

        String pan = panField.getStringValue();
        boolean panValid;

        // A PAN shorter than 14 digits fails without a checksum. Longer ones get a Luhn check:
        // from the second-to-last digit, every other digit leftward is doubled and reduced, then
        // all digits are summed. For 4111111111111111 the doubled places give 8 plus seven 2s and
        // the rest eight 1s, total 30, which passes.
        if (pan.length() >= 14) {
            int[] cardNo = new int[pan.length()];

            for (int i = 0; i < pan.length(); i++) {
                cardNo[i] = Integer.parseInt(pan.substring(i, i + 1));
            }
            for (int i = cardNo.length - 2; i >= 0; i = i - 2) {
                int x = cardNo[i];
                x = x * 2;

                if (x > 9) {
                    // For a doubled digit of 5 to 9 this gives its digit sum, e.g. 7 doubled is
                    // 14, and 14 % 10 + 1 = 5.
                    x = (x % 10) + 1;
                }
                cardNo[i] = x;
            }

            int sum = 0;
            for (int i = 0; i < cardNo.length; i++) {
                sum = cardNo[i] + sum;
            }

            panValid = (sum % 10 == 0);
        } else {
            panValid = false;
        }

        if (!panValid) {
            panField.setError("Invalid pan");
            return true;
        }

        String cardExp = expiryField.getStringValue();
        boolean expiryValid;

        if (cardExp.length() >= 4) {
            // Two-digit current year, e.g. 2025 gives 25. In the current year the month must not
            // have passed yet.
            int twoDigitYear = Calendar.getInstance().get(Calendar.YEAR) - 2000;
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            // The first two characters are the month and the rest the year, e.g. 0827 gives month
            // 8, year 27; a card expiring in the current month still passes.
            String monthStr = cardExp.substring(0, 2);
            String yearStr = cardExp.substring(2);

            int month = Integer.parseInt(monthStr);
            int year = Integer.parseInt(yearStr);

            boolean monthValid = month > 0 && month <= 12;
            boolean yearValid = year > twoDigitYear || (year == twoDigitYear && month >= currentMonth);
            expiryValid = monthValid && yearValid;
        } else {
            expiryValid = false;
        }

        if (!expiryValid) {
            expiryField.setError("Invalid expiry");
            return true;
        }

        if (cvv.length() == 3) {
            return false;
        } else {
            cvvField.setError("Invalid cvv");
            return true;
        }
    }


    /**
     * Creates a new instance of IswCardFragment with required data
     *
     * @param paymentInfo payment information for current transaction
     */
    public static IswCardFragment newInstance(IswPaymentInfo paymentInfo) {
        IswCardFragment fragment = new IswCardFragment();

        Bundle bundle = new Bundle();
        // The payment info travels as a fragment argument under PAYMENT_AMOUNT_KEY, so it survives
        // the fragment being recreated by the system.
        bundle.putParcelable(SdkConstants.PAYMENT_AMOUNT_KEY, paymentInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

}
