/*
 * Runs one payment session inside a bottom sheet that cannot be hidden. It loads the merchant's
 * payment options, or reuses ones already loaded, and swaps per-channel child fragments into one
 * page. A loader panel and an error panel share a container that is raised over the main content
 * or lowered behind it. Completion and cancellation go back through the host activity, which must
 * implement the SDK payment callback. The data source is set when the view is created, and option
 * loading starts later in the lifecycle.
 */
package com.dalverel.iswmobilesdk.modules;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.modules.card.IswCardFragment;
import com.dalverel.iswmobilesdk.modules.home.IswPaymentOptionsFragment;
import com.dalverel.iswmobilesdk.modules.ussdqr.IswQrFragment;
import com.dalverel.iswmobilesdk.modules.ussdqr.IswUssdFragment;
import com.dalverel.iswmobilesdk.modules.wallet.IswWalletFragment;
import com.dalverel.iswmobilesdk.shared.repository.ServiceLocator;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.services.MerchantService;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.fragments.IswResultFragment;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentResult;
import com.dalverel.iswmobilesdk.shared.models.core.PaymentChannel;
import com.dalverel.iswmobilesdk.shared.models.payment.merchant.MerchantResponse;

import java.util.ArrayList;
import java.util.List;

public class IswPaymentFragment extends BottomSheetDialogFragment {

    /**
     * Bundle key shared by the fragment arguments and the saved instance state, so both paths
     * restore paymentInfo the same way.
     */
    public static String paymentInfoKey = "payment_info_key";

    public ConstraintLayout mainContainer;
    public ConstraintLayout loaderContainer;
    public Button retryButton;
    public TextView errorText;
    public TextView loaderText;
    public FrameLayout bottomSheet;

    /**
     * Read from the arguments in onCreate and from saved state after a recreation, then passed on
     * to the wallet and card screens.
     */
    public IswPaymentInfo paymentInfo;
    public MerchantService dataSource;
    public IswPaymentOptionsFragment optionsFragment;
    /**
     * Null until the first screen is shown; ALL_OPTIONS means the options list is on screen. The
     * cancel button and show() both depend on this value.
     */
    public PaymentChannel selectedOption;

    // view components for animation
    public List<View> loaderViews;
    public List<View> contentViews;

    // pending request tokens, cancelled on destroy
    public List<CancelToken> pendingRequests = new ArrayList<>();

    /**
     * Payment info travels as a Parcelable argument rather than through a constructor, so the
     * system can rebuild the fragment with it.
     */
    public static IswPaymentFragment newInstance(IswPaymentInfo info) {
        IswPaymentFragment fragment = new IswPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(paymentInfoKey, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast fails at runtime if the hosting activity does not implement the payment callback.
     */
    public final void cancelPayment() {
        // cancel users transaction
        IswMobileSdk.IswPaymentCallback callback = (IswMobileSdk.IswPaymentCallback) requireActivity();
        callback.onUserCancel();
    }

    /**
     * Only the text and z-order change here; the loader views keep their visibility and are just
     * drawn behind mainContainer.
     */
    public final void closeLoader() {
        prepareForAnimation();
        loaderText.setText("");
        mainContainer.bringToFront();
    }

    @Override
    public int getTheme() {
        return R.style.ISW_BottomSheetDialogTheme;
    }

    /**
     * Replaces whatever channel screen is in mainPage with the result screen; selectedOption is
     * left unchanged.
     */
    public void completePayment(IswPaymentResult paymentResult) {
        Fragment fragment = IswResultFragment.newInstance(paymentResult);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mainPage, fragment, fragment.getTag())
                .commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored instance takes its payment info from saved state and does not start a new
        // fetch. A fresh instance fetches here, after onViewCreated has set dataSource.
        if (savedInstanceState != null) {
            // get payment info from saved state
            paymentInfo = savedInstanceState.getParcelable(paymentInfoKey);
        } else fetchPaymentOptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get arguments passed in
        Bundle arguments = getArguments();

        // Without arguments, paymentInfo stays null until saved state supplies it.
        if (arguments != null) {

            // get payment info from arguments
            paymentInfo = arguments.getParcelable(paymentInfoKey);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

       // create modal bottom sheet
       BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());

        // Not cancelable on touch outside
        dialog.setCanceledOnTouchOutside(false);

        // The sheet's frame only exists once the dialog is shown, so its behaviour is set up in
        // the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                final FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                if (bottomSheet == null) return;

                final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                // Along with the dialog not cancelling on outside touch, this keeps the user from
                // dragging the sheet away; leaving has to go through the cancel button.
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // bottomSheet here is this layout's own container and is the root used for transitions. It
        // is different from the Material frame looked up in onCreateDialog.
        View view = inflater.inflate(R.layout.isw_fragment_payment_dialog, container, false);
        bottomSheet = view.findViewById(R.id.bottomSheet);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel all pending requests
        for (CancelToken token : pendingRequests) {
            token.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(paymentInfoKey, paymentInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mainContainer = view.findViewById(R.id.mainPageContainer);

        // loader views
        loaderContainer = view.findViewById(R.id.loaderContainer);
        loaderText = view.findViewById(R.id.tvLoader);
        ProgressBar loader = view.findViewById(R.id.loader);

        loaderViews = new ArrayList<>();
        loaderViews.add(loaderText);
        loaderViews.add(loader);

        // cancelPayment action
        Button cancelButton = view.findViewById(R.id.confirmationCancel);
        retryButton  = view.findViewById(R.id.confirmationRetry);
        ImageView warningIcon = view.findViewById(R.id.warningIcon);
        errorText = view.findViewById(R.id.confirmationText);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel works as a back button. From a channel screen it returns to the options
                // list, and it cancels the whole payment only from the list or before anything is
                // shown.
                boolean isFinished = selectedOption == PaymentChannel.ALL_OPTIONS
                        || selectedOption == null;

                if(isFinished) {
                    cancelPayment();
                } else {
                    show(PaymentChannel.ALL_OPTIONS);
                }
            }
        });

        // These views make up the error panel: they are shown by showError and hidden by
        // showLoader.
        contentViews = new ArrayList<>();
        contentViews.add(cancelButton);
        contentViews.add(retryButton);
        contentViews.add(warningIcon);
        contentViews.add(errorText);

        // set data source
        dataSource = ServiceLocator.getMerchantRepository();
    }

