/*
 * Drives the dashboard with users set up through server API helpers (signUp, fund, verifyEmail,
 * send-token) and logged in through the UI, then checks the screens and dialogs that open from it.
 * Lists are read with row(), which idles the looper briefly so a view holder exists, and started()
 * reports what each tap launched. Version-check tests change SERVER's version policy inside try
 * blocks and set it back to (32, 1) in finally, because the setting would otherwise carry into
 * later tests. versionChecks counts the app's logged replies from check-version-update, so a test
 * can tell that a check came back even when no dialog follows.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.ExitActivity;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.deposit_withdraw.DepositWithdrawActivity;
import com.evvefen.app.view.dialogs.DialogShowQRCode;
import com.evvefen.app.view.dialogs.DialogTransactionDetails;
import com.evvefen.app.view.dialogs.DialogUpdateChecker;
import com.evvefen.app.view.history.HistoryActivity;
import com.evvefen.app.view.payment.PaymentActivity;
import com.evvefen.app.view.send_receive_swap.SendReceiveSwapActivity;
import com.evvefen.app.view.swap.SwapActivity;
import com.evvefen.app.view.wallet.AddandRemoveAssetActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Dashboard jobs from log-in against the server stand-in: balances and chart, activity feed,
 * action buttons, account QR, referral share, update check, assets and history.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {

    /** A new user, logged in through the login screen; returns the dashboard once its balances are in. */
    private static DashBoardActivity withBalances(String username) throws Exception {
        DashBoardActivity dashboard = loggedIn(username);
        // The chart list fills only after the balances reply has been handled.
        waitFor("the balances", 10, () -> !dashboard.chartModelArrayList.isEmpty());
        return dashboard;
    }

    /** A row of a list once the list has been laid out again (one frame). */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition is null until the list has laid out that position; an
        // absent position throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives null when nothing was started, the action for an intent with no component (such as
        // a chooser), and the class name otherwise.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static String balanceCodes(String username) throws Exception {
        String token = loginToken(username);
        StringBuilder codes = new StringBuilder();
        // Joins the codes in data.stellar with a space after each, so callers can test membership
        // with contains.
        for (JsonElement e : api("GET", "account/ibalance/" + accountId(token), null, token).getAsJsonObject("data").getAsJsonArray("stellar")) {
            codes.append(e.getAsJsonObject().get("code").getAsString()).append(' ');
        }
        return codes.toString();
    }

    private static long versionChecks() {
        // Counts only log lines under the API Response tag that mention the check-version-update
        // endpoint.
        return ShadowLog.getLogsForTag("API Response").stream().filter(log -> log.msg.contains("check-version-update")).count();
    }

    /** Waits for one more version check to come back and for its reply to be handled. */
    private static void awaitVersionCheck(long before) {
        waitFor("the version check", 10, () -> versionChecks() > before);
        // Waits a further 500 ms after the reply arrives, so that the handler has had time to
        // show, or not show, its dialog.
        long end = System.currentTimeMillis() + 500;
        waitFor("its reply", 5, () -> System.currentTimeMillis() > end);
    }

    @Test
    public void dashboardShowsBalancesFeedActionsQrAndReferral() throws Exception {
        String username = unique("dash");
        signUp(username, username + "@mail.example", "password123", null);
        String token = loginToken(username);
        // Funded before log-in so the first balances include the 100 GHSX.
        fund(token, "GHSX", 100);
        DashBoardActivity dashboard = (DashBoardActivity) logIn(username, "password123");
        // Three chart entries are expected, and the first is the funded GHSX at 100: 100 × 0.08 =
        // 8 USD, and 8 ÷ 0.0025 = 3200 naira.
        waitFor("the balances", 10, () -> dashboard.chartModelArrayList.size() == 3);
        // 100 GHSX at the server's rates (GHS 0.08, NGN 0.0025 USD) is 3,200 in the user's naira.
        assertTrue(dashboard.formattedCurrencyTotalLabel, dashboard.formattedCurrencyTotalLabel.endsWith("3,200.00"));
        View ghsx = row(dashboard.rvChartData, 0);
        assertEquals("Cedi Token", text(ghsx, R.id.txtName));
        assertEquals("100.00 GHSX", text(ghsx, R.id.txtRange));
        assertEquals(3, dashboard.chart.getPieChartData().getValues().size());
        assertEquals(100f, dashboard.chart.getPieChartData().getValues().get(0).getValue(), 0.01f);

        click(dashboard, R.id.txtHistory);
        assertEquals(View.VISIBLE, dashboard.llHistory.getVisibility());
        waitFor("the activity feed", 10, () -> dashboard.mTransactionHistoryAdapter.getItemCount() == 2);
        assertEquals("Your deposit of 100 GHSX was credited", text(row(dashboard.rvHistory, 0), R.id.content_view));
        click(dashboard, R.id.txtBalance);

        // The user has not verified their email yet, so the deposit action shows a verify prompt
        // and starts no screen.
        row(dashboard.rvList, 0).findViewById(R.id.action_button_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.err_msg_verify_phone_email), text(prompt.getWindow().getDecorView(), android.R.id.message));
        assertNull(started(dashboard));

        verifyEmail(username + "@mail.example", token);
        // A new dashboard is built because it loads the user details again and picks up the
        // verified email.
        DashBoardActivity verified = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor("the user details", 10, () -> AppPreferences.getInstance(verified).getEmailVerified());
        Class<?>[] screens = {DepositWithdrawActivity.class, PaymentActivity.class, SendReceiveSwapActivity.class, SwapActivity.class};
        // Action position i must open screens[i]: deposit, payment, send-receive-swap, then swap.
        for (int i = 0; i < screens.length; i++) {
            row(verified.rvList, i).findViewById(R.id.action_button_container).performClick();
            assertEquals(screens[i].getName(), started(verified));
        }

        click(verified, R.id.imgQrCode);
        DialogShowQRCode qr = (DialogShowQRCode) ShadowDialog.getLatestDialog();
        String accountId = accountId(token);
        assertEquals(accountId, qr.addressView.getText().toString());
        // The QR image decodes to the account id, the same text the dialog shows.
        assertEquals(accountId, qrText(qr.qrCodeViewer));
        qr.dismiss();

        click(verified, R.id.imgShareReferralCode);
        Intent share = shadowOf(verified).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text is the referral link with the username as its referrer value.
        assertEquals("https://wallet.example/referral?utm_source=app&utm_referrer=" + username,
                share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void activityFeedPagesToTheLastPageAndStops() throws Exception {
        String username = unique("feed");
        signUp(username, username + "@mail.example", "password123", null);
        String token = loginToken(username);
        // Ten deposits of 1000 to 10000 NGNX, plus the welcome entry, make eleven entries over two
        // pages.
        for (int i = 1; i <= 10; i++) {
            fund(token, "NGNX", 1000 * i);
        }
        DashBoardActivity dashboard = (DashBoardActivity) logIn(username, "password123");
        click(dashboard, R.id.txtHistory);
        // The first page shows ten entries, plus a loading row at position 10, eleven items in
        // all.
        waitFor("the first page", 10, () -> dashboard.mTransactionHistoryAdapter.getItemCount() == 11);
        assertFalse(dashboard.hasListEnded);
        assertEquals(2, dashboard.meta.getPageCount());
        assertEquals(dashboard.mTransactionHistoryAdapter.getLOADING(), dashboard.mTransactionHistoryAdapter.getItemViewType(10));

        dashboard.rvHistory.scrollToPosition(10);
        drawn(dashboard);
        waitFor("the last page", 10, () -> dashboard.hasListEnded && !dashboard.isLoading);
        // After the last page, position 10 is the welcome entry in place of the loading row, so
        // the count is still 11.
        assertEquals(11, dashboard.mTransactionHistoryAdapter.getItemCount());
        assertEquals("Welcome, Ada! Your wallet is ready", dashboard.mTransactionHistoryAdapter.getItemAtPosition(10).memo);

        // Back from another screen, the feed starts again from its first page instead of adding the last one twice.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
        waitFor("the first page again", 10, () -> dashboard.meta.getStartPage() == 1 && !dashboard.hasListEnded);
        assertEquals(11, dashboard.mTransactionHistoryAdapter.getItemCount());
    }

    @Test
    public void mandatoryUpdateOpensTheStoreThenExits() throws Exception {
        try {
            // With this policy the check answers with a mandatory update, and the dialog shows the
            // mandatory message.
            SERVER.setVersionPolicy(40, 33);
            DashBoardActivity dashboard = withBalances(unique("old"));
            waitFor("the update check", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateChecker);
            DialogUpdateChecker dialog = (DialogUpdateChecker) ShadowDialog.getLatestDialog();
            assertEquals(dashboard.getString(R.string.mandatory_update_available_message), dialog.contentView.getText().toString());
            dialog.upgradeButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest start comes first: the exit, after the store page.
            Activity exit = startNext(dashboard);
            assertEquals(ExitActivity.class, exit.getClass());
            assertTrue(exit.isFinishing());
            Intent store = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.evvefen.app", store.getDataString());
        } finally {
            SERVER.setVersionPolicy(32, 1);
        }
    }

    @Test
    public void optionalUpdatePromptsOnceInItsWindowWhileMandatoryAlwaysPrompts() throws Exception {
        try {
            withBalances(unique("cur"));
            // Under the default policy the check comes back but no prompt is shown.
            awaitVersionCheck(0);
            assertFalse(ShadowDialog.getLatestDialog() instanceof DialogUpdateChecker);

            // This policy gives an optional update, and dismissing that prompt starts nothing.
            SERVER.setVersionPolicy(33, 1);
            DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
            waitFor("the update prompt", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateChecker);
            DialogUpdateChecker optional = (DialogUpdateChecker) ShadowDialog.getLatestDialog();
            assertEquals(dashboard.getString(R.string.update_available_message), optional.contentView.getText().toString());
            optional.dismissButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(optional.isShowing());
            assertNull(started(dashboard));

            ShadowDialog.reset();
            long checks = versionChecks();
            // A third dashboard checks the version again, but the optional prompt is not repeated
            // within its window.
            Robolectric.buildActivity(DashBoardActivity.class).setup();
            awaitVersionCheck(checks);
            assertNull(ShadowDialog.getLatestDialog());

            // This policy makes the update mandatory. The prompt cannot be cancelled, and
            // dismissing it starts ExitActivity.
            SERVER.setVersionPolicy(33, 33);
            DashBoardActivity old = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
            waitFor("the mandatory prompt", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateChecker);
            DialogUpdateChecker mandatory = (DialogUpdateChecker) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(mandatory).isCancelable());
            mandatory.dismissButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ExitActivity.class.getName(), started(old));
        } finally {
            SERVER.setVersionPolicy(32, 1);
        }
    }

    @Test
    public void addingAndRemovingAnAssetChangesTheWallet() throws Exception {
        String username = unique("asset");
        DashBoardActivity dashboard = withBalances(username);
        click(dashboard, R.id.imgAddRemoveAssets);
        AddandRemoveAssetActivity assets = (AddandRemoveAssetActivity) startNext(dashboard);
        // The token list has six entries, and position 2 is KSHX, which this user does not yet
        // hold.
        waitFor("the token list", 10, () -> assets.mAddandRemoveAssetAdapter.getItemCount() == 6);
        View kshx = row(assets.assetListRecyclerView, 2);
        assertEquals("KSHX", text(kshx, R.id.txtPrice));
        kshx.findViewById(R.id.imgTik).performClick();
        waitFor("the add reply", 10, () -> toastMessage() != null);
        assertEquals(assets.getString(R.string.alert_msg_token_add), toastMessage());
        // The row's added state changes only after the list is fetched again, and the server
        // balances then include KSHX as well.
        waitFor("the refreshed list", 10, () -> assets.assetList.get(2).isAdded);
        assertTrue(balanceCodes(username).contains("KSHX"));

        row(assets.assetListRecyclerView, 2).findViewById(R.id.imgTik).performClick();
        waitFor("the remove reply", 10, () -> !assets.assetList.get(2).isAdded);
        assertFalse(balanceCodes(username).contains("KSHX"));
    }

    @Test
    public void restrictedAssetsAndFundedAssetsAreNotRemoved() throws Exception {
        String username = unique("keep");
        signUp(username, username + "@mail.example", "password123", null);
        fund(loginToken(username), "GHSX", 10);
        DashBoardActivity dashboard = (DashBoardActivity) logIn(username, "password123");
        click(dashboard, R.id.imgAddRemoveAssets);
        AddandRemoveAssetActivity assets = (AddandRemoveAssetActivity) startNext(dashboard);
        waitFor("the token list", 10, () -> assets.mAddandRemoveAssetAdapter.getItemCount() == 6);

        View xlm = row(assets.assetListRecyclerView, 3);
        assertEquals("XLM", text(xlm, R.id.txtPrice));
        // XLM is restricted, so the tap shows a message at once, with no server reply to wait for.
        xlm.findViewById(R.id.imgTik).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(assets.getString(R.string.restricted_asset_message), toastMessage());

        // Position 1 is GHSX, which holds 10. The server refuses the removal, the row stays added
        // and the balance stays.
        row(assets.assetListRecyclerView, 1).findViewById(R.id.imgTik).performClick();
        waitFor("the refusal", 10, () -> String.valueOf(toastMessage()).contains("GHSX"));
        assertEquals("Send or withdraw your GHSX balance before removing it", toastMessage());
        assertTrue(assets.assetList.get(1).isAdded);
        assertTrue(balanceCodes(username).contains("GHSX"));
    }

    @Test
    public void historyListsPaymentsAndShowsTheirDetails() throws Exception {
        String sender = unique("payer");
        // The sender is verified with PIN 1234 and funded with 5000 NGNX, then sends 1500 to the
        // payee by username through the API.
        String token = verifiedUser(sender, "1234");
        fund(token, "NGNX", 5000);
        String username = unique("payee");
        DashBoardActivity dashboard = withBalances(username);
        JsonObject send = new JsonObject();
        send.addProperty("assetCode", "NGNX");
        send.addProperty("recipientAccount", username);
        send.addProperty("amount", "1500");
        send.addProperty("pin", "1234");
        assertEquals("success", api("POST", "account/send-token", send, token).get("status").getAsString());

        // Tapping the first balance row opens the history of that asset.
        row(dashboard.rvChartData, 0).performClick();
        HistoryActivity history = (HistoryActivity) startNext(dashboard);
        waitFor("the account history", 10, () -> history.mHistoryAdapter.getItemCount() == 1);
        // The naira value is filled in after the list arrives, so the test waits for it before
        // reading the row.
        waitFor("its value in naira", 10, () -> !String.valueOf(history.accountHistoryList.get(0).getFormattedValue()).isEmpty());
        waitFor("the row to show it", 10, () -> text(row(history.rvHistory, 0), R.id.transaction_value).endsWith("1,500.00"));
        View payment = row(history.rvHistory, 0);
        assertEquals("1500", text(payment, R.id.txtValue));
        payment.performClick();
        DialogTransactionDetails details = (DialogTransactionDetails) ShadowDialog.getLatestDialog();
        assertEquals("payment", details.transactionType.getText().toString());
        assertEquals("1500 NGNX", details.transactionAmount.getText().toString());
        // The recipient shown is the viewing user's own account id.
        assertEquals(AppPreferences.getInstance(history).getAccountId(), details.transactionRecipient.getText().toString());
    }
}
