/*
 * Binds playlist maps to ItemHomeSonglistBinding cards, each showing a name, a listen count
 * formatted by RuntimeChecks.formatIntCompact, and a cover image. The cover is loaded with Glide
 * at source size, center-cropped, with a 300 ms cross-fade. Map values are looked up with keys
 * from this class's own decoding method, which unpacks hex pairs into bytes and reverses a chained
 * XOR. Each position reports itself as its view type, while every type inflates the same binding
 * class.
 */
package com.ralverel.musicsearch.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RuntimeChecks;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemHomeSonglistBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PlayListAdapter extends BaseAdapter<HashMap<String, Object>> {
            // Decodes an obfuscated hex string literal.
            public static String stringDecrypt(String str, int i) {
            // The steps match the other adapters' decoders, differing only in the two constants
            // below.
            try {
                int length = str.length() / 2;
                char[] charArray = str.toCharArray();
                byte[] bArr = new byte[length];
                for (int i2 = 0; i2 < length; i2++) {
                    int i3 = i2 * 2;
                    bArr[i2] = (byte) ((("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1])) & 255);
                }
                // With the argument 9 used here, the key is 9 ^ 64 = 73.
                byte b = (byte) (i ^ 64);
                // The first byte is XORed with the backtick character, value 96.
                bArr[0] = (byte) ((bArr[0] & 255) ^ '`');
                for (int i4 = 1; i4 < length; i4++) {
                    bArr[i4] = (byte) ((bArr[i4] & 255) ^ ((bArr[i4 - 1] & 255) ^ b));
                }
                return new String(bArr, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    @Override
    public void onBindView(ViewBinding binding,HashMap<String,Object> data,final int p2,int p3, ArrayList<HashMap<String,Object>> p4) {
        ItemHomeSonglistBinding songlistBinding = (ItemHomeSonglistBinding)binding;
        songlistBinding.name.setText(String.valueOf(data.get(stringDecrypt("",9))));
        // Integer.parseInt throws NumberFormatException unless the stored value is a plain
        // integer. A missing value becomes "null" through String.valueOf and also throws, and
        // nothing here catches it.
        songlistBinding.listencnt.setText(RuntimeChecks.formatIntCompact(Integer.parseInt(String.valueOf(data.get(stringDecrypt("",9)))), false));
        // MIN_VALUE requests the source size before centerCrop, and IMMEDIATE priority puts this
        // load ahead of lower-priority requests.
        com.bumptech.glide.Glide.with(this.context).load(String.valueOf(data.get(stringDecrypt("",9)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(songlistBinding.image);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup p1, int p2)
    {
        return ItemHomeSonglistBinding.class;
    }

    @Override
    public int getItemViewType(int p1, HashMap<String,Object> p2)
    {
        // Returns the position itself, so each row reports a distinct type; onCreateView ignores
        // the type and always uses the same binding.
        return p1;
    }

    public PlayListAdapter(ArrayList<HashMap<String,Object>> array) {
        super(array);
    }

}
