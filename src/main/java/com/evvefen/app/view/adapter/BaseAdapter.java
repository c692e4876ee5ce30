/*
 * Renders a RecyclerView of BaseModel entries as drawer rows with a name, an optional leading icon
 * and an expandable panel of email, support and chat icons. onBindViewHolder copies each model
 * into a MyViewHolder, and every click is passed to the EventListener with the bound position.
 * toggleSupportLayoutVisibility flips the model's showActionView flag and rebinds that row, which
 * is what shows or hides the panel. setEventListener must be called before any row can be clicked.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;
import com.evvefen.app.models.BaseModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BaseAdapter
        extends RecyclerView.Adapter<BaseAdapter.MyViewHolder> {
    public Context mContext;
    /**
     * Written by the constructor and getPos; onBindViewHolder does not read it.
     */
    public int selectedPos;
    public ArrayList<BaseModel> items = new ArrayList<>();
    /**
     * Called without a null check from every click handler, so a click before setEventListener
     * throws a NullPointerException.
     */
    public EventListener mEventListener;

    public BaseAdapter(Context context, ArrayList<BaseModel> arrayList, int selectPos) {
        mContext = context;
        items = arrayList;
        selectedPos = selectPos;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Stores the position and rebinds every row.
     */
    public void getPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Click callbacks, each given the adapter position that was bound to the row.
     */
    public interface EventListener {
        void onItemClick(int position);

        void onEmailIconClicked(int position);

        void onSupportIconClicked(int position);

        void onTelegramIconClicked(int position);

        void onSupportViewStateChanged(boolean isVisible, View itemView);
    }

    /**
     * Keeps the expanded state in the model rather than the holder, so it survives recycling.
     * Calling it twice on the same position restores the original state.
     */
    public void toggleSupportLayoutVisibility(int position) {
        BaseModel model = items.get(position);
        model.setShowActionView(!model.isShowActionView());
        notifyItemChanged(position, model);
    }

    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, int position) {

        BaseModel item = items.get(position);
        // Places the icon at the start side of the text; a null icon clears any previous one.
        if (item.getIcon() != null) {
            holder.itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
        } else {
            holder.itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        holder.itemView.setText(item.getName());
        holder.itemView.setTextColor(mContext.getResources().getColor(R.color.white));
        // Each lambda captures the position as it was at bind time.
        holder.llMain.setOnClickListener(v -> mEventListener.onItemClick(position));
        holder.supportIconView.setOnClickListener(v -> mEventListener.onSupportIconClicked(position));
        holder.emailIconView.setOnClickListener(v -> mEventListener.onEmailIconClicked(position));
        holder.telegramIconView.setOnClickListener(v -> mEventListener.onTelegramIconClicked(position));

        // Expanded rows show the panel with the arrow rotated 180 degrees; collapsed rows hide it
        // and reset the rotation to 0.
        holder.supportLayoutView.setVisibility(item.isShowActionView() ? View.VISIBLE : View.GONE);
        holder.expandableIconView.setRotation(item.isShowActionView() ? 180 : 0);
        // The expand arrow appears only on the row whose name matches the msg_support string,
        // compared ignoring case.
        holder.expandableIconView.setVisibility(item.getName().equalsIgnoreCase(mContext.getString(R.string.msg_support)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_drawer_item_view, parent,
                        false);

        return new MyViewHolder(itemView);
    }

    /**
     * Field ids are bound by ButterKnife.bind in the constructor, so every listed view must exist
     * in layout_drawer_item_view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        public TextView itemView;

        @BindView(R.id.llMain)
        public LinearLayoutCompat llMain;

        @BindView(R.id.support_layout_view)
        public View supportLayoutView;

        @BindView(R.id.telegram_icon)
        public ImageView telegramIconView;

        @BindView(R.id.email_icon)
        public ImageView emailIconView;

        @BindView(R.id.support_icon)
        public ImageView supportIconView;

        @BindView(R.id.expandable_icon)
        public ImageView expandableIconView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
