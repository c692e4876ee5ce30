/*
 * Runs the settings screen: creating, changing and resetting the PIN, changing the password, a
 * biometric toggle, links to wallets and bank details, and a spinner for the preferred local
 * currency. Two presenters report on separate listeners. mPresenter answers this activity's
 * onSuccessHandler for reset-token and user-details replies, and mCustomPresenter answers
 * customResponseListener for currency updates. Stored preferences set the starting state, and
 * server replies write back into AppPreferences. userIsInteracting gates the currency spinner so
 * that only a choice the user makes sends an update.
 */
package com.evvefen.app.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsBundleHelper;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.Country;
import com.evvefen.app.models.LoginModel;
import com.evvefen.app.networking.CustomResponseListener;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.CurrencySymbolBackgroundAsyncTask;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.view.PinCreationListener;
import com.evvefen.app.view.countrypicker.CountryUtils;
import com.evvefen.app.view.dialogs.DialogChangePassword;
import com.evvefen.app.view.dialogs.DialogChangePin;
import com.evvefen.app.view.dialogs.DialogCreatePin;
import com.evvefen.app.view.dialogs.DialogResetPin;
import com.evvefen.app.view.profile.addbank.AddBankActivity;
import com.evvefen.app.view.wallet.AddandRemoveAssetActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements ResponseListener, PinCreationListener {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.changePINNumber)
    public TextView changePINNumberView;

    @BindView(R.id.biometric_authentication_switch)
    public Switch biometricAuthenticationSwitch;
    @BindView(R.id.change_pin_view)
    public View changePinView;
    @BindView(R.id.change_password_view)
    public View changePasswordView;
    @BindView(R.id.change_pin_button)
    public TextView changePINButton;

    @BindView(R.id.spDefaultPaymentMethod)
    public AppCompatSpinner spDefaultPaymentMethod;
    @BindView(R.id.spPrefLocalCurrency)
    public AppCompatSpinner spPrefLocalCurrency;

    /**
     * Read from preferences in initializeView. It decides whether the PIN row offers change or
     * create and which dialog opens.
     */
    public boolean isPinSetup = false;
    /**
     * Filled in initializeView by parsing the login JSON kept in preferences.
     */
    public LoginModel userData;
    /**
     * True after any user touch or key event on this screen and false once the user leaves. While
     * it is false the spinner ignores selections, so the selection set during setup sends nothing
     * to the server.
     */
    public boolean userIsInteracting;

    public Context mContext;
    public ResponsePresenter mPresenter;
    public ResponsePresenter mCustomPresenter;

    /**
     * The same list object is handed to the adapter, so a spinner position indexes both directly.
     */
    public ArrayList<Country> localCurrencyCountryList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        AnalyticsManager.sendScreenView(this, "Settings Screen");

        mContext = this;

        // Replies to these calls arrive in this activity's onSuccessHandler and onFailureHandler.
        mPresenter = new ResponsePresenter(this, this);
        // Replies to the currency update go to customResponseListener instead, with the request
        // params passed back.
        mCustomPresenter = new ResponsePresenter(this, customResponseListener);

        txtActionbarTitle.setText(mContext.getString(R.string.msg_settings));

        initializeView();

        initializeSpinners();

        // Registered before the setChecked call below, so restoring the stored state may fire this
        // listener, which writes back the value just read.
        biometricAuthenticationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            final Constants.BiometricState state;

            if (isChecked) {
                state = Constants.BiometricState.ENABLED;
            } else {
                state = Constants.BiometricState.DISABLED;
            }
            AppPreferences.getInstance(mContext).saveBiometricAuthenticationState(state.getType());
        });
        // The stored string is compared with "ENABLED" ignoring case, so the text saved for
        // BiometricState.ENABLED via getType must match it for the toggle to restore correctly.
        biometricAuthenticationSwitch.setChecked(AppPreferences.getInstance(mContext).isBiometricAuthenticationEnabled().equalsIgnoreCase("ENABLED"));
    }

    private void initializeSpinners() {

        // The adapter and the selection listener share this list, so positions agree between them.
        localCurrencyCountryList = CountryUtils.getMasterCountryList(mContext);
        LocalCurrencyAdapter lcAdapter = new LocalCurrencyAdapter(this, R.layout.custom_spinner_items_flag);
        lcAdapter.setItems(localCurrencyCountryList);

        spPrefLocalCurrency.setAdapter(lcAdapter);

        // Read once here to preselect the stored choice; the listener below reads the stored
        // values again on each selection.
        final String userDefaultCurrency = AppPreferences.getInstance(mContext).getDefaultCurrency();
        final String userDefaultCurrencyCountryCode = AppPreferences.getInstance(mContext).getDefaultCurrencyCountryCode();


        spPrefLocalCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only user-made selections with a valid position in a non-empty list go further.
                if (userIsInteracting && position > -1 && localCurrencyCountryList.size() > 0) {

                    Country country = localCurrencyCountryList.get(position);

                    if (country != null && !TextUtils.isEmpty(country.getIso())) {

                        // An update is sent when nothing is stored yet, or when either the
                        // currency or the country code differs. Re-picking the stored row sends
                        // nothing. Example: with USD/US stored, picking EUR/DE sends ("EUR",
                        // "DE").
                        String storedCurrency = AppPreferences.getInstance(mContext).getDefaultCurrency();
                        String storedCountryCode = AppPreferences.getInstance(mContext).getDefaultCurrencyCountryCode();
                        if (TextUtils.isEmpty(storedCurrency) || (!storedCurrency.equalsIgnoreCase(country.getCurrency())) ||
                                TextUtils.isEmpty(storedCountryCode) || (!storedCountryCode.equalsIgnoreCase(country.getIso()))) {

                            // Nothing is saved here; preferences change only after
                            // customResponseListener sees a success reply.
                            mCustomPresenter.updateUserDefaultCurrency(country.getCurrency(), country.getIso());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselects the stored choice. With a stored country code both fields must match; without
        // one, the first country using that currency is chosen. A stored currency absent from the
        // list leaves the spinner on its default row.
        if (!TextUtils.isEmpty(userDefaultCurrency)) {

            if (!TextUtils.isEmpty(userDefaultCurrencyCountryCode)) {

                Pair<Integer, Country> currencyPair = lcAdapter.getUserCountryIndexWithCurrency(userDefaultCurrency, userDefaultCurrencyCountryCode);

                if (currencyPair != null && currencyPair.first != null && currencyPair.first > -1) {

                    // setSelection without animation. userIsInteracting is still false at this
                    // point, so the listener ignores this change.
                    spPrefLocalCurrency.setSelection(currencyPair.first, false);

                    // Starts the symbol task with the matched Country object.
                    new CurrencySymbolBackgroundAsyncTask(currencyPair.second).execute();
                }
            } else {

                Pair<Integer, Country> currencyPair = lcAdapter.getUserCountryIndexWithCurrency(userDefaultCurrency);

                if (currencyPair != null && currencyPair.first != null && currencyPair.first > -1) {

                    spPrefLocalCurrency.setSelection(currencyPair.first, false);

                    new CurrencySymbolBackgroundAsyncTask(currencyPair.second).execute();
                }
            }
        }
    }

    private void initializeView() {

        Gson gson = new Gson();
        // Parsed with Gson from the login JSON string kept in preferences.
        userData = gson.fromJson(AppPreferences.getInstance(mContext).getLoginPrefe(), LoginModel.class);

        isPinSetup = AppPreferences.getInstance(mContext).getHasPin();

        // The labels follow the stored hasPin flag, and onSuccessHandler calls this again after it
        // refreshes that flag.
        if (isPinSetup) {

            changePINNumberView.setText(R.string.txt_changepin);
            changePINButton.setText(R.string.change_label);

        } else {

            changePINNumberView.setText(R.string.txt_create_pin);
            changePINButton.setText(R.string.create_label);
        }
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {

        onBackPressed();
    }

    @OnClick({R.id.change_pin_button, R.id.change_pin_view})
    public void onChangePinViewClicked() {

        // Only the create dialog receives this activity as its PinCreationListener, so only
        // creating a PIN triggers the user-details refresh below.
        if (isPinSetup) {

            new DialogChangePin(this, R.style.DialogStyle).show();

        } else {

            new DialogCreatePin(this, R.style.DialogStyle, this).show();
        }
    }

    @OnClick({R.id.change_password_button, R.id.change_password_view})
    public void onChangePasswordViewClicked() {

        new DialogChangePassword(this, R.style.DialogStyle).show();
    }

    @OnClick({R.id.wallets_button, R.id.wallets_view, R.id.wallets_label})
    public void onWalletsClicked() {

        startActivity(new Intent(mContext, AddandRemoveAssetActivity.class));
    }

    @OnClick({R.id.add_bank_button, R.id.bank_details_view, R.id.bank_details_label})
    public void onAddBankDetailsClicked() {

        startActivity(new Intent(mContext, AddBankActivity.class));
    }

    @Override
    public void onPinCreated() {

        // Fetches the user again so hasPin is refreshed from the server, and the reply then
        // relabels the PIN row through initializeView.
        mPresenter.getUserDetails();
    }

    @OnClick(R.id.reset_pin_label)
    public void onResetPINClicked() {

        // The token is requested for the stored email, and the reply arrives under the key
        // "start-password-reset".
        mPresenter.requestResetToken(AppPreferences.getInstance(mContext).getEmail());
    }

    @Override
    public void onSuccessHandler(String response, String apiKey) {

        // The key is lowercased so matching ignores case, and any other key is ignored.
        switch (apiKey.toLowerCase()) {

            case "start-password-reset":

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success requires status to be exactly "success". The reset dialog then opens
                    // so the emailed token can be entered.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {

                        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.check_email_for_token_label));
                        new DialogResetPin(this, R.style.DialogStyle).show();

                    } else {

                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    // Any exception, such as a reply without a message, is only logged and the
                    // user sees nothing.
                    Debug.e(e);
                }

                break;
            case "get-user-details":
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // "data" is read as a string and parsed again as its own JSON object.
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                    if (dataObject.has("user")) {

                        //Save user info
                        JSONObject userObject = dataObject.getJSONObject("user");
                        AppPreferences.getInstance(mContext).saveUserModel(userObject.toString());

                        // getBoolean throws if a flag is missing. The catch then logs the error,
                        // skipping the remaining flags and initializeView, while the user model
                        // has already been saved.
                        AppPreferences.getInstance(mContext).setCallVerified(userObject.getBoolean("phoneVerified"));
                        AppPreferences.getInstance(mContext).setEmailVerified(userObject.getBoolean("emailVerified"));
                        AppPreferences.getInstance(mContext).setKYCVerified(userObject.getBoolean("kycVerified"));
                        AppPreferences.getInstance(mContext).setHasMultiSig(userObject.getBoolean("hasMultiSig"));
                        AppPreferences.getInstance(mContext).setHasPin(userObject.getBoolean("hasPin"));

                        // Re-reads the hasPin value just saved, so after a PIN is created the row
                        // switches from create to change.
                        initializeView();
                    }
                } catch (Exception e) {

                    Debug.e(e);
                }
                break;
        }
    }

    @Override
    public void onFailureHandler(String error) {
    }

    public CustomResponseListener customResponseListener = new CustomResponseListener() {

        @Override
        public void onSuccessHandler(String response, String action, String params) {

            switch (action.toLowerCase()) {

                case "update-default-currency":

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {

                            String jsonStatus = jsonObject.getString("status");

                            if (jsonStatus.equals("success")) {

                                // params are expected as "currency,countryCode". The split also
                                // strips spaces around the comma, so "EUR, DE" gives currency
                                // "EUR" and country code "DE". Without a comma nothing is saved.
                                if (!TextUtils.isEmpty(params) && params.contains(",")) {

                                    String[] paramsSplit = params.split("\\s*,\\s*");

                                    String currencyToSave = paramsSplit[0];
                                    String countryCodeToSave = paramsSplit[1];
                                    // The old currency is read before it is overwritten so the
                                    // analytics event can carry both the old and the new value.
                                    String prevCurrencyToSave = AppPreferences.getInstance(mContext).getDefaultCurrency();

                                    AppPreferences.getInstance(mContext).setDefaultCurrency(currencyToSave);
                                    AppPreferences.getInstance(mContext).setDefaultCurrencyCountryCode(countryCodeToSave);
                                    AnalyticsManager.sendEvent("Update_Default_Currency", AnalyticsBundleHelper.updateDefaultCurrencyBundle(prevCurrencyToSave, currencyToSave));
                                    // Unlike the startup path, this symbol task is given the
                                    // currency and country code as strings.
                                    new CurrencySymbolBackgroundAsyncTask(currencyToSave, countryCodeToSave).execute();
                                }

                            } else if (jsonObject.has("message")) {

                                // A non-success status shows the server's message only when one is
                                // present.
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException e) {

                        Debug.e(e);
                    }
                    break;
            }
        }

        @Override
        public void onFailureHandler(String error) {

        }
    };

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Called before any touch or key event is dispatched, so the flag is already true when a
        // user's spinner choice arrives.
        userIsInteracting = true;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Called when the user moves away, for example with Home, which turns the spinner back to
        // ignoring selections until the next interaction.
        userIsInteracting = false;
    }
}
