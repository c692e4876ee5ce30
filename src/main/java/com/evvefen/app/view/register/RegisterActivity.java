/*
 * Collects sign-up details on one form, checks them, and sends them to the server through a
 * ResponsePresenter, whose replies come back through the ResponseListener callbacks. Country data
 * comes first from the cached list in AppPreferences and is then refreshed from the network, so
 * the picker has entries before the request returns. The picker and spinner listeners, the date
 * callbacks and the referrer checkbox write into shared fields such as strCountryCode, countryId,
 * defaultCurrency and formattedDates, and submission reads them back. A successful sign-up stores
 * the returned user and then sends the user to LoginActivity on a fresh task.
 */
package com.evvefen.app.view.register;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.Country;
import com.evvefen.app.models.UserModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.Constants;
import com.evvefen.app.utils.CustomTabUtil;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.countrypicker.CountryPickerWidget;
import com.evvefen.app.view.countrypicker.CountryUtils;
import com.evvefen.app.view.countrypicker.OnCountryListEmptyListener;
import com.evvefen.app.view.login.LoginActivity;
import com.evvefen.app.view.settings.LocalCurrencyAdapter;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the platform and the spinner-library date listener interfaces; the dialog is
 * built with the spinner library, so that library's onDateSet is the one that fires.
 */
public class RegisterActivity extends AppCompatActivity implements ResponseListener, DatePickerDialog.OnDateSetListener, com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener {

