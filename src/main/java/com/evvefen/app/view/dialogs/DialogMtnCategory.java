/*
 * Offers a list of payment categories in a dialog and starts the prepaid flow. onCreate fills
 * arrPaymentCategory with fixed entries and hands the list to a RecyclerView adapter. Any row tap
 * closes this dialog and opens DialogMtnPrepaid on the same Activity, while the cancel button only
 * dismisses. The list, the adapter and the Activity live in fields that onCreate, setArrValue and
 * setCategory share.
 */
package com.evvefen.app.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.models.PaymentCategoryDialogModel;
import com.evvefen.app.view.adapter.PaymentCategoryDialogAdapter;

import java.util.ArrayList;

public class DialogMtnCategory extends Dialog {

    public Activity c;
    public Context mContext;
    public String identification;
    /**
     * Appended to by setArrValue, which does not clear it first, and then handed to the adapter in
     * setCategory.
     */
    public ArrayList<PaymentCategoryDialogModel> arrPaymentCategory = new ArrayList<>();

    public PaymentCategoryDialogAdapter mPaymentCategoryDialogAdapter ;

    @BindView(R.id.lltop)
    public LinearLayout lltop;

    @BindView(R.id.rvCategoryList)
    public RecyclerView rvCategoryList;

    @BindView(R.id.btnCancel)
    public AppCompatButton btnCancel;


    public DialogMtnCategory(Activity c) {
        super(c);
        this.c = c;
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_mtncategory);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        mContext = c;
        // The order matters: the list must be filled before setCategory builds the adapter from
        // it. Both calls come after binding so that rvCategoryList is already set.
        setArrValue();
        setCategory();
    }

    /**
     * Adds five entries that all carry the same label, so the dialog shows five identical rows.
     */
    public void setArrValue() {
        arrPaymentCategory.add(new PaymentCategoryDialogModel("MTN PrePaid"));
        arrPaymentCategory.add(new PaymentCategoryDialogModel("MTN PrePaid"));
        arrPaymentCategory.add(new PaymentCategoryDialogModel("MTN PrePaid"));
        arrPaymentCategory.add(new PaymentCategoryDialogModel("MTN PrePaid"));
        arrPaymentCategory.add(new PaymentCategoryDialogModel("MTN PrePaid"));
    }

    public void setCategory() {
        // Depends on mContext, which onCreate assigns just before the call; calling this earlier
        // would hand the layout manager and adapter a null context.
        rvCategoryList.setLayoutManager(new LinearLayoutManager(mContext));
        rvCategoryList.setNestedScrollingEnabled(false);
        PaymentCategoryDialogAdapter adapter = new PaymentCategoryDialogAdapter(
                mContext, arrPaymentCategory);
        rvCategoryList.setAdapter(adapter);
        mPaymentCategoryDialogAdapter = adapter ;

        // The clicked position is never read, so every row leads to the same next step: this
        // dialog closes and DialogMtnPrepaid opens with the stored Activity.
        mPaymentCategoryDialogAdapter.setEventListener(new PaymentCategoryDialogAdapter.EventListener() {
            @Override
            public void onItemClick(int position) {

                    dismiss();
                    new DialogMtnPrepaid(c).show();

            }

        });
    }

}
