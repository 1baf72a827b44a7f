/*
 * Shows search results for a keyword passed in the arguments, with paging. Setup styles the system
 * bars, wires the back arrow and, when arguments exist, sets the keyword as title and registers
 * refresh and load-more listeners. Unlike the playlist screens, it starts the first load by
 * calling getMusicList directly instead of through autoRefresh. page starts at 0; a refresh resets
 * it and uses SearchDetailLoadCallback, while load-more increments it and uses PayloadFactory. The
 * list and adapter fields are reached through static accessors that take the fragment.
 */
package com.ralverel.musicsearch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.musicsearch.adapter.MusicAdapter;
import com.ralverel.musicsearch.base.BaseFragment;
import request.HttpRequest;
import com.ralverel.musicsearch.databinding.FragmentSearchDetailBinding;
import com.yysp.yysp.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDetailFragment extends BaseFragment<FragmentSearchDetailBinding> {

    /**
     * Refresh resets this to 0 and each load-more adds 1, giving pages 0, 1, 2 and so on.
     */
    private int page = 0;

    /**
     * Starts empty rather than null; this class only touches it through the static accessors.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Null until setMusicAdapter is called; this class never assigns it otherwise.
     */
    private MusicAdapter musicAdapter;

    /**
     * The bar icons turn dark unless uiMode equals exactly 33, the same rule as the playlist
     * detail screen.
     */
    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, FragmentSearchDetailBinding binding, @NonNull FragmentActivity requireActivity) {
        // 33 = night mode on a normal device
        ImmersionBar.with(this)
                .statusBarColor(R.color.md_theme_background)
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.toolbar.setNavigationOnClickListener(SearchDetailFragment::onNavigateUpClick);
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            binding.ctl.setTitle(getArguments().getString(stringDecrypt("", 83)));
            // The subtitle joins a fixed prefix with the app name from resources.
            binding.ctl.setSubtitle(stringDecrypt("", 83) + getString(R.string.app_name));

            binding.srl.setOnRefreshListener(this::onRefresh);
            binding.srl.setOnLoadMoreListener(this::onLoadMore);
            // A direct first load, so no refresh animation runs, but the listeners are already
            // registered for later gestures.
            getMusicList(getArguments().getString(stringDecrypt("", 83)), page);

        }
    }

    public static void onNavigateUpClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    /**
     * Arguments are read again here; they are non-null because the listeners exist only in the
     * non-null branch.
     */
    void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        page = 0;
        getMusicList(getArguments().getString(stringDecrypt("", 83)), page);

    }

    void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
        // Incremented before the request is sent, so page counts pages asked for, not pages
        // received.
        page += 1;
        getMusicListMore(getArguments().getString(stringDecrypt("", 83)), page);

    }

    @Override
    public void lazyLoad() {

    }

    public static ArrayList<HashMap<String, Object>> getListmap(SearchDetailFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(SearchDetailFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static MusicAdapter getMusicAdapter(SearchDetailFragment fragment) {
        return fragment.musicAdapter;
    }

    public static void setMusicAdapter(SearchDetailFragment fragment, MusicAdapter musicAdapter) {
        fragment.musicAdapter = musicAdapter;
    }


    /**
     * The URL interleaves fixed pieces with the page number and the keyword; the result goes
     * asynchronously to SearchDetailLoadCallback.
     */
    public void getMusicList(String key, int page) {
        //把获取的信息显示在列表
        HttpRequest musicListTaskBuilder = new HttpRequest();
        musicListTaskBuilder.url = (stringDecrypt("", 83) + page + stringDecrypt("", 83) + key + stringDecrypt("", 83));
        musicListTaskBuilder.request().enqueue(new SearchDetailLoadCallback(this));
    }


    /**
     * Builds the same URL shape as getMusicList and differs only in enqueuing PayloadFactory as
     * the callback.
     */
    public void getMusicListMore(String key, int page) {
        //把获取的信息显示在列表
        HttpRequest musicListTaskBuilder = new HttpRequest();
        musicListTaskBuilder.url = (stringDecrypt("", 83) + page + stringDecrypt("", 83) + key + stringDecrypt("", 83));
        musicListTaskBuilder.request().enqueue(new PayloadFactory(this));
    }


    /**
     * Parses two characters per byte through a lookup string, then chains key ^ byte ^ mask. Here
     * mask is seed ^ 0x75 and the first byte is XORed with 0x18; seed 83 gives mask 0x53 ^ 0x75 =
     * 0x26. Errors print and return an empty string.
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
            byte mask = (byte) (seed ^ 0x75);
            byte key = (byte) (data2[0] ^ 0x18);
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