    @BindView(R.id.etFname)
    public TextInputEditText etFname;
    @BindView(R.id.etLname)
    public TextInputEditText etLname;
    @BindView(R.id.etEmail)
    public TextInputEditText etEmail;
    @BindView(R.id.etMoNumber)
    public TextInputEditText etMoNumber;
    @BindView(R.id.edtDefaultCurrency)
    public TextInputEditText edtDefaultCurrency;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.txtCopy)
    public TextView txtCopy;
    @BindView(R.id.etUsername)
    public TextInputEditText etUsername;
    @BindView(R.id.etPIN)
    public TextInputEditText etPIN;
    @BindView(R.id.etConfirmPin)
    public TextInputEditText etConfirmPin;
    @BindView(R.id.txtTermsandCondtion)
    public TextView txtTermsandCondtion;
    @BindView(R.id.btnSubmit)
    public AppCompatButton btnSubmit;
    @BindView(R.id.spPrefLocalCurrency)
    public AppCompatSpinner spPrefLocalCurrency;
    @BindView(R.id.country_picker_widget)
    public CountryPickerWidget countryPickerWidget;
    @BindView(R.id.etDateOfBirth)
    public TextInputEditText etDateOfBirth;
    @BindView(R.id.cbTermsandCondition)
    public AppCompatCheckBox cbTermsandCondition;
    @BindView(R.id.gender_radio_group)
    public RadioGroup genderRadioGroup;
    @BindView(R.id.cbReferrerCheckbox)
    public AppCompatCheckBox cbReferrerCheckbox;
    @BindView(R.id.tilReferrerUsername)
    public TextInputLayout tilReferrerUsername;
    @BindView(R.id.referrer_checkbox_container)
    public View referrerChecboxContainer;
    @BindView(R.id.etReferrerUsername)
    public TextInputEditText etReferrerUsername;
    /**
     * Server id of the picked country, set only by the country picker listener and sent with the
     * sign-up request.
     */
    public String countryId;

    /**
     * Country rows behind the local-currency spinner, so a spinner position indexes straight into
     * this list.
     */
    public ArrayList<Country> localCurrencyCountryList = new ArrayList<>();
    /**
     * Set to this activity in onCreate before initView runs, because nearly every helper reads
     * resources and preferences through it.
     */
    public Context mContext;
    /**
     * Currency and ISO code from the spinner row; they stay null until a row is selected, and
     * callAPIOnVerified sends "" in that case.
     */
    public String defaultCurrency;
    public String defaultCurrencyCountryCode;
    public ResponsePresenter responsePresenter;
    /**
     * first holds yyyy-MM-dd for the request, second holds the display text shown in
     * etDateOfBirth; null until a date is picked.
     */
    public Pair<String, String> formattedDates;
    /**
     * Maps a Currency to a Locale so its symbol can be shown in that locale; filled from Utils in
     * initView.
     */
    public Map<Currency, Locale> map = new HashMap<>();
    /**
     * ISO code of the picked country; it stays "" until a country is chosen, and validation
     * rejects the form while it is empty.
     */
    public String strCountryCode = "";
    /**
     * Dialling prefix of the picked country, put in front of the mobile number by onCopyClicked.
     */
    public String strPhoneCode = "";
    public String strCountryName = "";
    /**
     * Used only to pick the spinner's first row through the adapter; nothing in this class assigns
     * it after the "" start value.
     */
    public String strCountryCurrency = "";
    public String strCountryCurrencySymbol = "";
    public int strCountryFlag = 0;

    /**
     * Sends every field to signUpAction in the order that method expects. The confirm-PIN text is
     * sent as the PIN, which is equal to etPIN once validation has passed. The referrer name is
     * sent only while the "no referrer" checkbox is unchecked; otherwise "" is sent.
     */
    private void callAPIOnVerified() {
        responsePresenter.signUpAction(etEmail.getText().toString(), etFname.getText().toString(), etLname.getText().toString(), etMoNumber.getText().toString(), strCountryCode,
                !TextUtils.isEmpty(defaultCurrency) ? defaultCurrency : "", !TextUtils.isEmpty(defaultCurrencyCountryCode) ? defaultCurrencyCountryCode : "", getSelectedGender(), getFormattedBirthDate(), etUsername.getText().toString(), etConfirmPin.getText().toString(), countryId, !cbReferrerCheckbox.isChecked() ? etReferrerUsername.getText().toString() : "");
    }

    /**
     * Returns the yyyy-MM-dd half of formattedDates, or "" when no date has been picked yet.
     */
    private String getFormattedBirthDate() {
        if (formattedDates != null && !TextUtils.isEmpty(formattedDates.first)) {
            return formattedDates.first;
        }
        return "";
    }

    /**
     * Formats one Calendar twice. For month index 0 and day 5 in an English locale, the first
     * string gives 01-05 after the year and the second gives "05 January," followed by the year.
     */
    private Pair<String, String> getFormattedDate(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(calendar.getTime());

        dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
        String formattedDate = dateFormat.format(calendar.getTime());
        return new Pair<>(date, formattedDate);
    }

    /**
     * Any id other than the female button maps to MALE; validation has already refused submission
     * while no button is checked.
     */
    @NonNull
    private String getSelectedGender() {
        return genderRadioGroup.getCheckedRadioButtonId() == R.id.radio_button_female ? Constants.FEMALE : Constants.MALE;
    }

    /**
     * Order matters here: the presenter must exist before getCountryList, and cached countries are
     * loaded at once so the picker is usable while the network reply is pending; that reply loads
     * the list again through onSuccessHandler.
     */
    private void initView() {
        map = Utils.getCurrencyLocaleMap();
        responsePresenter = new ResponsePresenter(this, this);
        txtActionbarTitle.setText(getString(R.string.title_newaccount));
        customTextView(txtTermsandCondtion);

        responsePresenter.getCountryList();
        ArrayList<Country> countries = AppPreferences.getInstance(mContext).getCountries(mContext);
        loadCountryData(countries);

        initializeSpinners();

        loadReferrerInformation();
    }

    private void initializeSpinners() {
        // Each pick overwrites every str* field and countryId, so they always describe the most
        // recent country chosen.
        countryPickerWidget.setOnCountryChangeListener(country -> {
            //Store the details of the country the user selected
            Debug.w("Register Activity", country.toString());
            // The currency is found from an English locale built on the country's ISO code, and
            // its symbol is then shown in the locale stored for that currency in map.
            Currency currency = null;
            try {
                currency = Currency.getInstance(new Locale("EN", country.getIso()));
            } catch (IllegalArgumentException e) {
                Debug.w("Register Activity", "No currency for " + country.getIso());
            }
            //Convert it to its symbol
            strCountryCurrencySymbol = currency != null ? currency.getSymbol(map.get(currency)) : "";
            strCountryName = country.getName();
            strCountryFlag = country.getFlag();
            strPhoneCode = country.getPhoneCode();
            strCountryCode = country.getIso();
            countryId = country.getId();
        });

        // When the user opens an empty picker, a prompt is shown and the country list is requested
        // again; the reply fills the picker through loadCountryData.
        countryPickerWidget.setOnCountryListEmptyListener(new OnCountryListEmptyListener() {
            @Override
            public void onCountryListEmpty() {
                ToastFunction.customToast(getString(R.string.country_list_prompt));
                responsePresenter.getCountryList();
            }
        });

        LocalCurrencyAdapter adapter = new LocalCurrencyAdapter(this, R.layout.custom_spinner_items_flag);
        spPrefLocalCurrency.setAdapter(adapter);
        // The spinner uses the master list from CountryUtils, not the server list that feeds the
        // country picker.
        localCurrencyCountryList = CountryUtils.getMasterCountryList(mContext);
        adapter.setItems(localCurrencyCountryList);
        spPrefLocalCurrency.setSelection(adapter.getUserCountryIndex(strCountryCurrency));
        spPrefLocalCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards the list lookup so a spinner event fired before the list is filled does
                // nothing; the chosen currency code is copied into edtDefaultCurrency, which
                // validation checks.
                if (position > -1 && ListUtils.isNotEmpty(localCurrencyCountryList)) {
                    Country country = localCurrencyCountryList.get(position);
                    defaultCurrency = country.getCurrency();
                    defaultCurrencyCountryCode = country.getIso();
                    edtDefaultCurrency.setText(String.format("%s", defaultCurrency));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Null or empty lists are ignored, so a failed or empty country reply never wipes the cached
     * list or the picker. Non-empty lists are sorted with Country's own ordering, cached, and then
     * shown.
     */
    private void loadCountryData(ArrayList<Country> countries) {
        if (countries != null && countries.size() > 0) {
            Collections.sort(countries);
            AppPreferences.getInstance(mContext).saveCountries(mContext, countries);
            countryPickerWidget.loadCountries(countries);
        }
    }

    /**
     * A stored referrer fills the field, locks it and hides the checkbox container, so the
     * checkbox stays unchecked and the name goes with the request.
     */
    private void loadReferrerInformation() {
        String referrerInformation = AppPreferences.getInstance(mContext).getReferrerInformation();
        if (!TextUtils.isEmpty(referrerInformation)) {
            ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), getString(R.string.referrer_code_added_message));
            etReferrerUsername.setText(referrerInformation);
            etReferrerUsername.setEnabled(false);
            tilReferrerUsername.setHint(mContext.getString(R.string.hint_referrer_username_filled));
            referrerChecboxContainer.setVisibility(View.GONE);

        } else {
            etReferrerUsername.setEnabled(true);
            tilReferrerUsername.setHint(mContext.getString(R.string.hint_referrer_username));
            referrerChecboxContainer.setVisibility(View.VISIBLE);

            // With no stored referrer, typing a name hides the "no referrer" checkbox and clearing
            // the field shows it again, so the user cannot both give a name and tick it.
            etReferrerUsername.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().trim().isEmpty()) {
                        referrerChecboxContainer.setVisibility(View.GONE);
                    } else {
                        referrerChecboxContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    private void onPrivacyPolicyClicked() {
        CustomTabUtil.launchPrivacyPolicyPage(mContext);
    }

    private void onTermsOfServicesClicked() {
        CustomTabUtil.launchTermsAndConditionsPage(mContext);
    }

    /**
     * Shows a toast and a dialog; only the dialog's proceed button finishes this screen and opens
     * LoginActivity.
     */
    private void redirectToHome() {
        ToastUtil.showSuccessToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.successful_account_creation_message));
        Utils.showAlertDialog(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.successful_account_creation_message),
                mContext.getString(R.string.btn_proceed), (dialogInterface, i) -> {
                    finish();
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK removes every earlier screen, so Back from login
                    // cannot return to the sign-up form.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                }, null, null);

    }

    /**
     * Builds the agreement line from four pieces, each colour and click span placed by character
     * offsets. The pieces are 15, 17, 5 and 14 characters long, so the text is 51 characters and
     * the link spans cover 15 to 32 and 37 to 51.
     */
    public void customTextView(TextView view) {
        String str1 = "I agree to the ";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str1);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.grey)),
                0, spannableString.length(), 0);

        String str2 = "Terms of services";
        spannableString.append(str2);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onTermsOfServicesClicked();
            }
        };
        spannableString.setSpan(clickableSpan1, spannableString.length() - str2.length(), spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorLinkBlue)),
                spannableString.length() - str2.length(), spannableString.length(), 0);

        String str3 = " and ";
        spannableString.append(str3);
        // With the lengths above, this grey span runs from 33 to 37.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.grey)),
                str1.length() + str2.length() + 1,
                str1.length() + str2.length() + str3.length(), 0);

        String str4 = "Privacy Policy";
        spannableString.append(str4);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onPrivacyPolicyClicked();
            }
        };
        spannableString.setSpan(clickableSpan2, spannableString.length() - str4.length(), spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorLinkBlue)),
                str1.length() + str2.length() + str3.length(),
                str1.length() + str2.length() + str3.length() + str4.length(), 0);

        // LinkMovementMethod is what makes the ClickableSpan ranges respond to taps; without it
        // the links are only coloured.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of RESULT_OK for request code 404 sends the sign-up request directly, without
        // running onCheckValidation again.
        if (resultCode == RESULT_OK) {
            if (requestCode == 404) {
                callAPIOnVerified();
            }
        }
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        this.onBackPressed();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message and returning
     * false. PIN and confirm PIN both need at least 8 characters and must match. The referrer name
     * is required unless the "no referrer" checkbox is ticked; that checkbox is read from the
     * field, not from a parameter.
     */
    public boolean onCheckValidation(@NonNull EditText etFname, @NonNull EditText etLname, @NonNull EditText etEmail,
                                     @NonNull EditText etMoNumber, @NonNull EditText edtDefaultCurrency, RadioGroup radioGroup,
                                     @NonNull EditText etDateOfBirth, @NonNull EditText etUsername, @NonNull EditText etPIN, @NonNull EditText etConfirmPin, @NonNull EditText etReferrerUsername, @NonNull CheckBox cbTermsandCondition) {
        if (Utils.isEmpty(etFname)) {
            Utils.showError(mContext, etFname, R.string.err_msg_fname);
            return false;
        } else if (Utils.isEmpty(etLname)) {
            Utils.showError(mContext, etLname, R.string.err_msg_lname);
            return false;
        } else if (Utils.isEmpty(etEmail)) {
            Utils.showError(mContext, etEmail, R.string.err_msg_email);
            return false;
        } else if (!Utils.isEmailValid(etEmail)) {
            Utils.showError(mContext, etEmail, R.string.err_msg_invalid_email);
            return false;
        } else if (TextUtils.isEmpty(strCountryCode)) {
            ToastFunction.customToast(mContext, mContext.getString(R.string.err_msg_invalid_select_contry));
            return false;
        } else if (Utils.isEmpty(etMoNumber)) {
            Utils.showError(mContext, etMoNumber, R.string.err_msg_phonenumber);
            return false;
        } else if (Utils.isEmpty(edtDefaultCurrency)) {
            Utils.showError(mContext, edtDefaultCurrency, R.string.err_msg_currency);
            return false;
        } else if (radioGroup.getCheckedRadioButtonId() == -1) {
            ToastUtil.showErrorToast(this, mContext.getString(R.string.err_gender_string));
            return false;
        } else if (Utils.isEmpty(etDateOfBirth)) {
            ToastFunction.customToast(this, mContext.getString(R.string.err_date_of_birth));
            return false;
        } else if (Utils.isEmpty(etUsername)) {
            Utils.showError(mContext, etUsername, R.string.err_msg_username);
            return false;
        } else if (Utils.isEmpty(etPIN)) {
            Utils.showError(mContext, etPIN, R.string.err_msg_password);
            return false;
        } else if (etPIN.getText().toString().length() < 8) {
            Utils.showError(mContext, etPIN, R.string.err_msg_password_validation_error);
            return false;
        } else if (Utils.isEmpty(etConfirmPin)) {
            Utils.showError(mContext, etConfirmPin, R.string.err_msg_conpassword);
            return false;
        } else if (etConfirmPin.getText().toString().length() < 8) {
            Utils.showError(mContext, etConfirmPin, R.string.err_msg_password_validation_error);
            return false;
        } else if (!etPIN.getText().toString().equals(etConfirmPin.getText().toString())) {
            Utils.showError(mContext, etConfirmPin, R.string.err_msg_matchpassword);
            return false;
        } else if (!cbReferrerCheckbox.isChecked() && Utils.isEmpty(etReferrerUsername)) {
            ToastFunction.customToast(mContext, mContext.getString(R.string.referrer_error_message));
            return false;
        } else if (!cbTermsandCondition.isChecked()) {
            ToastFunction.customToast(mContext, mContext.getString(R.string.err_msg_teamsandcondition));
            return false;
        }
        return true;
    }

    /**
     * A ticked box hides the referrer input; callAPIOnVerified then sends "" and validation skips
     * the referrer check.
     */
    @OnCheckedChanged(R.id.cbReferrerCheckbox)
    public void onCheckedStateChanged(CompoundButton buttonView, boolean isChecked) {
        tilReferrerUsername.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the username with the dialling code followed by the number; for code "X" and number
     * "123" this gives "X123", and with no country picked the username is just the number.
     */
    @OnClick(R.id.txtCopy)
    public void onCopyClicked() {
        if (!TextUtils.isEmpty(etMoNumber.getText().toString())) {
            etUsername.setText(strPhoneCode + etMoNumber.getText().toString());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before initView, which uses them at once.
        ButterKnife.bind(this);
        mContext = this;
        AnalyticsManager.sendScreenView(this, "Sign Up Screen");
        initView();
    }

    /**
     * Opens the spinner date picker starting on today's date. Its bounds are fixed constants with
     * zero-based months, so 11 is the last month of the year and 0 the first.
     */
    @OnClick({R.id.etDateOfBirth, R.id.imgCalendar})
    public void onDateOfBirthClicked() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(false)
                .showDaySpinner(true)
                .defaultDate(year, month, day)
                .maxDate(2004, 11, 31)
                .minDate(1900, 0, 1);
        com.tsongkha.spinnerdatepicker.DatePickerDialog spinnerDatePickerDialog = builder.build();
        spinnerDatePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar.getInstance keeps the current time of day, which the date-only formats ignore.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        formattedDates = getFormattedDate(cal);
        etDateOfBirth.setText(formattedDates.second);
    }

    /**
     * The request is sent only when every check in onCheckValidation has passed.
     */
    @OnClick(R.id.btnSubmit)
    public void onSubmitClicked() {
        if (onCheckValidation(etFname, etLname, etEmail,
                etMoNumber, edtDefaultCurrency, genderRadioGroup, etDateOfBirth, etUsername, etPIN, etConfirmPin, etReferrerUsername, cbTermsandCondition)) {
            callAPIOnVerified();
        }
    }

    @Override
    public void onSuccessHandler(String response, String requestTag) {
        // The tag is lower-cased before matching, so each request tag is compared with these
        // literals without regard to case.
        switch (requestTag.toLowerCase()) {
            case "api_signup":
                try {
                    JSONObject object = new JSONObject(response);
                    // Any status other than "success" shows the server's message; a missing key or
                    // malformed JSON ends up in the catch and shows the exception text.
                    if (object.has("status") && object.getString("status").equals("success")) {

                        JSONObject resultObj = object.getJSONObject("data");
                        //Create a Gson
                        Gson gson = new GsonBuilder()
                                .create();
                        // The stored referrer is cleared only when the referrer field has text,
                        // which is always the case when one was prefilled from preferences.
                        if (!TextUtils.isEmpty(etReferrerUsername.getText().toString())) {
                            AppPreferences.getInstance(mContext).setReferrerInformation(null);
                        }
                        // The user object is parsed into UserModel and saved back as JSON for the
                        // profile data, while the raw server JSON is saved separately as the user
                        // model.
                        UserModel user = gson.fromJson(resultObj.getJSONObject("user").toString(), UserModel.class);
                        //Convert the user back to a String and save it as the profile data
                        AppPreferences.getInstance(mContext).setProfileData(gson.toJson(user));
                        AppPreferences.getInstance(mContext).saveUserModel(resultObj.getJSONObject("user").toString());
                        redirectToHome();
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), object.getString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }

                break;
            case "country":
                // Starts empty, so a reply without "data" or with bad JSON shows an error and
                // passes an empty list, which loadCountryData ignores.
                ArrayList<Country> countryList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("data")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // TypeToken keeps the generic list type so Gson builds Country objects
                        // instead of plain maps.
                        countryList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<Country>>() {
                        }.getType());
                    } else {
                        ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.err_msg_no_country_list));
                    }
                } catch (JSONException e) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }

                loadCountryData(countryList);
                break;
            case "apigetcountrycode":
                try {
                    JSONObject object = new JSONObject(response);
                } catch (JSONException e) {
                }

                break;
        }
    }

    @Override
    public void onFailureHandler(String error) {

    }

    /**
     * Fired by the spinner-library dialog built in onDateOfBirthClicked; it stores both date
     * strings and shows the display form.
     */
    public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        formattedDates = getFormattedDate(cal);
        etDateOfBirth.setText(formattedDates.second);
    }
}
