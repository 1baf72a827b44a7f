/*
 * Shared click listener whose three untyped references take different meanings depending on the
 * index. The first two cases submit edit dialogs, one through MainActivity and one through
 * HomeAdapter. Any other index applies a chip's text as the home search name.
 */
package com.ralverel.musicsearch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.databinding.DialogEditBinding;
import com.ralverel.musicsearch.databinding.DialogEditTaskBinding;
import com.ralverel.musicsearch.databinding.FragmentHomeBinding;
import com.ralverel.musicsearch.fragment.HomeFragment;
import com.ralverel.musicsearch.fragment.SearchResponseHandler;

public final class MultiClickListener implements View.OnClickListener{
    public final int index;
    public final Object owner;
    public final Object extra;
    public final Object dialog;

    /**
     * Nothing is checked here. A wrong pairing of index and argument types only shows up as a
     * ClassCastException on the first click.
     */
    public MultiClickListener(Object owner, Object extra, Object dialog, int index) {
        this.index = index;
        this.owner = owner;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Index 0 expects owner to be a MainActivity, extra to be a DialogEditTaskBinding
                // and dialog to be an AlertDialog.
                MainActivity.submitEditTask((MainActivity) owner,(DialogEditTaskBinding) extra,(AlertDialog) dialog,view);
                break;
            case 1:
                // Index 1 expects a HomeAdapter, a DialogEditBinding and an AlertDialog.
                com.ralverel.musicsearch.adapter.HomeAdapter.submitAddDialog((HomeAdapter) owner,(DialogEditBinding) extra,(AlertDialog) dialog,view);
                break;
            default:
                // In this case the dialog field holds a FragmentHomeBinding, not a dialog, and
                // extra holds the tapped Chip.
                SearchResponseHandler handler=((SearchResponseHandler) owner);
                Chip chip=(Chip) extra;
                FragmentHomeBinding binding=(FragmentHomeBinding) dialog;
                String searchName=String.valueOf(chip.getText());
                // The search name is set on the handler's fragment before the search view is
                // hidden, so it is already applied when the view closes.
                HomeFragment.setSearchName(handler.fragment,searchName);
                binding.searchView.hide();
                break;
        }
    }
}
