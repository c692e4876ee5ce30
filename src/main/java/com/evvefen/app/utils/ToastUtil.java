/*
 * Displays app notifications as a custom toast at the top of the screen. Each helper inflates the
 * sticky popup layout, fills the message text (and sometimes the title), picks a leading icon, and
 * passes the view to showToastView. showToastView posts to the main looper, puts the view into one
 * shared static Toast, and starts a static CountDownTimer that re-shows the toast every
 * LENGTH_SHORT milliseconds until the requested duration ends, then cancels it. Each new show
 * cancels the previous timer, and cancelAllToasts stops both. When the activity or context is
 * null, most helpers fall back to ToastFunction.customToast with only the message.
 */
package com.evvefen.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToastUtil {

    public static Toast toast = null;
    /**
     * Only three icon outcomes come from these values: INFORMATIONAL gets no icon in most helpers,
     * ERROR and API_ERROR get the warning icon, and SUCCESS or any other value gets the
     * check-circle icon.
     */
    public static final int INFORMATIONAL = 2;
    public static final int API_ERROR = 3;
    public static final int ERROR = 1;
    public static final int SUCCESS = 0;
    /**
     * Besides being a duration, this is also the tick interval of the countdown that keeps the
     * toast visible.
     */
    public static final int LENGTH_SHORT=2000;
    public static final int LENGTH_LONG=5000;
    public static final int LENGTH_EXTRA_LONG=10000;
    /**
     * This value is not part of the Duration IntDef. Only showResponseError passes it.
     */
    public static final int LENGTH_SUPER_LONG=60000;//Timer  1 minute
    /**
     * Only one timer is live at a time, because showToastView cancels it and replaces it on every
     * show.
     */
    public static CountDownTimer countDownTimer;

    public ToastUtil() {
    }

    /**
     * With SOURCE retention these annotations only let lint check the int arguments. They add no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INFORMATIONAL, API_ERROR, ERROR, SUCCESS})
    public @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LENGTH_SHORT, LENGTH_LONG,LENGTH_EXTRA_LONG})
    public @interface Duration {
    }
    /**
     * Both fields stay null until the first show, so each is checked before it is cancelled.
     * Cancelling the timer also stops the periodic re-show.
     */
    public static void cancelAllToasts(){
        if(toast!=null)
            toast.cancel();
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }

    /**
     * Every helper shares one Toast, created lazily from the application context of the first caller.
     * Each show replaces that toast's view, so a new message takes the place of the one on screen.
     */
    public static Toast getToastInstance(Context context) {
        // The application context is used so that the shared toast does not keep the first
        // caller's activity alive after that activity is gone.
        if (toast == null)
            toast = new Toast(context.getApplicationContext());
        return toast;
    }

    /**
     * This helper clears any compound drawables, so the message shows without an icon for
     * LENGTH_LONG (5000 ms).
     */
    public static void showToast(Activity activity, String message) {
        if (activity != null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // The layout is inflated without a parent, so the attributes on its root that need a
            // parent layout are not applied.
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            notificationMessage.setText(message);
            showToastView(view,activity,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }

    public static void showToast(String message, @Type int type) {
        // This helper uses the application context, so it can be called without an activity, for
        // example from network callbacks.
        Context context= KBXWalletApplication.getInstance().getApplicationContext();
        if (context != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            // For example, type 2 gives no icon, type 1 or 3 gives the warning icon, and type 0
            // gives the check circle.
            Drawable icon = type == INFORMATIONAL ? null
                    : type == ERROR || type == API_ERROR ?
                    ContextCompat.getDrawable(context, R.drawable.ic_warning_24px)
                    : ContextCompat.getDrawable(context, R.drawable.ic_check_circle_24px);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            notificationMessage.setText(message);
            showToastView(view,context,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }
    /**
     * Same icon rules as the context overload, but the view is inflated and the drawables are
     * resolved against the activity.
     */
    public static void showToast(Activity activity, String message, @Type int type) {
        if (activity != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            Drawable icon = type == INFORMATIONAL ? null
                    : type == ERROR || type == API_ERROR ?
                    ContextCompat.getDrawable(activity, R.drawable.ic_warning_24px)
                    : ContextCompat.getDrawable(activity, R.drawable.ic_check_circle_24px);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            notificationMessage.setText(message);
            showToastView(view,activity,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }

    /**
     * Adds a title to the popup. The fallback path still shows only the message.
     */
    public static void showToast(String title, String message, @Type int type) {
        Context context= KBXWalletApplication.getInstance().getApplicationContext();
        if (context != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            TextView notificationTitle = view.findViewById(R.id.notification_title);
            Drawable icon = type == INFORMATIONAL ? null
                    : type == ERROR || type == API_ERROR ?
                    ContextCompat.getDrawable(context, R.drawable.ic_warning_24px)
                    : ContextCompat.getDrawable(context, R.drawable.ic_check_circle_24px);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            notificationMessage.setText(message);
            notificationTitle.setText(title);
            showToastView(view,context,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }

    /**
     * There is no null check here. Any exception, including one from a null activity, is only
     * printed, and nothing is shown in that case.
     */
    public static void showToast(Activity activity, String message, @Type int type, @Duration int duration) {
        try {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            // This helper has no INFORMATIONAL branch, so type 2 gets the check-circle icon here,
            // unlike the other overloads.
            Drawable icon = type == ERROR || type == API_ERROR ?
                    ContextCompat.getDrawable(activity, R.drawable.ic_warning_24px)
                    : ContextCompat.getDrawable(activity, R.drawable.ic_check_circle_24px);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            notificationMessage.setText(message);
            showToastView(view,activity,duration,message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The try covers only the post call. Exceptions thrown later inside the posted runnable are
     * not caught here and do not trigger the fallback.
     */
    public static void showToastView(View view ,Context context,int duration,String message) {
        try {
            // The shared toast is shown at the top and kept showing for the requested duration
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast makeText = getToastInstance(context);
                makeText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The system duration is shorter than most requested durations. The timer below
                // re-shows the toast to cover the gap.
                makeText.setDuration(Toast.LENGTH_LONG);
                makeText.setView(view);
                makeText.show();
                // Without this cancel, an older countdown would finish and cancel the shared toast
                // while it is showing the newer view.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // The timer is created on the main thread, so its callbacks run there. For
                // example, with a duration of 5000 and an interval of 2000, ticks come about every
                // 2 seconds and onFinish comes at about 5 seconds. With 60000, the toast is
                // re-shown about 30 times.
                countDownTimer = new CountDownTimer(duration, LENGTH_SHORT) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Calling show again on the visible toast keeps it on screen past the
                        // system's own timeout.
                        makeText.show();
                    }

                    @Override
                    public void onFinish() {
                        // This hides the toast at the requested duration, even if the system
                        // timeout has not ended yet.
                        makeText.cancel();
                    }
                }.start();
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback drops the custom view, so only the plain message is shown.
            ToastFunction.customToast(message);
        }
    }
    /**
     * Shows the warning icon. The title view is left as the layout defines it.
     */
    public static void showErrorToast(Activity activity, String message) {
        if (activity != null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_warning_24px), null, null, null);
            notificationMessage.setText(message);
            showToastView(view,activity,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }

    /**
     * Shows the check-circle icon with both a title and a message for LENGTH_LONG.
     */
    public static void showSuccessToast(Activity activity, String title, String message) {
        if (activity != null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            TextView notificationTitle = view.findViewById(R.id.notification_title);
            notificationTitle.setText(title);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_check_circle_24px), null, null, null);
            notificationMessage.setText(message);
            showToastView(view,activity,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }
    /**
     * Uses LENGTH_SUPER_LONG, so the warning stays up to about a minute unless another show or
     * cancelAllToasts replaces it first.
     */
    public static void showResponseError( String title, String message) {
        Context context= KBXWalletApplication.getInstance().getApplicationContext();
        if (context != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationTitle = view.findViewById(R.id.notification_title);
            notificationTitle.setText(title);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            notificationMessage.setText(message);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_24px), null, null, null);
            showToastView(view,context,LENGTH_SUPER_LONG,message);
        } else ToastFunction.customToast(message);
    }
    /**
     * Either an activity or the application context works here. The shared toast itself is always
     * built from the application context.
     */
    public static void showErrorToast(Context context, String title, String message) {
        if (context != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            TextView notificationTitle = view.findViewById(R.id.notification_title);
            notificationTitle.setText(title);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_warning_24px), null, null, null);
            notificationMessage.setText(message);
            showToastView(view,context,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }

    /**
     * This is the context version of the activity success helper. It has the same title,
     * check-circle icon and LENGTH_LONG duration.
     */
    public static void showSuccessToast(Context context, String title, String message) {
        if (context != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.sticky_popup_layout, null);
            TextView notificationMessage = view.findViewById(R.id.notification_message);
            TextView notificationTitle = view.findViewById(R.id.notification_title);
            notificationTitle.setText(title);
            notificationMessage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_24px), null, null, null);
            notificationMessage.setText(message);
            showToastView(view,context,LENGTH_LONG,message);
        } else ToastFunction.customToast(message);
    }

}
