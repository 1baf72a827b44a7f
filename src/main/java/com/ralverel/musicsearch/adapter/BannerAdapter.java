/*
 * Supplies the pages of a banner carousel, one per StringBundle. Each page shows an image loaded
 * from fourthValue with a cross-fade and a title taken from secondValue. Tapping a page's card
 * calls onBannerClick, which tests firstValue against markers produced by stringDecrypt. Depending
 * on the match, it either navigates to the playlist detail screen with a Bundle or starts an
 * Intent built from thirdValue. stringDecrypt is a static helper that keeps no shared state.
 */
package com.ralverel.musicsearch.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.card.MaterialCardView;
import com.ralverel.musicsearch.utils.StringBundle;
import com.yysp.yysp.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<StringBundle> {

    @Override
    public int getLayoutId(int viewType) {
        // Every page uses the same layout, whatever the view type.
        return R.layout.item_banner;
    }

    @Override
    public void bindData(BaseViewHolder<StringBundle> holder, StringBundle data, int position, int pageSize) {
        MaterialCardView cardview1 = holder.findViewById(R.id.cardview);
        AppCompatImageView imageview1 = holder.findViewById(R.id.imageview1);
        AppCompatTextView title = holder.findViewById(R.id.title);
        // Target.SIZE_ORIGINAL keeps the image at its source dimensions, and the 300 ms cross-fade
        // factory fades the new drawable in over whatever was shown before.
        Glide.with(imageview1).load(data.fourthValue)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .override(Target.SIZE_ORIGINAL).into(imageview1);
        title.setText(data.secondValue);
        // The lambda captures this page's data, so a recycled holder gets a new listener with
        // fresh data on its next bindData call.
        cardview1.setOnClickListener((v)-> {
            onBannerClick(data, v);
        });
    }

    /**
     * The two checks are independent, so a firstValue that matches both markers runs both the
     * navigation and the Intent launch.
     */
    static void onBannerClick(StringBundle data, View view) {
        if (String.valueOf(data.firstValue).contains(stringDecrypt("", 35))) {
            Bundle bundle = new Bundle(); // 创建Bundle以传递数据
            // thirdValue, fourthValue and secondValue reach the detail fragment under keys
            // produced by stringDecrypt.
            bundle.putString(stringDecrypt("", 35), data.thirdValue);
            bundle.putString(stringDecrypt("", 35), data.fourthValue);
            bundle.putString(stringDecrypt("", 35), data.secondValue);
            Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_playListDetailFragment, bundle);
        }
        if (String.valueOf(data.firstValue).contains(stringDecrypt("", 35))) {
            // The Intent names no component, so the system resolves it from the decoded action and
            // the thirdValue URI.
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 35));
            intent.setData(Uri.parse(data.thirdValue));
            view.getContext().startActivity(intent);
        }
    }

    // Decodes a hex string and unmasks it with a running XOR derived from the key.
    public static String stringDecrypt(String str, int key) {
        try {
            // Each pair of characters becomes one byte: the first character's index in the lookup
            // alphabet forms the high nibble and the second forms the low nibble. A trailing odd
            // character is ignored.
            int len = str.length() / 2;
            byte[] bytes = new byte[len];
            char[] chars = str.toCharArray();
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                int k = "".indexOf(chars[p]) << 4 | "".indexOf(chars[p + 1]);
                bytes[i] = (byte)(k);
            }
            // With key 35, b1 is 0x23 ^ 0x7E = 0x5D. Each later byte becomes the previous decoded
            // byte XOR the raw byte XOR b1, so decoding must run left to right.
            byte b1 = (byte)(key ^ 0x7E), b2 = (byte)(bytes[0] ^ 0x4C);
            bytes[0] = b2;
            for (int j = 1; j < len; j++) {
                b2 = (byte)(b2 ^ bytes[j] ^ b1);
                bytes[j] = b2;
            }
            String res = new String(bytes, "");
            return res;
        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
