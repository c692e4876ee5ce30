/*
 * Looks up every widget the registration screen needs in a given root view, stores each one in the
 * matching field of a RegisterActivity, and sends clicks and checkbox changes on some of them to
 * the activity's handler methods. The constructor must run after the activity's content view is
 * set, because every lookup is required and fails when an id is absent or the view has the wrong
 * type. Views that carry listeners are also kept in this object's own fields so that unbind can
 * detach those listeners later. Unbind clears the activity's fields and those listener references,
 * and it may be called only once.
 */
package com.evvefen.app.view.register;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvefen.app.R;
import com.evvefen.app.view.countrypicker.CountryPickerWidget;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared, so a second unbind
     * throws.
     */
    public RegisterActivity target;

    /**
     * Each of these holds a view that got a listener. They are kept apart from the activity's
     * fields so unbind can still remove the listener after the activity field is cleared.
     */
    public View imgBackView;
    public View btnSubmitView;
    public View txtCopyView;
    public View etDateOfBirthView;

    public View imgCalendarView;
    public View cbReferrerCheckboxView;
    public View tilDateOfBirthView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up across the
        // whole window, which must already have its content set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws rather than returning null, and it puts the description string
        // in its error message, so the cast and listener calls below never see a null view.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
        // castView throws if the found view is not an ImageView, so a type change in the layout
        // fails here, at bind time.
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener drops clicks that arrive before the main thread has re-enabled
        // clicks after an earlier debounced click, so a fast double tap runs onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
        target.edtDefaultCurrency = Utils.findRequiredViewAsType(source, R.id.edtDefaultCurrency, "field 'edtDefaultCurrency'", TextInputEditText.class);
        target.txtTermsandCondtion = Utils.findRequiredViewAsType(source, R.id.txtTermsandCondtion, "field 'txtTermsandCondtion'", TextView.class);
        target.etFname = Utils.findRequiredViewAsType(source, R.id.etFname, "field 'etFname'", TextInputEditText.class);
        target.etLname = Utils.findRequiredViewAsType(source, R.id.etLname, "field 'etLname'", TextInputEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
        target.etMoNumber = Utils.findRequiredViewAsType(source, R.id.etMoNumber, "field 'etMoNumber'", TextInputEditText.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", TextInputEditText.class);
        target.etPIN = Utils.findRequiredViewAsType(source, R.id.etPIN, "field 'etPIN'", TextInputEditText.class);
        target.etConfirmPin = Utils.findRequiredViewAsType(source, R.id.etConfirmPin, "field 'etConfirmPin'", TextInputEditText.class);
        target.etReferrerUsername = Utils.findRequiredViewAsType(source, R.id.etReferrerUsername, "field 'etReferrerUsername'", TextInputEditText.class);
        target.tilReferrerUsername = Utils.findRequiredViewAsType(source, R.id.tilReferrerUsername, "field 'tilReferrerUsername'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtCopy, "field 'txtCopy' and method 'onCopyClicked'");
        target.txtCopy = Utils.castView(view, R.id.txtCopy, "field 'txtCopy'", TextView.class);
        txtCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyClicked();
            }
        });
        target.cbTermsandCondition = Utils.findRequiredViewAsType(source, R.id.cbTermsandCondition, "field 'cbTermsandCondition'", AppCompatCheckBox.class);
        target.spPrefLocalCurrency = Utils.findRequiredViewAsType(source, R.id.spPrefLocalCurrency, "field 'spPrefLocalCurrency'", AppCompatSpinner.class);
        // This field and tilDateOfBirth below both call onDateOfBirthClicked, so a tap on either
        // the field or its surrounding layout reaches the same handler.
        view = Utils.findRequiredView(source, R.id.etDateOfBirth, "field 'etDateOfBirth' and method 'onDateOfBirthClicked'");
        target.etDateOfBirth = Utils.castView(view, R.id.etDateOfBirth, "field 'etDateOfBirth'", TextInputEditText.class);
        etDateOfBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClicked();
            }
        });
        target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", RadioGroup.class);
        target.countryPickerWidget = Utils.findRequiredViewAsType(source, R.id.country_picker_widget, "field 'countryPickerWidget'", CountryPickerWidget.class);
        view = Utils.findRequiredView(source, R.id.cbReferrerCheckbox, "field 'cbReferrerCheckbox' and method 'onCheckedStateChanged'");
        target.cbReferrerCheckbox = Utils.castView(view, R.id.cbReferrerCheckbox, "field 'cbReferrerCheckbox'", AppCompatCheckBox.class);
        cbReferrerCheckboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Passes the button and its new checked state straight through. This is not
                // debounced, and it fires on every change, including setChecked calls made from
                // code.
                target.onCheckedStateChanged(p0, p1);
            }
        });
        // The container is bound as a plain View with no cast, so any view type with this id is
        // accepted.
        target.referrerChecboxContainer = Utils.findRequiredView(source, R.id.referrer_checkbox_container, "field 'referrerChecboxContainer'");
        view = Utils.findRequiredView(source, R.id.tilDateOfBirth, "method 'onDateOfBirthClicked'");
        tilDateOfBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCalendar, "method 'onDateOfBirthClicked'");
        imgCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // The first unbind nulls target, so a repeat call throws here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtActionbarTitle = null;
        target.edtDefaultCurrency = null;
        target.txtTermsandCondtion = null;
        target.etFname = null;
        target.etLname = null;
        target.etEmail = null;
        target.etMoNumber = null;
        target.etUsername = null;
        target.etPIN = null;
        target.etConfirmPin = null;
        target.etReferrerUsername = null;
        target.tilReferrerUsername = null;
        target.btnSubmit = null;
        target.txtCopy = null;
        target.cbTermsandCondition = null;
        target.spPrefLocalCurrency = null;
        target.etDateOfBirth = null;
        target.genderRadioGroup = null;
        target.countryPickerWidget = null;
        target.cbReferrerCheckbox = null;
        target.referrerChecboxContainer = null;

        // Each anonymous listener captures the activity as target, so listeners are removed before
        // the references are dropped; if they stayed attached, the views would keep the activity
        // reachable.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        txtCopyView.setOnClickListener(null);
        txtCopyView = null;
        etDateOfBirthView.setOnClickListener(null);
        etDateOfBirthView = null;
        ((CompoundButton) cbReferrerCheckboxView).setOnCheckedChangeListener(null);
        cbReferrerCheckboxView = null;
        tilDateOfBirthView.setOnClickListener(null);
        tilDateOfBirthView = null;
        imgCalendarView.setOnClickListener(null);
        imgCalendarView = null;
    }
}
