/*
 * Shows and refreshes the signed-in user's profile: name, email, phone, country, photo and the
 * email, phone and KYC verification labels. loadProfileData fills every label from AppPreferences,
 * and server replies reaching onSuccessHandler first write fresh values into those preferences and
 * then call setData to redraw. The preferences are therefore the state shared between the network
 * replies and the view. A new photo goes from the crop screen to a 100 by 100 PNG sent as Base64.
 * Phone verification starts a Sinch flash call and, if that fails, opens an SMS code screen whose
 * result returns under request code 404.
 */
package com.evvefen.app.view.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvefen.app.R;
import com.evvefen.app.analytics.AnalyticsManager;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.models.Country;
import com.evvefen.app.models.LoginModel;
import com.evvefen.app.networking.ResponseListener;
import com.evvefen.app.networking.ResponsePresenter;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.CurrencySymbolBackgroundAsyncTask;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.ToastFunction;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.UriHelper;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.countrypicker.CountryPickerWidget;
import com.evvefen.app.view.otpverification.EmailVerificationActivity;
import com.evvefen.app.view.otpverification.OtpVerificationActivity;
import com.evvefen.app.view.shuftipro.KYCActivity;
import com.sinch.verification.CodeInterceptionException;
import com.sinch.verification.InitiationResult;
import com.sinch.verification.InvalidInputException;
import com.sinch.verification.ServiceErrorException;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.Verification;
import com.sinch.verification.VerificationListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener of its own ResponsePresenter, so every request started here reports
 * back through onSuccessHandler with a type string naming the call.
 */
