/*
 * Shows a screen with a collapsing toolbar and starts one network request, which
 * PlayListAllCallback handles. onInitView styles the system bars, sets the toolbar's titles and
 * back navigation, and then calls getRcmTagList. The fragments and strings lists are handed out by
 * reference through static accessors, so code that holds a returned list shares this fragment's
 * state.
 */
package com.ralverel.musicsearch.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.ralverel.musicsearch.base.BaseFragment;
import com.ralverel.musicsearch.databinding.FragmentPlaylistAllBinding;
import com.yysp.yysp.R;
import request.HttpRequest;

import java.util.ArrayList;

public class PlayListAllFragment extends BaseFragment<FragmentPlaylistAllBinding> {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> strings = new ArrayList<>();

    /**
     * The URL and the header name come from decoded strings, and the header value is the WebView
     * default user agent. This must run while the fragment is attached, since requireContext
     * throws otherwise.
     */
    public void getRcmTagList() {
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("",
                23);
        request.setHeader(stringDecrypt("",
                23), WebSettings.getDefaultUserAgent(requireContext()));
        request.execute().enqueue(new PlayListAllCallback(this));
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistAllBinding binding, FragmentActivity activity) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.getBarParams().getClass();
        int statusBarColor = ContextCompat.getColor(requireActivity(), R.color.md_theme_background);
        immersionBar.getBarParams().statusBarColor = statusBarColor;
        // Pads the toolbar by the status bar height so its content is not drawn under the status
        // bar.
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.ctl.setTitle(stringDecrypt("",
                23));
        // The subtitle is a decoded prefix followed by the app name.
        binding.ctl.setSubtitle(stringDecrypt("",
                23) + getString(R.string.app_name));
        binding.toolbar.setNavigationOnClickListener(view -> navigateUp(view));

        getRcmTagList();
    }

    /**
     * Returns the live list as a raw ArrayList, not a copy, so callers can add elements without
     * type checks.
     */
    public static ArrayList getFragments(PlayListAllFragment app) {
        return app.fragments;
    }

    public static ArrayList getStrings(PlayListAllFragment app) {
        return app.strings;
    }
    
    @Override
    public void lazyLoad() {

    }

    public static void navigateUpClick(View view) {
        navigateUp(view);
    }

    /**
     * Pops the back stack of the nav controller that owns the given view; both the toolbar click
     * and navigateUpClick end here.
     */
    private static void navigateUp(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    public static String stringDecrypt(String text, int key) {
        try {
            int text_len = text.length();
            int byte_len = text_len / 2;
            byte[] encrypted_bytes = new byte[byte_len];
            char[] char_array = text.toCharArray();

            // 从字符转为byte
            for (int i = 0; i < byte_len; i++) {
                // 每次取出两个char转换为一个byte
                byte high = (byte) "".indexOf(char_array[i * 2]);
                byte low = (byte)"".indexOf(char_array[i * 2 + 1]);

                byte b = (byte) (high << 4);
                b = (byte) (b | low);
                encrypted_bytes[i] = b;
            }

            //解密
            byte byte_key = (byte) key;
            // With key 23, as every call in this class passes, this gives 0x17 ^ 0x24 = 0x33; the
            // first byte is masked with 0x55.
            byte known_key = (byte) (byte_key ^ 0x24);
            encrypted_bytes[0] = (byte) (encrypted_bytes[0] ^ 0x55);
            for (int i = 1; i < byte_len; i++) {
                encrypted_bytes[i] = (byte) (encrypted_bytes[i] ^ encrypted_bytes[i-1] ^ known_key);
            }

            return new String(encrypted_bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
