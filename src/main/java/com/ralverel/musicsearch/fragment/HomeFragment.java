/*
 * Runs the home screen: a search bar with a menu, a search view whose submitted query opens a
 * detail screen, and a list filled from network requests. onInitView styles the system bars, wires
 * the back callback, menu and search listeners, and starts two requests whose responses go to
 * SearchResponseHandler. The query lives in searchName: the editor action sets it, showing the
 * search view clears it, and hiding the view with a non-empty value triggers navigation. The
 * static dispatch methods let helper classes reach the private handlers.
 */
package com.ralverel.musicsearch.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.google.android.material.search.SearchView;
import com.ralverel.musicsearch.DownloadActivity;
import com.ralverel.musicsearch.FirstActivity;
import com.ralverel.musicsearch.base.BaseFragment;
import com.ralverel.musicsearch.databinding.FragmentHomeBinding;
import com.yysp.yysp.R;
import request.HttpRequest;

public class HomeFragment extends BaseFragment <FragmentHomeBinding> {
    /**
     * Empty means there is no pending query; only a non-empty value makes the HIDDEN transition
     * navigate.
     */
    private String searchName = "";

    @Override
    public void lazyLoad() {

    }
    
    /**
     * Requests up to 99 playlists from page 1, ordered by sourceid ("new" gives order=new), with
     * the WebView default user agent. The response goes to SearchResponseHandler with the marker
     * and flag 0.
     */
    private void getPlayList(String sourceid, PageLoadMarker marker) {
        HttpRequest request = new HttpRequest();
        request.url = "http://wapi.kuwo.cn/api/pc/classify/playlist/getRcmPlayList?pn=1&rn=99&order=" + sourceid;
        request.setHeader("User-Agent", WebSettings.getDefaultUserAgent(requireContext()));
        request.execute().enqueue(new SearchResponseHandler(this, marker, 0));
    }

    public static void setSearchName(HomeFragment fragment, String searchName) {
        fragment.searchName = searchName;
    }

    public static void dispatchSearchTransition(HomeFragment fragment, OnBackPressedCallback callback, SearchView searchView, SearchView.TransitionState previousState, SearchView.TransitionState newState) {
        fragment.onSearchTransition(callback, searchView, previousState, newState);
    }

    public static boolean dispatchMenuItemClick(HomeFragment fragment, MenuItem item) {
        return fragment.onMenuItemSelected(item);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentHomeBinding binding, FragmentActivity activity) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.getBarParams().getClass();
        int statusBarColor = ContextCompat.getColor(requireActivity(), R.color.md_theme_background);
        immersionBar.getBarParams().statusBarColor = statusBarColor;
        // uiMode 33 is UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL, so only that exact
        // value switches to light text and icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // Keeps up to 9999 off-screen item views cached instead of rebinding them while scrolling.
        binding.newRv.setItemViewCacheSize(9999);
        BackPressCallback backPressCallback = new BackPressCallback(binding);
        // Registered with the activity as lifecycle owner; onSearchTransition enables it only
        // while the search view is shown.
        requireActivity().getOnBackPressedDispatcher().addCallback(requireActivity(), backPressCallback);
        // This numeric id must match the check in onMenuItemSelected, which is the only code that
        // handles this item.
        binding.searchBar.getMenu().add(0, 1602965165, 0, "官方交流群(暂无)").setIcon(R.drawable.twotone_group_24);
        binding.searchBar.setOnMenuItemClickListener(this::onMenuItemSelected);
        binding.searchView.addTransitionListener(new HomeSearchViewListener(this, backPressCallback));
        // The query must be stored before hide(), because the HIDDEN transition that hide() causes
        // is what navigates. Returning false keeps the default editor-action handling.
        binding.searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            searchName = String.valueOf(v.getText());
            binding.searchView.hide();
            return false;
        });
        getPlayList("new", new HomeResultCallback(this, binding));
        HttpRequest request = new HttpRequest();
        request.url = "";
        // This second request passes the binding and flag 1 instead of a marker and flag 0, so the
        // same handler class treats its response differently.
        request.execute().enqueue(new SearchResponseHandler(this, binding, 1));
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_down) {
            startActivity(new Intent(context, DownloadActivity.class));
            return true;
        } else if (item.getItemId() == 1602965165) {
            Context context = this.context;
            String value = String.valueOf(FirstActivity.config.get(""));
            Intent intent = new Intent();
            intent.setData(Uri.parse(com.bumptech.glide.CommonUtils.decryptString("").concat(value)));
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        return false;
    }

    private void onSearchTransition(OnBackPressedCallback callback, SearchView searchView, SearchView.TransitionState previousState, SearchView.TransitionState newState) {
        // Outside the SHOWN state, the callback is disabled and back presses fall through to
        // default handling.
        callback.setEnabled(newState == SearchView.TransitionState.SHOWN);
        if (newState == SearchView.TransitionState.HIDDEN && !TextUtils.isEmpty(searchName)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", searchName);
            Navigation.findNavController(searchView).navigate(R.id.action_homeFragment_to_searchDetailFragment, bundle);
        } else if (newState == SearchView.TransitionState.SHOWN) {
            // Clearing on show means that closing the view without submitting leaves searchName
            // empty, so no navigation follows.
            searchName = "";
        }
    }

    /**
     * Uses the same pair-to-byte packing and running XOR as the binding classes. Here the first
     * byte is masked with 0x7a, the key with 0x57, and the result is read as UTF-8; key 0x10 gives
     * a chain key of 0x47.
     */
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
            byte known_key = (byte) (byte_key ^ 0x57);
            encrypted_bytes[0] = (byte) (encrypted_bytes[0] ^ 0x7a);
            for (int i = 1; i < byte_len; i++) {
                encrypted_bytes[i] = (byte) (encrypted_bytes[i] ^ encrypted_bytes[i-1] ^ known_key);
            }

            return new String(encrypted_bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
