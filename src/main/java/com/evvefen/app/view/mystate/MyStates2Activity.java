/*
 * Screen with two spinners of country names and two date labels. onCreate binds the views and
 * gives each spinner its own CountryCustomAdapter over the shared
 * KBXWalletApplication.arrCountryList. Tapping the start or end label opens a date picker set to
 * today. The picked month and year are then written into the matching text view. The click
 * handlers are wired by the generated binding.
 */
package com.evvefen.app.view.mystate;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.KBXWalletApplication;
import com.evvefen.app.R;
import com.evvefen.app.utils.Utils;

import java.util.Calendar;

public class MyStates2Activity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.spBanckList1)
    public AppCompatSpinner spBanckList1;
    @BindView(R.id.spBanckList2)
    public AppCompatSpinner spBanckList2;
    @BindView(R.id.btnClose)
    public AppCompatButton btnClose;
    @BindView(R.id.btnHome)
    public AppCompatButton btnHome;
    @BindView(R.id.btnShare)
    public AppCompatButton btnShare;
    @BindView(R.id.txtStartDateLabel)
    public TextView txtStartDateLabel;
    @BindView(R.id.txtStartDate)
    public TextView txtStartDate;
    @BindView(R.id.txtEndDateLabel)
    public TextView txtEndDateLabel;
    @BindView(R.id.txtEndDate)
    public TextView txtEndDate;

    /**
     * Set to this activity in onCreate; it is the context for the date dialogs and string lookups.
     */
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystates2);
        ButterKnife.bind(this);
        mContext = this;
        // Runs after ButterKnife.bind because it reads the spinner fields.
        getSpinnerValue();
        txtActionbarTitle.setText(mContext.getString(R.string.txt_mystates));


    }

    /**
     * Each spinner gets a separate adapter, but both read the same static list, so they always
     * show the same entries.
     */
    public void getSpinnerValue() {
        spBanckList1.setAdapter(new CountryCustomAdapter(this, R.layout
                .custom_spinner_items_green));
        spBanckList2.setAdapter(new CountryCustomAdapter(this, R.layout
                .custom_spinner_items_green));
        // Logs the shared list size; zero here means both spinners will be empty.
        Log.e("arrCountryListsize", KBXWalletApplication.arrCountryList.size() + " : ");
    }

    @OnClick(R.id.imgBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.txtStartDateLabel)
    public void onStartDateClicked() {

        // The dialog opens at the current year, month and day.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Log.e("i1", month+"");
                // DatePicker gives the month zero-based (January is 0), and it is passed to
                // Utils.getMonth unchanged; the day is dropped. Picking any day in March of year Y
                // sets the text to getMonth(2), then "/", then Y.
                txtStartDate.setText(Utils.getMonth(month) + "/" + year);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();

    }

    /**
     * Same flow as the start date, but the result goes to txtEndDate and nothing is logged.
     */
    @OnClick(R.id.txtEndDateLabel)
    public void onEndDateClicked() {

        Calendar c = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Month zero-based as above; only month and year are shown.
                txtEndDate.setText(Utils.getMonth(month) + "/" + year);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();

    }
}
