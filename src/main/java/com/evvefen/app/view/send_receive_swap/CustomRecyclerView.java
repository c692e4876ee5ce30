/*
 * A RecyclerView that passes every scroll state change on to any number of registered listeners,
 * after the base class has handled it.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CustomRecyclerView extends RecyclerView {

  public interface OnScrollStateChangedListener {
    void onScrollStateChanged(int state);
  }

  /**
   * Listeners are called in the order they were added. A listener added twice is called twice, and
   * remove drops only its first occurrence.
   */
  public final ArrayList<OnScrollStateChangedListener> listeners = new ArrayList<>();

  public CustomRecyclerView(Context context) {
    super(context);
  }

  public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
    listeners.add(listener);
  }

  public void removeOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Listeners must not add or remove listeners from inside this callback, because the enhanced
    // for loop would then throw ConcurrentModificationException.
    for (OnScrollStateChangedListener listener : listeners) {
      listener.onScrollStateChanged(state);
    }
  }
}
