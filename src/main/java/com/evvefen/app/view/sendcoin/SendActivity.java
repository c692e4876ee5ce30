/*
 * Sets up the send screen. After ButterKnife binds the views, intview titles the toolbar, shows a
 * search icon in the QR slot, fills sprAsent, sprSend and sprGet with the same two asset codes,
 * and gives recyKubitcoin a snapping horizontal layout. onCreate must set the content view before
 * binding, and bind before intview, because intview uses the bound fields. Clicks on btnNext and
 * imgBack reach onViewClicked through the listeners the binding installs.
 */
package com.evvefen.app.view.sendcoin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;

import java.util.ArrayList;

public class SendActivity extends AppCompatActivity {

    public Context mContext;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtActionbarTitle)
    public TextView txtActionbarTitle;
    @BindView(R.id.imgQrCode)
    public ImageView imgQrCode;
    @BindView(R.id.rvToolbar)
    public RelativeLayout rvToolbar;
    @BindView(R.id.sprAsent)
    public Spinner sprAsent;
    @BindView(R.id.recyKubitcoin)
    public RecyclerView recyKubitcoin;
    @BindView(R.id.sprSend)
    public Spinner sprSend;
    @BindView(R.id.sprGet)
    public Spinner sprGet;
    @BindView(R.id.edtEmail)
    public EditText edtEmail;
    @BindView(R.id.edtMemoId)
    public EditText edtMemoId;
    @BindView(R.id.imgLike)
    public ImageView imgLike;
    @BindView(R.id.txtQRCode)
    public TextView txtQRCode;
    @BindView(R.id.btnNext)
    public AppCompatButton btnNext;

    /**
     * Entries are added in intview, and that order is the spinner order: position 0 is KBX and
     * position 1 is NGNX.
     */
    public ArrayList<String> listAsset = new ArrayList<>();

    public AssetSendAdapter assetSendAdapter, sendAdapter, getAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        // Fills every @BindView field from the layout set just above. A missing id fails here
        // rather than later as a null field.
        ButterKnife.bind(this);
        mContext = SendActivity.this;
        intview();
    }

    private void intview() {
        txtActionbarTitle.setText(mContext.getResources().getString(R.string.title_send));
        imgQrCode.setVisibility(View.VISIBLE);
        // imgQrCode is made visible and given the search drawable, so on this screen that toolbar
        // slot shows a search icon.
        imgQrCode.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_round_search));

        listAsset.add("KBX");
        listAsset.add("NGNX");

        // assetSendAdapter, sendAdapter and getAdapter all wrap this same listAsset instance, so
        // the three spinners list identical choices.
        assetSendAdapter = new AssetSendAdapter(mContext, R.layout.item_asset_send, listAsset);
        sprAsent.setAdapter(assetSendAdapter);
        sprAsent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The name comes from the text of the selected row's txtType view, which is the
                // string AssetSendAdapter placed there for position i.
                String assetName = ((TextView) view.findViewById(R.id.txtType)).getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sendAdapter = new AssetSendAdapter(mContext, R.layout.item_asset_send, listAsset);
        sprSend.setAdapter(sendAdapter);
        sprSend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        getAdapter = new AssetSendAdapter(mContext, R.layout.item_asset_send, listAsset);
        sprGet.setAdapter(getAdapter);
        sprGet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // LinearSnapHelper settles a scroll so the item closest to the centre lines up with the
        // centre of recyKubitcoin. With a HORIZONTAL LinearLayoutManager and reverseLayout false,
        // items run left to right.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyKubitcoin);
        recyKubitcoin.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

    }


    /**
     * Both ids share this handler, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.btnNext, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                break;
            case R.id.imgBack:
                break;
        }
    }
}
