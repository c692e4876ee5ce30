/*
 * Shows wallet payment methods as cards in a RecyclerView and tracks which one is selected. Each
 * method's cardTypeName picks one of two layouts. Verve eCash items only swap a selected or
 * default background, while other cards fill in issuer, brand logo, masked PAN and expiry inside a
 * flip view. selectedMethod, compared by reference, drives the highlight and which cards are
 * turned back to the front on rebind. When a card finishes flipping, its holder writes the
 * adapter's shared cvvInput, so outside code can read the CVV field of the card showing its back
 * side.
 */
package com.dalverel.iswmobilesdk.modules.wallet;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverel.iswmobilesdk.R;
import com.dalverel.iswmobilesdk.shared.SdkConstants;
import com.dalverel.iswmobilesdk.shared.models.payment.wallet.WalletPaymentMethod;
import com.dalverel.iswmobilesdk.shared.support.CardBrandMatcher;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.List;

public class WalletCardAdapter extends RecyclerView.Adapter {

    // view type enumerable
    public static final class ViewType {
        protected ViewType() {
        }

        /**
         * getItemViewType reports these minus one, so CARD arrives in onCreateViewHolder as 0 and
         * ECASH as 1.
         */
        public static final int CARD = 1;
        public static final int ECASH = CARD + 1;

        public static final int[] VALUES = {CARD, ECASH};
    }

    /**
     * When true, each created item is resized to 80% of the list width.
     */
    public boolean scaleToWidth;
    public List<WalletPaymentMethod> paymentMethods;

    // selected account
    public WalletPaymentMethod selectedMethod;

    public String cardHolderName;
    public RecyclerView recyclerView;
    /**
     * Points at the CVV field of the holder that last finished a flip to its back side; set to
     * null whenever any holder finishes a flip to the front.
     */
    public EditText cvvInput;

