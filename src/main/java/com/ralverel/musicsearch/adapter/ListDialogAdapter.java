/*
 * Lists media items as title and subtitle cards and highlights the card whose position equals the
 * quality value held by the BitmapCompressor singleton. setSelection records a chosen position and
 * asks for the old and new rows to be rebound, and binding then restyles each one against that
 * shared value. All rows use one layout, and the icon and more views are always hidden.
 */
package com.ralverel.musicsearch.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.MediaBrowserCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemMusicBinding;
import com.ralverel.musicsearch.notification.BitmapCompressor;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.color.MaterialColors;

public class ListDialogAdapter extends BaseAdapter<MediaBrowserCompat.MediaItem> {

    /**
     * Starts at -1, meaning nothing has been chosen yet.
     */
    private int selected = -1;
    @Override
    public int getItemViewType(int position, MediaBrowserCompat.MediaItem item) {
        // One row type only, matching the single binding class below.
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding binding, MediaBrowserCompat.MediaItem data, final int position, int viewType, ArrayList<MediaBrowserCompat.MediaItem> list) {
        ItemMusicBinding b = ((ItemMusicBinding) binding);
        b.name.setText(String.valueOf(data.getDescription().getTitle()));
        b.content.setText(String.valueOf(data.getDescription().getSubtitle()));
        // The highlight follows the singleton's quality field rather than the local selected
        // field.
        if (BitmapCompressor.getInstance().quality == position) {
            // Falls back to fixed theme colours when the attribute cannot be resolved.
            b.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimary, ContextCompat.getColor(context, R.color.md_theme_primary)));
            b.name.setTextColor(MaterialColors.getColor(context, android.R.attr.colorBackground, ContextCompat.getColor(context, R.color.md_theme_background)));
            b.content.setTextColor(MaterialColors.getColor(context, android.R.attr.colorBackground, ContextCompat.getColor(context, R.color.md_theme_background)));
        } else {
            // Zero is a fully transparent colour, clearing a highlight left by a recycled view.
            b.getRoot().setCardBackgroundColor(0);
            b.name.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, ContextCompat.getColor(context, R.color.md_theme_onBackground)));
            b.content.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, ContextCompat.getColor(context, R.color.md_theme_onBackground)));
        }
        b.iconCard.setVisibility(View.GONE);
        b.more.setVisibility(View.GONE);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup group, int viewType) {
        return ItemMusicBinding.class;
    }

    public ListDialogAdapter(List<MediaBrowserCompat.MediaItem> list ) {
        // The cast requires callers to pass an actual ArrayList, or a ClassCastException is
        // thrown.
        super((ArrayList<MediaBrowserCompat.MediaItem>) list);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        // Choosing the current position again does nothing.
        if (selected != position) {
            // Rebinds the row matched by quality and the previous choice, then the new one, so
            // every affected card is restyled.
            notifyItemChanged(BitmapCompressor.getInstance().quality);
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(selected);
        }
    }
    /**
     * Returns -1 until setSelection has been called.
     */
    public int getSelection() {
        return selected;
    }
}
