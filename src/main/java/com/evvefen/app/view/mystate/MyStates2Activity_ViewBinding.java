/*
 * Generated ButterKnife binding for MyStates2Activity. The constructor finds each required view by
 * id, casts it, and stores it in the activity's fields. It attaches debounced click listeners to
 * imgBack, txtStartDateLabel and txtEndDateLabel, which call onBackClicked, onStartDateClicked and
 * onEndDateClicked. unbind clears those fields and listeners, and it may run only once per
 * binding.
 */
package com.evvefen.app.view.mystate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

public class MyStates2Activity_ViewBinding implements Unbinder {
  public MyStates2Activity target;

  /**
   * The three clickable views are kept here, apart from the activity's fields, so unbind can
   * remove their listeners even after the fields are nulled.
   */
  public View imgBackView;

  public View txtStartDateLabelView;

  public View txtEndDateLabelView;

  @UiThread
  public MyStates2Activity_ViewBinding(MyStates2Activity target) {
    // The decor view is the search root, so every bound id must be in the activity's layout or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStates2Activity_ViewBinding(final MyStates2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType here because the raw view is
    // needed to attach the listener before casting is stored.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debounced listener ignores rapid repeated taps, so a quick double tap does not run
    // onBackClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.spBanckList1 = Utils.findRequiredViewAsType(source, R.id.spBanckList1, "field 'spBanckList1'", AppCompatSpinner.class);
    target.spBanckList2 = Utils.findRequiredViewAsType(source, R.id.spBanckList2, "field 'spBanckList2'", AppCompatSpinner.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", AppCompatButton.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", AppCompatButton.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", AppCompatButton.class);
    // The start label gets both a field and a click handler; each tap opens a new date dialog via
    // onStartDateClicked.
    view = Utils.findRequiredView(source, R.id.txtStartDateLabel, "field 'txtStartDateLabel' and method 'onStartDateClicked'");
    target.txtStartDateLabel = Utils.castView(view, R.id.txtStartDateLabel, "field 'txtStartDateLabel'", TextView.class);
    txtStartDateLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDateClicked();
      }
    });
    target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
    // Same pattern for the end label, which leads to onEndDateClicked.
    view = Utils.findRequiredView(source, R.id.txtEndDateLabel, "field 'txtEndDateLabel' and method 'onEndDateClicked'");
    target.txtEndDateLabel = Utils.castView(view, R.id.txtEndDateLabel, "field 'txtEndDateLabel'", TextView.class);
    txtEndDateLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClicked();
      }
    });
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txtEndDate, "field 'txtEndDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target right away makes any second unbind throw "Bindings already cleared." rather
    // than null the fields again.
    MyStates2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.spBanckList1 = null;
    target.spBanckList2 = null;
    target.btnClose = null;
    target.btnHome = null;
    target.btnShare = null;
    target.txtStartDateLabel = null;
    target.txtStartDate = null;
    target.txtEndDateLabel = null;
    target.txtEndDate = null;

    // Listeners are cleared on the stored views so the detached views stop holding the activity
    // through the anonymous listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtStartDateLabelView.setOnClickListener(null);
    txtStartDateLabelView = null;
    txtEndDateLabelView.setOnClickListener(null);
    txtEndDateLabelView = null;
  }
}
