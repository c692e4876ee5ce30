/*
 * Robolectric tests that register members through the server API, fund them, log in through the
 * real screens and drive the send, receive, swap and scan flows. Each test checks what the screens
 * show and then the resulting balances and payment history read back through the API, so a flow
 * passes only if the server moved the funds once. Members carry the login name, API token and
 * account id that the helpers share. Most steps wait for asynchronous loads; helpers idle the main
 * looper after edits so posted quote and validation work runs. Typed edits go through focus as a
 * user's would.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evvefen.app.view.dialogs.DialogSwapSuccess;
import com.evvefen.app.view.history.HistoryActivity;
import com.evvefen.app.view.send_receive_swap.QRCodeScannerActivity;
import com.evvefen.app.view.send_receive_swap.ReceiveFragment;
import com.evvefen.app.view.send_receive_swap.SendFragment;
import com.evvefen.app.view.send_receive_swap.SendReceiveSwapActivity;
import com.evvefen.app.view.sendcoin.SendConfirmationActivity;
import com.evvefen.app.view.swap.SwapActivity;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Receive, send, swap and scan from the dashboard's action buttons, with two registered users,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SendReceiveSwapTest extends AppTestBase {

    /**
     * Host setting: the host's Spinner calls its selection listener at once inside setSelection,
     * before the caller has filled the other spinner; Android calls it after the next layout, as
     * this setting makes the host do.
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Lets the last debounced click enable clicks again, which the next test needs. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A registered user with a verified email, seen from the server. */
    private static final class Member {
        /**
         * username logs in, token authorises API calls, and accountId serves as the recipient id
         * and in address and history paths.
         */
        String username;
        String token;
        String accountId;
    }

    /**
     * Builds a JSON body from alternating keys and values: ("assetCode", "BTC") gives
     * {"assetCode":"BTC"}. An odd count throws ArrayIndexOutOfBoundsException at the missing
     * value.
     */
    private static JsonObject body(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** A member with the PIN 123456. */
    private static Member member(String prefix, String... addedAssets) throws Exception {
        return newMember("123456", prefix, addedAssets);
    }

    /** A member with the given PIN (none if null). */
    private static Member newMember(String pin, String prefix, String... addedAssets) throws Exception {
        Member m = new Member();
        m.username = unique(prefix);
        // The returned token is used for every later API call; a null PIN leaves the user without
        // one, which the PIN offer test needs.
        m.token = verifiedUser(m.username, pin);
        m.accountId = accountId(m.token);
        for (String asset : addedAssets) {
            // Each added asset gives another wallet, so callers of openSend pass the total count:
            // two with no extras, four with BTC and ETH.
            api("POST", "account/add-wallet", body("assetCode", asset), m.token);
        }
        return m;
    }

    private static String chainAddress(Member m, String asset) throws Exception {
        // Reads data.address.chainAddress; a missing level makes getAsJsonObject return null, and
        // the next call throws NullPointerException.
        return api("GET", "account/address/" + m.accountId + "/" + asset, null, m.token)
                .getAsJsonObject("data").getAsJsonObject("address").get("chainAddress").getAsString();
    }

    private static int payments(Member m) throws Exception {
        // Counts the entries in data; tests expect exactly one after a single transfer, so a
        // duplicated payment shows up here.
        return api("GET", "account/history/" + m.accountId, null, m.token).getAsJsonArray("data").size();
    }

    /** Logs in and taps the dashboard's action button at the given position. */
    private static Activity openAction(Member m, int position) {
        // Every member shares this password; the login runs through the app's screens, not the
        // API.
        Activity dashboard = logIn(m.username, "password123");
        RecyclerView buttons = dashboard.findViewById(R.id.rvList);
        // Holders exist only after layout, so the wait also needs the holder at that position.
        waitFor("the action buttons", 10, () -> drawn(dashboard) && buttons.findViewHolderForAdapterPosition(position) != null);
        buttons.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.action_button_container).performClick();
        return startNext(dashboard);
    }

    private static SendFragment openSend(Member m, int assets) {
        // Position 2 opens the send, receive and swap screen; the swap tests use position 3 for
        // SwapActivity.
        SendReceiveSwapActivity screen = (SendReceiveSwapActivity) openAction(m, 2);
        SendFragment send = screen.sendFragment;
        // Balances load asynchronously; the list must match the member's wallet count and a
        // sending asset must be chosen before anything is typed.
        waitFor("the sender's balances", 10, () -> send.walletModelList.size() == assets && send.userAsset != null);
        return send;
    }

    /** Types into a field that has the focus, as the user would. */
    private static void enter(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
        // Runs the quote and validation work the edit posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void recipient(SendFragment send, String address) {
        // Emptying the field first makes the next setText a real change even for the same address,
        // so the check runs again.
        send.recipientAddress.setText("");
        send.recipientAddress.setText(address);
        // Waits only for any validation text; callers check themselves whether the address was
        // accepted.
        waitFor("the address check", 10, () -> send.addressValidationView.length() > 0);
    }

    /** Taps Next and opens the confirmation screen it asks for. */
    private static SendConfirmationActivity next(SendFragment send) {
        click(send.getActivity(), R.id.btnNext);
        return (SendConfirmationActivity) startNext(send.getActivity());
    }

    private static void confirm(SendConfirmationActivity confirm, String pin) {
        type(confirm, R.id.pin_input, pin);
        click(confirm, R.id.btnCountine);
    }

    @Test
    public void receiveShowsTheAccountIdOrTheChainAddressToCopyAndShare() throws Exception {
        Member bob = member("bob", "BTC");
        SendReceiveSwapActivity screen = (SendReceiveSwapActivity) openAction(bob, 2);
        // Page 1 of the pager is the receive tab.
        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ReceiveFragment receive = screen.receiveFragment;
        String btc = chainAddress(bob, "BTC");
        // Asking twice must give the same chain address, so the value the screen loaded can be
        // compared with it.
        assertEquals(btc, chainAddress(bob, "BTC"));
        waitFor("the BTC address", 10, () -> btc.equals(receive.addressView.getText().toString()));
        // BTC, the added asset, is selected first.
        assertEquals("BTC", receive.selectedAsset.code);
        assertEquals(btc, qrText(receive.qrCodeViewer));

        // Position 1 is NGNX, for which the account id is shown, encoded and copied instead of a
        // chain address.
        receive.userAssetSpinner.setSelection(1);
        waitFor("the NGNX address", 10, () -> "NGNX".equals(receive.selectedAsset.code));
        assertEquals(bob.accountId, receive.addressView.getText().toString());
        assertEquals(bob.accountId, qrText(receive.qrCodeViewer));
        click(screen, R.id.imgCopy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(bob.accountId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(screen, R.id.imgShare);
        // The share goes out as a chooser wrapping the text intent in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My Naira Token address is " + bob.accountId, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendMovesTheAmountToTheRecipientOnceAndOffersTheHistory() throws Exception {
        Member alice = member("alice");
        Member bob = member("bob");
        fund(alice.token, "NGNX", 10000);
        SendFragment send = openSend(alice, 2);
        assertEquals("NGNX", send.userAsset.assetCode);
        recipient(send, bob.username);
        // The check turns the bare username into the full address followed by the recipient's name
        // in brackets.
        assertEquals(bob.username + "*wallet.example (Ada " + bob.username + ")", send.addressValidationView.getText().toString());
        waitFor("the recipient's assets", 10, () -> send.recipientAsset != null);
        enter(send.amountToSend, "2500");
        // Both sides use NGNX, so 2500 arrives unchanged, grouped and with two decimals.
        assertEquals("2,500.00", send.amountToReceive.getText().toString());

        click(send.getActivity(), R.id.btnNext);
        // Peeked before startNext so the same request can be answered with the confirmation's
        // result later.
        Intent request = shadowOf(send.getActivity()).peekNextStartedActivity();
        SendConfirmationActivity confirm = (SendConfirmationActivity) startNext(send.getActivity());
        waitFor("the fiat value", 10, () -> confirm.requestSummaryView.getText().toString().contains("₦2,500.00"));
        assertEquals(bob.username + "*wallet.example", confirm.recipientAddressView.getText().toString());
        assertEquals(confirm.getString(R.string.txt_kubitcoin_address), confirm.assetTypeLabel.getText().toString());
        confirm(confirm, "123456");
        waitFor("the transfer", 10, confirm::isFinishing);
        // 10000 - 2500 leaves 7500; the single payment in Bob's history shows the transfer ran
        // once.
        assertEquals(7500, balance(alice.token, "NGNX"), 0);
        assertEquals(2500, balance(bob.token, "NGNX"), 0);
        assertEquals(1, payments(bob));

        // Hands the confirmation's result back to the send screen, as the system does on finish,
        // which makes it show the sent dialog.
        shadowOf(send.getActivity()).receiveResult(request, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog history = ShadowDialog.getLatestDialog();
        assertWholeWords(history.getWindow().getDecorView());
        assertEquals("You sent 2,500.00 NGNX to " + bob.username + "*wallet.example",
                ((TextView) history.findViewById(R.id.txtDialogTitle)).getText().toString());
        history.findViewById(R.id.btnCheckhistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(send.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfirmationOffersAPinAndRefusesAWrongPinOrAShortBalance() throws Exception {
        // Alice has no PIN and 1000 NGNX.
        Member alice = newMember(null, "alice");
        Member bob = member("bob");
        fund(alice.token, "NGNX", 1000);
        SendFragment send = openSend(alice, 2);
        recipient(send, bob.username);
        waitFor("the recipient's assets", 10, () -> send.recipientAsset != null);
        // 1500 exceeds the 1000 balance, so Next only shows a toast and starts nothing.
        enter(send.amountToSend, "1500");
        click(send.getActivity(), R.id.btnNext);
        assertEquals(send.getString(R.string.fund_wallet_error), toastMessage());
        assertNull(shadowOf(send.getActivity()).peekNextStartedActivity());

        enter(send.amountToSend, "600");
        SendConfirmationActivity confirm = next(send);
        // Focusing the PIN field while no PIN is set offers to create one.
        confirm.pinInput.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(confirm.getString(R.string.pin_setup_content), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Accepting the offer opens the create-PIN dialog.
        positiveButton();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.new_pin_input)).setText("123456");
        ((TextView) create.findViewById(R.id.confirm_pin_input)).setText("123456");
        create.findViewById(R.id.create_pin_btn).performClick();
        waitFor("the new PIN", 10, () -> !create.isShowing());

        // A wrong PIN brings a new AlertDialog, told apart from the offer by identity, with the
        // "Invalid PIN" toast.
        confirm(confirm, "654321");
        waitFor("the refusal", 10, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != offer);
        assertEquals("Invalid PIN", toastMessage());
        positiveButton();

        // Meanwhile another phone of the sender spends most of the balance.
        api("POST", "account/send-token", body("assetCode", "NGNX", "recipientAccount", bob.accountId, "amount", "700", "pin", "123456"), alice.token);
        confirm(confirm, "123456");
        waitFor("the refusal", 10, () -> "Insufficient NGNX balance".equals(toastMessage()));
        assertFalse(confirm.isFinishing());
        // Only the API transfer went through: 1000 - 700 = 300 for Alice and 700 for Bob.
        assertEquals(300, balance(alice.token, "NGNX"), 0);
        assertEquals(700, balance(bob.token, "NGNX"), 0);
    }

    @Test
    public void swapSendConvertsAtTheServersRateForAnAccountId() throws Exception {
        Member alice = member("alice");
        Member bob = member("bob");
        fund(alice.token, "NGNX", 10000);
        SendFragment send = openSend(alice, 2);
        recipient(send, bob.accountId);
        // An account id yields two recipient assets; index 1 is XLM.
        waitFor("the recipient's assets", 10, () -> send.recipientAssetSpinner.getCount() == 2);
        send.recipientAssetSpinner.setSelection(1);
        waitFor("the recipient's asset", 10, () -> send.recipientAsset != null && "XLM".equals(send.recipientAsset.assetCode));
        enter(send.amountToSend, "1200");
        waitFor("the quote", 10, () -> send.amountToReceive.length() > 0);
        // Expected rate: 0.0025 / 0.12 * 0.995, about 0.02072917 XLM per NGNX.
        double price = 0.0025 / 0.12 * 0.995;
        assertEquals(price, send.swapPriceInfo.price, 1e-9);
        // 1200 * price = 25 * 0.995 = 24.875, shown rounded to 24.88.
        assertEquals("24.88", send.amountToReceive.getText().toString());

        SendConfirmationActivity confirm = next(send);
        confirm(confirm, "123456");
        waitFor("the transfer", 10, confirm::isFinishing);
        assertEquals(8800, balance(alice.token, "NGNX"), 0);
        // Rounding 24.875 to seven decimals changes nothing; Bob gets XLM and no NGNX, so the
        // server converted instead of forwarding NGNX.
        assertEquals(Math.round(1200 * price * 1e7) / 1e7, balance(bob.token, "XLM"), 0);
        assertEquals(0, balance(bob.token, "NGNX"), 0);
    }

    @Test
    public void chainAddressesAreCheckedAndTheNetworkFeeIsChargedOnce() throws Exception {
        Member alice = member("alice", "BTC", "ETH");
        Member bob = member("bob", "ETH");
        // Gives Alice 1.0 ETH at her chain address before the screen loads her balances.
        SERVER.receiveOnChain(chainAddress(alice, "ETH"), 1.0);
        SendFragment send = openSend(alice, 4);
        // With BTC and ETH added, BTC is selected first.
        assertEquals("BTC", send.userAsset.assetCode);
        // This address is refused: Next stays disabled and no fee box appears, although the check
        // still prints it.
        recipient(send, "1BvBMSEYstWetqTFn5Au4m4GFg7xJaNVN3");
        assertEquals("1BvBMSEYstWetqTFn5Au4m4GFg7xJaNVN3*wallet.example", send.addressValidationView.getText().toString());
        assertFalse(send.btnNext.isEnabled());
        assertEquals(View.GONE, send.feeContainer.getVisibility());
        // Changing only the last character gives an accepted address, which shows the fee box.
        recipient(send, "1BvBMSEYstWetqTFn5Au4m4GFg7xJaNVN2");
        waitFor("the address check", 10, () -> send.btnNext.isEnabled());
        assertEquals(View.VISIBLE, send.feeContainer.getVisibility());
        // This other BTC form is accepted as well.
        recipient(send, "bc1qar0srrr7xfkvy5l643lydnw9re59gtzzwf5mdq");
        assertEquals(View.VISIBLE, send.feeContainer.getVisibility());

        // Index 1 of the sender's spinner is ETH here.
        send.userAssetSpinner_.setSelection(1);
        waitFor("ETH", 10, () -> "ETH".equals(send.userAsset.assetCode));
        // 0x plus 38 hex digits, two short of an ETH address, stays refused.
        recipient(send, "0x" + "ab".repeat(19));
        assertFalse(send.btnNext.isEnabled());
        String bobsAddress = chainAddress(bob, "ETH");
        recipient(send, bobsAddress);
        waitFor("the address check", 10, () -> send.btnNext.isEnabled());
        enter(send.amountToSend, "0.5");
        // Before the fee is fetched, Next only shows the hint toast.
        click(send.getActivity(), R.id.btnNext);
        assertEquals(send.getString(R.string.calculate_transaction_fees_hint), toastMessage());
        click(send.getActivity(), R.id.get_fees_btn);
        waitFor("the fee", 10, () -> send.feeInformation != null);
        // 0.5 ETH less the 0.005 fee leaves 0.495 to receive.
        assertEquals("0.00500000 ETH", send.feeValueView.getText().toString());
        assertEquals("0.49500000", send.amountToReceive.getText().toString());

        SendConfirmationActivity confirm = next(send);
        assertEquals(confirm.getString(R.string.txt_ethereum_address), confirm.assetTypeLabel.getText().toString());
        waitFor("the fee's value", 10, () -> confirm.feeSummaryView.getText().toString().contains("₦"));
        confirm(confirm, "123456");
        waitFor("the transfer", 10, confirm::isFinishing);
        // Alice goes from 1.0 to 0.5 and Bob gets 0.495, so the fee comes out of the amount sent,
        // once, not on top of it.
        assertEquals(0.5, balance(alice.token, "ETH"), 0);
        assertEquals(0.495, balance(bob.token, "ETH"), 0);
        assertEquals(1, payments(bob));
    }

    @Test
    public void swapConvertsAtTheQuotedRateAndOffersTheHistory() throws Exception {
        Member carol = member("carol");
        fund(carol.token, "NGNX", 10000);
        SwapActivity swap = (SwapActivity) openAction(carol, 3);
        // The null check comes first because the balance is boxed and == 10000 would unbox it.
        waitFor("the balances", 10, () -> swap.sellingToken.assetBalance != null && swap.sellingToken.assetBalance == 10000);
        assertEquals("NGNX", swap.sellingToken.code);
        assertEquals("XLM", swap.buyingToken.code);
        enter(swap.sellingAmountInput, "1000");
        waitFor("the quote", 10, () -> swap.buyingAmountInput.length() > 0);
        // 1000 * 0.02072917 is shown as 20.7292, the same rate as in the swap-send test.
        assertEquals("20.7292", swap.buyingAmountInput.getText().toString());
        assertEquals("1 NGNX = 0.0207 XLM", swap.exchangeRateInfoView.getText().toString());
        type(swap, R.id.pin_input, "123456");
        click(swap, R.id.btnSwap);
        waitFor("the swap", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogSwapSuccess);
        assertEquals(9000, balance(carol.token, "NGNX"), 0);
        // The ledger keeps seven decimals: 20.7291667 XLM.
        assertEquals(20.7291667, balance(carol.token, "XLM"), 0);

        Dialog success = ShadowDialog.getLatestDialog();
        assertWholeWords(success.getWindow().getDecorView());
        assertEquals("You swapped 1,000 NGNX for 20.7292 XLM", ((TextView) success.findViewById(R.id.swap_summary_view)).getText().toString());
        clickIn(success, R.id.btnHistory);
        assertEquals(HistoryActivity.class.getName(), shadowOf(swap).getNextStartedActivity().getComponent().getClassName());

        // The screen reloads the balances, so the bought asset can be swapped back at once.
        waitFor("the new balances", 10, () -> swap.sellingToken.assetBalance == 9000);
        // Switches the sides, so XLM is sold for NGNX.
        click(swap, R.id.swap_assets_view);
        waitFor("the switched pair", 5, () -> "XLM".equals(swap.sellingToken.code));
        // The amount to get asks for the reverse pair's price, which gives what it costs.
        enter(swap.buyingAmountInput, "1000");
        // Asking for 1000 NGNX fills the cost field with 20.7292 XLM.
        waitFor("the cost", 10, () -> swap.sellingAmountInput.getText().toString().equals("20.7292"));
        // Selling 20 of the 20.7291667 XLM held should leave 0.7291667.
        enter(swap.sellingAmountInput, "20");
        waitFor("the quote", 10, () -> swap.buyingAmountInput.length() > 0);
        String bought = swap.buyingAmountInput.getText().toString();
        type(swap, R.id.pin_input, "123456");
        click(swap, R.id.btnSwap);
        // A success dialog other than the first one marks the second swap.
        waitFor("the second swap", 10, () -> ShadowDialog.getLatestDialog() != success);
        assertEquals("You swapped 20 XLM for " + bought + " NGNX",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.swap_summary_view)).getText().toString());
        assertEquals(0.7291667, balance(carol.token, "XLM"), 1e-7);
    }

    @Test
    public void swapKeepsToTheLimitsAndTheBalance() throws Exception {
        Member dave = member("dave");
        fund(dave.token, "NGNX", 1000);
        SwapActivity swap = (SwapActivity) openAction(dave, 3);
        waitFor("the balances", 10, () -> swap.sellingToken.assetBalance != null && swap.sellingToken.assetBalance == 1000);
        // One PIN entry serves all three attempts.
        type(swap, R.id.pin_input, "123456");

        // 500001 is above the 500000 limit in the server's message, so the app shows the
        // verification dialog instead of swapping.
        enter(swap.sellingAmountInput, "500001");
        waitFor("the quote", 10, () -> swap.buyingAmountInput.length() > 0);
        click(swap, R.id.btnSwap);
        assertEquals(swap.getString(R.string.err_msg_verify_kyc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        enter(swap.sellingAmountInput, "1500");
        // 1500 * 0.02072917 is about 31.0938, but 1500 exceeds the 1000 held, so the field gets an
        // error.
        waitFor("the quote", 10, () -> swap.buyingAmountInput.getText().toString().equals("31.0938"));
        click(swap, R.id.btnSwap);
        assertEquals(swap.getString(R.string.insufficient_swap_funds), String.valueOf(swap.sellingAmountInput.getError()));

        enter(swap.sellingAmountInput, "40");
        // 40 NGNX is quoted at 0.8292 XLM and refused with the minimum-amount message built with
        // "1.00".
        waitFor("the quote", 10, () -> swap.buyingAmountInput.getText().toString().equals("0.8292"));
        click(swap, R.id.btnSwap);
        assertEquals(swap.getString(R.string.swap_minimum_amount_error, "1.00"), toastMessage());
        // None of the three attempts moved funds.
        assertEquals(1000, balance(dave.token, "NGNX"), 0);

        // With 601000 held, balance is no longer the obstacle, so the server itself must refuse
        // 500001 with the verification message.
        fund(dave.token, "NGNX", 600000);
        assertEquals("Complete identity verification to swap more than 500000 NGNX",
                api("POST", "account/swap", body("sellingToken", "NGNX", "buyingToken", "XLM",
                        "amountOfSellingBeingSold", "500001", "pin", "123456"), dave.token).get("message").getAsString());
    }

    @Test
    public void theScannedCodeFillsTheRecipient() throws Exception {
        Member erin = member("erin");
        Member frank = member("frank");
        SendFragment send = openSend(erin, 2);
        click(send.getActivity(), R.id.txtQRCode);
        // Peeked so the scanner's result can be delivered against the same request.
        Intent scan = shadowOf(send.getActivity()).peekNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class, startNext(send.getActivity()).getClass());
        // Returns a scan result as the scanner would, holding a full address.
        shadowOf(send.getActivity()).receiveResult(scan, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, frank.username + "*wallet.example"));
        // The field keeps only the username part of the scanned address.
        assertEquals(frank.username, send.recipientAddress.getText().toString());
        waitFor("the recipient", 10, () -> send.recipientAsset != null);
        // The scanned address resolves to Frank's account id.
        assertEquals(frank.accountId, send.recipientAccountId);
    }
}
