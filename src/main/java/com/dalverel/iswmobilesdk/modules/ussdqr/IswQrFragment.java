/*
 * Generates a QR payment code through the USSD/QR repository, shows it as an image, and lets the
 * user save it to Downloads. onActivityCreated calls requestCode, which either reuses a QrResponse
 * the repository already holds or sends a CodeRequest whose answer arrives in qrCallback. Both
 * paths end in generateQrImage, which draws the bitmap, keeps it in qrBitmap for saving and starts
 * the inherited status check. Saving goes through a storage permission check, and when a request
 * is needed, onRequestPermissionsResult finishes the save.
 */
package com.dalverel.iswmobilesdk.modules.ussdqr;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalverel.iswmobilesdk.IswMobileSdk;
import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.repository.ServiceLocator;
import com.dalverel.iswmobilesdk.shared.services.Callback;
import com.dalverel.iswmobilesdk.shared.support.CancelToken;
import com.dalverel.iswmobilesdk.shared.support.ImageSaver;
import com.dalverel.iswmobilesdk.shared.fragments.IswBaseCodeFragment;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.CodeRequest;
import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.QrResponse;

/**
 * Fragment implementation class for handling QR payment code generation
 */
public class IswQrFragment extends IswBaseCodeFragment {

    /**
     * Request code that ties the storage permission answer back to this fragment's
     * onRequestPermissionsResult.
     */
    public static int REQUEST_STORAGE_PERMISSION = 119;
    public ImageView qrImageView;
    public CardView saveButton;
    public Bitmap qrBitmap;

    public Callback<QrResponse> qrCallback = (result, error) -> {
        // hide loader
        getParent().closeLoader();

        // inform the user of errors
        if (error != null) {
            // The retry action calls requestCode again, which reuses a response if the repository
            // now holds one and otherwise sends a new request.
            getParent().showError("An error occurred while generating code, please try again",
                    v -> requestCode());
        } else {
            generateQrImage();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.isw_fragment_qr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ussdQrService = ServiceLocator.getUssdRepository();
        qrImageView = view.findViewById(R.id.qrCodeImage);
        progressBar = view.findViewById(R.id.progressBar);
        saveButton = view.findViewById(R.id.btnSave);

        saveButton.setOnClickListener(v -> {
            // Taps before a bitmap exists do nothing, since there is nothing to save yet.
            if (qrBitmap != null) {
                saveImageWithPermission();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestCode();
    }

    private void requestCode() {
        // A response already held by the repository is redrawn without sending a new request.
        if (ussdQrService.getQrResponse() == null) {
            long amount = paymentInfo.amount;
            String currencyCode = IswMobileSdk.getInstance().getConfig().currencyCode;
            CodeRequest payload = new CodeRequest(amount, "0", currencyCode, paymentInfo.reference, null);

            // show loader
            getParent().showLoader(getString(R.string.isw_title_generating_code));

            // make request
            CancelToken cancelToken =
                    ussdQrService.generateQr(payload, qrCallback);

            // register cancel token
            subscriptions.add(cancelToken);
        } else {
            if (ussdQrService.getQrResponse() == null) return;
            generateQrImage();
        }
    }

    private void generateQrImage() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Skips drawing when the fragment is no longer attached to an activity, for example when
        // the callback returns after the user has left.
        if (activity == null) return;

        // The bitmap is kept in qrBitmap for the save button, and it is set through runOnUiThread
        // so it reaches the view on the UI thread whichever thread runs this.
        final int width = getResources().getInteger(R.integer.isw_qr_image_size);
        qrBitmap = ussdQrService.getQrResponse().getQrCodeImage(activity, width);

        // show qr image
        activity.runOnUiThread(() -> qrImageView.setImageBitmap(qrBitmap));

        // begin status check
        startStatusCheck();
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as literal text, so nonLocalizedLabel is used;
        // otherwise the string resource is resolved.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private void saveQrImage() {
        // If the name lookup throws, the name stays empty and the file name starts with an
        // underscore.
        String applicationName = "";
        try {
            applicationName = getApplicationName(requireContext());
        } catch (Exception ignored) {
        }
        // replace spaces in application name
        applicationName = applicationName.replace(" ", "_");

        // For an app named My Shop and reference ABC123 this builds My_Shop_QR_IMAGE_ABC123, saved
        // in lowercase as my_shop_qr_image_abc123.
        String fileName = String.format("%s_QR_IMAGE_%s", applicationName, paymentInfo.reference);
        String savedImagePath = ImageSaver.saveBitmapToDownloads(requireContext(), qrBitmap, fileName.toLowerCase());
        // saveBitmapToDownloads returns the saved path, or null on failure, and the toast reports
        // which.
        if (savedImagePath == null) {
            toast("Unable to save image");
        } else {
            toast("Picture save as: " + savedImagePath + " in Downloads folder.");
        }
    }

    private void saveImageWithPermission() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }

        boolean hasPermission = ImageSaver.hasStoragePermission(activity);
        if (!hasPermission) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The fragment's own requestPermissions is used so the answer comes back to
            // onRequestPermissionsResult below, which saves the image when access is granted.
            requestPermissions(permissions, REQUEST_STORAGE_PERMISSION);
        } else {
            saveQrImage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are only passed to super and are otherwise ignored here.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                saveQrImage();
            } else {
                toast("You need to grant access to external storage to save qr image.");
            }
        }

    }
}
