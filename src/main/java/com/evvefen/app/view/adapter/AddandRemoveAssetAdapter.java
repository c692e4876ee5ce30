/*
 * RecyclerView adapter for a list of tokens that the user can add to or remove from their assets.
 * setItems replaces the list and setValue changes one item's added flag; both redraw every row.
 * onBindViewHolder fills a row and picks a plus or minus icon. Taps on that icon go to the
 * EventListener as add, remove or restricted clicks, depending on the item's userCanAdd and
 * isAdded flags.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.TokenModel;

import java.util.ArrayList;

public class AddandRemoveAssetAdapter extends RecyclerView.Adapter<AddandRemoveAssetAdapter.ViewHolder> {
    /**
     * Replaced as a whole by setItems, which may set it to null. getItemCount treats null the same
     * as an empty list.
     */
    public ArrayList<TokenModel> assetList = new ArrayList<>();
    public Context mContext;
    public EventListener eventListener;

    public AddandRemoveAssetAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return (assetList != null && assetList.size() > 0) ? assetList.size() : 0;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtSendReceived)
        public TextView txtSendReceived;
        @BindView(R.id.txtPrice)
        public TextView txtPrice;
        @BindView(R.id.rvTop)
        public LinearLayout rvTop;
        @BindView(R.id.imgTik)
        public ImageView imgTik;
        @BindView(R.id.asset_logo)
        public ImageView assetLogoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItems(ArrayList<TokenModel> assetList) {
        this.assetList = assetList;

        notifyDataSetChanged();
    }

    /**
     * Sets isAdded on the item at index p and redraws every row. An index outside the list throws.
     */
    public void setValue(int p, boolean value) {
        assetList.get(p).isAdded = value;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final TokenModel item = assetList.get(position);
        holder.txtSendReceived.setText(item.description);
        holder.txtPrice.setText(item.code);
        holder.assetLogoView.setImageResource(item.assetLogo);

        // Icon choice: an added item shows minus and an item not added shows plus. An item the
        // user may not add always shows minus, overriding the first choice. For example, isAdded
        // false with userCanAdd false shows minus.
        if (item.isAdded) {
            holder.imgTik.setImageResource(R.drawable.ic_minus);
        } else {
            holder.imgTik.setImageResource(R.drawable.ic_plus);
        }

        if(!item.userCanAdd) {
            holder.imgTik.setImageResource(R.drawable.ic_minus);
        }

        // The handler uses the position captured at bind time. Restricted items go to
        // onRestrictedAssetClicked whatever their added state, and a tap does nothing while no
        // listener is set.
        holder.imgTik.setOnClickListener(v -> {
            if(item.userCanAdd) {
                if(item.isAdded) {
                    if(eventListener != null) {
                        eventListener.onClickRemove(position);
                    }
                } else {
                    if(eventListener != null) {
                        eventListener.onClickAdd(position);
                    }
                }
            } else {
                if(eventListener != null) {
                    eventListener.onRestrictedAssetClicked(position);
                }
            }
        });


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View v = layoutInflater.inflate(R.layout.item_wallet_list, parent, false);

        return new ViewHolder(v);
    }


    /**
     * Receives the row positions that the icon click handler reports.
     */
    public interface EventListener {
        void onClickAdd(int position);

        void onClickRemove(int position);

        void onRestrictedAssetClicked(int position);

        void onItemClicked(int position);
    }
}
