package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.modules.IswPaymentActivity;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.deposit_withdraw.DepositFragment;
import com.evvefen.app.view.deposit_withdraw.DepositWithdrawActivity;
import com.evvefen.app.view.deposit_withdraw.WithdrawFragment;
import com.evvefen.app.view.deposit_withdraw.WithdrawalRequestsActivity;
import com.flutterwave.raveandroid.RavePayActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deposit, withdraw, withdrawal requests and bank accounts, from the dashboard's deposit/withdraw
 * button and from settings, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositWithdrawTest extends AppTestBase {

    @After
    public void unpaid() {
        RavePayActivity.paid = false;
    }

    private static String login(String username) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", username);
        body.addProperty("password", "password123");
        return api("POST", "user/login", body, null).getAsJsonObject("data").getAsJsonObject("login").get("loginToken").getAsString();
    }

    /** A user with a verified email and the PIN 123456; returns the login token. */
    private static String verifiedUser(String username) throws Exception {
        signUp(username, username + "@mail.example", "password123", null);
        String token = login(username);
        api("POST", "user/verify-email", new JsonObject(), token);
        assertTrue(SERVER.confirmEmail(username + "@mail.example"));
        JsonObject pin = new JsonObject();
        pin.addProperty("pin", "123456");
        api("POST", "user/create-pin", pin, token);
        return token;
    }

    private static double balance(String token, String asset) throws Exception {
        for (com.google.gson.JsonElement w : api("POST", "account/wallets", new JsonObject(), token)
                .getAsJsonObject("data").getAsJsonArray("wallets")) {
            if (w.getAsJsonObject().get("assetCode").getAsString().equals(asset)) {
                return w.getAsJsonObject().get("assetBalance").getAsDouble();
            }
        }
        throw new AssertionError(asset + " not in the wallet");
    }

    private static DepositWithdrawActivity openDepositWithdraw(String username) {
        DashBoardActivity dashboard = (DashBoardActivity) logIn(username, "password123");
        waitFor("the action buttons", 10, () -> drawn(dashboard) && dashboard.rvList.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder deposit = dashboard.rvList.findViewHolderForAdapterPosition(0);
        deposit.itemView.findViewById(R.id.action_button_container).performClick();
        return (DepositWithdrawActivity) startNext(dashboard);
    }

    /** The next activity the given one started for a result with the given class. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = {null};
        waitFor(type.getSimpleName(), 10, () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            found[0] = next != null && next.intent.getComponent().getClassName().equals(type.getName()) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** The next activity started with the given class (others started before it are passed over). */
    private static Intent started(Class<?> type) {
        Intent[] found = {null};
        waitFor(type.getSimpleName(), 10, () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            found[0] = next != null && next.getComponent().getClassName().equals(type.getName()) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the Flutterwave screen the app asked for, presses Pay and hands its result back. */
    private static void payWithFlutterwave(Activity screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = startedForResult(screen, RavePayActivity.class);
        RavePayActivity rave = Robolectric.buildActivity(RavePayActivity.class, request.intent).setup().get();
        android.widget.LinearLayout root = (android.widget.LinearLayout) ((android.view.ViewGroup) rave.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(rave).getResultCode(), shadowOf(rave).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void depositThroughFlutterwaveCreditsOnlyWhenPaid() throws Exception {
        String username = unique("dep");
        String token = verifiedUser(username);
        DepositWithdrawActivity screen = openDepositWithdraw(username);
        DepositFragment deposit = screen.depositFragment;
        waitFor("the stable coins", 10, () -> deposit.userWalletList.size() > 0);
        assertEquals("NGNX", deposit.selectedAsset.assetCode);
        deposit.etYouPay.setText("5000");
        deposit.rbFlutterWave.setChecked(true);
        deposit.btnSubmit.performClick();
        payWithFlutterwave(screen);
        assertEquals(screen.getString(R.string.lbl_transaction_error), toastMessage());
        assertEquals(0.0, balance(token, "NGNX"), 0);

        deposit.rbInterSwitch.setChecked(true);
        deposit.btnSubmit.performClick();
        waitFor("the card fee prompt", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = started(IswPaymentActivity.class);
        IswPaymentInfo info = card.getParcelableExtra(IswPaymentActivity.paymentInfoExtra);
        assertEquals(507500, info.amount);
        IswMobileSdk.getInstance().cancelPayment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.lbl_transaction_cancelled), toastMessage());
        JsonObject abandoned = new JsonObject();
        abandoned.addProperty("transactionReference", info.reference);
        abandoned.addProperty("transactionStatus", "cancelled");
        assertEquals("Deposit was not paid", api("POST", "transaction/complete-deposit", abandoned, token).get("message").getAsString());

        RavePayActivity.paid = true;
        deposit.rbFlutterWave.setChecked(true);
        deposit.btnSubmit.performClick();
        payWithFlutterwave(screen);
        waitFor("the deposit to complete", 10, screen::isFinishing);
        assertEquals(screen.getString(R.string.completed_deposit_success_message), toastMessage());
        assertEquals(5000.0, balance(token, "NGNX"), 0);
    }

    /** Funds the user through the deposit endpoints, as a paid card deposit would. */
    private static void fund(String token, double amount) throws Exception {
        JsonObject init = new JsonObject();
        init.addProperty("assetCode", "NGNX");
        init.addProperty("amount", String.valueOf(amount));
        init.addProperty("paymentMethod", "FLW");
        JsonObject done = new JsonObject();
        done.addProperty("transactionReference", api("POST", "transaction/init-deposit", init, token)
                .getAsJsonObject("data").get("transactionReference").getAsString());
        done.addProperty("transactionStatus", "successful");
        api("POST", "transaction/complete-deposit", done, token);
    }

    private static JsonObject addBankAccount(String token, String bankId, String number) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("bankId", bankId);
        body.addProperty("accountNumber", number);
        return api("POST", "account/add-bank-account", body, token);
    }

    private static WithdrawFragment withdrawPage(String username) {
        DepositWithdrawActivity screen = openDepositWithdraw(username);
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawFragment withdraw = screen.withdrawFragment;
        waitFor("the bank account and value", 10, () -> withdraw.selectedBankAccount != null && withdraw.currencyValue != null);
        return withdraw;
    }

    @Test
    public void withdrawDebitsAmountAndFeeAndOpensTheRequests() throws Exception {
        String username = unique("wd");
        String token = verifiedUser(username);
        fund(token, 20000);
        addBankAccount(token, "1", "0123456789");
        WithdrawFragment withdraw = withdrawPage(username);
        Activity screen = withdraw.getActivity();
        assertEquals("0123456789", withdraw.selectedBankAccount.getBankAccountNumber());
        withdraw.withdrawalAmountInput.setText("5000");
        waitFor("the fee", 5, () -> withdraw.feeView.getText().length() > 0);
        System.out.println("FEE " + withdraw.feeView.getText() + " | " + withdraw.youGetAmountInput.getText() + " | " + withdraw.balanceView.getText());
        withdraw.pinInput.setText("123456");
        withdraw.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ERR " + withdraw.pinInput.getError() + " | " + withdraw.withdrawalAmountInput.getError() + " | " + ShadowDialog.getShownDialogs() + " | " + toastMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the withdrawal", 10, screen::isFinishing);
        assertEquals(WithdrawalRequestsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(14900.0, balance(token, "NGNX"), 0);
    }

    private static String withdrawByApi(String token, String bankAccountId, String amount, String pin) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("assetCode", "NGNX");
        body.addProperty("amount", amount);
        body.addProperty("bankAccountId", bankAccountId);
        body.addProperty("pin", pin);
        JsonObject reply = api("POST", "transaction/withdraw", body, token);
        return reply.has("data") ? reply.getAsJsonObject("data").get("reference").getAsString() : reply.get("message").getAsString();
    }

    /** Scrolls the list to its last row, as a user reaching the end would; always true. */
    private static boolean scrolledToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /** The text of a view in a row of the list, scrolled into view. */
    private static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor("row " + position, 5, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalRequestsArePagedAndCached() throws Exception {
        String username = unique("wr");
        String token = verifiedUser(username);
        fund(token, 20000);
        String bank = addBankAccount(token, "2", "2233445566").getAsJsonObject("data").get("id").getAsString();
        java.util.List<String> references = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            references.add(0, withdrawByApi(token, bank, String.valueOf(1000 + i), "123456"));
        }
        SERVER.settleWithdrawal(references.get(0), true);

        DepositWithdrawActivity screen = openDepositWithdraw(username);
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.txtMenuAction);
        WithdrawalRequestsActivity requests = (WithdrawalRequestsActivity) startNext(screen);
        RecyclerView list = requests.rvWithdrawalRequests;
        waitFor("both pages", 10, () -> drawn(requests) && list.getAdapter().getItemCount() > 0
                && scrolledToEnd(list) && requests.hasListEnded && list.getAdapter().getItemCount() == 12);
        assertEquals("PENDING", rowText(list, 11, R.id.status_view));
        assertTrue(rowText(list, 11, R.id.reference_view).contains(references.get(11)));
        assertEquals("COMPLETED", rowText(list, 0, R.id.status_view));
        assertEquals("NGN 1,012.00", rowText(list, 0, R.id.amount_view));

        SERVER.expireLogins();
        WithdrawalRequestsActivity reopened = Robolectric.buildActivity(WithdrawalRequestsActivity.class).setup().get();
        waitFor("the refused refresh", 10, () -> shadowOf(reopened).peekNextStartedActivity() != null);
        assertTrue(rowText(reopened.rvWithdrawalRequests, 0, R.id.reference_view).contains(references.get(0)));
        assertEquals("COMPLETED", rowText(reopened.rvWithdrawalRequests, 0, R.id.status_view));
    }
}
