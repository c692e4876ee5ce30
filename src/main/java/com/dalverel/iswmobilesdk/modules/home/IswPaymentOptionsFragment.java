/*
 * Shows the payment channel buttons the merchant has enabled and hands the chosen channel to the
 * parent payment fragment. setOptions must supply the option list before onCreateView, which looks
 * up the CARD, QR and USSD entries by provider code. For each entry it either shows the button and
 * wires it to this fragment's onClick, or leaves it without a listener. The wallet button follows
 * the CARD option rather than an entry of its own. onClick maps the tapped view to a
 * PaymentChannel and calls show on the parent, or cancelPayment for the close icon.
 */
package com.dalverel.iswmobilesdk.modules.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.modules.IswPaymentFragment;
import com.dalverel.iswmobilesdk.shared.fragments.IswBasePaymentFragment;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.dalverel.iswmobilesdk.shared.models.payment.merchant.MerchantPaymentOption;

import java.util.List;

/**
 * Fragment implementation class for performing payment option selection.
 */
public class IswPaymentOptionsFragment extends IswBasePaymentFragment implements View.OnClickListener {

    /**
     * Must be set through setOptions before the view is created. onCreateView passes it straight
     * to findOption, which treats null as a list with no options.
     */
    public List<MerchantPaymentOption> options;

    public void setOptions(List<MerchantPaymentOption> options) {
        this.options = options;
    }

    public CardView cardButton;
    public CardView qrButton;
    public CardView ussdButton;
    public CardView walletButton;
    public ImageView closeBtn;

    /**
     * Linear search that returns the first option whose providerCode equals the given code, or
     * null when the list is null or holds no match.
     */
    public static MerchantPaymentOption findOption(List<MerchantPaymentOption> options, String providerCode) {
        if (options == null) {
            return null;
        }
        for (MerchantPaymentOption option : options) {
            if (option.providerCode.equals(providerCode)) {
                return option;
            }
        }
        return null;
    }

    public void disableOption(PaymentChannel channel) {
        if (channel == PaymentChannel.CARD) {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            cardButton.setVisibility(View.GONE);
        }else if(channel == PaymentChannel.QR) {
            qrButton.setVisibility(View.GONE);
        }else if(channel == PaymentChannel.WALLET) {
            walletButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.isw_fragment_payment_options, container, false);

        qrButton = rootView.findViewById(R.id.btnQr);
        cardButton = rootView.findViewById(R.id.btnCard);
        walletButton = rootView.findViewById(R.id.btnWallet);
        ussdButton = rootView.findViewById(R.id.btnUssd);

        closeBtn = rootView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        MerchantPaymentOption cardOption = findOption(options, "CARD");
        // A missing option and one with enabled set to false are treated alike: the button gets no
        // click listener, so it never reaches onClick.
        if (cardOption != null && cardOption.enabled) {
            cardButton.setVisibility(View.VISIBLE);
            walletButton.setVisibility(View.VISIBLE);
            cardButton.setOnClickListener(this);
            walletButton.setOnClickListener(this);
        }else{
            disableOption(PaymentChannel.CARD);
            disableOption(PaymentChannel.WALLET);
        }

        MerchantPaymentOption qrOption = findOption(options, "QR");
        if (qrOption != null && qrOption.enabled) {
            qrButton.setVisibility(View.VISIBLE);
            qrButton.setOnClickListener(this);
        }else{
            disableOption(PaymentChannel.QR);
        }

        MerchantPaymentOption ussdOption = findOption(options, "USSD");
        if (ussdOption != null && ussdOption.enabled) {
            ussdButton.setVisibility(View.VISIBLE);
            ussdButton.setOnClickListener(this);
        }else{
            disableOption(PaymentChannel.USSD);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Unmatched views fall to the final branch, so the card button is handled there as CARD; a
        // new button needs its own branch above it.
        super.onClick(view);
        IswPaymentFragment fragment = getParent();
        if (view == qrButton) {
            fragment.show(PaymentChannel.QR);
        } else if (view == walletButton) {
            fragment.show(PaymentChannel.WALLET);
        } else if (view == closeBtn) {
            fragment.cancelPayment();
        } else if (view == ussdButton) {
            fragment.show(PaymentChannel.USSD);
        } else {
            fragment.show(PaymentChannel.CARD);
        }

    }

}
