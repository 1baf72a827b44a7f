/*
 * Binds each map-backed row to an ItemMusicBinding card, filling two text fields and an image
 * loaded through Glide from values looked up by keys that this class decodes itself. One branch
 * falls back to the launcher icon. The adapter keeps a single selected position, starting at -1
 * for none. setSelection refreshes the old and new rows, and onBindView tints the matching card
 * with the secondary container color. An optional OnMoreClickListener receives the row's map when
 * the row's more button is tapped. Every row reports view type 0.
 */
package com.ralverel.musicsearch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemMusicBinding;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.google.android.material.color.MaterialColors;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MusicAdapter extends BaseAdapter<HashMap<String,Object>> {
    // Decodes an obfuscated hex string literal.
    public static String stringDecrypt(String str, int i) {
        // Each pair of characters is packed into one byte, with the first character as the high
        // nibble. The bytes are then unmixed as a chain, so the int argument affects every byte
        // after the first.
        try {
            // A trailing odd character is ignored, because the byte count is half the length
            // rounded down.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                // The mask keeps the packed value in 0..255 before it is narrowed to a byte.
                bArr[i2] = (byte) ((("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1])) & 255);
            }
            // The key is the argument XOR 78. With the argument 48 used throughout this class, b
            // is 48 ^ 78 = 126.
            byte b = (byte) (i ^ 78);
            // The first byte is XORed with a fixed constant only, not with the key.
            bArr[0] = (byte) ((bArr[0] & 255) ^ '6');
            for (int i4 = 1; i4 < length; i4++) {
                // This step uses the already transformed previous byte, so each output depends on
                // all earlier ones and the loop must run left to right.
                bArr[i4] = (byte) ((bArr[i4] & 255) ^ ((bArr[i4 - 1] & 255) ^ b));
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adapter position of the highlighted row; -1 means no row is highlighted.
     */
    private int selected = -1;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(final ViewBinding binding, final HashMap<String, Object> data, final int position, int itemViewType, ArrayList<HashMap<String, Object>> arrayList) {
        // onCreateView returns ItemMusicBinding.class for every view type, which is what this cast
        // relies on.
        final ItemMusicBinding itemBinding = (ItemMusicBinding) binding;

    // When the decoded key is present, its values fill both text fields and the stored string is
    // used directly as the image source.
    if (data.containsKey(stringDecrypt("",48)) )
    {
    itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",48))));
itemBinding.content.setText(String.valueOf(data.get(stringDecrypt("",48))));

		
    // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at source size before
    // centerCrop. The 300 ms cross-fade smooths image swaps on recycled rows.
    com.bumptech.glide.Glide.with(this.context).load(String.valueOf(data.get(stringDecrypt("",48)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);
    
    }
    
    else {
    
// The key is absent here, so HashMap.get returns null and String.valueOf writes the text "null"
// rather than clearing the field.
itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",48))));
itemBinding.content.setText(String.valueOf(data.get(stringDecrypt("",48))));
    
// The launcher icon is used only when the key is missing and the value reads as empty;
// Objects.toString maps null to the empty default.
if (!data.containsKey(stringDecrypt("",48)) && TextUtils.isEmpty(Objects.toString(data.get(stringDecrypt("",48)), "")) ) {
if (!data.containsKey(stringDecrypt("",48)) && TextUtils.isEmpty(Objects.toString(data.get(stringDecrypt("",48)), "")) ) {
RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
// The id is boxed so that Glide's load(Integer) overload is chosen, which treats the value as a
// resource id.
Integer launcherIcon = R.mipmap.ic_launcher;
// load(Integer) applies the theme and the night-mode and app-version signature that were inlined here
requestManager.load(launcherIcon).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);
        } else if (String.valueOf(data.get(stringDecrypt("",48))).contains(stringDecrypt("",48))) {
// When the value contains the decoded marker, that marker is replaced and a decoded prefix is
// prepended before loading.
com.bumptech.glide.Glide.with(this.context).load(stringDecrypt("",48) + String.valueOf(data.get(stringDecrypt("",48))).replace(stringDecrypt("",48), stringDecrypt("",48))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);
        } else { 
// Otherwise the raw value is appended to the decoded prefix, and a null value is concatenated as
// the text "null".
com.bumptech.glide.Glide.with(this.context).load(stringDecrypt("",48) + data.get(stringDecrypt("",48))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);
         }
} else if (String.valueOf(data.get(stringDecrypt("",48))).contains(stringDecrypt("",48))) {
// Same marker rewrite as the inner branch, reached when the first key test fails.
com.bumptech.glide.Glide.with(this.context).load(stringDecrypt("",48) + String.valueOf(data.get(stringDecrypt("",48))).replace(stringDecrypt("",48), stringDecrypt("",48))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);
} else {
// Same prefix-plus-raw-value load as the inner branch.
com.bumptech.glide.Glide.with(this.context).load(stringDecrypt("",48) + data.get(stringDecrypt("",48))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);
}

    }

        // The selected row gets the secondary container color and all others get the theme
        // background. MaterialColors falls back to the given resource color when the theme lacks
        // the attribute.
        if (selected == position) {
            itemBinding.getRoot().setCardBackgroundColor(MaterialColors.getColor(this.context, R.attr.colorSecondaryContainer, ContextCompat.getColor(this.context, R.color.md_theme_secondaryContainer)));
        } else {
            itemBinding.getRoot().setCardBackgroundColor(MaterialColors.getColor(this.context, android.R.attr.colorBackground, ContextCompat.getColor(this.context, R.color.md_theme_background)));
        }
        // Text colors are set on every bind so recycled views never keep stale colors.
        itemBinding.name.setTextColor(MaterialColors.getColor(this.context, R.attr.colorOnBackground, ContextCompat.getColor(this.context, R.color.md_theme_onBackground)));
        itemBinding.content.setTextColor(MaterialColors.getColor(this.context, R.attr.colorOnBackground, ContextCompat.getColor(this.context, R.color.md_theme_onBackground)));

        // The listener is read at bind time, so setting it later only affects rows bound
        // afterwards. When it is null, a recycled view keeps any click listener an earlier bind
        // attached.
        if (onMoreClickListener != null) {
            // The lambda captures this bind's map, so a tap reports the row it was bound to.
            itemBinding.more.setOnClickListener(v -> onMoreClickListener.onMoreClick(data));
        }
    }




    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // The same binding class serves every row, since getItemViewType is constant.
        return ItemMusicBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> data) {
        return 0;
    }

    /**
     * Optional and unset by default, in which case more buttons get no listener from this adapter.
     */
    private OnMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public MusicAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

    public int getSelection() {
        return selected;
    }

    // A song row's click, handed to the item click listener
    static void onSongClick(MusicAdapter adapter, HashMap data, int position, View view) {
        // Static entry point that passes the adapter, row map, position and view to handleClick
        // unchanged.
        handleClick(adapter, data, position, view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        // Equal values are skipped so that nothing rebinds needlessly. Otherwise the old row is
        // refreshed before the field changes and the new row after, so both repaint with correct
        // colors; moving from 2 to 5 rebinds rows 2 and 5 only.
        if (this.selected != selected) {
            notifyItemChanged(this.selected);
            this.selected = selected;
            notifyItemChanged(selected);
        }
    }
}
