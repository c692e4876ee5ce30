/*
 * Base for paginated RecyclerView adapters, holding the state of the footer row that shows either
 * a spinner or a retry prompt. Subclasses set retryPageLoad and errorMsg and pass the footer
 * holder to initializeLoadingViewHolder. Tapping retry in LoadingViewHolder calls hideRetry and
 * then callback.loadMoreItems to fetch the next page again.
 */
package com.evvefen.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvefen.app.R;
import com.evvefen.app.utils.PaginationAdapterCallback;

public abstract class BaseRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater mInflater;
    /**
     * Declared for subclasses to track whether the footer row is present; no method here reads it.
     */
    public boolean isLoadingAdded = false;
    /**
     * Chooses the footer's look: true shows the error layout and message, false shows the progress
     * bar.
     */
    public boolean retryPageLoad = false;
    public String errorMsg;
    /**
     * Optional; when null, a retry tap resets the footer but loads nothing.
     */
    public PaginationAdapterCallback callback;



    /**
     * View type value subclasses can use for the footer row.
     */
    public final int LOADING = 1;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears the retry state, notifies a change at position getItemCount() - 1, then drops the stored
     * message.
     */
    public void hideRetry() {
        retryPageLoad = false;
        notifyItemChanged(getItemCount() - 1);
        errorMsg = null;
    }

    /**
     * The holder must be a LoadingViewHolder, or the cast throws a ClassCastException.
     */
    public void initializeLoadingViewHolder(RecyclerView.ViewHolder holder) {
        final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

        if (retryPageLoad) {
            loadingViewHolder.mErrorLayout.setVisibility(View.VISIBLE);
            loadingViewHolder.mProgressBar.setVisibility(View.GONE);

            // A null errorMsg falls back to the error_msg_unknown string, which needs a non-null
            // context.
            loadingViewHolder.mErrorTxt.setText(
                    errorMsg != null ? errorMsg :
                            context.getString(R.string.error_msg_unknown) );

        } else {
            loadingViewHolder.mErrorLayout.setVisibility(View.GONE);
            loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves context and mInflater null, so subclasses using this constructor must not rely on
     * them.
     */
    public BaseRecyclerAdapter() {
    }

    /**
     * Inner, not static, so its click handler can reach the enclosing adapter's hideRetry and
     * callback.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loadmore_progress) public ProgressBar mProgressBar;
        @BindView(R.id.loadmore_retry) public ImageButton mRetryBtn;
        @BindView(R.id.loadmore_errortxt) public TextView mErrorTxt;
        @BindView(R.id.loadmore_errorlayout) public LinearLayout mErrorLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
        @OnClick(value = {R.id.loadmore_retry,R.id.loadmore_errorlayout})
        public void onClick(View view) {
            // Resets the footer to its loading state before asking for the page again.
            hideRetry();
            if (callback != null) callback.loadMoreItems();
        }
    }
}
