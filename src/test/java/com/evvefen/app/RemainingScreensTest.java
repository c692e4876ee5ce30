/*
 * Robolectric tests that log a fresh user in, open a screen from the dashboard drawer by its row,
 * then click through each follow-on screen and dialog, checking titles, started intents and which
 * screens finish. The private helpers share one pattern. ShadowDialog is reset before a click, so
 * the latest dialog is the one that click showed. Started intents are peeked when a later step
 * still needs them, or taken when the next check must see the intent after them. The messaging
 * test instead builds the service directly, feeds it broadcasts and reads the Freshchat log.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;


import com.evvefen.app.fcm.FirebaseCloudMessagingService;
import com.evvefen.app.view.BaseActivity;
import com.evvefen.app.view.buycoin.BuyCoinActivity;
import com.evvefen.app.view.buycoin.SellAmountActivity;
import com.evvefen.app.view.buycoin.SellConfirmationActivity;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.dialogs.DialogPaymentSuccessFul;
import com.evvefen.app.view.dialogs.DialogTermsandCondition;
import com.evvefen.app.view.dialogs.DialogWithdrawalSuceesfully;
import com.evvefen.app.view.history.HistoryActivity;
import com.evvefen.app.view.mystate.MyStateActivity;
import com.evvefen.app.view.mystate.MyStates2Activity;
import com.evvefen.app.view.sendcoin.SendAmountActivity;
import com.evvefen.app.view.sendcoin.SendConfirmationActivity;
import com.evvefen.app.view.sendcoin.SendRequestActivity;
import com.evvefen.app.view.stacking.StackingActivity;
import com.evvefen.app.view.stacking1.Stacking1Activity;
import com.evvefen.app.view.stacking1_1.Stacking1_1Activity;
import com.evvefen.app.view.stacking1_2.Stacking1_2Activity;
import com.freshchat.consumer.sdk.Freshchat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * The mock screens reached from the dashboard's drawer (staking chain, buy/sell coin, my states,
 * send request) and the push messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest extends AppTestBase {

    /**
     * Drawer row positions handed to openFromDrawer; they must follow the drawer's row order, or
     * the class checks in the tests fail on the wrong screen.
     */
    private static final int STAKING_ROW = 4;
    private static final int BUY_COIN_ROW = 5;
    private static final int MY_STATES_ROW = 6;
    private static final int SEND_REQUEST_ROW = 7;

    /** Clicks a view of the screen and returns the dialog it shows. */
    private static Dialog dialogAfterClick(Activity activity, int id) {
        // Clearing first makes getLatestDialog return only a dialog this click showed; without it,
        // a dialog left from an earlier step could pass the check.
        ShadowDialog.reset();
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails both when the click showed nothing and when the dialog was dismissed at once.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Clicks a view of a dialog that closes it. */
    private static void closeWith(Dialog dialog, int id) {
        clickIn(dialog, id);
        // The clicked view must dismiss the dialog, not merely react to the click.
        assertFalse(dialog.isShowing());
    }

    private static String nextScreen(Activity activity) {
        // Peeks rather than takes, so the intent stays queued for a later startNext or check; null
        // means the screen started nothing.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Moves the ruler as the user would and checks that the value and the button follow it. */
    private static void pickOnRuler(Activity activity, int value) {
        ((SeekBar) activity.findViewById(R.id.rulerview)).setProgress(value);
        // Label and button must follow the SeekBar progress; 25, for example, gives "25" and the
        // continue text followed by " 25".
        assertEquals(String.valueOf(value), text(activity, R.id.txtRulerValue));
        assertEquals(activity.getString(R.string.txt_continue_with) + " " + value, text(activity, R.id.btnCountine));
        View box = activity.findViewById(R.id.rlRuler);
        // A square box turned by 270 degrees shows the horizontal SeekBar as an upright ruler;
        // these two checks pin that layout.
        assertEquals(270f, box.getRotation(), 0f);
        assertEquals(box.getLayoutParams().width, box.getLayoutParams().height);
    }

    @Test
    public void stakingChainRunsFromTermsToPaymentWithdrawalAndDashboard() throws Exception {
        DashBoardActivity dashboard = loggedIn(unique("stake"));
        // The staking row opens the earning overview first, not StackingActivity.
        Activity overview = openFromDrawer(dashboard, STAKING_ROW);
        assertEquals(Stacking1_2Activity.class, overview.getClass());
        assertEquals(overview.getString(R.string.title_s2e), text(overview, R.id.txtActionbarTitle));
        // On this screen the back arrow opens the drawer instead of finishing, so the wait polls
        // for the open drawer.
        click(overview, R.id.imgBack);
        waitFor("the staking screen's drawer", 5, () -> drawn(overview) && ((BaseActivity) overview).drawer.isDrawerOpen());

        ShadowDialog.reset();
        // The first Confirm starts a screen whose dialog is cancelled, which must finish that
        // screen; the same button is pressed again below for the accepted path.
        click(overview, R.id.btnConfirm);
        Activity refused = startNext(overview);
        closeWith(ShadowDialog.getLatestDialog(), R.id.txtCancel);
        assertTrue(refused.isFinishing());

        ShadowDialog.reset();
        click(overview, R.id.btnConfirm);
        // The second start is StackingActivity, which shows the terms dialog at once; agreeing
        // closes it and queues the staking step.
        Activity staking = startNext(overview);
        assertEquals(StackingActivity.class, staking.getClass());
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof DialogTermsandCondition && terms.isShowing());
        closeWith(terms, R.id.btnAggree);

        Activity stake = startNext(staking);
        assertEquals(Stacking1Activity.class, stake.getClass());
        assertEquals(stake.getString(R.string.btn_balance6), text(stake, R.id.txtActionbarTitle));
        Dialog paid = dialogAfterClick(stake, R.id.btnNext);
        assertTrue(paid instanceof DialogPaymentSuccessFul);
        assertWholeWords(paid.getWindow().getDecorView());
        // Closing with the X keeps the user on the staking step, so nothing may be queued.
        closeWith(paid, R.id.imgClose);
        assertNull(nextScreen(stake));
        // A new dialog is needed because the first was dismissed; its dashboard button queues the
        // next screen in a cleared, new task.
        closeWith(dialogAfterClick(stake, R.id.btnNext), R.id.btnGotodashboard);
        Intent toEarning = shadowOf(stake).peekNextStartedActivity();
        // The flags are compared as a whole, so one extra or missing flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, toEarning.getFlags());

        // The cleared-task intent opens Stacking1_1Activity, the earning screen that carries the
        // overview's title.
        Activity earning = startNext(stake);
        assertEquals(Stacking1_1Activity.class, earning.getClass());
        assertEquals(earning.getString(R.string.title_s2e), text(earning, R.id.txtActionbarTitle));
        Dialog withdrawn = dialogAfterClick(earning, R.id.txtWithDraw);
        assertTrue(withdrawn instanceof DialogWithdrawalSuceesfully);
        assertWholeWords(withdrawn.getWindow().getDecorView());
        closeWith(withdrawn, R.id.btnMyhistory);
        // getNextStartedActivity takes the history intent off the queue, so nextScreen below sees
        // the intent that Confirm started.
        assertEquals(HistoryActivity.class.getName(), shadowOf(earning).getNextStartedActivity().getComponent().getClassName());
        click(earning, R.id.btnConfirm);
        assertEquals(DashBoardActivity.class.getName(), nextScreen(earning));
        // Confirm both queues the dashboard and finishes the earning screen.
        assertTrue(earning.isFinishing());
    }

    @Test
    public void buyCoinLeadsToTheAmountRulerAndTheSoldConfirmation() throws Exception {
        DashBoardActivity dashboard = loggedIn(unique("buy"));
        Activity buy = openFromDrawer(dashboard, BUY_COIN_ROW);
        assertEquals(BuyCoinActivity.class, buy.getClass());
        assertEquals(buy.getString(R.string.title_buy_kubitcoin), text(buy, R.id.txtActionbarTitle));

        click(buy, R.id.btnCountine);
        Activity amount = startNext(buy);
        assertEquals(SellAmountActivity.class, amount.getClass());
        assertEquals(amount.getString(R.string.title_how_much), text(amount, R.id.txtActionbarTitle));
        pickOnRuler(amount, 25);

        click(amount, R.id.btnCountine);
        Activity sold = startNext(amount);
        assertEquals(SellConfirmationActivity.class, sold.getClass());
        assertEquals(sold.getString(R.string.title_you_sold_kubitcoin), text(sold, R.id.txtActionbarTitle));
        // The sold confirmation hides its back arrow, so leaving is checked on the amount screen
        // instead.
        assertEquals(View.GONE, sold.findViewById(R.id.imgBack).getVisibility());

        click(amount, R.id.imgBack);
        assertTrue(amount.isFinishing());
    }

    @Test
    public void myStatesListsTheActionsAndPicksAPeriod() throws Exception {
        DashBoardActivity dashboard = loggedIn(unique("states"));
        MyStateActivity states = (MyStateActivity) openFromDrawer(dashboard, MY_STATES_ROW);
        assertEquals(states.getString(R.string.txt_mystates), text(states, R.id.txtActionbarTitle));
        // RecyclerView creates view holders only after a layout pass, so the screen is drawn
        // before holders are looked up.
        drawn(states);
        int[] labels = {R.string.btn_mystate_1, R.string.btn_mystate_2, R.string.btn_mystate_3,
                R.string.btn_mystate_4, R.string.btn_mystate_5, R.string.btn_mystate_6};
        // One row per label, in this order.
        assertEquals(labels.length, states.rvList.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            TextView button = states.rvList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btnAction);
            assertEquals(states.getString(labels[i]), String.valueOf(button.getText()));
        }

        // Position 4, the fifth action, opens the period screen.
        states.rvList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btnAction).performClick();
        Activity period = startNext(states);
        assertEquals(MyStates2Activity.class, period.getClass());
        // Each row holds the label view to click, the text view to check and the month to pick.
        int[][] dates = {{R.id.txtStartDateLabel, R.id.txtStartDate, Calendar.MARCH}, {R.id.txtEndDateLabel, R.id.txtEndDate, Calendar.DECEMBER}};
        for (int[] date : dates) {
            DatePickerDialog picker = (DatePickerDialog) dialogAfterClick(period, date[0]);
            // Day 15 is picked, but only month and year are shown: March 2024 becomes
            // "March/2024".
            picker.updateDate(2024, date[2], 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the picker posted to the main looper before the text is read and
            // before the next picker opens.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("March/2024", text(period, R.id.txtStartDate));
        assertEquals("December/2024", text(period, R.id.txtEndDate));

        // Back is clicked on the list screen, not on the period screen, and finishes it.
        click(states, R.id.imgBack);
        assertTrue(states.isFinishing());
    }

    @Test
    public void sendRequestLeadsToTheAmountAndTheConfirmationScreen() throws Exception {
        DashBoardActivity dashboard = loggedIn(unique("sendreq"));
        Activity request = openFromDrawer(dashboard, SEND_REQUEST_ROW);
        assertEquals(SendRequestActivity.class, request.getClass());
        assertEquals(request.getString(R.string.title_send), text(request, R.id.txtActionbarTitle));

        click(request, R.id.btnNext);
        Activity amount = startNext(request);
        assertEquals(SendAmountActivity.class, amount.getClass());
        pickOnRuler(amount, 40);

        click(amount, R.id.btnCountine);
        Activity confirmation = startNext(amount);
        assertEquals(SendConfirmationActivity.class, confirmation.getClass());
        assertEquals(confirmation.getString(R.string.title_review), text(confirmation, R.id.txtActionbarTitle));
        type(confirmation, R.id.pin_input, "123456");
        click(confirmation, R.id.btnCountine);
        // Continuing with a PIN keeps the confirmation screen open rather than finishing it.
        assertFalse(confirmation.isFinishing());

        // The request screen is still alive underneath, and its back arrow finishes it.
        click(request, R.id.imgBack);
        assertTrue(request.isFinishing());
    }

    /** Delivers a push as the system does: the broadcast that Firebase's receiver takes. */
    private static void push(Context app, String source, String body) {
        // Setting the package limits the broadcast to this app, whose Firebase receiver hands it
        // to the bound messaging service; the extras become the message data.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("source", source).putExtra("body", body));
        // Runs the receiver and service work queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagingHandsTheTokenAndChatPushesToTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseCloudMessagingService service = Robolectric.buildService(FirebaseCloudMessagingService.class).create().get();
        service.onNewToken("push-token-1");
        // Freshchat keeps the token in its private pushToken field, read here by reflection.
        Field token = Freshchat.class.getDeclaredField("pushToken");
        token.setAccessible(true);
        assertEquals("push-token-1", token.get(Freshchat.getInstance(service)));

        // The system binds the receiver to the app's messaging service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FirebaseCloudMessagingService.class),
                service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        // Clears earlier log lines, so the counts below see only these two pushes.
        ShadowLog.clear();
        push(app, "wallet", "Your deposit arrived");
        push(app, "freshchat_user", "Hello from support");
        // The wait ends at the first Freshchat line; the count of one then shows that the wallet
        // push wrote none.
        waitFor("the chat push", 10, () -> !ShadowLog.getLogsForTag("Freshchat").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("Freshchat").size());
        assertEquals("Chat message: Hello from support", ShadowLog.getLogsForTag("Freshchat").get(0).msg);
    }
}
