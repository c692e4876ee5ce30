/*
 * Compound view that shows the selected country's currency symbol, dialing code and flag, and
 * opens a CountryPickerDialog when tapped. The country list comes from loadCountries and is read
 * each time a click creates a fresh dialog, so later loadCountries calls take effect on the next
 * tap. A selection reaches setSelectedCountry either from the dialog or from
 * setCountryForPhoneCode. That method updates the label and flag and then notifies
 * OnCountryChangeListener. The dialog reads this view's flags and empty-list listener through the
 * getters.
 */
package com.evvefen.app.view.countrypicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.Country;
import com.evvefen.app.utils.Debug;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryPickerWidget extends RelativeLayout {
    public static String TAG = CountryPickerWidget.class.getSimpleName();

    public static final int DEFAULT_TEXT_COLOR = 0;
    public static final int DEFAULT_BACKGROUND_COLOR = 0;

    /**
     * Captured from the default locale when the view is constructed, as an uppercase ISO country
     * code such as "US"; later locale changes are not picked up.
     */
    public final String DEFAULT_COUNTRY = Locale.getDefault().getCountry();

    public CountryPickerDialog mCountryPickerDialog;

    public TextView mTvSelectedCountry;

    public View mRlyHolder;
    public ImageView mImvArrow;
    public ImageView mImvFlag;
    public View mLlyFlagHolder;
    public View mRlyClickConsumer;

    public OnClickListener mCountryCodeHolderClickListener;
    public OnCountryChangeListener onCountryChangeListener;

    public boolean mKeyboardAutoPopOnSearch = true;
    public boolean mSelectionDialogShowSearch = true;
    public boolean mIsClickable = true;
    public boolean mHidePhoneCode = false;

    public Country mSelectedCountry;

    public int mTextColor = DEFAULT_TEXT_COLOR;
    public int mDialogTextColor = DEFAULT_TEXT_COLOR;

    public OnCountryListEmptyListener onCountryListEmptyListener;
    /**
     * Cache for the fallback country found with code -1; it is filled on the first failed lookup
     * in setCountryForPhoneCode and reused afterwards.
     */
    public Country mDefaultCountry;

    /**
     * Replaced with a freshly built currency-to-locale map on every selection; it supplies the
     * locale used to render the currency symbol.
     */
    public Map<Currency, Locale> map = new HashMap<>();

    public TextView mRegisteredPhoneNumberTextView;

    public PhoneNumberInputValidityListener mPhoneNumberInputValidityListener;
    public ArrayList<Country> countries;


    private void init(AttributeSet attrs) {

        inflate(getContext(), R.layout.layout_code_picker, this);
        mTvSelectedCountry = findViewById(R.id.selected_country_tv);
        mRlyHolder = findViewById(R.id.country_code_holder_rly);
        mImvArrow = findViewById(R.id.arrow_imv);
        mImvFlag = findViewById(R.id.flag_imv);
        mLlyFlagHolder = findViewById(R.id.flag_holder_lly);
        mRlyClickConsumer = findViewById(R.id.click_consumer_rly);
        // A new dialog is built on every click, so it always filters the list most recently passed
        // to loadCountries.
        mCountryCodeHolderClickListener = v -> {
            if (isClickable()) {
                mCountryPickerDialog = new CountryPickerDialog(this, countries);
                mCountryPickerDialog.show();
            }
        };
        mRlyClickConsumer.setOnClickListener(mCountryCodeHolderClickListener);


    }

    public void loadCountries(ArrayList<Country> listCountry) {
        this.countries = listCountry;
    }

    public CountryPickerWidget(Context context) {
        super(context);
        // In a layout editor preview init is skipped, so the child views stay null and no click
        // handling is wired.
        if (!isInEditMode()) {
            init(null);
        }
    }

    public CountryPickerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public CountryPickerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    /*
     * Selects the country with the given phone code.
     * If none is found, falls back to the default country (looked up with code -1).
     * */
    public void setCountryForPhoneCode(int phoneCode) {
        Context context = getContext();
        Country country = CountryUtils.getByCode(context, countries, phoneCode);
        if (country == null) {
            // The -1 lookup runs only once; if it returns null, setSelectedCountry ignores the
            // call and the current selection stays.
            if (mDefaultCountry == null) {
                mDefaultCountry = CountryUtils.getByCode(context, countries, -1);
            }

            setSelectedCountry(mDefaultCountry);
        } else {
            setSelectedCountry(country);
        }
    }

    public void setSelectedCountry(Country country) {
        if (country == null) {
            return;
        }
        // The selection is stored before the display update, so it stays changed even when the try
        // block below fails part way.
        mSelectedCountry = country;
        try {
            map = getCurrencyLocaleMap();

            String phoneCode = mSelectedCountry.getPhoneCode();
            String iso  = mSelectedCountry.getIso().toUpperCase();



            Log.e("phoneCode",""+phoneCode);
            Log.e("iso",""+iso);

            String languageCode = iso;

            // Currency.getInstance throws IllegalArgumentException for a country code it does not
            // support, and returns null for a country with no currency, which gives an empty
            // symbol. A null locale from the map makes getSymbol throw NullPointerException.
            Currency currency = Currency.getInstance(new Locale("EN", languageCode.toUpperCase()));
            String symbol = currency != null ? currency.getSymbol(map.get(currency)) : "";


            // For a symbol "$" and phone code "1", the label reads "$  +1", with two spaces before
            // the plus sign.
            mTvSelectedCountry.setText(symbol+"  "+"+"+mSelectedCountry.getPhoneCode());
            mLlyFlagHolder.setVisibility(View.VISIBLE);


            if (onCountryChangeListener != null) {
                // The listener is called only after the label is set, so an exception caught above
                // means no notification; the flag image is set after it.
                onCountryChangeListener.onCountrySelected(country);
            }
            mImvFlag.setImageResource(CountryUtils.getFlagDrawableResId(mSelectedCountry));

        }catch (NullPointerException | IllegalArgumentException exception)
        {
            Debug.e(exception);
        }


    }

    public static Map<Currency, Locale> getCurrencyLocaleMap() {
        Map<Currency, Locale> map = new HashMap<Currency, Locale>();
        // Language-only locales make Currency.getInstance throw and are skipped; when several
        // locales share a currency, the last one iterated wins.
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);
                map.put(currency, locale);
            } catch (Exception e) {
            }
        }
        return map;
    }



    public boolean isKeyboardAutoPopOnSearch() {
        return mKeyboardAutoPopOnSearch;
    }

    public boolean isSelectionDialogShowSearch() {
        return mSelectionDialogShowSearch;
    }

    @Override
    public boolean isClickable() {
        return mIsClickable;
    }

    public boolean isHidePhoneCode() {
        return mHidePhoneCode;
    }

    public void setOnCountryChangeListener(
            OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    public void setOnCountryListEmptyListener(OnCountryListEmptyListener onCountryListEmptyListener) {
        this.onCountryListEmptyListener = onCountryListEmptyListener;
    }

    public OnCountryListEmptyListener getOnCountryListEmptyListener() {
        return onCountryListEmptyListener;
    }

    public void setTypeFace(Typeface typeface, int textStyle) {
        // The catch covers a null label, as happens when the view was built in edit mode and init
        // never ran.
        try {
            mTvSelectedCountry.setTypeface(typeface, textStyle);
        } catch (Exception e) {
            Debug.e(e);
        }
    }



}
