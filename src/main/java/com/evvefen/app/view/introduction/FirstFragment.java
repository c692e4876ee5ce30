/*
 * Renders one page of the introduction pager and lets the user leave the introduction from it.
 * onCreateView uses the position argument to choose which of three frames to show. The click
 * handlers record that the introduction was seen, then open LoginActivity or RegisterActivity.
 * They also finish the host activity, so the introduction is no longer on the back stack.
 */
package com.evvefen.app.view.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvefen.app.R;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.login.LoginActivity;
import com.evvefen.app.view.register.RegisterActivity;

public class FirstFragment extends Fragment {

    @BindView(R.id.tvSkip)
    public TextView tvSkip;

    @BindView(R.id.llLoginClick)
    public LinearLayout llLoginClick;

    @BindView(R.id.fl1)
    public FrameLayout fl1;

    @BindView(R.id.tvSkip2)
    public TextView tvSkip2;

    @BindView(R.id.fl2)
    public FrameLayout fl2;

    @BindView(R.id.fl3)
    public FrameLayout fl3;

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Exactly one frame is made visible for positions 0, 1 and 2. For example, position 1
        // shows fl2 and hides fl1 and fl3. Any other value leaves all three frames as they were
        // inflated.
        int position = getArguments().getInt("position");
        if (position == 0) {
            fl1.setVisibility(View.VISIBLE);
            fl2.setVisibility(View.GONE);
            fl3.setVisibility(View.GONE);
        } else if (position == 1) {
            fl1.setVisibility(View.GONE);
            fl2.setVisibility(View.VISIBLE);
            fl3.setVisibility(View.GONE);
        } else if (position == 2) {
            fl1.setVisibility(View.GONE);
            fl2.setVisibility(View.GONE);
            fl3.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * The two skip labels and the login row share this handler, so each of them leads to the login
     * screen.
     */
    @OnClick({R.id.tvSkip, R.id.tvSkip2, R.id.llLoginClick})
    public void onTvSkipClicked() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Nothing is saved or started when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            AppPreferences.getInstance(getActivity()).saveIntroductionScreenState(true);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @OnClick(R.id.txtBegin)
    public void onBeginClicked() {
        // Same flow as onTvSkipClicked, but it opens RegisterActivity instead.
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        if (getActivity() != null) {
            AppPreferences.getInstance(getActivity()).saveIntroductionScreenState(true);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
