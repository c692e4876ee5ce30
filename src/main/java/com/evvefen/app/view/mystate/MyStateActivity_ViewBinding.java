/*
 * Generated ButterKnife binding for MyStateActivity. The constructor looks up each required view
 * by id, casts it, and assigns it to the activity's fields. It also attaches a click listener on
 * imgBack that calls onBackClicked. unbind reverses this: it clears the fields and the listener,
 * and it may run only once.
 */
package com.evvefen.app.view.mystate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvefen.app.R;

import lecho.lib.hellocharts.view.PieChartView;

public class MyStateActivity_ViewBinding implements Unbinder {
  public MyStateActivity target;

  /**
   * The imgBack view is kept here so that unbind can remove its click listener.
   */
  public View imgBackView;

  @UiThread
  public MyStateActivity_ViewBinding(MyStateActivity target) {
    // With no explicit root, the window's decor view is searched, so every bound id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStateActivity_ViewBinding(final MyStateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of clicks triggers
    // onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChartView.class);
    target.btnPayment = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'btnPayment'", AppCompatButton.class);
    target.btnDeposits = Utils.findRequiredViewAsType(source, R.id.btnDeposits, "field 'btnDeposits'", AppCompatButton.class);
    target.btnEarning = Utils.findRequiredViewAsType(source, R.id.btnEarning, "field 'btnEarning'", AppCompatButton.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind call fail with IllegalStateException instead of
    // clearing twice.
    MyStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtActionbarTitle = null;
    target.chart = null;
    target.btnPayment = null;
    target.btnDeposits = null;
    target.btnEarning = null;
    target.rvList = null;

    // The listener is removed so the detached view no longer references the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