    // constructor
    public WalletCardAdapter(List<WalletPaymentMethod> paymentMethods,
                      RecyclerView recyclerView, String holderName, boolean scaleToWidth) {

        // paymentMethods must be non-null: the size check below, getItemCount and every bind read
        // it directly.
        this.paymentMethods = paymentMethods;
        this.scaleToWidth = scaleToWidth;
        this.cardHolderName = holderName;

        assert recyclerView != null;
        this.recyclerView = recyclerView;

        // select the first account by default
        if (paymentMethods.size() > 0)
            selectedMethod = this.paymentMethods.get(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        Context context = parent.getContext();

        // inflate the layout for the view type (view types are offset by one)
        boolean isCash = viewType == ViewType.ECASH - 1;
        // viewType here is already offset by one, so it is compared with ECASH - 1, that is 1.
        int layout = isCash ? R.layout.isw_verve_cash : R.layout.isw_list_item_wallet_card;
        View view = LayoutInflater.from(context)
                .inflate(layout, parent, false);


        // scale the cardItem to full width
        if (scaleToWidth) {
            int width = parent.getWidth();

            // Parent width is 0 before the list has been laid out; the fallback casts the context,
            // so it must be an AppCompatActivity.
            if (width == 0) {
                // use the screen width
               final DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((AppCompatActivity) context).getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(displayMetrics);

                // update the width
                width = displayMetrics.widthPixels;
            }

            // take 80% of the width
            int layoutWidth = (int) (width * 0.8);

            // With a width of 1080 pixels the item gets (int) (1080 * 0.8) = 864; the view has
            // layout params here because it was inflated against parent.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = layoutWidth;

            // set the layout params
            view.setLayoutParams(layoutParams);

        }

        return new WalletCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder genericHolder, int position) {
        // Every item is created as a WalletCardViewHolder, so this cast holds for both view types.
        WalletCardViewHolder holder = (WalletCardViewHolder) genericHolder;
        // get the item
        WalletPaymentMethod paymentMethod = paymentMethods.get(position);

        // update view holder
        holder.paymentMethod = paymentMethod;

        holder.holderText.setText(cardHolderName);

        // cardTypeName must be non-null; this is the same test getItemViewType used, so the branch
        // matches the layout chosen for the position.
        boolean isVerveCash = paymentMethod.cardTypeName
                .equalsIgnoreCase(SdkConstants.VERVE_ECASH_TYPE);

        // verve cash items only show the selection background
        if (isVerveCash) {

            // Both branches set the background on every bind because a recycled holder keeps
            // whatever the previous item left.
            int background = paymentMethod == selectedMethod ?
                    R.drawable.isw_bg_e_cash_selected : R.drawable.isw_bg_e_cash_default;

            // update the front background
            holder.frontContainer.setBackgroundResource(background);
        } else {

            // set the issuer name
            holder.issuerText.setText(paymentMethod.issuer.name);

            // set the text color to black
            int accentColor = holder.context.getResources()
                    .getColor(android.R.color.black);
            holder.issuerText.setTextColor(accentColor);

            // set the issued type
            holder.issuedTypeText.setText(paymentMethod.cardTypeName);

            // Detect the brand of the card
            @DrawableRes int drawable = CardBrandMatcher.detectBrand(paymentMethod.maskedPan, true);

            // Load the logo for the current card brand
            holder.cardIcon.setImageResource(drawable);
            // The icon is made visible on each bind, whatever visibility the layout or a previous
            // item left.
            holder.cardIcon.setVisibility(View.VISIBLE);

            int background = paymentMethod == selectedMethod ?
                    R.drawable.isw_bg_card_selected : R.drawable.isw_input_bg;

            // update the front background
            holder.frontContainer.setBackgroundResource(background);
            holder.maskedPanText.setText(paymentMethod.maskedPan);

            String expiry = holder.context
                    .getString(R.string.isw_card_expiry,
                            paymentMethod.expiryMonth,
                            paymentMethod.expiryYear);
            holder.expiryText.setText(expiry);


            // flip to the front view if its not flipped
            if (paymentMethod != selectedMethod && !holder.flipView.isFrontSide())
                holder.flipView.flipTheView();

        }
    }

    @Override
    public int getItemViewType(int position) {

        // return appropriate view type
        WalletPaymentMethod method = paymentMethods.get(position);
        boolean isCash = method.cardTypeName.equalsIgnoreCase(SdkConstants.VERVE_ECASH_TYPE);
        int type = isCash ? ViewType.ECASH : ViewType.CARD;

        // Shifts CARD (1) and ECASH (2) to 0 and 1; onCreateViewHolder relies on this offset.
        return type - 1;
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    /**
     * Holds the views of one item and reacts to its flip animation; findViewById returns null for
     * any id missing from the inflated layout.
     */
    public final class WalletCardViewHolder extends RecyclerView.ViewHolder
            implements EasyFlipView.OnFlipAnimationListener {
        public WalletPaymentMethod paymentMethod;
        public View itemView;
        public Context context;
        public ImageView cardIcon;
        public TextView issuerText;
        public TextView holderText;
        public TextView maskedPanText;
        public TextView expiryText;
        public TextView issuedTypeText;
        public ConstraintLayout frontContainer;
        public ConstraintLayout backContainer;
        public EditText cvvInput;
        public EasyFlipView flipView;

        public WalletCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = itemView.getContext();
            frontContainer = itemView.findViewById(R.id.cardFrontContainer);
            backContainer = itemView.findViewById(R.id.cardBackContainer);
            cardIcon = itemView.findViewById(R.id.cardIcon);
            maskedPanText = itemView.findViewById(R.id.tvCardPan);
            issuerText = itemView.findViewById(R.id.tvCardIssuer);
            expiryText = itemView.findViewById(R.id.tvCardExpiry);
            holderText = itemView.findViewById(R.id.tvCardHolder);
            cvvInput = itemView.findViewById(R.id.cvvInput);
            flipView = itemView.findViewById(R.id.flipView);
            issuedTypeText = itemView.findViewById(R.id.tvCardIssuedType);

            // The flip listener is attached only when the layout contains a flip view.
            if (flipView != null)
                flipView.setOnFlipListener(WalletCardViewHolder.this);

        }

        @Override
        public final void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
            // Re-enables the container of the side now facing up, and publishes this holder's CVV
            // field to the adapter only while the back is showing.
            if (newCurrentSide == EasyFlipView.FlipState.BACK_SIDE) {
                backContainer.setClickable(true);
                backContainer.setEnabled(true);
                WalletCardAdapter.this.cvvInput = cvvInput;
            } else {
                frontContainer.setClickable(true);
                frontContainer.setEnabled(true);
                WalletCardAdapter.this.cvvInput = null;
            }
        }
    }
}
