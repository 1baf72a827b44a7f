/*
 * Pages through a playlist listing whose id comes from the arguments. When arguments exist, setup
 * registers refresh and load-more listeners and triggers an automatic refresh. A refresh resets
 * page to 1 and enqueues a request handled by PlayListCallback, while load-more advances page and
 * uses PlayListLoadCallback. Both requests send the device's default WebView user agent as a
 * header. The two list fields start empty and are exposed only through static accessors that take
 * the fragment.
 */
package com.ralverel.musicsearch.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.musicsearch.base.BaseFragment;
import request.HttpRequest;
import com.ralverel.musicsearch.databinding.FragmentPlaylistBinding;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayListFragment extends BaseFragment<FragmentPlaylistBinding> {

    /**
     * Read once in onInitView; it stays null without arguments, but then no listener exists to use
     * it.
     */
    private String id;

    /**
     * Refresh sets this to 1 and each load-more adds 30, so successive requests use 1, 31, 61 and
     * so on.
     */
    private int page = 1;


    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();


    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, FragmentPlaylistBinding binding, @NonNull FragmentActivity requireActivity) {
        // Caches up to 9999 off-screen rows rather than rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            id = getArguments().getString(stringDecrypt("", 45));

            // The lambdas capture the binding so the request callbacks can reach the views.
            binding.srl.setOnRefreshListener(reLa -> onRefresh(binding, reLa));
            binding.srl.setOnLoadMoreListener(reLa -> onLoadMore(binding, reLa));


            // Fires the refresh listener registered above with no delay, which performs the first
            // load.
            binding.srl.autoRefresh(0);

        }


    }

    @Override
    public void lazyLoad() {

    }

    public static ArrayList<HashMap<String, Object>> getListmap(PlayListFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(PlayListFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static ArrayList<HashMap<String, Object>> getListmap1(PlayListFragment fragment) {
        return fragment.listmap1;
    }

    public static void setListmap1(PlayListFragment fragment, ArrayList<HashMap<String, Object>> listmap1) {
        fragment.listmap1 = listmap1;
    }


    void onRefresh(FragmentPlaylistBinding binding, @NonNull @NotNull RefreshLayout refreshLayout) {

        // Reset before the URL is built, so a refresh after several load-mores starts again from
        // the first page.
        page = 1;
        HttpRequest musicList = new HttpRequest();
        musicList.url = (stringDecrypt("", 45) + page + stringDecrypt("", 45) + id);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the refresh fires.
        musicList.addHeader(stringDecrypt("", 45), WebSettings.getDefaultUserAgent(this.requireContext()));
        musicList.request().enqueue(new PlayListCallback(this, binding));

    }

    void onLoadMore(FragmentPlaylistBinding binding, @NonNull @NotNull RefreshLayout refreshLayout) {
        // Advanced before the request is sent, so the value counts requests made, not results
        // received.
        page += 30;
        HttpRequest musicList = new HttpRequest();
        musicList.url = (stringDecrypt("", 45) + page + stringDecrypt("", 45) + id);
        musicList.addHeader(stringDecrypt("", 45), WebSettings.getDefaultUserAgent(this.requireContext()));
        musicList.request().enqueue(new PlayListLoadCallback(this, binding));
    }

    /**
     * Same two-characters-per-byte parsing and chained XOR as the other fragments, but with mask
     * seed ^ 0xe and the first byte XORed with 0x28; seed 45 gives mask 0x2d ^ 0x0e = 0x23. Any
     * failure prints the error and returns an empty string.
     */
    public static String stringDecrypt(String cipherText, int seed) {
        try {
            int len = cipherText.length() / 2;
            char[] data1 = cipherText.toCharArray();
            byte[] data2 = new byte[len];
            for (int i = 0; i < len; i++) {
                int j = i * 2;
                int high = "".indexOf(data1[j]) << 4;
                data2[i] = (byte) ("".indexOf(data1[j + 1]) | high);
            }
            byte mask = (byte) (seed ^ 0xe);
            byte key = (byte) (data2[0] ^ 0x28);
            data2[0] = key;
            for (int i = 1; i < len; i++) {
                key = (byte) (key ^ data2[i] ^ mask);
                data2[i] = key;
            }
            return new String(data2, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
