/*
 * Sends an SMS code to the number passed in the intent, checks the code the user types, and
 * finishes with RESULT_OK once it is verified. onCreate binds the views and calls init. init reads
 * MOBILE_NUMBER and COUNTRY_CODE, fills the texts and starts a Sinch verification using the
 * application key from the stored config data. The Verification kept in verificationSMS is shared
 * between the start step and the submit button, and its listener callbacks swap the progress bar
 * for the code entry area. Resend builds a fresh verification and resets initBool.
 */
package com.evvefen.app.view.otpverification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.evvefen.app.R;
import com.evvefen.app.models.ConfigData;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.utils.ConfigDataExecutor;
import com.evvefen.app.utils.Debug;
import com.evvefen.app.utils.LoadingDialog;
import com.evvefen.app.utils.ToastUtil;
import com.evvefen.app.utils.Utils;
import com.evvefen.app.view.introduction.IntroductionActivity;
import com.sinch.verification.Config;
import com.sinch.verification.InitiationResult;
import com.sinch.verification.PhoneNumberUtils;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.Verification;
import com.sinch.verification.VerificationListener;

public class OtpVerificationActivity extends AppCompatActivity {

    public final static String TAG = IntroductionActivity.class.getName();


    /***********
     * VIEW
     ****/

    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.tvOTPDescription)
    public TextView tvOTPDescription;
    @BindView(R.id.otp_view)
    public TextInputEditText otpView;
    @BindView(R.id.tvIns1)
    public TextView tvIns1;
    @BindView(R.id.otpLayout)
    public LinearLayout otpLayout;
    @BindView(R.id.progressInint)
    public ProgressBar progressInint;
    @BindView(R.id.tvResendOtp)
    public TextView tvResendOtp;
    @BindView(R.id.smsVerificationLayout)
    public LinearLayout smsVerificationLayout;

    public Context mContext;
    public AlertDialog alertDialog;

    /**
     * These stay empty unless init finds intent extras; getStringExtra can then set them to null
     * if a key is absent.
     */
    public String mobileNumber = "";
    public String strCountryCode = "";
    /**
     * Created in onCreate before init, because initAndSendSMSVerification shows it straight away.
     */
    public LoadingDialog loadingDialog;
    // While true, the next verification failure shows no "code doesn't match" toast
    public boolean initBool = true;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);


        ButterKnife.bind(this);
        mContext = OtpVerificationActivity.this;
        loadingDialog = new LoadingDialog(mContext);
        init();

    }

    /**
     * Called from the initiation callbacks and the error path; any exception from dismiss is caught
     * and dropped so it does not escape the caller.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.btnSubmit)
    public void btnSubmit() {

        // The typed code goes to the Verification made by initAndSendSMSVerification. The outcome
        // arrives later through onVerified or onVerificationFailed, not as a return value.
        if (!Utils.isEmpty(otpView)) {
            String verificationCode = otpView.getText().toString();
            verificationSMS.verify(verificationCode);

        } else {
            Utils.showError(mContext, otpView, R.string.provide_otp_prompt);
        }
    }

    @OnClick(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }

    public void init() {
        // Without extras nothing is filled in or sent, so the texts keep their layout values and
        // verificationSMS stays unassigned.
        if (getIntent().getExtras() != null) {
            mobileNumber = getIntent().getStringExtra("MOBILE_NUMBER");
            strCountryCode = getIntent().getStringExtra("COUNTRY_CODE");
            initText();
            initAndSendSMSVerification();
        }
    }

    /**
     * Replaced each time a verification is built, including on resend, so submit always checks
     * against the latest one.
     */
    public Verification verificationSMS;

    public void initAndSendSMSVerification() {
        try {
            // The Sinch application key comes from config data cached in preferences. If the key
            // is missing, the else branch runs instead and no SMS is sent.
            ConfigData configData = AppPreferences.getInstance(mContext).getConfigData();
            if (configData != null && !TextUtils.isEmpty(configData.getSinchKey())) {
                Config config = SinchVerification.config().applicationKey(configData.getSinchKey())
                        .context(getApplicationContext()).build();


                String countryCode = strCountryCode;
                loadingDialog.show();
                // The raw number is formatted to E.164 with the country code from the intent
                // before the SMS is requested.
                verificationSMS = SinchVerification.createSmsVerification(config, PhoneNumberUtils
                        .formatNumberToE164(mobileNumber, countryCode), new VerificationListener() {
                    // Callbacks arrive after initiate or verify. onInitiated only closes the
                    // loading dialog and leaves the progress bar and code entry as they were.
                    @Override
                    public void onInitiated(InitiationResult initiationResult) {
                        Log.e(TAG, "onInitiated: ");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onInitiationFailed(Exception e) {
                        Debug.e(e);
                        dismissLoadingDialog();
                        progressInint.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVerified() {
                        onVerificationComplete();
                    }

                    @Override
                    public void onVerificationFailed(Exception e) {
                        progressInint.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                        // A start or resend sets initBool true, so the first failure is silent and
                        // flips it to false. For example, if initiation reports a failure first, a
                        // wrong code typed afterwards then shows the toast.
                        if (!initBool) {
                            Toast.makeText(OtpVerificationActivity.this, "Code does't match", Toast.LENGTH_SHORT).show();
                        }
                        initBool = false;
                        Log.e(TAG, "onVerificationFailed: ");
                    }

                    // The layout treats a fallback like a failure and reveals the code entry, but
                    // no message is shown.
                    @Override
                    public void onVerificationFallback() {
                        progressInint.setVisibility(View.GONE);
                        otpLayout.setVisibility(View.VISIBLE);
                        Log.e(TAG, "onVerificationFallback: ");
                    }
                });

                // Triggers sending the SMS; results come back only through the listener above.
                verificationSMS.initiate();
            } else {
                // Starts a background fetch of config data with an empty callback, so this attempt
                // does not resume when the data arrives; a later resend reads the preferences
                // again.
                new ConfigDataExecutor(this.mContext, data -> {}).execute(null);
                ToastUtil.showErrorToast(this.mContext, this.mContext.getString(R.string.kbx_label), this.mContext.getString(R.string.verification_access_error));
            }
        } catch (Exception e) {
            // Any exception while building the config or starting the verification shows an error
            // and closes the screen without setting a result.
            dismissLoadingDialog();
            ToastUtil.showErrorToast(this.mContext, this.mContext.getString(R.string.alertlabel), this.mContext.getString(R.string.verification_activity));
            this.finish();
        }
    }

    /**
     * The empty intent only carries RESULT_OK; the caller learns that verification succeeded, but
     * not which number was verified.
     */
    private void onVerificationComplete() {
        Intent output = new Intent();
        setResult(RESULT_OK, output);
        finish();


    }



    public void initPopup() {
        txtActionbarTitle.setText(getResources().getString(R.string.msg1));
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.msg2));
        alertDialogBuilder.setMessage(getResources().getString(R.string.msg3));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.mgg4), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void initText() {
        txtActionbarTitle.setText(getResources().getString(R.string.msg1));
        // tvIns1 shows msg7, a space and then the number, while msg8 receives the number as a
        // format argument.
        tvIns1.setText(getResources().getString(R.string.msg7) + " " + mobileNumber);
        tvOTPDescription.setText(getString(R.string.msg8, mobileNumber));
    }

    @OnClick(R.id.tvResendOtp)
    public void tvResendOtp() {
        // Resetting initBool makes the first failure of the new verification silent again, as it
        // was on the first start.
        initBool = true;
        initAndSendSMSVerification();
    }


}
