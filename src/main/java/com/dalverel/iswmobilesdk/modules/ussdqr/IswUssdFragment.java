/*
 * Lets the user pick a bank from a spinner, asks ussdQrService for a USSD code for this payment,
 * and shows the code in a box that opens the phone dialer when tapped. When the view is created,
 * issuers come from the service's cache or are fetched, and issuersCallback runs loadBanks again
 * once the data arrives. Choosing a spinner position other than 0 builds a CodeRequest, and
 * ussdCallback then shows the returned code and starts the inherited status check. updateStatus
 * switches the code box between its idle hint look and its active code look, and each request's
 * token goes into subscriptions.
 */
package com.dalverel.iswmobilesdk.modules.ussdqr;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.fragments.IswBaseCodeFragment;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.IswUssdIssuer;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.UssdResponse;

import java.util.List;

public class IswUssdFragment extends IswBaseCodeFragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static IswUssdFragment newInstance() {
        Bundle args = new Bundle();

        IswUssdFragment fragment = new IswUssdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LinearLayout ussdContainer;
    public TextView ussdText, ussdHint;
    public Spinner bankSpinner;
    public IssuerAdapter issuerAdapter;

    /**
     * Holds the last spinner position that was handled. Because it starts at 0, an initial report
     * of position 0 is ignored by onItemSelected.
     */
    public int selectedPosition = 0;

    public IswUssdFragment() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the code box is handled here, and it carries this listener only while a code is
        // shown (see showUssdCode).
        if (v == ussdContainer) {
            // Uri.encode escapes characters such as '#' so the whole USSD string stays part of the
            // tel: number. ACTION_DIAL only fills in the dialer and does not place the call.
            String uri = "tel:" + Uri.encode(ussdText.getText().toString().trim());
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_fragment_ussd, container, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Repeated reports of the same position are dropped, so one bank never triggers two code
        // requests in a row.
        if (selectedPosition == position) return;

        selectedPosition = position;

        // first position only shows the selection hint
        if (position == 0) {
            // Position 0 counts as no bank chosen: the hint comes back and the dial click is
            // removed, so a previously shown code can no longer be dialled.
            final var selectHint = getString(R.string.isw_ussd_select_hint);
            updateStatus(selectHint, false);
            ussdContainer.setOnClickListener(null);
            return;
        }

        // update status info data
        requestUssdCode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set view properties
        ussdContainer = view.findViewById(R.id.ussdContainer);
        ussdText = view.findViewById(R.id.tvUssd);
        ussdHint = view.findViewById(R.id.ussdHint);

        progressBar = view.findViewById(R.id.progressBar);
        bankSpinner = view.findViewById(R.id.banks);

        // load issuersList
        loadBanks();
    }

    // load bank for dropdown
    private void loadBanks() {
        // if issuers were loaded previously use them
        if (ussdQrService.getUssdIssuers() != null) {
            // The cached issuers become the spinner data. The selection listener is attached only
            // after the adapter is set.
            issuerAdapter = new IssuerAdapter(requireContext(),
                    R.layout.isw_list_item_bank, R.id.bankName, ussdQrService.getUssdIssuers());
            issuerAdapter.setDropDownViewResource(R.layout.isw_list_item_bank);

            bankSpinner.setAdapter(issuerAdapter);
            bankSpinner.setOnItemSelectedListener(this);

            try {
                // Uses reflection on Spinner's private mPopup field to cap the drop-down at 350
                // pixels. If the field is missing, inaccessible or not a ListPopupWindow, the
                // error is ignored and the default height stays.
                final var popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);

                ListPopupWindow popupWindow = (ListPopupWindow) popup.get(bankSpinner);
                popupWindow.setHeight(350);
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException ignored) {
            }

            final var selectHint = getString(R.string.isw_ussd_select_hint);
            updateStatus(selectHint, false);
            return;
        }