public class ProfileActivity extends AppCompatActivity implements   ResponseListener {
    public static final String TAG = ProfileActivity.class.getName();
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.imgChangePic)
    public LinearLayout imgChangePic;
    @BindView(R.id.imgUserProfile)
    public CircleImageView imgUserProfile;
    @BindView(R.id.tvEmail)
    public TextView tvEmail;
    @BindView(R.id.tvVerifyStatus)
    public TextView tvVerifyStatus;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.etFname)
    public TextInputEditText etFname;
    @BindView(R.id.etLname)
    public TextInputEditText etLname;
    @BindView(R.id.etEmail)
    public TextInputEditText etEmail;
    @BindView(R.id.llTaptoVerify)
    public LinearLayout llTaptoVerify;
    @BindView(R.id.country_picker_widget)
    public CountryPickerWidget countryPickerWidget;
    @BindView(R.id.etMoNumber)
    public TextInputEditText etMoNumber;
    @BindView(R.id.txtVerifiedUser)
    public TextView txtVerifiedUser;
    @BindView(R.id.txtVerifyEmail)
    public TextView txtVerifyEmail;
    @BindView(R.id.txtVerifyPhoneNumber)
    public TextView txtVerifyPhoneNumber;
    @BindView(R.id.txtVerifiedKYC)
    public TextView txtVerifiedKYC;
    /**
     * Assigned in onCreate; everything that reads preferences or resources goes through it, so it
     * must not be used before onCreate runs.
     */
    public Context mContext;
    /**
     * Parsed once in onCreate from the stored login JSON; later server replies update preferences,
     * not this object.
     */
    public LoginModel userData;
    /**
     * Filled only by the country picker listener. strCountryCode must be non-empty before phone
     * verification can start, and strPhoneCode is placed after the plus sign of the number that is
     * dialled.
     */
    public String strCountryCode = "", strPhoneCode = "";
    /**
     * Built lazily by initVerifyProgress. It is shown when a flash call starts and dismissed by
     * the listener callbacks, except onInitiated, which leaves it showing.
     */
    public ProgressDialog progressBar;
    /**
     * Written by the picker listener and overwritten by the get-profile-picture and
     * get-user-details replies, so whichever of these runs last decides the value.
     */
    public String countryId = "";
    public ResponsePresenter mPresenter;
    /**
     * Request code for the KYC screen; its result triggers a fresh user details request.
     */
    public final int PERFORM_KYC_REQUEST_CODE = 2000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must run before any @BindView field below is touched, or those fields are still null.
        ButterKnife.bind(this);
        AnalyticsManager.sendScreenView(this, "Profile Screen");
        mContext = (Context) this;
        mPresenter = new ResponsePresenter(this, this);
        txtActionbarTitle.setText(mContext.getString(R.string.tittle_profile));
        // The login JSON stored at sign-in. Gson returns null for a null or empty string, so
        // userData can be null here.
        String userLoginModel = AppPreferences.getInstance(mContext).getLoginPrefe();
        Gson gson = new Gson();
        userData = gson.fromJson(userLoginModel, LoginModel.class);
        // Registers the picker listener so that later country choices fill strCountryCode,
        // strPhoneCode and countryId.
        initializeSpinners();
        // These three requests answer asynchronously in onSuccessHandler, under the types
        // get-profile-picture, country and get-user-details.
        mPresenter.getProfileImageAction();
        mPresenter.getCountryList();
        mPresenter.getUserDetails();
        // Shows the cached country list at once; the country reply replaces it once it arrives.
        loadCountryData(AppPreferences.getInstance(mContext).getCountries(mContext));

    }

    /**
     * Gates phone verification. It needs a country chosen in the picker first, then a non-empty
     * number field. Each failure shows its own message and returns false, and the country check
     * wins when both fail.
     */
    public boolean onCheckValidation(EditText et) {

        if (TextUtils.isEmpty(strCountryCode)) {
            ToastFunction.customToast(mContext, mContext.getString(R.string.err_msg_invalid_select_contry));
            return false;
        } else if (Utils.isEmpty(et)) {
            Utils.showError(mContext, et, R.string.err_msg_phonenumber);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates the dialog once and reuses it. It cannot be cancelled by back or by an outside
     * touch, so it stays up until a verification callback dismisses it.
     */
    private void initVerifyProgress() {
        if (progressBar == null) {
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(false);
            progressBar.setCanceledOnTouchOutside(false);
        }
        progressBar.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressBar.setMessage(getString(R.string.verify_number_label));
    }

    private void initializeSpinners() {

        // Copies the chosen country's phone code, ISO code and id into the fields that validation
        // and number building read later.
        countryPickerWidget.setOnCountryChangeListener(selectedCountry -> {
            Debug.w("Profile Activity", selectedCountry.toString());
            Locale defaultLocale = new Locale("EN", selectedCountry.getIso());
            strPhoneCode = selectedCountry.getPhoneCode();
            strCountryCode = selectedCountry.getIso();
            countryId = selectedCountry.getId();
        });

    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.imgChangePic)
    public void imgChangePic() {

        // Opens the cropper only when both camera and storage are granted; otherwise it asks for
        // both under code 101, and the grant result reopens the cropper.
        if (checkStoragePermission()) {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .start(ProfileActivity.this);
        } else {
            requestPermission();
        }

    }

    /**
     * True only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted; one missing permission is
     * enough to force a request.
     */
    private boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always asks for both permissions together, so the 101 result handler expects two entries in
     * grantResults.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch handles the cropper's result, which is read through
        // CropImage.getActivityResult.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Turns the content URI into a file path because the thumbnail below is decoded
                // from a file, not from the URI.
                String strImagePath = UriHelper.getPath(mContext, resultUri);
                File imgFile = new File(strImagePath);
                // The cropped image is shown right away, before the server has stored it.
                imgUserProfile.setImageURI(resultUri);


                // Scales and centre-crops to exactly 100 by 100. For example, an 800 by 600 crop
                // keeps its middle 600 by 600 square and shrinks that to 100 by 100.
                Bitmap thumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imgFile.getAbsolutePath()), 100, 100);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Bitmap.compress ignores the quality value 20 here.
                thumbImage.compress(Bitmap.CompressFormat.PNG, 20, baos);
                byte[] byteImage = baos.toByteArray();
                // Base64.DEFAULT wraps lines every 76 characters. The server's answer comes back
                // as change-profile-picture.
                mPresenter.setProfileImageAction(Base64.encodeToString((byteImage), Base64.DEFAULT));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(mContext, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 404) {
            if (resultCode == -1) {

                // Stored before updateUserData reads it back, so the request sends phone verified
                // as true.
                AppPreferences.getInstance(mContext).setCallVerified(true);
                mPresenter.updateUserData(AppPreferences.getInstance(mContext).getEmailVerified(),
                        AppPreferences.getInstance(mContext).getKYCVerified(), AppPreferences.getInstance(mContext).getCallVerified());

            }
        } else if (requestCode == 222) {
            mPresenter.getProfileImageAction();
        }else if(requestCode == PERFORM_KYC_REQUEST_CODE){
            // The KYC flag may have changed, so user details are fetched again, and their reply
            // redraws the labels.
            mPresenter.getUserDetails();
        }
    }


    /**
     * Redraws text fields and labels from preferences, then the photo from the stored Base64
     * string, or the default drawable when none is stored. Any failure, such as an undecodable
     * image, is only logged.
     */
    public void setData() {

        try {

            loadProfileData();
            String image = AppPreferences.getInstance(mContext).getUSERIMAGE();
            if (!TextUtils.isEmpty(image)) {

                Bitmap decodedByte = Utils.getImageFromBase64(image);
                imgUserProfile.setImageBitmap(decodedByte);
            } else {
                imgUserProfile.setImageResource(R.drawable.ic_defualtimage);
            }
        } catch (Exception exp) {
            Debug.e(exp);
        }
    }

    @Override
    public void onSuccessHandler(String Response, String Type) {

        // The type is lowercased first, so the match does not depend on letter case.
        switch (Type.toLowerCase()) {
            case "verify-email":
                try {
                    JSONObject responseJson = new JSONObject(Response);
                    if (responseJson.has("status")) {
                        // Only an exact "success" opens the email code screen. Its result arrives
                        // under code 222.
                        if (responseJson.getString("status").equals("success"))
                            startActivityForResult(new Intent(mContext, EmailVerificationActivity.class),222);
                    }
                } catch (JSONException e) {
                    Debug.e(e);
                }
                break;
            case "country":
                // Countries parsed before a JSON error are kept and still loaded below, because
                // loadCountryData runs after the catch.
                ArrayList<Country> countries = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(Response);
                    if (json.has("data")) {
                        JSONArray data = json.getJSONArray("data");
                        Gson g = new GsonBuilder().create();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject innerObj = data.getJSONObject(i);
                            Country c = g.fromJson(innerObj.toString(), Country.class);
                            countries.add(c);
                        }
                    }
                } catch (JSONException ex) {
                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), ex.getMessage());
                }
                // An empty result, such as a reply with no data key, leaves the cached list in
                // place, since loadCountryData ignores empty lists.
                loadCountryData(countries);
                break;
            case "get-profile-picture":

                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    // getString returns the data value as text and it is parsed again, so this
                    // works whether data is sent as a nested object or as a JSON-encoded string.
                    JSONObject jsonObjects = new JSONObject(jsonObject.getString("data"));

                    if (jsonObjects.has("image")) {
                        JSONObject imgObeject = new JSONObject(jsonObjects.getString("image"));
                        JSONObject userobject = imgObeject.getJSONObject("user");

                        // getBoolean throws when a key is missing or not a boolean. Flags written
                        // before that point stay saved, the rest are skipped, and the error toast
                        // shows instead of a redraw.
                        AppPreferences.getInstance(mContext).setCallVerified(userobject.getBoolean("phoneVerified"));
                        AppPreferences.getInstance(mContext).setEmailVerified(userobject.getBoolean("emailVerified"));
                        AppPreferences.getInstance(mContext).setKYCVerified(userobject.getBoolean("kycVerified"));
                        AppPreferences.getInstance(mContext).setHasMultiSig(userobject.getBoolean("hasMultiSig"));
                        AppPreferences.getInstance(mContext).setUSERIMAGE(imgObeject.getString("image"));
                        countryId = userobject.getString("countryId");

                    }
                    // Runs even when there is no image key, so the labels still redraw from
                    // whatever preferences already hold.
                    setData();
                } catch (Exception e) {
                    Debug.e(e);

                    ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), e.getMessage());
                }

                break;
            case "get-user-details": {
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    JSONObject jsonObjects = new JSONObject(jsonObject.getString("data"));
                    if (jsonObjects.has("user")) {
                        JSONObject userobject = jsonObjects.getJSONObject("user");

                        // The whole user object is saved as JSON, and selected fields are then
                        // stored one by one. A missing key stops the sequence part way and skips
                        // setData and the currency task.
                        AppPreferences.getInstance(mContext).saveUserModel(userobject.toString());

                        AppPreferences.getInstance(mContext).setCallVerified(userobject.getBoolean("phoneVerified"));
                        AppPreferences.getInstance(mContext).setUsername(userobject.getString("username"));
                        AppPreferences.getInstance(mContext).setEmailVerified(userobject.getBoolean("emailVerified"));
                        AppPreferences.getInstance(mContext).setKYCVerified(userobject.getBoolean("kycVerified"));
                        AppPreferences.getInstance(mContext).setHasMultiSig(userobject.getBoolean("hasMultiSig"));
                        AppPreferences.getInstance(mContext).setHasPin(userobject.getBoolean("hasPin"));
                        AppPreferences.getInstance(mContext).setDateOfBirth(userobject.getString("dateOfBirth"));
                        AppPreferences.getInstance(mContext).setGender(userobject.getString("gender"));
                        countryId = userobject.getString("countryId");
                        AppPreferences.getInstance(mContext).setDefaultCurrency(userobject.getString("defaultCurrency"));
                        AppPreferences.getInstance(mContext).setDefaultCurrencyCountryCode(userobject.getString("defaultCurrencyCountryCode"));
                        setData();


                        // Uses the currency values just stored, so it must stay after the two
                        // setters above.
                        CurrencySymbolBackgroundAsyncTask currencySymbolAsync = new CurrencySymbolBackgroundAsyncTask(AppPreferences.getInstance(mContext).getDefaultCurrency(), AppPreferences.getInstance(mContext).getDefaultCurrencyCountryCode());
                        currencySymbolAsync.execute();
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }
            break;
            case "change-profile-picture": {
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    JSONObject jsonObjects = new JSONObject(jsonObject.getString("data"));
                    JSONObject jsonObjectss = new JSONObject(jsonObjects.getString("image"));
                    // Only the stored image string is updated. The view already shows the cropped
                    // file from onActivityResult.
                    AppPreferences.getInstance(mContext).setUSERIMAGE(jsonObjectss.getString("image"));


                } catch (Exception e) {
                    Debug.e(e);
                }
            }
            break;
            case "update-user-data": {
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("success")) {
                            // The phone flag was set before updateUserData was called, so this
                            // redraw shows it. A failure reply shows the server's message only
                            // when one is present.
                            setData();
                        } else {
                            if (jsonObject.has("message"))
                                ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), jsonObject.getString("message"));
                        }

                    }

                } catch (JSONException exp) {
                    Debug.e(exp);
                }
            }
            break;
        }


    }

    @Override
    public void onFailureHandler(String Response) {

    }

    @Override
