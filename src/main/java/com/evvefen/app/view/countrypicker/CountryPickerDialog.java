/*
 * Shows a searchable list of countries in a dialog and hands the tapped one back to the owning
 * CountryPickerWidget. onCreate inflates the layout and binds views in setupUI. Then setupData
 * builds the initial unfiltered list, the adapter and the search bar, in that order. Each
 * keystroke runs applyQuery, which refills the shared filtered list from masterCountries and tells
 * the adapter to redraw. The widget supplies the behaviour flags and the empty-list listener, and
 * receives the selection through setSelectedCountry before the dialog dismisses itself.
 */
package com.evvefen.app.view.countrypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvefen.app.R;
import com.evvefen.app.models.Country;
import com.evvefen.app.utils.ListUtils;
import com.evvefen.app.view.adapter.CountryPickerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryPickerDialog extends Dialog {

    public static final String TAG = "CountryCodeDialog";

    public ListView mLvCountryDialog;
    public TextView mTvTitle;
    public View mRlyDialog;
    public TextView mTvNoResult;

    /**
     * Points to the same list object as mTempCountries, because every filter pass returns that
     * instance refilled in place; this is the object the adapter was given when it was built.
     */
    public List<Country> mFilteredCountries;

    public InputMethodManager mInputMethodManager;
    public CountryPickerWidget countryPickerWidget;

    public List<Country> mTempCountries;
    public CountryPickerArrayAdapter mArrayAdapter;

    public EditText mEdtSearch;
    public List<Country> masterCountries = null;

    /**
     * Takes its Context from the widget; the country list is only stored here and is first
     * filtered when onCreate runs.
     */
    public CountryPickerDialog(CountryPickerWidget widget, ArrayList<Country> countries) {
        super(widget.getContext());
        this.countryPickerWidget = widget;
        this.masterCountries = countries;
    }
    public void loadCountries(ArrayList<Country> listCountry) {
        this.masterCountries = listCountry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_picker_dialog);

        setupUI();
        setupData();
    }

    private void setupUI() {
        mRlyDialog = findViewById(R.id.dialog_rly);
        mLvCountryDialog = findViewById(R.id.country_dialog_lv);
        mTvTitle = findViewById(R.id.title_tv);

        mEdtSearch = findViewById(R.id.search_edt);
        mTvNoResult = findViewById(R.id.no_result_tv);
    }

    // Scales the alpha component of the color by the given factor (in [0..1] range)
    private int adjustAlpha(int color, float alpha) {
        // For example, alpha 255 with factor 0.5 gives Math.round(127.5) = 128, while red, green
        // and blue pass through unchanged.
        int alphaComponent = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaComponent, red, green, blue);
    }

    private void setupData() {
        mFilteredCountries = getFilteredCountries();
        setupListView(mLvCountryDialog);
        // The input method manager is fetched before setSearchBar so that the keyboard auto-pop in
        // setTextWatcher finds it non-null.
        mInputMethodManager = (InputMethodManager) countryPickerWidget.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setSearchBar();
    }

    private void setupListView(ListView listView) {
        mArrayAdapter = new CountryPickerArrayAdapter(getContext(),
                                                        mFilteredCountries,
                                                        countryPickerWidget);
        // Without the search box the list shrinks to its content height; the cast assumes the
        // ListView sits in a RelativeLayout in layout_picker_dialog.
        if (!countryPickerWidget.isSelectionDialogShowSearch()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }

        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            if (mFilteredCountries == null) {
                Log.e(TAG, "no filtered countries found! This should not be happened, Please report!");
                return;
            }
            if (mFilteredCountries.size() >= position && position >= 0) {
                Country country = mFilteredCountries.get(position);
                if (country == null) return;
                // The widget updates its label, flag and listener first; clearing the list
                // afterwards also empties mTempCountries, since both names share one object.
                countryPickerWidget.setSelectedCountry(country);
                // hide keyboard
                mInputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
                mFilteredCountries.clear();
                dismiss();
            } else {
                Log.e(TAG, "Something wrong with the ListView. Please report this!");
            }
        });
        listView.setAdapter(mArrayAdapter);
    }

    private void setSearchBar() {
        if (countryPickerWidget.isSelectionDialogShowSearch())
            setTextWatcher();
        else {
            mEdtSearch.setVisibility(View.GONE);
        }
    }

    private void setTextWatcher() {
        if (mEdtSearch == null) return;
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applyQuery(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // With SHOW_FORCED the keyboard is toggled as soon as the search watcher is attached,
        // without waiting for the user to tap the field.
        if (countryPickerWidget.isKeyboardAutoPopOnSearch()) {
            if (mInputMethodManager != null)
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private void applyQuery(String query) {
        mTvNoResult.setVisibility(View.GONE);
        // The query is lower-cased and one leading plus sign is dropped, so typing "+44" filters
        // with "44".
        query = query.toLowerCase();
        if (query.length() > 0 && query.charAt(0) == '+') {
            query = query.substring(1);
        }
        mFilteredCountries = getFilteredCountries(query);
        // The no-result label is hidden first on every change and is shown again only when this
        // pass matched nothing.
        if (mFilteredCountries.size() == 0)
            mTvNoResult.setVisibility(View.VISIBLE);
        mArrayAdapter.notifyDataSetChanged();
    }

    private List<Country> getFilteredCountries() {
        return getFilteredCountries("");
    }

    private List<Country> getFilteredCountries(String query) {
        // The list is created once and then cleared on each call instead of being replaced, which
        // keeps mFilteredCountries pointing at the object the adapter received.
        if(mTempCountries == null) {
            mTempCountries = new ArrayList<>();
        } else  {
            mTempCountries.clear();
        }

        if (ListUtils.isNotEmpty(masterCountries)) {
            for (Country eachCountry : masterCountries) {
                if (eachCountry.isEligibleForQuery(query))
                    mTempCountries.add(eachCountry);
            }
        } else {
            // When ListUtils.isNotEmpty rejects the master list, the widget's empty-list listener
            // fires on every filter pass, including each keystroke, and an empty list is returned.
            if(countryPickerWidget.getOnCountryListEmptyListener() != null) {
                countryPickerWidget.getOnCountryListEmptyListener().onCountryListEmpty();
            }
        }
        return mTempCountries;
    }
}
