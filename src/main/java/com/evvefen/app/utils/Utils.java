/*
 * Collects static helpers that Android screens call directly: runtime permission checks that also
 * start the system request, reads and writes of the default SharedPreferences, EditText validation
 * and error display, date parsing and formatting, Base64 image conversion, copying a content Uri
 * into the cache directory, Glide image loading and alert dialogs. The class keeps no state of its
 * own. All preference helpers share the app's default SharedPreferences file. Each permission
 * helper passes its request code so the calling Activity's onRequestPermissionsResult can tell the
 * requests apart. Date helpers build a new SimpleDateFormat on every call and turn failures into
 * an empty string or null instead of throwing.
 */
package com.evvefen.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evvefen.app.R;
import com.evvefen.app.networking.ServerUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Request;

import okio.Buffer;

public class Utils {

    /**
     * Request codes passed to requestPermissions; the Activity's onRequestPermissionsResult
     * receives the same value back, so each must stay distinct from the others and from any code
     * the Activity already uses.
     */
    public static final int CAMERA_PERM_REQ_CODE = 12345;
    public static final int WRITE_EXTERNAL_STORAGE_PERM_REQ_CODE = 5433;
    public static final int ACCESS_LOCATION_REQ_CODE = 5415;


    /**
     * Returns true at once below API 23, where permissions are granted at install time. Otherwise
     * false means a request dialog was just started. The user's answer arrives later in
     * onRequestPermissionsResult with WRITE_EXTERNAL_STORAGE_PERM_REQ_CODE, so callers must
     * continue there and not treat false as a refusal.
     */
    public static boolean isExternalStoragePermissionGranted(Activity mActivity) {

        if (Build.VERSION.SDK_INT >= 23) {

            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERM_REQ_CODE);
                return false;
            }

        } else {
            return true;
        }
    }


    /**
     * Either coarse or fine location counts as granted, but when neither is held only fine
     * location is requested, under ACCESS_LOCATION_REQ_CODE. As with the other checks, false means
     * a request is pending, not that the user refused.
     */
    public static boolean isLocationAccessPermissionGranted(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ||
                    mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                mActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_LOCATION_REQ_CODE);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Scales by the screen density, e.g. 16 dp at a density of 2.0 gives 32.0 px; the result stays
     * a float, so callers that need an int choose their own rounding.
     */
    public static float dpToPx(Context context, int valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Returns the same object it receives, with nothing added or removed.
     */
    public static JsonObject getLoginParameters(JsonObject parameters) {

        return parameters;
    }


    /**
     * All getPref overloads and setPref use the context's default SharedPreferences file, so a key
     * written by setPref is read back by the overload whose type matches; reading a key stored
     * under a different type makes SharedPreferences throw ClassCastException.
     */
    public static String getPref(Context appContext, String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        String value = prefs.getString(key, defValue);
        return value;
    }

    public static int getPref(Context appContext, String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        int value = prefs.getInt(key, defValue);
        return value;
    }

    /**
     * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException.
     */
    public static Boolean getPref(Context appContext, String key, Boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        Boolean value = prefs.getBoolean(key, defValue);
        return value;
    }

    /**
     * Only String, Integer and Boolean values are stored; any other type, including null, is
     * silently ignored while apply still commits the empty edit. apply writes in the background,
     * so later getPref calls see the value at once even before it reaches disk.
     */
    public static void setPref(Context appContext, String key, Object value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.apply();
    }


    /**
     * Avoids repeating the brand when the model already starts with it, e.g. manufacturer "acme"
     * and model "X1" give "Acme X1", while a model that begins with the manufacturer text is
     * returned alone, capitalized; the prefix test is case-sensitive.
     */
    public static String getDeviceInformation() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    public static String getPlatformInformation() {
        String version = Build.VERSION.RELEASE;
        return "Android" + " " + version;
    }

    /**
     * versionCode is the integer build number; when the package lookup fails the error is logged
     * and an empty string is returned.
     */
    public static String getVersionNumber(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionNum = packageInfo.versionCode;
            return String.valueOf(versionNum);
        } catch (PackageManager.NameNotFoundException e) {
            Debug.e(e);
        }
        return "";
    }

    /**
     * Passes versionName as the format argument of the version_name_placeholder string resource; a
     * failed lookup gives an empty string.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return context.getString(R.string.version_name_placeholder, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Debug.e(e);
        }
        return "";
    }

    /**
     * Upper-cases the first letter after the start or any whitespace and leaves every other
     * character as is, e.g. "hello  world 2go" becomes "Hello  World 2Go". Null or empty input is
     * returned unchanged.
     */
    public static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The flag stays set across non-letters, so in "2go" the digit is copied and the
            // following g is still raised.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Trimming means leading or trailing spaces never reach callers.
     */
    public static String getTextFromEdt(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Clicking the field clears the error. That listener replaces any click listener already set
     * on the field. The other overloads set the error without a listener, so their error stays
     * until cleared elsewhere.
     */
    public static void showError(Context mContext, EditText editText, int resId) {
        editText.setError(mContext.getResources().getString(resId));
        editText.requestFocus();
        editText.setOnClickListener(v -> editText.setError(null));

    }

    public static void showError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();

    }

    public static void showError(Context mContext, EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();

    }

    public static void showError(Context mContext, TextView textView, int resId) {
        textView.setError(mContext.getResources().getString(resId));
        textView.requestFocus();

    }

    /**
     * Whitespace-only input counts as empty because of the trim.
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Trims before matching Android's built-in email pattern, so surrounding spaces do not cause a
     * rejection.
     */
    public static boolean isEmailValid(EditText editText) {
        CharSequence target = editText.getText().toString().trim();

        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Requires exactly six characters after trimming; any characters count, not only digits.
     */
    public static boolean isPinInputValid(EditText editText) {
        return !TextUtils.isEmpty(editText.getText().toString().trim()) && editText.getText().toString().trim().length() == 6;
    }

    /**
     * Compares the raw, untrimmed texts, so a trailing space in only one field makes them differ.
     */
    public static boolean isPasswordMatched(EditText etPassword, EditText etConfirmPassword) {
        return etPassword.getText().toString().equals(etConfirmPassword.getText().toString());
    }

    /**
     * matches needs the whole string to fit, so this accepts any text of at least 8 characters
     * that contains no line terminators; null input throws.
     */
    public static boolean isValidPassword(String etPassword) {
        return Pattern.compile(".{8,}").matcher(etPassword).matches();
    }

    /**
     * Calendar month constants count from 0 for January; any value outside 0 to 11 gives an empty
     * string.
     */
    public static String getMonth(int month) {
        return month == Calendar.JANUARY ? "January" :
                month == Calendar.FEBRUARY ? "February" :
                        month == Calendar.MARCH ? "March" :
                                month == Calendar.APRIL ? "April" :
                                        month == Calendar.MAY ? "May" :
                                                month == Calendar.JUNE ? "June" :
                                                        month == Calendar.JULY ? "July" :
                                                                month == Calendar.AUGUST ? "August" :
                                                                        month == Calendar.SEPTEMBER ? "September" :
                                                                                month == Calendar.OCTOBER ? "October" :
                                                                                        month == Calendar.NOVEMBER ? "November" :
                                                                                                month == Calendar.DECEMBER ? "December" : "";
    }

    /**
     * The returned Date is the current instant. A Date carries no zone, so the UTC zone set on the
     * Calendar does not change the value returned.
     */
    public static Date getCurrentDateTime() {
        Calendar dateFormat = Calendar.getInstance();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.getTime();
    }

    /**
     * Formats in the device's default zone and locale; an invalid pattern makes the constructor
     * throw, which becomes an empty string.
     */
    public static String getFormattedDates(Date valueEffectiveDate, String mFormat) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(mFormat);
            df.setTimeZone(TimeZone.getDefault());
            return df.format(valueEffectiveDate);
        } catch (Exception e1) {
            return "";
        }
    }

    /**
     * Uses the default locale and zone, e.g. 0 ms with "yyyy" gives "1970" when the default zone
     * is UTC; an invalid pattern gives an empty string.
     */
    public static String getFormattedDate(long millis, String dateFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Date date = new Date(millis);
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses with mFormat and writes with format, both in the default locale and zone; a
     * ParseException or bad pattern is logged and yields an empty string.
     */
    public static String getFormattedDate(String valueEffectiveDate, String mFormat, String format) {
        try {
            Date s = new SimpleDateFormat(mFormat, Locale.getDefault()).parse(valueEffectiveDate);
            return new SimpleDateFormat(format, Locale.getDefault()).format(s);
        } catch (Exception e) {
            Debug.e(e);
        }
        return "";
    }

    /**
     * Returns null when parsing fails, so callers must check the result before use.
     */
    public static Date getDate(String date, String dateFormat) {

        try {
            Date currentDate = new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(date);
            return currentDate;
        } catch (Exception e) {
            Debug.e(e);
        }

        return null;

    }

    /**
     * Reads the text as UTC and writes it in the device zone, e.g. in a zone five and a half hours
     * ahead of UTC a parsed 10:00 is written as 15:30. Any failure, including null input, yields
     * an empty string.
     */
    public static String getFormatteUtc(String date, String formats, String newFormat) {
        Date f;
        try {
            SimpleDateFormat format = new SimpleDateFormat(formats);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            f = format.parse(date);
            SimpleDateFormat dateFormat = new SimpleDateFormat(newFormat);
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(f);

        } catch (Exception e1) {
            return "";
        }

    }

    /**
     * Turns a timestamp in ServerUrl.APIResponseDateFormat into a relative label: seconds under a
     * minute, minutes under an hour, otherwise a clock time or date written through getFormatteUtc
     * in the local zone. The parameter named dateFormat holds the timestamp text itself, not a
     * pattern.
     */
    public static String format_DateTime(String dateFormat) {
        String finalDate = null;
        String formats = "";
        try {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(ServerUrl.APIResponseDateFormat);
            dateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = dateFormat1.parse(dateFormat);

            Date c = new Date();
            // Example: a timestamp 90 seconds old gives seconds 90 and minutes 1, so the label is
            // "1 Minutes Ago".
            long diffInMs = c.getTime() - date.getTime();

            // TimeUnit conversions truncate, so each unit counts only whole seconds, minutes,
            // hours or days.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMs);
            long hours = TimeUnit.MILLISECONDS.toHours(diffInMs);
            long days = TimeUnit.MILLISECONDS.toDays(diffInMs);


            if (seconds < 60) {
                finalDate = seconds + " Seconds Ago";
            } else if (minutes < 60) {
                finalDate = minutes + " Minutes Ago";
            } else if (hours < 24) {
                // From here the branches only choose the output pattern: time alone under 24
                // hours, day, month and time up to 360 days, and the year added beyond that.
                formats = ServerUrl.APIResponseDateFormat;
                finalDate = getFormatteUtc(dateFormat, formats, "hh:mm aa");
            } else if (days >= 7) {
                // Dates older than about a year also show the year
                if (days > 360) {
                    formats = ServerUrl.APIResponseDateFormat;
                    finalDate = getFormatteUtc(dateFormat, formats, "dd MMM yyyy, hh:mm aa");
                } else if (days > 30) {
                    formats = ServerUrl.APIResponseDateFormat;
                    finalDate = getFormatteUtc(dateFormat, formats, "dd MMM, hh:mm aa");
                } else {
                    formats = ServerUrl.APIResponseDateFormat;
                    finalDate = getFormatteUtc(dateFormat, formats, "dd MMM, hh:mm aa");
                }
            } else if (days < 7) {
                formats = ServerUrl.APIResponseDateFormat;
                finalDate = getFormatteUtc(dateFormat, formats, "dd MMM, hh:mm aa");
            }


        } catch (ParseException e9) {
            // On a parse failure finalDate stays null, so this method returns null where most
            // other date helpers return an empty string.
            Debug.e(e9);
            Log.e("ConvTimeE: ", e9.getMessage());

        }
        return finalDate;
    }


    /**
     * Base64.DEFAULT decoding accepts line-wrapped input such as the encoders below produce.
     * Malformed Base64 throws IllegalArgumentException, and bytes that BitmapFactory cannot decode
     * give a null Bitmap.
     */
    public static Bitmap getImageFromBase64(String encodedImage) throws Exception {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Sizes the buffer from the file length plus 100 spare bytes and encodes only the count
     * returned by that single read. A missing or unreadable file raises an IOException, which is
     * logged and leaves the result as an empty string.
     */
    public static String getBase64FromPath(String path) {
        String base64 = "";
        try {
            File file = new File(path);
            byte[] buffer = new byte[(int) file.length() + 100];
            int length;
            try (FileInputStream inputStream = new FileInputStream(file)) {
                length = inputStream.read(buffer);
            }
            base64 = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);

        } catch (IOException e) {
            Debug.e(e);

        }
        return base64;
    }


    /**
     * insertImage stores the bitmap in the shared image collection under the title "Title" and
     * returns its content Uri as a string, which is parsed back into a Uri.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Copies the content behind a Uri into the app's cache directory under the provider's display
     * name and returns that file's path; the name and size come from the first cursor row.
     */
    public static String getDrivePath(Context mContext, Uri uri) {
        // The query, since it only applies to a single document, will only return
        // one row. There's no need to filter, sort, or select fields, since we want
        // all fields for one document.
        Cursor cursor = mContext.getContentResolver()
                .query(uri, null, null, null, null);

        // Note it's called "Display Name".  This is
        // provider-specific, and might not necessarily be the file name.
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        String displayName = cursor.getString(nameIndex);
        String size = Long.toString(cursor.getLong(sizeIndex));
        cursor.close();
        // Only the last path segment of the display name is kept, so "a/b.pdf" is stored as
        // "b.pdf" directly in the cache directory; an existing file with that name is overwritten.
        File file = new File(mContext.getCacheDir(), new File(displayName).getName());
        // Copy the content into a file in the cache directory
        try {
            // The canonical-parent check rejects names such as ".." that would still resolve
            // outside the cache directory after getName; the IOException is caught below, so the
            // path is then returned without any copy.
            File cacheDir = mContext.getCacheDir().getCanonicalFile();
            if (!cacheDir.equals(file.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid file name: " + displayName);
            }
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int maxBufferSize = 1024 * 1024;
            // available is only an estimate, so it sizes the buffer, capped at 1 MB, while the
            // loop below reads until the stream reports -1.
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available() may report 0; a zero-length buffer would never reach the end of the stream
            if (bufferSize <= 0) {
                bufferSize = maxBufferSize;
            }

            final byte[] buffers = new byte[bufferSize];
            int read;
            // A read may return fewer bytes than the buffer holds, so only that count is written.
            while ((read = inputStream.read(buffers)) != -1) {
                fileOutputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            fileOutputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            // Failures are only logged; the caller still receives the target path, which may name
            // a partial or missing file.
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }

    /**
     * A null context or null array counts as granted, and so does an empty list. The first missing
     * permission returns false, and nothing is requested.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Turns off Glide's disk cache, so each load fetches the URL again unless the memory cache
     * still holds the image.
     */
    public static void loadImageFromUrl(Context context, ImageView imageView, String url, int placeholder) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Scales the image to 200 by 280 pixels and turns off the transition animation; the default
     * disk caching stays on.
     */
    public static void loadImageFromUrl1(Context context, ImageView imageView, String url, int placeholder) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(200, 280)
                .dontAnimate();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Writes the body into an okio Buffer and logs it as UTF-8; a request without a body logs an
     * empty string. Only the body is printed, not the URL or headers.
     */
    public static void printParam(String tag, Request request) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
            }
            Log.e(tag, buffer.readUtf8());
        } catch (IOException e) {
            Log.e(tag, "did not work");
        }
    }

    /**
     * quality runs from 0 to 100 and is ignored by lossless formats such as PNG; Base64.DEFAULT
     * output contains line breaks, which getImageFromBase64 accepts.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Gives the same result as encodeToBase64 with PNG at quality 100.
     */
    public static String encodeTobase64(Bitmap image) {
        String imageEncoded;
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        byte[] b = byteArrayOS.toByteArray();
        imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }


    /**
     * Follows the same pattern as the storage check, with CAMERA_PERM_REQ_CODE delivered to
     * onRequestPermissionsResult.
     */
    public static boolean isCameraPermissionGranted(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= 23) {

            if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERM_REQ_CODE);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * mContext is unused; title and msg go to ToastUtil.showResponseError, and no dialog is built.
     */
    public static void showOnlyMsgAlert(Context mContext, String title, String msg) {
        ToastUtil.showResponseError(title, msg);
    }

    /**
     * Shows a single OK button: passing null as the second text leaves the negative button out,
     * because AlertDialog hides a button whose text is empty.
     */
    public static void showOnlyMsgAlert(Context mContext, String title, String msg, DialogInterface.OnClickListener okClickListener) {
        showAlertDialog(mContext, title, msg, mContext.getString(R.string.btn_ok), okClickListener, null, null);
    }


    /**
     * Builds and shows a two-button dialog only when mContext is an Activity that is not
     * finishing. Any exception in the try block, such as a ClassCastException for a non-Activity
     * context, is caught, and the same title and message go to ToastUtil.showResponseError. The
     * dialog is returned whether or not it was shown.
     */
    public static AlertDialog showAlertDialog(Context mContext, String title, String msg, String firstBtnText, DialogInterface.OnClickListener onFirstClickListener, String secondBtnText, DialogInterface.OnClickListener onSecondClickListener) {
        AlertDialog mDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(firstBtnText, onFirstClickListener)
                .setNegativeButton(secondBtnText, onSecondClickListener)
                .create();

        try {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                mDialog.show();
            }

            // button2 and button1 are the framework ids of the negative and positive buttons; they
            // exist only once show has built the dialog layout, and both are tinted with
            // colorBlue.
            Button negativeButton = mDialog.getWindow().findViewById(android.R.id.button2);
            Button positiveButton = mDialog.getWindow().findViewById(android.R.id.button1);
            positiveButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
            negativeButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));

        } catch (Exception e) {
            ToastUtil.showResponseError(title, msg);
            Debug.e(e);
        }
        return mDialog;
    }

    /**
     * Builds only a positive button. button2 is still part of the framework layout, only hidden,
     * so tinting it works the same way as in the two-button overload.
     */
    public static AlertDialog showAlertDialog(Context mContext, String title, String msg, String firstBtnText, DialogInterface.OnClickListener onFirstClickListener) {
        AlertDialog mDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(firstBtnText, onFirstClickListener)
                .create();

        try {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                mDialog.show();
            }

            Button negativeButton = mDialog.getWindow().findViewById(android.R.id.button2);
            Button positiveButton = mDialog.getWindow().findViewById(android.R.id.button1);
            positiveButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
            negativeButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));

        } catch (Exception e) {
            ToastUtil.showResponseError(title, msg);
            Debug.e(e);
        }
        return mDialog;
    }

    /**
     * Reuses a dialog the caller already holds: setButton replaces both buttons, a dialog already
     * on screen is dismissed and shown again, and one not on screen is simply shown. Unlike the
     * builder overloads, there is no finishing check and no button tint.
     */
    public static void showAlertDialog(AlertDialog mDialog, Context mContext, String title, String msg, String firstBtnText, DialogInterface.OnClickListener onFirstClickListener, String secondBtnText, DialogInterface.OnClickListener onSecondClickListener) {
        mDialog.setTitle(title);
        mDialog.setMessage(msg);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, firstBtnText, onFirstClickListener);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, secondBtnText, onSecondClickListener);

        if (!mDialog.isShowing()) {
            mDialog.show();

        } else {
            mDialog.dismiss();
            mDialog.show();

        }
    }

    /**
     * Joins a fixed prefix, the current time in milliseconds and the device's ANDROID_ID.
     * synchronized keeps calls within this process from overlapping, but two calls in the same
     * millisecond still return the same string.
     */
    public static synchronized String getUniqueReference(Context activityContext) {
        String android_id = Settings.Secure.getString(activityContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return "ANDROID_SHUFTIPRO" + Long.toString(System.currentTimeMillis()) + android_id;

    }

    /**
     * Maps each currency to one locale that uses it; when several locales share a currency, the
     * last one listed by getAvailableLocales wins. Locales without a country make getInstance
     * throw IllegalArgumentException and are skipped.
     */
    public static Map<Currency, Locale> getCurrencyLocaleMap() {

        Map<Currency, Locale> map = new HashMap<Currency, Locale>();

        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);
                map.put(currency, locale);
            } catch (Exception exc) {
                // Locale has no supported country for a currency
            }
        }

        return map;
    }

    public static String getStringFromResource(Context context, int resId) {
        return context.getResources().getString(resId);
    }


}
