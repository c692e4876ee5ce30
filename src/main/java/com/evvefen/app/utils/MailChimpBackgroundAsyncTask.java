/*
 * Sends the saved user's profile to Mailchimp as a subscribed contact, off the main thread. The
 * user model is read from preferences when the task is constructed. doInBackground maps its fields
 * to merge fields and a tag, then calls createOrUpdateContact.
 */
package com.evvefen.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvefen.app.models.UserModel;
import com.mailchimp.sdk.api.model.Contact;
import com.mailchimp.sdk.api.model.ContactStatus;
import com.mailchimp.sdk.main.Mailchimp;

import java.lang.ref.WeakReference;

@SuppressLint("StaticFieldLeak")
public class MailChimpBackgroundAsyncTask extends AsyncTask<Void, Void, Void>
{
    public final WeakReference<Context> contextWeakReference;
    public final UserModel userModel;

    public MailChimpBackgroundAsyncTask(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
        // This is a snapshot taken at construction, so later changes to the stored user are not
        // seen by the task.
        userModel = AppPreferences.getInstance(contextWeakReference.get()).getUserModel();
    }

    @Override
    public Void doInBackground(Void... objectList) {
        try {
            if (userModel != null) {
                // Stays empty when no date of birth is stored, so BIRTHDAY is sent blank.
                String formattedBirthday = "";

                if (!TextUtils.isEmpty(userModel.getDateOfBirth())) {
                    // Turns a value such as "1990-04-23" into "04/23", which drops the year.
                    formattedBirthday = Utils.getFormattedDate(userModel.getDateOfBirth(), "yyyy-MM-dd", "MM/dd");
                }

                // Country code and number are joined with no separator; for example, "234" and
                // "8012345678" give "2348012345678".
                String phoneNumber = String.format("%s%s", AppPreferences.getInstance(contextWeakReference.get()).getCountryCode(), userModel.getPhonenumber());

                Contact contact = new Contact.Builder(userModel.getEmail())
                        .setMergeField("FNAME", userModel.getFirstname())
                        .setMergeField("LNAME", userModel.getLastname())
                        .setMergeField("PHONE", phoneNumber)
                        .setMergeField("GENDER", userModel.getGender())
                        .setMergeField("BIRTHDAY", formattedBirthday)
                        .addTag("KBX Wallet Users")
                        .setContactStatus(ContactStatus.SUBSCRIBED)
                        .build();

                Mailchimp.sharedInstance().createOrUpdateContact(contact);
            }
        } catch (Exception e) {
            // Any exception is logged, and the task still finishes by returning null.
            Debug.e(e);
        }

        return null;
    }
}
