/*
 * Displays ChartModel entries as rows with name, price, range text and a progress bar tinted with
 * the entry's colour. setItems stores and sorts the list, onBindViewHolder fills one ViewHolder
 * per entry, and row taps reach the EventListener with the bound position. The listener may be
 * left unset; taps are then ignored.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.ChartModel;

import java.util.ArrayList;
import java.util.Collections;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {
    public Context mContext;
    public ArrayList<ChartModel> arrChartInfo = new ArrayList<>();
    /**
     * Optional; onBindViewHolder checks it for null before calling onItemclick.
     */
    public EventListener eventListener;

    /**
     * Row taps call only onItemclick; onClick is never called from this adapter.
     */
    public interface EventListener {
        void onItemclick(int pos);

        void onClick(int pos);
    }

    public ChartAdapter(Context context) {
        this.mContext = context;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return arrChartInfo != null && arrChartInfo.size() > 0 ? arrChartInfo.size() : 0;
    }

    /**
     * Sorts the caller's own list in place by ChartModel's natural order, so the caller sees the
     * new order too; a null list makes Collections.sort throw.
     */
    public void setItems(ArrayList<ChartModel> list) {
        arrChartInfo = list;
        Collections.sort(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ChartAdapter.ViewHolder holder, int pos) {
        if (arrChartInfo != null && arrChartInfo.size() > 0) {
            ChartModel chartModel = arrChartInfo.get(pos);

            // A null or empty colour is replaced in the model itself, so later binds and other
            // readers of the model see "#8cc63f".
            if (chartModel.getColor() == null || chartModel.getColor().length() == 0) {
                chartModel.setColor("#8cc63f");
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would stop the bind.
            holder.pb.setProgressTintList(ColorStateList.valueOf(Color.parseColor(chartModel.getColor())));
            holder.pb.setSecondaryProgressTintList(ColorStateList.valueOf(Color.parseColor(chartModel.getColor())));
            // getChartRange is truncated to an int; for example 42.9 sets progress to 42.
            holder.pb.setProgress(chartModel.getChartRange().intValue());

            holder.txtName.setText(chartModel.getName());
            holder.txtPrice.setText(chartModel.getFormattedCurrencyAmount());
            holder.txtRange.setText(chartModel.getRange());

            // The lambda captures pos as it was at bind time.
            holder.itemView.setOnClickListener(view -> {
                if (eventListener != null) {
                    eventListener.onItemclick(pos);
                }
            });
        }
    }

    @NonNull
    @Override
    public ChartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_chart_list, parent,
                        false);

        return new ChartAdapter.ViewHolder(view);
    }

    /**
     * Inner class whose fields are filled by ButterKnife.bind in the constructor, so
     * item_chart_list must contain all four ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtPrice)
        public TextView txtPrice;

        @BindView(R.id.txtRange)
        public TextView txtRange;

        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.pb)
        public ProgressBar pb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }


    }
}
