/*
 * Binds ProfileActivity's fields to views in its layout and routes clicks on five of them to the
 * activity's handlers: back, change picture, tap to verify, verify email and verify phone number.
 * Each clickable view is looked up once, cast to its field type, stored both on the activity and
 * in one of the view7f0a fields here, and given a debouncing listener. The remaining views are
 * fetched directly with findRequiredViewAsType. unbind clears every activity field and detaches
 * each stored listener, and may run only once per binding.
 */
package com.evvefen.app.view.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;
import com.evvefen.app.view.countrypicker.CountryPickerWidget;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  public ProfileActivity target;

  public View view7f0a026f;

  public View view7f0a0271;

  public View view7f0a02a1;

  public View view7f0a04d9;

  public View view7f0a04da;

  /**
   * The window's decor view is the search root, so the content view must be set before this
   * constructor runs.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, findRequiredView followed by castView assigns the typed field and keeps
    // the untyped View for the listener. A missing id or a view of the wrong type throws.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.imgUserProfile, "field 'imgUserProfile'", CircleImageView.class);
    target.etFname = Utils.findRequiredViewAsType(source, R.id.etFname, "field 'etFname'", TextInputEditText.class);
    target.etLname = Utils.findRequiredViewAsType(source, R.id.etLname, "field 'etLname'", TextInputEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    target.etMoNumber = Utils.findRequiredViewAsType(source, R.id.etMoNumber, "field 'etMoNumber'", TextInputEditText.class);
    target.txtVerifiedUser = Utils.findRequiredViewAsType(source, R.id.txtVerifiedUser, "field 'txtVerifiedUser'", TextView.class);
    // countryPickerWidget and imgUserProfile are custom view classes. findRequiredViewAsType
    // throws if the layout puts a different class at that id.
    target.countryPickerWidget = Utils.findRequiredViewAsType(source, R.id.country_picker_widget, "field 'countryPickerWidget'", CountryPickerWidget.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tvVerifyStatus, "field 'tvVerifyStatus'", TextView.class);
    // imgChangePic is bound as a LinearLayout, and a click calls the activity method of the same
    // name.
    view = Utils.findRequiredView(source, R.id.imgChangePic, "field 'imgChangePic' and method 'imgChangePic'");
    target.imgChangePic = Utils.castView(view, R.id.imgChangePic, "field 'imgChangePic'", LinearLayout.class);
    view7f0a0271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgChangePic();
      }
    });
    // The tap-to-verify row is a LinearLayout whose click goes to onTaptoVerifyClicked.
    view = Utils.findRequiredView(source, R.id.llTaptoVerify, "field 'llTaptoVerify' and method 'onTaptoVerifyClicked'");
    target.llTaptoVerify = Utils.castView(view, R.id.llTaptoVerify, "field 'llTaptoVerify'", LinearLayout.class);
    view7f0a02a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaptoVerifyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtVerifyEmail, "field 'txtVerifyEmail' and method 'onVerifyEmailClicked'");
    target.txtVerifyEmail = Utils.castView(view, R.id.txtVerifyEmail, "field 'txtVerifyEmail'", TextView.class);
    view7f0a04d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtVerifyPhoneNumber, "field 'txtVerifyPhoneNumber' and method 'onVerifyPhoneNumberClicked'");
    target.txtVerifyPhoneNumber = Utils.castView(view, R.id.txtVerifyPhoneNumber, "field 'txtVerifyPhoneNumber'", TextView.class);
    view7f0a04da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyPhoneNumberClicked();
      }
    });
    // txtVerifiedKYC is bound last and gets no listener.
    target.txtVerifiedKYC = Utils.findRequiredViewAsType(source, R.id.txtVerifiedKYC, "field 'txtVerifiedKYC'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.imgUserProfile = null;
    target.etFname = null;
    target.etLname = null;
    target.etEmail = null;
    target.etMoNumber = null;
    target.txtVerifiedUser = null;
    target.countryPickerWidget = null;
    target.tvEmail = null;
    target.tvVerifyStatus = null;
    target.imgChangePic = null;
    target.llTaptoVerify = null;
    target.txtVerifyEmail = null;
    target.txtVerifyPhoneNumber = null;
    target.txtVerifiedKYC = null;

    // Each stored clickable view loses its listener, which holds the activity, and the reference
    // to the view is then dropped.
    view7f0a026f.setOnClickListener(null);
    view7f0a026f = null;
    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
    view7f0a02a1.setOnClickListener(null);
    view7f0a02a1 = null;
    view7f0a04d9.setOnClickListener(null);
    view7f0a04d9 = null;
    view7f0a04da.setOnClickListener(null);
    view7f0a04da = null;
  }
}
