/*
 * Shows the final outcome of a payment and lets the user move on. newInstance parcels the
 * IswPaymentResult into the arguments and onCreate unpacks it. The layout, the subtitle and the
 * button wiring then all branch on result.isSuccessful.
 */
package com.dalverel.iswmobilesdk.shared.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;

public class IswResultFragment extends IswBasePaymentFragment implements View.OnClickListener {

    public IswPaymentResult result;
    public static String KEY_RESULT = "payment_result_key";

    @NonNull
    public static IswResultFragment newInstance(IswPaymentResult result) {
        final Bundle args = new Bundle();
        //bundle result into args
        args.putParcelable(KEY_RESULT, result);
        final IswResultFragment fragment = new IswResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        // A successful result is handed to the parent through setResult; a failed one calls show
        // with PaymentChannel.ALL_OPTIONS so the payment can be tried again.
        if (result.isSuccessful) getParent().setResult(result);
        else getParent().show(PaymentChannel.ALL_OPTIONS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get result from parcel
        if (getArguments() == null) throw new NullPointerException("No result argument was passed");
        result = getArguments().getParcelable(KEY_RESULT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the layout by outcome; onViewCreated then wires btnDone and resultCaption only for
        // success, and btnTryAgain only for failure.
        final int  resultId = result.isSuccessful
                ? R.layout.isw_content_result_success
                : R.layout.isw_content_result_error;

        return inflater.inflate(resultId, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.resultSubtitle)).setText(result.responseDescription);
        if (!result.isSuccessful){
            view.findViewById(R.id.btnTryAgain).setOnClickListener(this);
        } else {

            view.findViewById(R.id.btnDone).setOnClickListener(this);
            ((TextView) view.findViewById(R.id.resultCaption)).setText("ref: " + result.transactionReference);

        }
    }

}
