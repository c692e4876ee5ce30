/*
 * Gives payment fragments a shared link to their parent IswPaymentFragment, through which loaders,
 * results and the return to all payment options are routed. Each fragment keeps a list of cancel
 * tokens for its requests, created in onCreate and cancelled in onDestroy, after which isDestroyed
 * is true and the list is null.
 */
package com.dalverel.iswmobilesdk.shared.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.modules.IswPaymentFragment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides base behavior for all fragments that directly participate in processing a payment
 */
public abstract class IswBasePaymentFragment extends Fragment implements View.OnClickListener {

    /**
     * Set true in onDestroy after the list is dropped; delayed runnables in IswBaseCodeFragment
     * check it before touching views or the list.
     */
    public boolean isDestroyed = false;
    public List<CancelToken> subscriptions;
    public IswPaymentInfo paymentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get payment info for this view
        paymentInfo = getPaymentInfo();

        subscriptions = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel all subscriptions managed by this fragment
        for (CancelToken token : subscriptions) {
            token.cancel();
        }

        // clear subscriptions
        subscriptions = null;
        isDestroyed = true;
    }

    /**
     * Throws ClassCastException if the parent fragment is of another type; the assert acts only
     * when assertions are enabled, so otherwise a null parent is returned as is.
     */
    public final IswPaymentFragment getParent() {
        IswPaymentFragment fragment = (IswPaymentFragment) getParentFragment();
        assert fragment != null;
        return fragment;
    }

    public IswPaymentInfo getPaymentInfo() {
        return getParent().paymentInfo;
    }

    public void completePayment(IswPaymentResult result) {
        getParent().completePayment(result);
    }

    public final void showLoader(String s) {
        getParent().showLoader(s);
    }

    public final void closeLoader() {
        getParent().closeLoader();
    }

    public final void cancelCurrentPayment() {
        getParent().show(PaymentChannel.ALL_OPTIONS);
    }

    /**
     * Does nothing when the fragment is detached, since there is no context to show the toast in.
     */
    public void toast(String message) {
        Context context = getContext();
        if (context == null) return;

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        LinearLayout optionsButton = rootView.findViewById(R.id.chooseOptionsBtn);

        // Layouts without this button are allowed and simply get no listener.
        if (optionsButton != null) {
            optionsButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chooseOptionsBtn) {
            cancelCurrentPayment();
        }
    }
}
