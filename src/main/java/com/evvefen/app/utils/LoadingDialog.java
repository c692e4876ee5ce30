/*
 * A full-screen loading dialog that cannot be cancelled and shows one randomly picked tip line
 * each time it appears. onCreate sets up the window and binds the tip TextView through the view
 * binding. show() then picks a random entry from the in-memory list and puts it on that view. The
 * text is set after super.show() because the framework runs onCreate during the first show, and
 * the view is only bound once onCreate has run.
 */
package com.evvefen.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvefen.app.R;

import java.util.ArrayList;
import java.util.Random;

public class LoadingDialog extends Dialog
{
    /**
     * Filled by ButterKnife.bind in onCreate through LoadingDialog_ViewBinding, and null until
     * then.
     */
    @BindView(R.id.catchy_quote_view)
    public TextView catchyQuoteView;

    public Context mContext, c;

    /**
     * Any number of entries works, because the random index is drawn from the list's current size.
     */
    public ArrayList<String> catchyQuotesList = new ArrayList<String>() {{
        add("NVX Wallet offers you 100+ gift vouchers at the best prices.");
        add("You can buy our gift vouchers using any supported asset in your wallet");
        add("Earn perpetual passive income when people sign up using your referral link and pay bills on their wallet");
        add("Buy NVX tokens today using any supported assets");
        add("You can store Bitcoin and Ethereum on your NVX Wallet");
        add("Sending assets from a Norvexan to another is practically free!");
        add("Community members of Norvex ecosystem are called Norvexans");
        add("You can now send money between Nigeria and Ghana using our stable coins");
        add("We will support USD and Euro tokens on our NVX Wallet");
        add("Norvex Limited is registered in Seychelles and is run by topnotch Pan African professionals");
        add("Sending tokens to one another on NVX Wallet takes about 2-5 seconds. That's incredible speed.");
        add("Pay local bills using supported assets on NVX Wallet.");
        add("Staking, Leaderboards, Payment widgets, Merchant support are all expected features on NVX Wallet");
        add("We thank you for using NVX Wallet. Help us know how we can improve by writing us on Telegram");
        add("Norvex slogan is - Know it, Have it, Secure it.");
        add("You can learn more about Norvex on www.norvex.example");
        add("We plan to support up to 20 African countries within the next year.");
        add("We're dumbing down Blockchain technology to solve important problems and adopt more users into the ecosystem.");
        add("NVX Wallet is available on both Android and iOS platforms");
    }};

    public LoadingDialog(@NonNull Context context)
    {
        super(context);
        this.c = context;
    }

    private void loadRandomCatchyQuote() {
        // When ListUtils reports the list as empty, the view keeps whatever text the layout
        // already holds.
        if (!ListUtils.isNotEmpty(catchyQuotesList)) {
            return;
        }

        // nextInt(size) returns 0 to size-1; with 19 entries the index runs from 0 to 18.
        int randomIndex = new Random().nextInt(catchyQuotesList.size());
        String randomQuote = catchyQuotesList.get(randomIndex);

        catchyQuoteView.setText(randomQuote);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps cannot close it, so the caller must call dismiss.
        setCancelable(false);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // setContentView has to come before ButterKnife.bind, because binding looks the view up in
        // the window's decor view.
        setContentView(R.layout.dialog_loading);

        ButterKnife.bind(this);

        // The current attributes are copied first so that only size and gravity change, which
        // stretches the window over the whole screen.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width    = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height   = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity  = Gravity.CENTER;

        getWindow().setAttributes(wmlp);

        ButterKnife.bind(this);

        mContext = c;
    }

    @Override
    public void show()
    {
        super.show();

        // A new quote is drawn on every show, so a reused dialog instance shows different text
        // each time.
        loadRandomCatchyQuote();
    }
}