public void onResume()
{
    // Reloads from preferences every time the screen comes back, so changes stored by other
    // screens appear.
    super.onResume();
    loadProfileData();
}
    /**
     * Fills every field and verification label from preferences alone; it makes no network call.
     */
    private void loadProfileData() {
        tvEmail.setText(AppPreferences.getInstance(mContext).getFederatedAddress());

        etFname.setText(AppPreferences.getInstance(mContext).getFirstName());
        etLname.setText(AppPreferences.getInstance(mContext).getLastName());
        etEmail.setText(AppPreferences.getInstance(mContext).getEmail());
        String countryCode=AppPreferences.getInstance(mContext).getCountryCode();
        // A stored value must parse as an integer phone code, such as "44", because
        // Integer.parseInt throws on any other text.
        if(!TextUtils.isEmpty(countryCode))
            countryPickerWidget.setCountryForPhoneCode(Integer.parseInt(countryCode));
        etMoNumber.setText(AppPreferences.getInstance(mContext).getPhoneNumber());
        tvVerifyStatus.setText("");


            // Orange with a verified label for a confirmed email; wine colour with a tap prompt
            // otherwise.
            if (AppPreferences.getInstance(mContext).getEmailVerified()) {
                txtVerifyEmail.setTextColor(mContext.getResources().getColor(R.color.orange));
                txtVerifyEmail.setText(mContext.getString(R.string.lbl_verified));
            } else {
                txtVerifyEmail.setTextColor(mContext.getResources().getColor(R.color.colorWine));
                txtVerifyEmail.setText(mContext.getString(R.string.lbl_tap_toverifyemail));
            }

            if (AppPreferences.getInstance(mContext).getCallVerified()) {
                txtVerifyPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.orange));
                txtVerifyPhoneNumber.setText(mContext.getString(R.string.lbl_verified));
            } else {
                txtVerifyPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.colorWine));
                txtVerifyPhoneNumber.setText(mContext.getString(R.string.lbl_tap_toverifyphonenumber));
            }
            // When KYC is done, the extra KYC prompt is hidden. Otherwise it is shown and the user
            // label turns wine coloured.
            if (AppPreferences.getInstance(mContext).getKYCVerified()) {
                txtVerifiedUser.setText(mContext.getString(R.string.txt_verifieduser));
                txtVerifiedKYC.setVisibility(View.GONE);
            }
            else {
                txtVerifiedKYC.setVisibility(View.VISIBLE);
                txtVerifiedUser.setTextColor(mContext.getResources().getColor(R.color.colorWine));
                txtVerifiedUser.setText(mContext.getString(R.string.txt_Unverifieduser));
            }
            // Email plus KYC decides the overall status; the phone flag plays no part. When both
            // are true, blue overrides the colours set above.
            if (AppPreferences.getInstance(mContext).getEmailVerified() && AppPreferences.getInstance(mContext).getKYCVerified()) {
                txtVerifyPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.blue));
                txtVerifyEmail.setTextColor(mContext.getResources().getColor(R.color.blue));
                txtVerifiedUser.setTextColor(mContext.getResources().getColor(R.color.blue));

                tvVerifyStatus.setText(mContext.getString(R.string.lbl_verified));

            } else {
                tvVerifyStatus.setText(mContext.getString(R.string.lbl_unverified));
            }

    }

    @OnClick(R.id.txtVerifyEmail)
    public void onVerifyEmailClicked(){
        // Already verified: nothing is sent. Otherwise the reply comes back as verify-email.
        if(AppPreferences.getInstance(mContext).getEmailVerified()){
            return;
        }
        else{
            mPresenter.verifyEmail();
        }
    }

    @OnClick(R.id.txtVerifyPhoneNumber)
    public void onVerifyPhoneNumberClicked(){
        AppPreferences.getInstance(ProfileActivity.this).getCallVerified();
    }

    /**
     * The three permissions needed for flash call verification. Indexes 0 to 2 are used directly
     * for the rationale check below.
     */
    public String[] permissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG
    };

    /**
     * On Android 6.0 and later, verification starts only once all three permissions are held.
     * Otherwise they are requested, behind an explanation dialog when the system says a rationale
     * should be shown.
     */
    public void checkPermissionsForFlashCall() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Check whether permission has been granted already


            if (arePermissionsEnabled()) {
                launchPhoneNumberVerification();
            } else {

                if (shouldShowRequestPermissionRationale(permissions[0]) || shouldShowRequestPermissionRationale(permissions[2]) ||
                        shouldShowRequestPermissionRationale(permissions[1])) {
                    // Proceed requests the permissions; Cancel only closes the dialog.
                    Utils.showAlertDialog(mContext, getString(R.string.alertlabel), getString(R.string.flash_call_permission_prompt),
                            getString(R.string.proceed), (dialog, which) ->
                                    requestMultiplePermissions(), getString(R.string.cancel), (dialog, which) -> {

                            });

                } else {
                    requestMultiplePermissions();
                }
            }
        } else {
            // Android version is lower than 6.0, permissions are granted at install time.
            launchPhoneNumberVerification();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean arePermissionsEnabled() {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestMultiplePermissions() {
        List<String> remainingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                remainingPermissions.add(permission);
            }
        }
        requestPermissions(remainingPermissions.toArray(new String[remainingPermissions.size()]), 102);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 102 is the flash call permission request and code 101 the camera and storage
        // request.
        switch (requestCode) {
            case 102: {
                // The first denied entry ends handling, and verification does not start. A granted
                // entry goes back through checkPermissionsForFlashCall, which starts verification
                // only once every permission is held.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        shouldShowRequestPermissionRationale(permissions[i]);
                        return;
                    } else {
                        // permission is granted
                        checkPermissionsForFlashCall();

                    }
                }
            }
            break;
            case 101: {
                // Both entries must be granted before the cropper opens, in the same camera then
                // storage order used by requestPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.OFF)
                            .start(ProfileActivity.this);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Camera is checked before storage, so at most one explanation dialog
                        // appears. OK asks for both permissions again.
                        if (ContextCompat.checkSelfPermission(ProfileActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(mContext.getResources().getString(R.string.camera_permission_message),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        } else if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(mContext.getResources().getString(R.string.camera_permission_message),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermission();
                                        }
                                    });
                        }
                    }
                }
            }
            break;
        }

    }


    /**
     * OK runs the given listener. Cancel has no listener and only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(mContext.getResources().getString(R.string.lable_ok), okListener)
                .setNegativeButton(mContext.getResources().getString(R.string.lable_cancel), null)
                .create()
                .show();
    }

    /**
     * Runs only after validation passes, so a country is chosen and the number field is filled.
     */
    private void launchPhoneNumberVerification() {

        if (onCheckValidation(etMoNumber)) {

            progressBar.show();
            // Phone code and local digits are joined after a plus sign. For example, with phone
            // code "44" and "7700900123" typed in, the result is "+447700900123".
            String strNumber = "+" + strPhoneCode + etMoNumber.getText().toString();
            startVerification(strNumber);

        }
    }

    /**
     * An inner class, so its callbacks use the activity's dialog, presenter and fields directly.
     */
    public class MyVerificationListener implements VerificationListener {
        private MyVerificationListener() {
        }

        @Override
        public void onInitiated(InitiationResult initiationResult) {
            // Leaves the progress dialog showing while the call is awaited.
            Debug.e(TAG, "onInitiated: ");

        }

        @Override
        public void onInitiationFailed(Exception e) {
            // Every failure first closes the progress dialog, then shows a message chosen by the
            // exception type.
            progressBar.dismiss();
            if (e instanceof InvalidInputException) {
                Toast.makeText(ProfileActivity.this, "Incorrect number provided", Toast.LENGTH_LONG).show();
            } else if (e instanceof ServiceErrorException) {
                Debug.e(TAG, "onInitiationFailed: Sinch service error");
            } else {
                Toast.makeText(ProfileActivity.this, "Other system error, check your network state", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onVerificationFallback() {
            progressBar.dismiss();
            Debug.e(TAG, "onVerificationFallback: ");

        }

        @Override
        public void onVerified() {
            // Number has been verified
            progressBar.dismiss();

            // Same two steps as the code 404 result: mark the phone verified locally, then send
            // all three flags to the server.
            AppPreferences.getInstance(mContext).setCallVerified(true);
            mPresenter.updateUserData(AppPreferences.getInstance(mContext).getEmailVerified(),
                    AppPreferences.getInstance(mContext).getKYCVerified(), AppPreferences.getInstance(mContext).getCallVerified());




        }

        @Override
        public void onVerificationFailed(Exception e) {
            // Each failure path ends by opening the SMS code screen for the same number, whatever
            // the exception type.
            progressBar.dismiss();

            if (e instanceof CodeInterceptionException) {
                Debug.e(TAG, "onVerificationFailed: Intercepting the verification call automatically failed");

            } else if (e instanceof ServiceErrorException) {
                Debug.e(TAG, "onVerificationFailed: ServiceErrorException");
                Toast.makeText(ProfileActivity.this, "", Toast.LENGTH_LONG).show();

            } else {
                Debug.e(TAG, "onVerificationFailed: Other system error, check your network state");
                Toast.makeText(ProfileActivity.this, "Other system error, check your network state", Toast.LENGTH_LONG).show();
            }


            // The number is built again from the current fields, in the same format as
            // launchPhoneNumberVerification.
            sinchSMSVerification("+" + strPhoneCode + etMoNumber.getText().toString());
        }
    }


    /**
     * Holds the active flash call verification so it stays reachable while the call is in
     * progress.
     */
    public Verification verification;

    private void startVerification(String strMobileNumber) {


        // Without stored config data or with an empty Sinch key, nothing starts, and the progress
        // dialog stays showing.
        ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
        if (null != configData) {
            String keyCodeValue = configData.getSinchKey();

            if (!keyCodeValue.isEmpty()) {

                VerificationListener verificationListener = new MyVerificationListener();

                // A flash call verification built from the app key and the application context,
                // reporting to MyVerificationListener.
                verification = SinchVerification.createFlashCallVerification(
                        SinchVerification.config().applicationKey(keyCodeValue)
                                .context(getApplicationContext()).build(), strMobileNumber, verificationListener);
                verification.initiate();

            }


        }

    }

    /**
     * Passes the full number and the ISO country code to the code screen. Its OK result, under
     * code 404, marks the phone verified.
     */
    private void sinchSMSVerification(String strMobileNumber) {

        Intent phoneNumberVerificationScreen = new Intent(ProfileActivity.this, OtpVerificationActivity.class);
        phoneNumberVerificationScreen.putExtra("MOBILE_NUMBER", strMobileNumber);
        phoneNumberVerificationScreen.putExtra("COUNTRY_CODE", strCountryCode);
        startActivityForResult(phoneNumberVerificationScreen, 404);

    }

    /**
     * A null or empty list is ignored, so the widget and the cache keep the last good list.
     */
    private void loadCountryData(ArrayList<Country> list) {

        if (list != null && list.size() > 0) {
            // Sorts in place by Country's natural order before caching, so the widget and the
            // cache get the same order.
            Collections.sort(list);
            AppPreferences.getInstance(mContext).saveCountries(mContext, list);
            countryPickerWidget.loadCountries(list);
        }
    }

    /**
     * KYC opens only when email is verified and KYC is not yet done. With email unverified, an
     * error toast is shown, and a finished KYC does nothing.
     */
    @OnClick(R.id.llTaptoVerify)
    public void onTaptoVerifyClicked() {
        if (AppPreferences.getInstance(mContext).getEmailVerified()) {
            if (!AppPreferences.getInstance(mContext).getKYCVerified()) {
                startActivityForResult(new Intent(mContext, KYCActivity.class), PERFORM_KYC_REQUEST_CODE);
            }
        } else {
            ToastUtil.showErrorToast(mContext, mContext.getString(R.string.alertlabel), mContext.getString(R.string.err_msg_verify_phone_email));
        }
    }
}