    // Provides the top container to prepare for animation
    public final void prepareForAnimation() {
        // Changes to visibility, text and ordering made after this call in the same frame are
        // animated over 200 ms.
        TransitionManager.beginDelayedTransition(bottomSheet, new AutoTransition().setDuration(200));
    }

    public final void setResult(IswPaymentResult result) {
        IswMobileSdk.IswPaymentCallback callback = (IswMobileSdk.IswPaymentCallback) requireActivity();
        callback.onPaymentCompleted(result);
    }

    public void show(PaymentChannel option) {

        // Choosing the channel already selected does nothing, so no duplicate transaction is
        // committed.
        if (option == selectedOption)
            return;

        // update selected option
        selectedOption = option;

        Fragment fragment = null;
        switch (option) {
            case QR:
                fragment = new IswQrFragment();
                break;

            case USSD:
                fragment = IswUssdFragment.newInstance();
                break;

            case WALLET:
                fragment = IswWalletFragment.newInstance(paymentInfo);
                break;

            case CARD:
                fragment = IswCardFragment.newInstance(paymentInfo);
                break;

            // ALL_OPTIONS and any channel not listed above both show the options list built by
            // showPaymentOptions.
            default:
                // show buttons
                fragment = optionsFragment;
                break;
        }

        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.isw_fade_in,
                        R.anim.isw_fade_out, R.anim.isw_fade_in, R.anim.isw_fade_out)
                .replace(R.id.mainPage, fragment, fragment.getTag())
                .commit();

        // close loader if open
        closeLoader();
    }

    public final void showError(String content, View.OnClickListener retryHandler) {
        errorText.setText(content);
        // The retry action first drops the error panel behind the content, then runs the caller's
        // handler. For option loading, that handler shows the loader again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLoader();
                retryHandler.onClick(v);
            }
        });

        prepareForAnimation();

        // The error panel reuses loaderContainer: the spinner and its text are hidden, and the
        // message with its buttons is shown.
        for (View view : loaderViews)
            view.setVisibility(View.GONE);

        for (View view : contentViews)
            view.setVisibility(View.VISIBLE);

        loaderContainer.bringToFront();
    }

    public final void showLoader(String loadingMessage) {
        loaderText.setText(loadingMessage);

        prepareForAnimation();

        for (View view : loaderViews)
            view.setVisibility(View.VISIBLE);

        for (View view : contentViews)
            view.setVisibility(View.GONE);

        loaderContainer.bringToFront();
    }

    /* Payment Option Handlers and Data loaders */

    private void fetchPaymentOptions() {
        // A merchant loaded earlier in this session is reused without a network call. Otherwise
        // the loader stays up until optionsCallback runs.
        if (dataSource.hasMerchant()) {
            // use the already loaded merchant
            closeLoader();
            showPaymentOptions(dataSource.getMerchant());
        } else {
            // no data from server, initiate request
            showLoader("Retrieving payment options...");

            // initialize request
            CancelToken token = dataSource.fetchMerchant(optionsCallback);
            pendingRequests.add(token);
        }
    }

    private void showPaymentOptions(MerchantResponse merchant) {

        // A null merchant leaves the current screen in place.
        if (merchant == null) { return; }

        // create the payment options fragment
        optionsFragment = new IswPaymentOptionsFragment();
        optionsFragment.setOptions(merchant.paymentOptions);

        // On first load selectedOption is null, so the options list appears.
        if (selectedOption == null) {
            show(PaymentChannel.ALL_OPTIONS);
        } else show(selectedOption);
    }

    /**
     * Service call handlers
     */

    public Callback<MerchantResponse> optionsCallback = new Callback<MerchantResponse>() {
        @Override
        public void onResult(MerchantResponse result, Throwable throwable) {

            // On failure the loader turns into the error panel, and its retry runs
            // fetchPaymentOptions again, which may reuse a cached merchant.
            if (throwable != null) {

                // show error message with error retry handler
                showError("Unable get payment options", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchPaymentOptions();
                    }
                });

            } else {
                // closeLoader runs again after show() has already closed it, and this has no
                // further effect.
                showPaymentOptions(result);

                // close loader
                closeLoader();
            }
        }
    };
}
