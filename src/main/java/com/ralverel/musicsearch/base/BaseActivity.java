/*
 * Base for activities whose layout comes from a view binding that Codec.createBinding builds from
 * the concrete class and an inflater. onCreate sets that binding's root as the content view and
 * stores the context. It then installs Material container-transform shared element callbacks and
 * window transitions. It calls the subclass's initActivity last, so subclasses always start with a
 * ready binding. A back press finishes the activity after the transition, and onStop on Android Q
 * and later runs a save-state pass into a throwaway bundle while the activity is not finishing.
 */
package com.ralverel.musicsearch.base;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import app.exposure.Codec;


public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Assigned in onCreate before initActivity runs, so it is null only before that point.
     */
    protected T binding;
    public Context context;

    /**
     * Runs once per onCreate, after the binding, context and transitions are already in place.
     */
    public abstract void initActivity(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The framework and the compat delegate come first: the layout is then inflated through
        // the compat view factory, and saved fragments are restored.
        super.onCreate(savedInstanceState);
        // The cast to T is erased at runtime, so a binding of the wrong type fails only where a
        // subclass first uses it as its own type. With a null parent, the root gets no layout
        // params from a container.
        binding = (T) Codec.createBinding(getClass(), LayoutInflater.from(this), null);
        this.setContentView(binding.getRoot());

        context = this;

        // A single callback instance serves both exit and enter. The shape provider reads
        // Shapeable views' outlines so the transform can morph between them.
        MaterialContainerTransformSharedElementCallback sharedElementTransitionCallback = new MaterialContainerTransformSharedElementCallback();
        sharedElementTransitionCallback.setTransparentWindowBackgroundEnabled(true);
        sharedElementTransitionCallback.setShapeProvider(new MaterialContainerTransformSharedElementCallback.ShapeableViewShapeProvider());
        sharedElementTransitionCallback.setSharedElementReenterTransitionEnabled(false);

        setExitSharedElementCallback(sharedElementTransitionCallback);
        setEnterSharedElementCallback(sharedElementTransitionCallback);

        // Enter and return each get their own transform object from createContainerTransform.
        getWindow().setSharedElementEnterTransition(com.bumptech.glide.CommonUtils.createContainerTransform(context));
        getWindow().setSharedElementReturnTransition(com.bumptech.glide.CommonUtils.createContainerTransform(context));

        // Called last, so the subclass sees the binding, the context and the transitions already
        // set.
        initActivity(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Asks the activity to finish once the shared element return transition has played.
        supportFinishAfterTransition();
    }

    @Override
    public void onStop() {
        // Only on API 29 and later, and only when the activity is stopped without finishing, are
        // its save-state callbacks invoked by hand. The Bundle they fill is discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!isFinishing())
                new Instrumentation().callActivityOnSaveInstanceState(this, new Bundle());
        }
        super.onStop();
    }

}
