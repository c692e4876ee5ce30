/*
 * Shows the activity_stacking layout and binds its annotated views with ButterKnife; unlike the
 * other stacking screens it extends AppCompatActivity directly and registers no click handlers.
 * It asks for agreement to the staking terms, whose accept opens Stacking1Activity.
 */
package com.evvefen.app.view.stacking;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.view.dialogs.DialogTermsandCondition;

public class StackingActivity extends AppCompatActivity {
    public Context mContext;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stacking);
        ButterKnife.bind(this);
        mContext=this;
        new DialogTermsandCondition(this).show();
    }
}
