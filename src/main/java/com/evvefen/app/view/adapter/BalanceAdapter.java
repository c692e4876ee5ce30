/*
 * RecyclerView adapter that shows one button per ActionButtonModel, labelled with the model's
 * name. The list is supplied once, in the constructor, and its size is logged there. Each button
 * tap reports the row position to EventListener.onItemclick.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.ActionButtonModel;

import java.util.ArrayList;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.ViewHolder> {
    public ArrayList<ActionButtonModel> completedRidelist = new ArrayList<>();
    public Context mContext;
    public EventListener eventListener;

    /**
     * The list must not be null: the constructor reads its size right away, and getItemCount calls
     * size() without a null check.
     */
    public BalanceAdapter(Context mContext, ArrayList<ActionButtonModel> completedRidelist) {
        this.mContext = mContext;
        this.completedRidelist = completedRidelist;
        Log.e("array size:", completedRidelist.size() + " :");
    }

    @Override
    public int getItemCount() {
        return completedRidelist.size();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnAction)
        public AppCompatButton btnAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ActionButtonModel item = completedRidelist.get(position);
        holder.btnAction.setText(item.name);
        // The listener must be set before the first tap, because onClick calls eventListener
        // without a null check. The position reported is the one captured when the row was bound.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onItemclick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View v = layoutInflater.inflate(R.layout.item_balance_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * This adapter calls only onItemclick. onClick is still part of the contract that listeners
     * must implement.
     */
    public interface EventListener {

        void onClick(int position);

        void onItemclick(int position);
    }
}
