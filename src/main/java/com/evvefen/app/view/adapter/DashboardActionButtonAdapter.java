/*
 * Shows a list of dashboard action buttons in a RecyclerView, each row with a label, an icon and a
 * tappable container. The adapter holds the list it was given. onCreateViewHolder inflates a row
 * and ButterKnife binds its views in ViewHolder, then onBindViewHolder fills them from the model
 * at that position. Taps on a row's container go to the EventListener set through
 * setEventListener, which receives the row position.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.ActionButtonModel;

import java.util.ArrayList;

public class DashboardActionButtonAdapter extends RecyclerView.Adapter<DashboardActionButtonAdapter.ViewHolder> {

    public EventListener eventListener;
    public Context mContext;
    public ArrayList<ActionButtonModel> actionButtonList = new ArrayList<>();

    public DashboardActionButtonAdapter(Context mContext, ArrayList<ActionButtonModel> actionButtonList) {
        this.mContext = mContext;
        // Keeps the caller's list by reference; getItemCount reads its size, so the list must not
        // be null.
        this.actionButtonList  = actionButtonList;
    }

    @Override
    public int getItemCount() {

       return actionButtonList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.action_button)
        public AppCompatTextView btnAction;

        @BindView(R.id.action_button_icon)
        public ImageView actionButtonIcon;

        @BindView(R.id.action_button_container)
        public View actionButtonContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface EventListener {
        void onClick(int position);

        void onItemclick(int position);

    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ActionButtonModel actionButtonModel = actionButtonList.get(position);

        holder.btnAction.setText(actionButtonModel.name);

        // A negative icon means no drawable, so the slot is filled with plain white instead; this
        // also replaces any icon left over from a recycled row.
        if(actionButtonModel.icon > -1 ) {
            holder.actionButtonIcon.setImageResource(actionButtonModel.icon);
        } else {
            holder.actionButtonIcon.setImageDrawable(new ColorDrawable(ContextCompat.getColor(mContext,R.color.white)));
        }

        // The position is the one at bind time, and the listener is called without a null check,
        // so setEventListener must be called before the first tap.
        holder.actionButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onItemclick(position);
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View view = inflater.inflate(R.layout.item_dashboard_action_button, parent, false);

        return new ViewHolder(view);
    }
}
