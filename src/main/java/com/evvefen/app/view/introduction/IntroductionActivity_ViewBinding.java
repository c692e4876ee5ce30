/*
 * Connects an IntroductionActivity to its layout with ButterKnife. The constructor finds the
 * ViewPager and the dots indicator under the root and stores them on the activity, and unbind
 * clears both fields. No click listeners are bound, so unbind has nothing else to undo.
 */
package com.evvefen.app.view.introduction;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvefen.app.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class IntroductionActivity_ViewBinding implements Unbinder {
  public IntroductionActivity target;

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    // Uses the window's decor view as the root, since it holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.springDotsIndicator = Utils.findRequiredViewAsType(source, R.id.spring_dots_indicator, "field 'springDotsIndicator'", SpringDotsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionActivity target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.springDotsIndicator = null;
  }
}
