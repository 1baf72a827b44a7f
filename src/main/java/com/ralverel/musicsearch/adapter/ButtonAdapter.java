/*
 * Shows a row of text buttons built from maps and highlights the one at the selected position.
 * onBindView extracts each label with substringBetween, using markers from stringDecrypt. It then
 * enlarges the label and tints it with the primary color when selected, or shrinks it and uses the
 * on-background color otherwise. setSelection updates the shared selected index and rebinds only
 * the old and new rows, so the highlight moves with an animation.
 */
package com.ralverel.musicsearch.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemButtonBinding;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class ButtonAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * -1 marks no selection, because no adapter position equals it.
     */
    private int selected = -1;

    public ButtonAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemButtonBinding.class;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int unused2, ArrayList<HashMap<String, Object>> unused3) {
        ItemButtonBinding item = (ItemButtonBinding) binding;
        // The label is the part of the map value that lies between the two decoded markers.
        item.text.setText(com.bumptech.glide.CommonUtils.substringBetween(String.valueOf(data.get(stringDecrypt("", 80))), stringDecrypt("", 80), ""));
        if (selected == position) {
            // The scale animates over 800 ms on every bind, so a row leaving the selection shrinks
            // from 1.2 to 0.8 instead of jumping.
            ViewCompat.animate(item.text)
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(800).start();
            // MaterialColors falls back to the md_theme color resource when the theme does not
            // define the attribute.
            item.text.setTextColor(MaterialColors.getColor(context, R.attr.colorPrimary, ContextCompat.getColor(context, R.color.md_theme_primary)));
        } else {
            ViewCompat.animate(item.text)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(800).start();
            item.text.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, ContextCompat.getColor(context, R.color.md_theme_onBackground)));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        // Passing the current selection again does nothing, which avoids a needless rebind and a
        // restarted animation.
        if (this.selected != selected) {
            // The old position is notified before the field changes and the new one after, so both
            // rows rebind against the updated value.
            notifyItemChanged(this.selected);
            this.selected = selected;
            notifyItemChanged(selected);
        }
    }

    public int getSelection() {
        return selected;
    }

    @Override
    public int getItemViewType(int unused, HashMap<String, Object> unused1) {
        // Every row uses a single view type.
        return 0;
    }

    // Decodes a hex string and unmasks it with a running XOR derived from the key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            byte[] bytes = new byte[len];
            char[] chars = str.toCharArray();
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                // Two characters form one byte, high nibble first, each taken from its index in
                // the lookup alphabet.
                int k = "".indexOf(chars[p]) << 4 | "".indexOf(chars[p + 1]);
                bytes[i] = (byte)(k);
            }
            // With key 80, b1 is 0x50 ^ 0x27 = 0x77. The first byte is unmasked by 0x27 alone, and
            // every later byte chains on the previous decoded byte.
            byte b1 = (byte)(key ^ 0x27), b2 = (byte)(bytes[0] ^ 0x27);
            bytes[0] = b2;
            for (int j = 1; j < len; j++) {
                b2 = (byte)(b2 ^ bytes[j] ^ b1);
                bytes[j] = b2;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
