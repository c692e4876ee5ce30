/*
 * Binds a list of MyStateListModel entries to rows that each hold one button labelled with the
 * entry's name. Every button starts MyStates2Activity when tapped, whatever its position. The list
 * is the caller's own instance, so getItemCount reflects the caller's current contents.
 */
package com.evvefen.app.view.mystate;

import android.content.Context;
import android.content.Intent;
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
import com.evvefen.app.models.MyStateListModel;

import java.util.ArrayList;

public class MyStateListAdapter extends RecyclerView.Adapter<MyStateListAdapter.ViewHolder> {


    /**
     * Used to inflate rows and to start the next activity; MyStateActivity passes itself.
     */
    public Context mContext;
    /**
     * The empty initial list is replaced by the constructor argument, so a null argument would
     * fail at the size log on the next line.
     */
    public ArrayList<MyStateListModel> completedRidelist = new ArrayList<>();


    public MyStateListAdapter(Context mContext, ArrayList<MyStateListModel> completedRidelist) {
        this.mContext = mContext;
        this.completedRidelist = completedRidelist;
        Log.e("array size:", completedRidelist.size() + " :");
    }

    @Override
    public int getItemCount() {
        return completedRidelist.size();
    }

    public interface EventListener {
        void onClick(int position);

        void onItemclick(int position);
    }

    public EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row's button text comes from the model's name field at this position.
        final MyStateListModel mRideData = completedRidelist.get(position);
        holder.btnAction.setText(mRideData.name);
        // A new listener is set on every bind, replacing the one left from an earlier use of the
        // recycled holder.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from mContext directly, which works because the caller passes an
                // Activity context.
                Intent intent = new Intent(mContext, MyStates2Activity.class);
                mContext.startActivity(intent);
            }
        });

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with viewGroup as parent but not attached, so the RecyclerView can add it
        // itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_balance_list, viewGroup, false);
        return new ViewHolder(itemView);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.btnAction)
        public AppCompatButton btnAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the generated binding that fills btnAction from this row's view.
            ButterKnife.bind(this, itemView);

        }
    }
}
