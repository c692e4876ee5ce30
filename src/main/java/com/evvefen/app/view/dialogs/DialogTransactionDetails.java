/*
 * Displays one history entry in a dialog: its type, its amount with asset, the sender, the
 * recipient and a formatted date. All of these come from the HistoryModel passed in together with
 * a theme. The sender and recipient lines are underlined. A tap on either opens a page for that
 * address through CustomTabUtil, and a long press copies the address to the clipboard and shows a
 * toast. ButterKnife binds the views and the tap and long-press handlers in onCreate after the
 * layout is set, so the fields are filled only from then on.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.evvefen.app.R;
import com.evvefen.app.models.HistoryModel;
import com.evvefen.app.utils.CustomTabUtil;
import com.evvefen.app.utils.ToastFunction;

import java.text.MessageFormat;

public class DialogTransactionDetails extends Dialog {
    public Activity activity;
    public HistoryModel historyModel;
    public Context mContext;
    public String identification;

    @BindView(R.id.transaction_type)
    public TextView transactionType;
    @BindView(R.id.transaction_amount)
    public TextView transactionAmount;
    @BindView(R.id.transaction_sender)
    public TextView transactionSender;
    @BindView(R.id.transaction_recipient)
    public TextView transactionRecipient;
    @BindView(R.id.transaction_date)
    public TextView transactionDate;

    /**
     * This constructor leaves historyModel null, so onCreate skips filling the views and they keep
     * the layout's text.
     */
    public DialogTransactionDetails(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * themeResId is passed to Dialog, which styles the window with that theme instead of the
     * default dialog theme.
     */
    public DialogTransactionDetails(Activity activity, HistoryModel historyModel, int themeResId) {
        super(activity, themeResId);
        this.historyModel = historyModel;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_transactiondetails);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ButterKnife.bind(this);
        mContext = activity;
        if (historyModel != null) {
            transactionType.setText(historyModel.getType());
            // The pattern "{0} {1}" puts the amount, then one space, then the asset; for example
            // "10" and "ABC" give "10 ABC".
            transactionAmount.setText(MessageFormat.format("{0} {1}", historyModel.getAmount(), historyModel.getAsset()));
            transactionSender.setText(historyModel.getFrom());
            transactionRecipient.setText(historyModel.getTo());
            transactionDate.setText(historyModel.getFormattedDate());

            // OR-ing UNDERLINE_TEXT_FLAG into the current flags adds the underline while keeping
            // every paint flag already set.
            transactionRecipient.setPaintFlags(transactionRecipient.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            transactionSender.setPaintFlags(transactionSender.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.transaction_sender)
    public void onTransactionSenderClicked() {
        // Opens the page for the sender address, using mContext, which is the owning Activity
        // assigned in onCreate.
        CustomTabUtil.launchStellarExpertPage(mContext, historyModel.getFrom());
    }

    @OnLongClick(R.id.transaction_sender)
    public void onTransactionSenderLongClicked() {
        // The clipboard service is reached through the Activity; with no Activity, nothing is
        // copied and no toast appears.
        if (activity != null) {
            ClipboardManager clipboard = (ClipboardManager)
                    activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the address_label string and its text is the raw sender address.
            ClipData clip = ClipData.newPlainText(mContext.getString(R.string.address_label), historyModel.getFrom());
            // The toast comes only after setPrimaryClip, so it is shown only when a clipboard
            // service was obtained and the clip was set.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastFunction.customToast(
                        getContext(), mContext.getString(R.string.address_copied_toast));
            }
        }
    }

    @OnClick(R.id.transaction_recipient)
    public void onTransactionRecipientClicked() {
        CustomTabUtil.launchStellarExpertPage(mContext, historyModel.getTo());
    }

    @OnLongClick(R.id.transaction_recipient)
    public void onTransactionRecipientLongClicked() {
        if (activity != null) {
            ClipboardManager clipboard = (ClipboardManager)
                    activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Same copy flow as for the sender, but with the recipient address.
            ClipData clip = ClipData.newPlainText(mContext.getString(R.string.address_label), historyModel.getTo());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastFunction.customToast(
                        getContext(), mContext.getString(R.string.address_copied_toast));
            }
        }
    }
}