        // load new issuers if not loaded
        getParent().showLoader("Retrieving Issuers...");
        final var token = ussdQrService.fetchIssuers(issuersCallback);
        subscriptions.add(token);
    }

    // request ussd code
    private void requestUssdCode() {
        // Reads the issuer at selectedPosition, so callers must update selectedPosition first. The
        // retry in ussdCallback reuses whichever bank is selected at that moment.
        final var issuer = issuerAdapter.getIssuer(selectedPosition);

        if (issuer == null) {
            return;
        }

        final var amount = paymentInfo.amount;
        final var currencyCode = IswMobileSdk.getInstance().getConfig().currencyCode;
        final var validity = "0";

        // build code request
        final var request = new CodeRequest(amount, validity, currencyCode,
                paymentInfo.reference, issuer.code);

        // show profress loader and generate code
        getParent().showLoader(getString(R.string.isw_title_generating_code));
        final var codeToken = ussdQrService.generateUssd(request, ussdCallback);
        subscriptions.add(codeToken);
    }

    // ussd code or error available
    public Callback<UssdResponse> ussdCallback = (response, error) -> {
        // The loader is closed on both paths. On error, the retry action calls requestUssdCode
        // again for the current selection.
        getParent().closeLoader();

        if (error != null) {
            final var message = "An error occurred while generating code, please try again";
            getParent().showError(message, v -> requestUssdCode());
            return;
        }

        showUssdCode(response);
    };

    // show generated uss code
    private void showUssdCode(UssdResponse response) {
        // display generated code
        var code = response.bankShortCode;

        // bankShortCode is preferred; defaultShortCode is used only when the bank code is null.
        if (code == null) {
            code = response.defaultShortCode;
        }

        // use ussd code from bank if available
        updateStatus(code, true);
        ussdContainer.setOnClickListener(this);

        // begin status check
        startStatusCheck();
    }

    // issuers or error available
    public Callback<List<IswUssdIssuer>> issuersCallback = (issuers, error) -> {
        getParent().closeLoader();

        // Retry runs loadBanks again, which fetches again while nothing is cached.
        if (error != null) {
            final var message = "Unable to retrieve banks, please try again";
            getParent().showError(message, v -> {
                loadBanks();
            });
            return;
        }

        // On success, loadBanks runs again and takes the adapter branch once
        // ussdQrService.getUssdIssuers() returns a list.
        loadBanks();
    };

    // update ui status
    private void updateStatus(String text, boolean active) {
        final var context = ussdText.getContext();
        ussdText.setText(text);

        // Active mode shows a code with the primary colour, title size, bold font and primary
        // dotted border, and makes the hint and progress bar visible.
        if (active) {
            final var textColorPrimary = ContextCompat.getColor(context, R.color.iswColorPrimary);
            ussdText.setTextColor(textColorPrimary);

            final float ussdTitleTextSize = getResources().getDimension(R.dimen.isw_title_size);
            ussdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ussdTitleTextSize);

            final var typeFace = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
            ussdText.setTypeface(typeFace, Typeface.BOLD);

            final var dottedBg = ContextCompat.getDrawable(context, R.drawable.isw_dotted_primary);
            ussdContainer.setBackground(dottedBg);

            ussdHint.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            return;
        }

        // Idle mode shows hint text in the hint colour, subtitle size and light font. The hint and
        // progress bar are INVISIBLE, not GONE, so they still take up their space.
        final var textColorPrimary = ContextCompat.getColor(context, R.color.iswHintTextColor);
        ussdText.setTextColor(textColorPrimary);

        final float ussdTitleTextSize = getResources().getDimension(R.dimen.isw_subtitle_size);
        ussdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ussdTitleTextSize);

        final var typeFace = ResourcesCompat.getFont(context, R.font.source_sans_pro_light);
        ussdText.setTypeface(typeFace, Typeface.NORMAL);

        final var dottedBg = ContextCompat.getDrawable(context, R.drawable.isw_dotted);
        ussdContainer.setBackground(dottedBg);

        ussdHint.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
