/*
 * Pays with a card saved in a linked wallet. The user signs in to link the wallet, the returned
 * cards appear in a snapping horizontal list, and the snapped card becomes the inherited card used
 * for payment. If walletService already reports a linked wallet, its stored response is bound at
 * once; otherwise the cards button checks the credentials and calls linkWalletUser, and
 * walletCallback binds the result or shows an error. onSnapPositionChanged keeps the adapter's
 * selected method and card in step with scrolling. When the card's gateway configuration supports
 * CVV2, the pay button requires a three-character CVV before calling initiatePayment.
 */
package com.dalverel.iswmobilesdk.modules.wallet;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.SdkConstants;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.services.WalletService;
import com.dalverel.iswmobilesdk.shared.fragments.IswBaseCardFragment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.dalverel.iswmobilesdk.shared.models.payment.card.IswCard;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletPaymentMethod;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletResponse;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletUserCredential;
import com.dalverel.iswmobilesdk.shared.repository.ServiceLocator;

import retrofit2.HttpException;

public class IswWalletFragment extends IswBaseCardFragment
        implements SnapScrollListener.SnapPositionListener {
    public static IswWalletFragment newInstance(IswPaymentInfo paymentInfo) {
        final var fragment = new IswWalletFragment();
        final var args = new Bundle();
        args.putParcelable(SdkConstants.PAYMENT_AMOUNT_KEY, paymentInfo);

        fragment.setArguments(args);
        return fragment;
    }

    public RecyclerView cardsRecycler;
    public WalletCardAdapter cardsAdapter;
    public TextView payButtonText, errorLabel;
    public ConstraintLayout cardsContainer;
    public CardView payButton, cardsButton;
    public EditText userNameInput, passwordInput;
    public LinearLayout subViewContainer;

    public WalletService walletService;

    /**
     * Besides returning the container id, this makes the sub-view container visible and raises it
     * above the cards, so content placed in it can be seen.
     */
    @Override
    public int getSubViewParentId() {
        // bring subview container to front
        subViewContainer.setVisibility(View.VISIBLE);
        subViewContainer.bringToFront();

        // return id subViewContainer
        return subViewContainer.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_fragment_wallet, container, false);
    }

    @Override
    public void onSnapPositionChanged(int previousPosition, int newPosition) {
        // Both the old and the new positions are redrawn, so both rows rebind against the new
        // selectedMethod.
        final var adapter = this.cardsAdapter;
        adapter.selectedMethod = adapter.paymentMethods.get(newPosition);
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(newPosition);

        // use the snapped card for payment
        final WalletPaymentMethod method = this.cardsAdapter.selectedMethod;
        // Each snap replaces card with a new IswCard built from the snapped method, so a CVV
        // stored on the previous card object is not carried over.
        card = new IswCard(method.cardHash, method.expiryYear, method.expiryMonth, "", method.cardIdentifier);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardsRecycler = view.findViewById(R.id.rvCards);
        cardsButton = view.findViewById(R.id.btnGetCards);
        payButton = view.findViewById(R.id.btnPay);
        payButtonText = view.findViewById(R.id.btnPayText);

        errorLabel = view.findViewById(R.id.errorLabel);
        cardsContainer = view.findViewById(R.id.cardsContainer);
        subViewContainer = view.findViewById(R.id.subViewContainer);

        userNameInput = view.findViewById(R.id.etUserName);
        passwordInput = view.findViewById(R.id.etPassword);

        walletService = ServiceLocator.getWalletRepository();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A linked wallet is bound from walletService's stored response, and the sign-in click
        // handler is never attached.
        if (walletService.isWalletLinked()) {
            final var walletResponse = walletService.getWallet();
            bindWalletResponse(walletResponse);
            return;
        }

        cardsButton.setOnClickListener(v -> {
            // The button stays disabled while the request runs, so repeated taps cannot start
            // parallel link requests. Every failure path re-enables it.
            cardsButton.setEnabled(false);
            cardsButton.setClickable(false);

            final var userName = userNameInput.getText().toString().trim();
            final var password = passwordInput.getText().toString().trim();

            final var isEmpty = userName.isEmpty();
            final var isEmail = Patterns.EMAIL_ADDRESS.matcher(userName).matches();
            final var isPhone = Patterns.PHONE.matcher(userName).matches();
            // The user name must be non-empty and match either the email or the phone pattern; for
            // example, 'abc' matches neither and is rejected. The password only has to be
            // non-empty after trimming.
            final var isValidCredential = !isEmpty && (isPhone || isEmail);
            final var isValidPassword = !password.isEmpty();

            // user does not have correct details
            if (!isValidCredential || !isValidPassword) {
                // Both fields can show an error at the same time, so each is checked on its own.
                if (!isValidCredential)
                    userNameInput.setError("enter a valid email or phone");

                if (!isValidPassword)
                    passwordInput.setError("enter a valid password");

                cardsButton.setEnabled(true);
                cardsButton.setClickable(true);
                return;
            }

            // begin user authentication
            getParent().showLoader(getString(R.string.isw_title_authenticating));
            final var credential = new WalletUserCredential(userName, password);

            // walletCallback receives the result, and the token is kept in subscriptions.
            final var token = walletService.linkWalletUser(credential, walletCallback);
            subscriptions.add(token);
        });
    }

    private void bindWalletResponse(WalletResponse walletResponse) {
        cardsContainer.bringToFront();

        // set pay button amount
        final var text = getString(R.string.isw_title_pay_action_string, paymentInfo.amountString);
        payButtonText.setText(text);

        // More than two methods make the list scrollable. For example, three cards give true and
        // clipToPadding false, so the cards beside the current one can draw into the padding.
        final var scrollableCards = walletResponse.paymentMethods.size() > 2;
        final String userName;

        // get wallet user name
        final var walletUser = walletResponse.user;
        // No user and no methods means nothing to show: a toast appears and the parent switches to
        // all payment options. No user but some methods still binds the cards, with an empty name.
        if (walletUser != null) {
            userName = walletUser.firstName + " " + walletUser.lastName;
        } else if (walletResponse.paymentMethods.isEmpty()) {
            toast("No Wallet information found");
            getParent().show(PaymentChannel.ALL_OPTIONS);

            return;
        } else {
            userName = "";
        }

        // set wallet cards
        cardsAdapter = new WalletCardAdapter(walletResponse.paymentMethods,
                cardsRecycler, userName, scrollableCards);

        cardsRecycler.setAdapter(cardsAdapter);
        cardsRecycler.setClipToPadding(!scrollableCards);


        // snaps a recycler view cardsAdapter to a single spot when scrolling.
        final SnapHelper cardsSnapHelper = new LinearSnapHelper();
        cardsSnapHelper.attachToRecyclerView(cardsRecycler);

        // scroll listener
        final var scrollListener = new SnapScrollListener(cardsSnapHelper, this);

        scrollListener.reset();
        cardsRecycler.addOnScrollListener(scrollListener);

        // no wallets available
        if (walletResponse.paymentMethods.size() <= 0) {
            payButton.setClickable(false);
            payButton.setEnabled(false);
            return;
        }

        payButton.setOnClickListener(v -> {
            // The gateway configuration of the currently selected method decides whether a CVV
            // must be typed.
            final var config = cardsAdapter.selectedMethod.cardTypeGatewayConfiguration;

            // if is a cvv2 payment
            if (config.supportsCvv2) {
                // cvvInput not shown
                if (cardsAdapter.cvvInput == null) {
                    // flip the visible card to its back side
                    final var layoutManager = (LinearLayoutManager) cardsAdapter.recyclerView.getLayoutManager();
                    assert layoutManager != null;

                    final var position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    final var holder = (WalletCardAdapter.WalletCardViewHolder) cardsAdapter.recyclerView
                            .findViewHolderForAdapterPosition(position);
                    assert holder != null;

                    // Clicks and enabled state are turned off on both faces before the flip. This
                    // press ends after the flip, and the CVV is read on a later press once
                    // cvvInput is non-null.
                    holder.frontContainer.setClickable(false);
                    holder.frontContainer.setEnabled(false);
                    holder.backContainer.setClickable(false);
                    holder.backContainer.setEnabled(false);

                    if (holder.flipView.isFrontSide()) {
                        // The back face gets the front face's current height before flipping, so
                        // the card keeps its size when turned.
                        ViewGroup.LayoutParams layoutParams = holder.backContainer.getLayoutParams();
                        layoutParams.height = holder.frontContainer.getHeight();
                        holder.backContainer.setLayoutParams(layoutParams);
                        holder.flipView.flipTheView();
                    }
                    return;
                }

                final var cvv = cardsAdapter.cvvInput.getText().toString();
                // Only exactly three characters pass: '12' or '1234' get an input error, while
                // '123' is stored on card.
                final var validCvv = cvv.length() == 3;

                // user doesn't have a valid cvv yet
                if (!validCvv) {
                    cardsAdapter.cvvInput.setError("Invalid card cvv");
                    return;
                }

                // set user cvv
                card.cardCvv = cvv;
            } else {
                // determine if user has a cvv or not
                final var validCvv = this.card.cardCvv != null
                        && this.card.cardCvv.length() == 3;

                final var cardCvv = validCvv ? this.card.cardCvv : "fff";
                this.card.cardCvv = cardCvv;
            }

            // user has a valid cvv or no cvv required, continue with payment
            initiatePayment(config);
        });
    }

    // callback for authentication,
    public Callback<WalletResponse> walletCallback = (response, error) -> {
        // A null response is treated like an error, and the cards button is re-enabled first so
        // the user can try again.
        if (error != null || response == null) {

            cardsButton.setEnabled(true);
            cardsButton.setClickable(true);

            if (error instanceof HttpException) {
                HttpException err = (HttpException) error;
                final var code = err.code();

                // show error to user
                if (code < 499 && code > 399) {
                    errorLabel.setVisibility(View.VISIBLE);
                    closeLoader();
                    return;
                }
            }

            final var message = "An error occurred getting wallet cards, please try again";
            // Other failures offer a retry that clicks the cards button, which runs the validation
            // and the link request again.
            getParent().showError(message,
                    v -> cardsButton.performClick());
            return;
        }

        bindWalletResponse(response);
        closeLoader();
    };
}
