/*
 * Feeds a list of USSD issuers into an Android spinner and shows each issuer's name in black text,
 * both in the closed spinner and in its drop-down rows. The count, the items and the row text all
 * come from the issuers list passed in, not from ArrayAdapter's own item storage.
 */
package com.dalverel.iswmobilesdk.modules.ussdqr;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.IswUssdIssuer;

import java.util.List;

public final class IssuerAdapter extends ArrayAdapter {
    public Context context;
    public List<IswUssdIssuer> issuers;

    public IssuerAdapter(final Context context, int layoutId, int textViewId, List<IswUssdIssuer> issuers) {
        super(context, layoutId, textViewId, issuers);
        this.context = context;
        this.issuers = issuers;
    }

    public final IswUssdIssuer getIssuer(int position) {
        return issuers.get(position);
    }

    @Override
    public final int getCount() {
        return issuers.size();
    }

    @Override
    public final Object getItem(int position) {
        return getIssuer(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter's row view is cast to TextView, so the layout must have a TextView as its
        // root. Its text is then replaced with the issuer name.
        final var view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        view.setText(issuers.get(position).name);
        return view;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        final var view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        view.setText(issuers.get(position).name);
        return view;
    }

}
