/*
 * Drives the deposit, withdraw, withdrawal-request and saved-bank-account screens end to end under
 * Robolectric, and checks each result both in the UI and through direct `api` calls. Each test
 * makes a fresh verified user and often funds it or saves bank accounts over the API first. It
 * then logs in, opens the deposit/withdraw screen from the dashboard's first action button and
 * acts on fragment fields and views directly. Payment gateways are handled by building the
 * requested gateway activity or cancelling through the card SDK, then feeding the result back. The
 * static `RavePayActivity.paid` flag is shared across tests and decides whether a Flutterwave
 * payment succeeds, so it is reset after every test.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.modules.IswPaymentActivity;
import com.dalverel.iswmobilesdk.shared.models.core.IswPaymentInfo;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.deposit_withdraw.DepositFragment;
import com.evvefen.app.view.dialogs.DialogAccountDetailsSummary;
import com.evvefen.app.view.dialogs.DialogAccountNameEnquiry;
import com.evvefen.app.view.dialogs.DialogExternalAccountDetailsSummary;
import com.evvefen.app.view.profile.addbank.AddBankActivity;
import com.evvefen.app.view.deposit_withdraw.DepositWithdrawActivity;
import com.evvefen.app.view.deposit_withdraw.WithdrawFragment;
import com.evvefen.app.view.deposit_withdraw.WithdrawalRequestsActivity;
import com.flutterwave.raveandroid.RavePayActivity;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Deposit, withdraw, withdrawal requests and bank accounts, from the dashboard's deposit/withdraw
 * button and from settings, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositWithdrawTest extends AppTestBase {

    /**
     * Runs after every test so a test that sets the shared static flag cannot make later
     * Flutterwave payments succeed.
     */
    @After
    public void unpaid() {
        RavePayActivity.paid = false;
    }

    /**
     * Logs in with the password every test user here is created with, then opens the screen from
     * the dashboard.
     */
    private static DepositWithdrawActivity openDepositWithdraw(String username) {
        return openDepositWithdraw((DashBoardActivity) logIn(username, "password123"));
    }

    private static DepositWithdrawActivity openDepositWithdraw(DashBoardActivity dashboard) {
        // The first adapter position is only reachable once the dashboard is laid out; clicking
        // earlier would dereference a null view holder.
        waitFor("the action buttons", 10, () -> drawn(dashboard) && dashboard.rvList.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder deposit = dashboard.rvList.findViewHolderForAdapterPosition(0);
        deposit.itemView.findViewById(R.id.action_button_container).performClick();
        // The deposit/withdraw button starts the next activity, which is built and returned.
        return (DepositWithdrawActivity) startNext(dashboard);
    }

    /** The next activity the given one started for a result with the given class. */
    private static IntentForResult startedForResult(Activity from, Class<?> type) {
        // One-element array so the lambda can store its match; each poll removes one queued
        // started-for-result intent, so intents of other classes are dropped on the way.
        IntentForResult[] found = {null};
        waitFor(type.getSimpleName(), 10, () -> {
            IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            // Keeps any earlier match when the queue is empty or the class differs, and polling
            // stops as soon as one is found.
            found[0] = next != null && next.intent.getComponent().getClassName().equals(type.getName()) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** The next activity started with the given class (others started before it are passed over). */
    private static Intent started(Class<?> type) {
        Intent[] found = {null};
        waitFor(type.getSimpleName(), 10, () -> {
            // Reads from the application's queue rather than one activity's, so starts made
            // through any context are seen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            found[0] = next != null && next.getComponent().getClassName().equals(type.getName()) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the Flutterwave screen the app asked for, presses Pay and hands its result back. */
    private static void payWithFlutterwave(Activity screen) {
        // The Flutterwave screen is only constructed by the test, using the exact intent the app
        // sent, so it sees the app's extras.
        IntentForResult request = startedForResult(screen, RavePayActivity.class);
        RavePayActivity rave = Robolectric.buildActivity(RavePayActivity.class, request.intent).setup().get();
        // The first child of the content frame is the layout root; its second child is pressed as
        // Pay, so this depends on that child order in the Flutterwave layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) rave.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        // Delivers the Flutterwave activity's result code and data to the app's screen as an
        // activity result, then drains the main looper so any follow-up posted on it, such as the
        // toast, has run.
        shadowOf(screen).receiveResult(request.intent, shadowOf(rave).getResultCode(), shadowOf(rave).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void depositStartsThePaymentAndCreditsOnlyWhenPaid() throws Exception {
        String username = unique("dep");
        String token = verifiedUser(username, "123456");
        DepositWithdrawActivity screen = openDepositWithdraw(username);
        DepositFragment deposit = screen.depositFragment;
        // The wallet list loads asynchronously; the selected asset is only checked after at least
        // one stable coin arrived.
        waitFor("the stable coins", 10, () -> deposit.userWalletList.size() > 0);
        assertEquals("NGNX", deposit.selectedAsset.assetCode);
        deposit.etYouPay.setText("5000");
        deposit.rbFlutterWave.setChecked(true);
        deposit.btnSubmit.performClick();
        // With `paid` still false the gateway returns a failure, so the app shows the transaction
        // error and nothing is credited.
        payWithFlutterwave(screen);
        assertEquals(screen.getString(R.string.lbl_transaction_error), toastMessage());
        assertEquals(0.0, balance(token, "NGNX"), 0);

        deposit.rbInterSwitch.setChecked(true);
        deposit.btnSubmit.performClick();
        // Interswitch is only launched after a confirmation dialog is accepted.
        positiveButton();
        Intent card = started(IswPaymentActivity.class);
        IswPaymentInfo info = card.getParcelableExtra(IswPaymentActivity.paymentInfoExtra);
        // The app hands the card SDK a fixed amount for the typed 5000, which the test pins
        // exactly.
        assertEquals(507500, info.amount);
        // Cancelling through the SDK singleton reaches the app's payment callback, which after
        // idling shows the cancelled toast.
        IswMobileSdk.getInstance().cancelPayment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.lbl_transaction_cancelled), toastMessage());
        // Completes the abandoned deposit directly over the API, claiming success, to show the
        // server checks the gateway rather than the status it is sent.
        JsonObject abandoned = new JsonObject();
        abandoned.addProperty("transactionReference", info.reference);
        abandoned.addProperty("transactionStatus", "successful");
        assertEquals("The gateway holds no payment for deposit " + info.reference,
                api("POST", "transaction/complete-deposit", abandoned, token).get("message").getAsString());
        assertEquals(0.0, balance(token, "NGNX"), 0);
        // Reporting the same reference as cancelled is answered as unpaid, still without credit.
        abandoned.addProperty("transactionStatus", "cancelled");
        assertEquals("Deposit was not paid", api("POST", "transaction/complete-deposit", abandoned, token).get("message").getAsString());

        // Now the gateway succeeds, so the full 5000 is credited and the screen finishes itself.
        RavePayActivity.paid = true;
        deposit.rbFlutterWave.setChecked(true);
        deposit.btnSubmit.performClick();
        payWithFlutterwave(screen);
        waitFor("the deposit to complete", 10, screen::isFinishing);
        assertEquals(screen.getString(R.string.completed_deposit_success_message), toastMessage());
        assertEquals(5000.0, balance(token, "NGNX"), 0);
    }

    /**
     * Returns the whole response so callers can read either the new account's `data.id` or a
     * refusal `message`.
     */
    private static JsonObject addBankAccount(String token, String bankId, String number) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("bankId", bankId);
        body.addProperty("accountNumber", number);
        return api("POST", "account/add-bank-account", body, token);
    }

    private static WithdrawFragment withdrawPage(String username) {
        DepositWithdrawActivity screen = openDepositWithdraw(username);
        // Page 1 of the pager is the withdraw fragment; idling lets the pager create it before its
        // fields are read.
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawFragment withdraw = screen.withdrawFragment;
        // Both the default bank account and the currency value load asynchronously, and submitting
        // needs both.
        waitFor("the bank account and value", 10, () -> withdraw.selectedBankAccount != null && withdraw.currencyValue != null);
        return withdraw;
    }

    @Test
    public void withdrawDebitsAmountAndFeeAndOpensTheRequests() throws Exception {
        String username = unique("wd");
        String token = verifiedUser(username, "123456");
        fund(token, "NGNX", 20000);
        addBankAccount(token, "1", "0123456789");
        WithdrawFragment withdraw = withdrawPage(username);
        Activity screen = withdraw.getActivity();
        assertEquals("0123456789", withdraw.selectedBankAccount.getBankAccountNumber());
        withdraw.withdrawalAmountInput.setText("5000");
        // The fee text is filled in after the amount changes, so the test waits until it is
        // non-empty.
        waitFor("the fee", 5, () -> withdraw.feeView.getText().length() > 0);
        assertEquals("Fee: NGN 100.00", withdraw.feeView.getText().toString());
        withdraw.pinInput.setText("123456");
        withdraw.submitButton.performClick();
        positiveButton();
        waitFor("the withdrawal", 10, screen::isFinishing);
        // 20000 funded minus 5000 withdrawn minus the 100 fee leaves 14900.
        assertEquals(14900.0, balance(token, "NGNX"), 0);
        // After a successful withdrawal the finishing screen starts the withdrawal requests list.
        WithdrawalRequestsActivity requests = (WithdrawalRequestsActivity) startNext(screen);
        waitFor("the request", 10, () -> requests.rvWithdrawalRequests.getAdapter().getItemCount() == 1);
        assertEquals("NGN 5,000.00", rowText(requests.rvWithdrawalRequests, 0, R.id.amount_view));
        assertEquals("PENDING", rowText(requests.rvWithdrawalRequests, 0, R.id.status_view));
    }

    @Test
    public void anotherAccountIsPaidByTheDetailsThatTheNameEnquiryFound() throws Exception {
        String username = unique("wdext");
        String token = verifiedUser(username, "123456");
        fund(token, "NGNX", 20000);
        addBankAccount(token, "1", "0123456789");
        WithdrawFragment withdraw = withdrawPage(username);
        Activity screen = withdraw.getActivity();
        // Switches the withdraw target to an account entered now instead of a saved one, which
        // opens the name enquiry dialog.
        withdraw.externalAccountRadioButton.performClick();
        withdraw.externalAccountView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogAccountNameEnquiry enquiry = shown(DialogAccountNameEnquiry.class);
        // More than one country entry is needed before position 2 can be selected.
        waitFor("the banks", 10, () -> enquiry.bankCountries.size() > 1);
        select(enquiry.spBankCountryList, 2);
        enquiry.edtAccountNumber.setText("0987654321");
        enquiry.btnConfirm.performClick();
        waitFor("the account name", 10, () -> shown(DialogExternalAccountDetailsSummary.class) != null);
        // Confirming the summary sets the account the withdrawal goes to; the amount and PIN are
        // then submitted as usual.
        shown(DialogExternalAccountDetailsSummary.class).findViewById(R.id.btnConfirm).performClick();
        submitWithdrawal(withdraw, "5000", "123456");
        positiveButton();
        waitFor("the withdrawal", 10, screen::isFinishing);
        assertEquals(14900.0, balance(token, "NGNX"), 0);
        // This user made only this one request, so the first element of the listing is the one
        // just sent.
        JsonObject sent = api("GET", "user/withdraw-requests/" + withdraw.selectedBankAccount.getUserId() + "/1/10", null, token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The memo carries the bank and number the enquiry matched, not the saved account the page
        // opened with.
        assertEquals("Withdrawal to Harbor Bank 0987654321", sent.get("memo").getAsString());
    }

    /** A withdrawal made from another device; returns its reference. */
    private static String withdrawByApi(String token, String bankAccountId, String amount) throws Exception {
        // Uses the same PIN `verifiedUser` set for every user here, so the server accepts it.
        JsonObject body = new JsonObject();
        body.addProperty("assetCode", "NGNX");
        body.addProperty("amount", amount);
        body.addProperty("bankAccountId", bankAccountId);
        body.addProperty("pin", "123456");
        return api("POST", "transaction/withdraw", body, token).getAsJsonObject("data").get("reference").getAsString();
    }

    /** Scrolls the list to its last row, as a user reaching the end would; always true. */
    private static boolean scrolledToEnd(RecyclerView list) {
        // Only called after the list already has rows, so the position is never negative.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /** The text of a view in a row of the list, scrolled into view. */
    private static String rowText(RecyclerView list, int position, int id) {
        // Scrolling first matters because the view holder only exists for laid-out rows;
        // off-screen positions return null.
        list.scrollToPosition(position);
        waitFor("row " + position, 5, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalRequestsArePagedAndCached() throws Exception {
        String username = unique("wr");
        String token = verifiedUser(username, "123456");
        fund(token, "NGNX", 20000);
        // The new account's id is read from `data.id` of the add response and is needed for API
        // withdrawals.
        String bank = addBankAccount(token, "2", "2233445566").getAsJsonObject("data").get("id").getAsString();
        List<String> references = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Inserting at the front makes the list newest first: index 0 holds the 1012
            // withdrawal and index 11 the 1001 one.
            references.add(0, withdrawByApi(token, bank, String.valueOf(1000 + i)));
        }
        // Settles only the newest withdrawal, so exactly row 0 should read COMPLETED and the rest
        // PENDING.
        SERVER.settleWithdrawal(references.get(0), true);

        DepositWithdrawActivity screen = openDepositWithdraw(username);
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu action on the withdraw page opens the requests list.
        click(screen, R.id.txtMenuAction);
        WithdrawalRequestsActivity requests = (WithdrawalRequestsActivity) startNext(screen);
        RecyclerView list = requests.rvWithdrawalRequests;
        // Twelve rows do not arrive at once; scrolling to the end inside the poll triggers loading
        // further pages until the activity reports the list ended with all 12 shown.
        waitFor("both pages", 10, () -> drawn(requests) && list.getAdapter().getItemCount() > 0
                && scrolledToEnd(list) && requests.hasListEnded && list.getAdapter().getItemCount() == 12);
        // The last row is the oldest, 1001, withdrawal, still pending.
        assertEquals("PENDING", rowText(list, 11, R.id.status_view));
        assertTrue(rowText(list, 11, R.id.reference_view).contains(references.get(11)));
        assertEquals("COMPLETED", rowText(list, 0, R.id.status_view));
        // The first row is the newest, 1012, the settled one.
        assertEquals("NGN 1,012.00", rowText(list, 0, R.id.amount_view));

        // With every login expired, the reopened list cannot refresh, so its rows must come from
        // what was cached on the first visit.
        SERVER.expireLogins();
        WithdrawalRequestsActivity reopened = Robolectric.buildActivity(WithdrawalRequestsActivity.class).setup().get();
        // The refused refresh makes the activity start another one, which is the signal that the
        // refresh attempt has finished.
        waitFor("the refused refresh", 10, () -> shadowOf(reopened).peekNextStartedActivity() != null);
        assertTrue(rowText(reopened.rvWithdrawalRequests, 0, R.id.reference_view).contains(references.get(0)));
        assertEquals("COMPLETED", rowText(reopened.rvWithdrawalRequests, 0, R.id.status_view));
    }

    private static void select(Spinner spinner, int position) {
        // The selection listener runs on the main looper, so it is idled for dependent views, such
        // as branches, to update.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings from the dashboard's drawer, then its bank accounts. */
    private static AddBankActivity bankAccounts(DashBoardActivity dashboard) {
        // Drawer entry 2 is settings.
        Activity settings = openFromDrawer(dashboard, 2);
        click(settings, R.id.add_bank_button);
        AddBankActivity banks = (AddBankActivity) startNext(settings);
        // The saved-account list is null until the server answered.
        waitFor("the saved accounts", 10, () -> banks.bankAccountArrayList != null);
        return banks;
    }

    /** Add, the warning, then the name enquiry dialog with its countries loaded. */
    private static DialogAccountNameEnquiry nameEnquiry(AddBankActivity banks) {
        // Pressing add first shows a warning dialog; only its positive button leads to the name
        // enquiry.
        click(banks, R.id.txtAddBank);
        positiveButton();
        DialogAccountNameEnquiry dialog = shown(DialogAccountNameEnquiry.class);
        // The country spinner needs entries at positions 1 and 2, so more than one must be loaded.
        waitFor("the banks", 10, () -> dialog.bankCountries.size() > 1);
        return dialog;
    }

    private static int accountsShown(AddBankActivity banks) {
        // Counts adapter rows, which include rows not yet laid out.
        return banks.bankAccountRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void bankAccountsAreAddedAndRemovedInSettingsAndReachTheWithdrawScreen() throws Exception {
        String username = unique("bank");
        String token = verifiedUser(username, "123456");
        addBankAccount(token, "2", "3344556677");
        DashBoardActivity dashboard = (DashBoardActivity) logIn(username, "password123");
        // Opens the withdraw page before changing accounts in settings, so the test can later see
        // that page react to the changes.
        DepositWithdrawActivity screen = openDepositWithdraw(dashboard);
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawFragment withdraw = screen.withdrawFragment;
        waitFor("the withdraw page", 10, () -> withdraw.selectedBankAccount != null);

        AddBankActivity banks = bankAccounts(dashboard);
        // The one account saved over the API before login is listed.
        assertEquals(1, accountsShown(banks));
        DialogAccountNameEnquiry enquiry = nameEnquiry(banks);
        // Country 2 selects a bank directly with no branch step and shows the summary after the
        // enquiry.
        select(enquiry.spBankCountryList, 2);
        assertEquals("Harbor Bank", enquiry.bankAccount.title);
        enquiry.edtAccountNumber.setText("0123456789");
        enquiry.btnConfirm.performClick();
        waitFor("the account name", 10, () -> shown(DialogAccountDetailsSummary.class) != null);
        DialogAccountDetailsSummary summary = shown(DialogAccountDetailsSummary.class);
        assertWholeWords(summary.getWindow().getDecorView());
        // The summary lists bank title, account name and number on separate lines.
        assertEquals("Harbor Bank\nAda Obi\n0123456789", summary.accountDetailsSummaryView.getText().toString());
        summary.findViewById(R.id.btnConfirm).performClick();
        waitFor("the new account", 10, () -> accountsShown(banks) == 2);
        assertEquals("Bank account added successfully", toastMessage());

        // Country 1 differs: it shows a branch spinner and takes the account name typed by the
        // user instead of showing a summary.
        enquiry = nameEnquiry(banks);
        select(enquiry.spBankCountryList, 1);
        // A separate local is needed because `enquiry` is reassigned and so cannot be captured by
        // the lambda below.
        DialogAccountNameEnquiry ghana = enquiry;
        waitFor("the branches", 10, () -> ghana.bankBranchContainer.getVisibility() == View.VISIBLE);
        select(ghana.spBankBranchList, 1);
        ghana.edtAccountName.setText("Kofi Mensah");
        ghana.edtAccountNumber.setText("1400012345");
        ghana.btnConfirm.performClick();
        waitFor("the third account", 10, () -> accountsShown(banks) == 3);
        // With three accounts saved the add button hides, matching the server's limit of three.
        assertEquals(View.GONE, banks.txtAddBank.getVisibility());
        JsonObject saved = api("POST", "account/get-bank-account", new JsonObject(), token).getAsJsonArray("data").get(2).getAsJsonObject();
        assertEquals("Kofi Mensah", saved.get("bankAccountName").getAsString());
        // The branch chosen at spinner position 1 is saved with the account as its branch code.
        assertEquals("GH130200", saved.get("accountBranchCode").getAsString());

        assertTrue(drawn(banks));
        // Deletes the first row, which needs the row laid out, hence the `drawn` check.
        banks.bankAccountRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_account).performClick();
        positiveButton();
        waitFor("the removal", 10, () -> accountsShown(banks) == 2);
        // Dropping below three accounts shows the add button again.
        assertEquals(View.VISIBLE, banks.txtAddBank.getVisibility());

        click(banks, R.id.imgBack);
        // Back on the withdraw page, the removal and additions are picked up: it lists one account
        // and selects the one added through the enquiry.
        waitFor("the withdraw page to hear of it", 10, () -> withdraw.filteredBankAccountList.size() == 1
                && withdraw.selectedBankAccount.getBankAccountNumber().equals("0123456789"));
    }

    /** Types an amount and PIN and submits; toasts shown before are forgotten. */
    private static void submitWithdrawal(WithdrawFragment withdraw, String amount, String pin) {
        withdraw.withdrawalAmountInput.setText(amount);
        withdraw.pinInput.setText(pin);
        // Advances the main looper 200 ms so any work the inputs posted with a delay runs before
        // toasts are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Clears earlier toasts so `toastMessage` afterwards reflects only this submission.
        ShadowToast.reset();
        withdraw.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalRulesRefuseWithoutDebiting() throws Exception {
        String username = unique("wdrule");
        String token = verifiedUser(username, "123456");
        fund(token, "NGNX", 60000);
        String bank = addBankAccount(token, "1", "0987654321").getAsJsonObject("data").get("id").getAsString();
        WithdrawFragment withdraw = withdrawPage(username);

        // 500 is under the 1000 minimum, so the amount field shows an error and nothing is sent.
        submitWithdrawal(withdraw, "500", "123456");
        assertEquals("The minimum withdrawal is 1,000.00 NGNX", String.valueOf(withdraw.withdrawalAmountInput.getError()));
        // 70000 is more than the 60000 funded and is rejected by the page itself.
        submitWithdrawal(withdraw, "70000", "123456");
        assertEquals(withdraw.getString(R.string.invalid_withdrawal_amount), String.valueOf(withdraw.withdrawalAmountInput.getError()));
        // 55000 fits the balance but is refused with a verification dialog, which is dismissed so
        // later submits are not blocked.
        submitWithdrawal(withdraw, "55000", "123456");
        assertEquals(withdraw.getString(R.string.err_msg_verify_kyc),
                ((TextView) shown(AlertDialog.class).findViewById(android.R.id.message)).getText().toString());
        shown(AlertDialog.class).dismiss();

        // A wrong PIN passes the page's checks and the confirmation; the server refuses it.
        submitWithdrawal(withdraw, "5000", "654321");
        positiveButton();
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("Invalid PIN", toastMessage());

        // A withdrawal from elsewhere shrinks the balance to 9500 (asserted below) while the page
        // has not refreshed.
        withdrawByApi(token, bank, "50000");
        // 9450 plus the quoted fee of 100 is 9550, more than 9500, so the server refuses and the
        // balance stays unchanged.
        submitWithdrawal(withdraw, "9450", "123456");
        positiveButton();
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("Insufficient NGNX balance for this withdrawal and its fee of 100", toastMessage());
        assertEquals(9500.0, balance(token, "NGNX"), 0);
        // Refusals leave the screen open instead of finishing it.
        assertFalse(withdraw.getActivity().isFinishing());
    }

    @Test
    public void bankAccountRulesRefuseUnknownDuplicateAndFourthAccounts() throws Exception {
        String username = unique("bankrule");
        String token = verifiedUser(username, "123456");
        addBankAccount(token, "1", "0123456789");
        AddBankActivity banks = bankAccounts((DashBoardActivity) logIn(username, "password123"));

        DialogAccountNameEnquiry enquiry = nameEnquiry(banks);
        select(enquiry.spBankCountryList, 2);
        enquiry.edtAccountNumber.setText("5555555555");
        // Cleared right before confirming so the wait below cannot be satisfied by an older toast.
        ShadowToast.reset();
        enquiry.btnConfirm.performClick();
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals(banks.getString(R.string.check_account_details_error), toastMessage());
        // Cancelling closes the enquiry without saving anything.
        enquiry.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(enquiry.isShowing());

        // Deleting a digit of a mobile money number's country prefix puts the prefix back and keeps the number's own digits.
        DialogAccountNameEnquiry momo = nameEnquiry(banks);
        select(momo.spBankCountryList, 1);
        waitFor("the branches", 10, () -> momo.bankBranchContainer.getVisibility() == View.VISIBLE);
        // Bank position 1 in country 1 is a mobile money provider, which turns on the prefix
        // handling checked below.
        select(momo.spBankList, 1);
        assertTrue(momo.bankAccount.isMomo);
        momo.edtAccountNumber.setText("230241231234");
        assertEquals("2330241231234", momo.edtAccountNumber.getText().toString());
        momo.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        enquiry = nameEnquiry(banks);
        select(enquiry.spBankCountryList, 2);
        enquiry.edtAccountNumber.setText("0123456789");
        // The same bank and number as the account saved at the start, so the server must refuse it
        // as a duplicate.
        enquiry.btnConfirm.performClick();
        waitFor("the account name", 10, () -> shown(DialogAccountDetailsSummary.class) != null);
        ShadowToast.reset();
        shown(DialogAccountDetailsSummary.class).findViewById(R.id.btnConfirm).performClick();
        waitFor("the refusal", 10, () -> toastMessage() != null);
        assertEquals("This bank account is already saved", toastMessage());
        // The refused duplicate was not stored; only the original account exists.
        assertEquals(1, api("POST", "account/get-bank-account", new JsonObject(), token).getAsJsonArray("data").size());

        // Two more accounts reach the limit of three, so the fourth is refused with a message.
        addBankAccount(token, "2", "2233445566");
        addBankAccount(token, "2", "3344556677");
        assertEquals("You can save at most 3 bank accounts", addBankAccount(token, "1", "0987654321").get("message").getAsString());
    }
}
