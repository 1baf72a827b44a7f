/*
 * Glide target that receives a decoded bitmap and puts it straight into the header image view;
 * clearing does nothing.
 */
package com.ralverel.musicsearch.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralverel.musicsearch.databinding.FragmentPlaylistDetailBinding;

/**
 * Shows the blurred playlist cover in the detail screen's header image.
 */
public final class CoverImageTarget extends CustomTarget<Bitmap> {
    /**
     * The view each loaded bitmap is set on.
     */
    public final AppCompatImageView image;
    public final FragmentPlaylistDetailBinding binding;

    public CoverImageTarget(AppCompatImageView image, FragmentPlaylistDetailBinding binding) {
        this.image = image;
        this.binding = binding;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Sets the bitmap as delivered, ignoring the transition argument.
        image.setImageBitmap(resource);
    }

    /**
     * Does nothing when the load is cleared, so the image keeps the last bitmap it was given.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
