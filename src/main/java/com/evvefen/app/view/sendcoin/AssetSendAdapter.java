/*
 * Supplies spinner rows and drop-down rows for a list of strings. Each row is inflated from the
 * layout resource given at construction, and its txtType TextView is set to the string at that
 * position. getView and getDropDownView both go through createItemView, so the closed spinner and
 * its open list show the same row. Labels are read from the items field, which setItems can
 * replace before asking the spinner to redraw.
 */
package com.evvefen.app.view.sendcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvefen.app.R;

import java.util.ArrayList;
import java.util.List;

public class AssetSendAdapter extends ArrayAdapter<String> {
    public final Context mContext;
    public final LayoutInflater mInflater;
    public final int mResource;
    /**
     * createItemView reads each row label from this list by position, so it must hold at least as
     * many entries as the spinner asks for.
     */
    public List<String> items;

    public AssetSendAdapter(@NonNull Context mContext,
                            @LayoutRes int resource,
                            @NonNull List objects) {
        super(mContext, resource, 0, objects);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mResource = resource;
        this.items = objects;
    }

    public AssetSendAdapter(@NonNull Context mContext,
                            @LayoutRes int resource) {
        super(mContext, resource, 0);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mResource = resource;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView,
                 @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return items == null ? super.getCount() : items.size();
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call. attachToRoot is false, so the parent's layout
        // params are applied while the spinner itself adds the row.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView txtlanguage = view.findViewById(R.id.txtType);
        txtlanguage.setText(items.get(position));
        return view;
    }

    /**
     * Swaps the list that row labels come from, then calls notifyDataSetChanged so the spinner
     * rebuilds its shown rows from the new list.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
