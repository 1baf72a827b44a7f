/*
 * Base fragment that builds its view binding once through Codec.createBinding and keeps the root
 * view across onCreateView calls, so the same hierarchy is returned whenever the view is
 * recreated. onInitView runs only when that first binding is made. lazyLoad runs only on the first
 * onResume, guarded by isFirstLoad. Every onCreateView refreshes the activity reference and sets
 * Z-axis shared-axis enter and return transitions.
 */
package com.ralverel.musicsearch.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.transition.MaterialSharedAxis;

import app.exposure.Codec;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public T binding;

    public FragmentActivity context;
    /**
     * Non-null after the first onCreateView, and returned again on later calls instead of
     * inflating anew.
     */
    protected View mRootView;
    /**
     * Lives as long as the fragment instance, so lazyLoad is not repeated when the view is
     * recreated.
     */
    private boolean isFirstLoad = true;

    public abstract void lazyLoad();
    public abstract void onInitView(Bundle savedInstanceState, T binding, FragmentActivity context);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so the binding is made once with it and stays the shown one.
        if (mRootView == null) {
            binding = (T) Codec.createBinding(getClass(), inflater, container);
            mRootView = binding.getRoot();
            context = requireActivity();
            onInitView(savedInstanceState, binding, context);
        }

        // Refreshed on every call, not just the first, so context follows the activity the
        // fragment currently belongs to.
        context = requireActivity();
        setEnterTransition(createTransition(true));
        setReturnTransition(createTransition(false));

        return mRootView;
    }

    /**
     * true gives the forward motion used for enter, false the backward one used for return. Both
     * last 800 ms.
     */
    private MaterialSharedAxis createTransition(boolean direction) {
        MaterialSharedAxis transitionSet = new MaterialSharedAxis(MaterialSharedAxis.Z, direction);
        transitionSet.setDuration(800L);
        transitionSet.setMode(1);
        return transitionSet;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after lazyLoad returns, so if lazyLoad throws, it runs again on
        // the next resume.
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

}
