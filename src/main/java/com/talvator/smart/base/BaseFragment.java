/*
 * Gives each fragment a fixed view lifecycle: onCreateView builds and wires the view,
 * onDestroyView undoes the EventBus registration and the view binding, and subclasses only fill in
 * getLayoutId, initView and initData.
 */
package com.talvator.smart.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views (released once in onDestroyView),
 * registers with EventBus when the fragment has @Subscribe methods, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release these bindings; it is replaced on
        // every onCreateView, so a recreated view gets a fresh one.
        unbinder = ButterKnife.bind(this, view);
        if (BaseToolBarActivity.hasSubscribeMethod(this)) {
            EventBus.getDefault().register(this);
        }
        // initView gets the freshly inflated view before initData runs, so data loading can rely
        // on the bound views already existing.
        initView(view);
        initData();
        return view;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }
}
