package com.ralverel.musicsearch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.u633u64au642ufec9_2;
import com.bumptech.glide.ufea9u630u62dufebd_2;
import com.bumptech.glide.ufeafu643u639u636_2;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemMusicBinding;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import crossfade.CrossFadeFactory;

import keys.CacheKey;

import requestoptions.BaseOptions;

import themecolors.TrackConfig;

import signature.ResourceSignature;
import signature.VersionKey;
import signature.VersionSignature;

import transition.FadeTransition;

public class MusicAdapter extends BaseAdapter<HashMap<String,Object>> {
    // Decodes an obfuscated hex string literal.
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) ((("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1])) & 255);
            }
            byte b = (byte) (i ^ 78);
            bArr[0] = (byte) ((bArr[0] & 255) ^ '6');
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) ((bArr[i4] & 255) ^ ((bArr[i4 - 1] & 255) ^ b));
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private int selected = -1;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(final ViewBinding binding, final HashMap<String, Object> data, final int position, int itemViewType, ArrayList<HashMap<String, Object>> arrayList) {
        final ItemMusicBinding itemBinding = (ItemMusicBinding) binding;

    if (data.containsKey(stringDecrypt("",48)) )
    {
    itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",48))));
itemBinding.content.setText(String.valueOf(data.get(stringDecrypt("",48))));

		
    com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context).ﺹﻅﻍز(String.valueOf(data.get(stringDecrypt("",48)))).ثيغه().فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE).ﻭﻍﺫﻉ(ufeafu643u639u636_2.IMMEDIATE).ﺵكـﻅ(FadeTransition.crossFade(new CrossFadeFactory(300, true))).ﻙﺫتك(itemBinding.image);
    
    }
    
    else {
    
itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",48))));
itemBinding.content.setText(String.valueOf(data.get(stringDecrypt("",48))));
    
if (!data.containsKey(stringDecrypt("",48)) && TextUtils.isEmpty(String.valueOf(data.get(stringDecrypt("",48)))) ) {
if (!data.containsKey(stringDecrypt("",48)) && TextUtils.isEmpty(String.valueOf(data.get(stringDecrypt("",48)))) ) {
ufea9u630u62dufebd_2 requestManager = com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context);
Integer launcherIcon = R.mipmap.ic_launcher;
u633u64au642ufec9_2 drawableRequest = new u633u64au642ufec9_2(requestManager.ثيغه, requestManager, Drawable.class, requestManager.ﺙلﺩج);
BaseOptions loadOptions = drawableRequest.طكزﺹ(launcherIcon);
Context context = drawableRequest.ضتﻭذ;
BaseOptions themedOptions = (u633u64au642ufec9_2) loadOptions.theme(context.getTheme());
String packageName = context.getPackageName();
ConcurrentHashMap versionKeys = VersionSignature.PACKAGE_KEYS;
// One version key per package, shared as the image cache signature
CacheKey versionKey = (CacheKey) versionKeys.get(packageName);
if (versionKey == null) {
    PackageInfo packageInfo;
    try {
        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
        Log.e("", "" + context.getPackageName(), e);
        packageInfo = null;
    }
    String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    VersionKey newKey = new VersionKey(version);
    versionKey = (CacheKey) versionKeys.putIfAbsent(packageName, newKey);
    if (versionKey == null) {
        versionKey = newKey;
    }
}
// Night mode bits of the current configuration
int nightMode = 0x30 & context.getResources().getConfiguration().uiMode;
((u633u64au642ufec9_2) ((u633u64au642ufec9_2) ((u633u64au642ufec9_2) ((u633u64au642ufec9_2) themedOptions.signature(new ResourceSignature(nightMode, versionKey))).ثيغه()).فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE)).ﻭﻍﺫﻉ(ufeafu643u639u636_2.IMMEDIATE)).ﺵكـﻅ(FadeTransition.crossFade(new CrossFadeFactory(300, true))).ﻙﺫتك(itemBinding.image);
        } else if (String.valueOf(data.get(stringDecrypt("",48))).contains(stringDecrypt("",48))) {
com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context).ﺹﻅﻍز(stringDecrypt("",48) + String.valueOf(data.get(stringDecrypt("",48))).replace(stringDecrypt("",48), stringDecrypt("",48))).ثيغه().فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE).ﻭﻍﺫﻉ(ufeafu643u639u636_2.IMMEDIATE).ﺵكـﻅ(FadeTransition.crossFade(new CrossFadeFactory(300, true))).ﻙﺫتك(itemBinding.image);
        } else { 
com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context).ﺹﻅﻍز(stringDecrypt("",48) + data.get(stringDecrypt("",48))).ثيغه().فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE).ﻭﻍﺫﻉ(ufeafu643u639u636_2.IMMEDIATE).ﺵكـﻅ(FadeTransition.crossFade(new CrossFadeFactory(300, true))).ﻙﺫتك(itemBinding.image);
         }
} else if (String.valueOf(data.get(stringDecrypt("",48))).contains(stringDecrypt("",48))) {
com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context).ﺹﻅﻍز(stringDecrypt("",48) + String.valueOf(data.get(stringDecrypt("",48))).replace(stringDecrypt("",48), stringDecrypt("",48))).ثيغه().فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE).ﻭﻍﺫﻉ(ufeafu643u639u636_2.IMMEDIATE).ﺵكـﻅ(FadeTransition.crossFade(new CrossFadeFactory(300, true))).ﻙﺫتك(itemBinding.image);
} else {
com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context).ﺹﻅﻍز(stringDecrypt("",48) + data.get(stringDecrypt("",48))).ثيغه().فمضﺝ(Integer.MIN_VALUE, Integer.MIN_VALUE).ﻭﻍﺫﻉ(ufeafu643u639u636_2.IMMEDIATE).ﺵكـﻅ(FadeTransition.crossFade(new CrossFadeFactory(300, true))).ﻙﺫتك(itemBinding.image);
}

    }

        if (selected == position) {
            itemBinding.getRoot().setCardBackgroundColor(TrackConfig.resolveColor(this.context, R.attr.colorSecondaryContainer, R.color.md_theme_secondaryContainer));
        } else {
            itemBinding.getRoot().setCardBackgroundColor(TrackConfig.resolveColor(this.context, android.R.attr.colorBackground, R.color.md_theme_background));
        }
        itemBinding.name.setTextColor(TrackConfig.resolveColor(this.context, R.attr.colorOnBackground, R.color.md_theme_onBackground));
        itemBinding.content.setTextColor(TrackConfig.resolveColor(this.context, R.attr.colorOnBackground, R.color.md_theme_onBackground));

        if (onMoreClickListener != null) {
            itemBinding.more.setOnClickListener(v -> onMoreClickListener.onMoreClick(data));
        }
    }




    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> data) {
        return 0;
    }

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

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        if (this.selected != selected) {
            notifyItemChanged(this.selected);
            this.selected = selected;
            notifyItemChanged(selected);
        }
    }
}
