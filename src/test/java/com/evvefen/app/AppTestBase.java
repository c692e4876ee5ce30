package com.evvefen.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import stubs.server.StubServer;

/**
 * Starts the server stand-in once on a free loopback port and points the app's base URLs at it,
 * then drives activities the way the system would. Text is measured and drawn as on a device.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    public static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        // Host setting: Android's VM names itself Dalvik, which is how Retrofit and OkHttp choose
        // their Android behaviour (Retrofit then delivers replies on the main thread).
        System.setProperty("java.vm.name", "Dalvik");
        StubServer server = StubServer.start(0);
        pointAppAt(server);
        // Host setting: the SDK puts its crypto provider first; on the JVM (unlike Android) the
        // default trust store would then be read through it and fail, so it is installed last.
        Security.addProvider(new BouncyCastleProvider());
        return server;
    }

    private static void pointAppAt(StubServer server) {
        System.setProperty("wallet.server.url", server.url());
        System.setProperty("wallet.geoip.url", server.url());
        System.setProperty("isw.server.url", server.url() + "isw/");
        System.setProperty("isw.card.key", server.gateway.cardKey());
    }

    /**
     * Each test is a fresh install of the app against this sandbox's server: a test class run in
     * another sandbox (another graphics mode) has its own server, and the app's preference
     * singleton would keep the previous test's store. Robolectric does not start the content
     * providers the manifest declares (Firebase's initializer among them); they start as Android
     * would at process start.
     */
    @Before
    public void freshInstall() throws Exception {
        pointAppAt(SERVER);
        AppPreferences.mAppPreferences = null;
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
            Robolectric.setupContentProvider(type, provider.authority);
        }
    }

    /**
     * Runs the main looper (and the clock) until the condition holds, letting network replies
     * from other threads arrive; fails after the given seconds.
     */
    public static void waitFor(String what, int seconds, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the activity that the given activity asked to start, as the system would.
     */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("No activity was started by " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Calls the server stand-in directly, as another device or the back office would.
     */
    public static JsonObject api(String method, String path, JsonObject body, String loginToken) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (loginToken != null) {
            connection.setRequestProperty("loginToken", loginToken);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Registers a user on the server the way another phone would.
     */
    public static JsonObject signUp(String username, String email, String password, String referrer) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("firstName", "Ada");
        body.addProperty("lastName", username);
        body.addProperty("phoneNumber", "8030000000");
        body.addProperty("countryCode", "NG");
        body.addProperty("gender", "FEMALE");
        body.addProperty("dateOfBirth", "1990-01-01");
        body.addProperty("defaultCurrency", "NGN");
        body.addProperty("defaultCurrencyCountryCode", "NG");
        body.addProperty("username", username);
        body.addProperty("password", password);
        body.addProperty("countryId", "1");
        if (referrer != null) {
            body.addProperty("referrerUsername", referrer);
        }
        return api("POST", "user/signup", body, null);
    }

    /**
     * Logs a user (password "password123") in through the API, as another phone would; returns the login token.
     */
    public static String loginToken(String username) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("email", username);
        body.addProperty("password", "password123");
        return api("POST", "user/login", body, null).getAsJsonObject("data").getAsJsonObject("login").get("loginToken").getAsString();
    }

    /**
     * Asks for the verification mail of the logged-in user and opens its link.
     */
    public static void verifyEmail(String email, String loginToken) throws IOException {
        api("POST", "user/verify-email", new JsonObject(), loginToken);
        assertTrue(SERVER.confirmEmail(email));
    }

    /**
     * Signs a user up with a verified email and the given PIN (none if null); returns the login token.
     */
    public static String verifiedUser(String username, String pin) throws IOException {
        signUp(username, username + "@mail.example", "password123", null);
        String token = loginToken(username);
        verifyEmail(username + "@mail.example", token);
        if (pin != null) {
            JsonObject body = new JsonObject();
            body.addProperty("pin", pin);
            api("POST", "user/create-pin", body, token);
        }
        return token;
    }

    /**
     * Deposits an amount of an asset as a paid Flutterwave deposit would; returns the completion reply.
     */
    public static JsonObject fund(String loginToken, String asset, double amount) throws IOException {
        JsonObject init = new JsonObject();
        init.addProperty("assetCode", asset);
        init.addProperty("paymentMethod", "FLW");
        init.addProperty("amount", amount);
        JsonObject complete = new JsonObject();
        complete.addProperty("transactionReference", api("POST", "transaction/init-deposit", init, loginToken)
                .getAsJsonObject("data").get("transactionReference").getAsString());
        complete.addProperty("transactionStatus", "successful");
        return api("POST", "transaction/complete-deposit", complete, loginToken);
    }

    /**
     * The user's account id at the server.
     */
    public static String accountId(String loginToken) throws IOException {
        return api("POST", "user/get-user-details", new JsonObject(), loginToken).getAsJsonObject("data")
                .getAsJsonObject("user").get("accountId").getAsString();
    }

    /**
     * The user's balance of an asset at the server (0 where the wallet lacks it).
     */
    public static double balance(String loginToken, String asset) throws IOException {
        for (JsonElement w : api("POST", "account/wallets", new JsonObject(), loginToken).getAsJsonObject("data").getAsJsonArray("wallets")) {
            if (w.getAsJsonObject().get("assetCode").getAsString().equals(asset)) {
                return w.getAsJsonObject().get("assetBalance").getAsDouble();
            }
        }
        return 0;
    }

    public static String unique(String prefix) {
        return prefix + (System.nanoTime() % 1_000_000_000L);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks a view; toasts shown before the click are forgotten.
     */
    public static void click(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view of the given type in a view tree.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The message of the latest toast, plain or the app's own toast view.
     */
    public static String toastMessage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(R.id.notification_message);
        return message != null ? String.valueOf(message.getText()) : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in through the login screen and returns the screen it opens.
     */
    public static Activity logIn(String username, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etUsername, username);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnSubmit);
        waitFor("the login reply", 10, () -> shadowOf(login).peekNextStartedActivity() != null);
        return startNext(login);
    }

    /**
     * Signs a user up (password "password123") and logs in through the login screen; returns the dashboard.
     */
    public static DashBoardActivity loggedIn(String username) throws IOException {
        signUp(username, username + "@mail.example", "password123", null);
        return (DashBoardActivity) logIn(username, "password123");
    }

    /**
     * Opens a row of the dashboard's drawer and starts the screen it asks for.
     */
    public static Activity openFromDrawer(DashBoardActivity dashboard, int row) {
        click(dashboard, R.id.imgBack);
        waitFor("the drawer to open", 5, () -> drawn(dashboard) && dashboard.drawer.isDrawerOpen());
        RecyclerView rows = find(dashboard.drawer.getSlider(), RecyclerView.class);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.llMain).performClick();
        return startNext(dashboard);
    }

    /**
     * The text of a view in a view tree.
     */
    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * The text of a view of a screen.
     */
    public static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /**
     * Clicks a view of a dialog and lets the main looper handle it.
     */
    public static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest shown dialog of a type that is still showing (the app's loading dialog shows over others).
     */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /**
     * Waits for a question (an AlertDialog) and presses its positive button.
     */
    public static void positiveButton() {
        waitFor("a question", 5, () -> shown(AlertDialog.class) != null);
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the QR code an ImageView shows.
     */
    public static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Fails where a shown text of the view tree breaks a word across lines, as it does in a
     * window or a view too narrow for it.
     */
    public static void assertWholeWords(View root) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getLayout() != null) {
            CharSequence text = ((TextView) root).getText();
            Layout layout = ((TextView) root).getLayout();
            for (int line = 0; line < layout.getLineCount() - 1; line++) {
                int end = layout.getLineEnd(line);
                assertFalse("\"" + text + "\" breaks a word", Character.isLetterOrDigit(text.charAt(end - 1))
                        && Character.isLetterOrDigit(text.charAt(end)));
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            assertWholeWords(((ViewGroup) root).getChildAt(i));
        }
    }

    /**
     * Draws one frame of the activity's window, which moves view animations such as a sliding
     * drawer on (the host draws nothing by itself); always true.
     */
    public static boolean drawn(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
