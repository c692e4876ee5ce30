/*
 * Shows one card per wallet asset in a RecyclerView. setItems replaces the list, and the update
 * methods change the shared WalletModel at one index and then call notifyItemChanged.
 * onBindViewHolder draws only the preformatted strings and the logo stored on the model.
 * reduceAssetBalanceForFocusedTile previews a send by subtracting its amount from each balance and
 * colouring negative results.
 */
package com.evvefen.app.view.send_receive_swap;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.WalletModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CoinBalanceAdapter extends RecyclerView.Adapter<CoinBalanceAdapter.ViewHolder> {

    public Context mContext;
    public ArrayList<WalletModel> assetList = new ArrayList<>();
    public EventListener eventListener;

    public CoinBalanceAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Formats in the device locale: BTC and ETH get exactly 8 fraction digits, other codes exactly
     * 2, then a space and the code. In an en-US locale, 1.5 with ETH gives "1.50000000 ETH" and
     * 1234.5 with code ABC gives "1,234.50 ABC".
     */
    private String getFormattedAssetBalanceWithCode(String assetCode, Double assetBalance) {

        NumberFormat nf_in = NumberFormat.getNumberInstance(Locale.getDefault());
        switch (assetCode) {
            case "BTC":
            case "ETH":
                nf_in.setMinimumFractionDigits(8);
                nf_in.setMaximumFractionDigits(8);
                break;
            default:
                nf_in.setMinimumFractionDigits(2);
                nf_in.setMaximumFractionDigits(2);
                break;
        }

        double balance = assetBalance;
        return nf_in.format(balance).concat(" ").concat(assetCode);
    }

    @Override
    public int getItemCount() {
        if (assetList != null && assetList.size() > 0) {
            return assetList.size();
        } else
            return 0;
    }

    public void reduceAssetBalanceForFocusedTile(float sendAmount) {
        int i = 100;
        Handler handler = new Handler();
        // Non-positive amounts are clamped to 0, and so is NaN because the comparison is false, so
        // the rows then show their unmodified balance.
        if (!(sendAmount > 0)) {
            sendAmount = 0;
        }
        final  float finalSendAmount = sendAmount;
        // Runs after 100 ms on the looper of the thread that built the Handler, for every row in
        // assetList. assetBalance itself is not changed, so each call starts again from the stored
        // balance. With balance 0.5 and amount 0.7, the row shows about -0.2 in the wine colour.
        handler.postDelayed(() -> {
            for (int index = 0; index < assetList.size(); index++) {

                WalletModel model = assetList.get(index);
                Double newBalance = model.assetBalance - finalSendAmount;
                model.modifiedAmount = newBalance;
                model.formattedBalance = getFormattedAssetBalanceWithCode(model.assetCode, newBalance);
                notifyItemChanged(index, model);
            }
        }, i);
    }

    public void setAssetValueInUserCurrency(int index, String formattedAssetValueInUserCurrency) {
        // Any non-negative index is updated here, as in updateAssetBalanceCurrencyValue.
        if (index > -1) {
            WalletModel model = assetList.get(index);
            model.formattedCurrencyAmount = formattedAssetValueInUserCurrency;
            notifyItemChanged(index, model);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear at the next bind.
     */
    public void setItems(ArrayList<WalletModel> items) {
        assetList = items;
        notifyDataSetChanged();
    }

    public void updateAssetBalanceCurrencyValue(int index, String formattedAssetValueInUserCurrency) {
        // Any non-negative index is accepted, and one past the end of assetList throws.
        if (index > -1) {
            WalletModel model = assetList.get(index);
            model.formattedCurrencyAmount = formattedAssetValueInUserCurrency;
            notifyItemChanged(index, model);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WalletModel model = assetList.get(position);
        holder.dollarValueView.setText(model.formattedCurrencyAmount);
        holder.formatteBalanceView.setText(model.formattedBalance);
        holder.assetBalanceLabel.setText(mContext.getString(R.string.coin_balance_placeholder, model.assetName).toUpperCase());
        holder.assetLogoView.setImageResource(model.assetLogo);

        // modifiedAmount only sets the colour. A negative value, set by
        // reduceAssetBalanceForFocusedTile, means the previewed amount exceeds the balance.
        if (model.modifiedAmount < 0.0) {
            holder.formatteBalanceView.setTextColor(mContext.getResources().getColor(R.color.colorWine));
        } else {
            holder.formatteBalanceView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_kubitcoint_balance, parent, false);
        return new ViewHolder(rootView);
    }

    public interface EventListener {
        void onClick(int position);

        void onItemclick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dollar_value)
        public AppCompatTextView dollarValueView;
        @BindView(R.id.asset_balance_label)
        public AppCompatTextView assetBalanceLabel;
        @BindView(R.id.formatted_balance)
        public AppCompatTextView formatteBalanceView;
        @BindView(R.id.asset_logo)
        public ImageView assetLogoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView, and onBindViewHolder needs them set
            // before it writes to them.
            ButterKnife.bind(this, itemView);
        }
    }
}
