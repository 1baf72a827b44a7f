/*
 * Shows the tracks of one playlist. On setup it styles the system bars and wires the toolbar back
 * arrow to navigation. When arguments exist it also sets the collapsing title and subtitle, loads
 * a blurred cover image and starts an immediate pull-to-refresh. Each refresh calls getMusicList,
 * which builds a URL around an argument value and enqueues an HTTP request whose callback receives
 * this fragment. Argument keys and URL pieces come from stringDecrypt at each use, and the adapter
 * field is reached through static accessors that take the fragment.
 */
package com.ralverel.musicsearch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.musicsearch.adapter.MusicAdapter;
import com.ralverel.musicsearch.base.BaseFragment;
import request.HttpRequest;
import com.ralverel.musicsearch.databinding.FragmentPlaylistDetailBinding;
import com.yysp.yysp.R;

import org.jetbrains.annotations.NotNull;

public class PlayListDetailFragment extends BaseFragment<FragmentPlaylistDetailBinding> {
    /**
     * Nothing in this class assigns the adapter, so it stays null until setMusicAdapter is called.
     */
    private MusicAdapter musicAdapter;


    /**
     * The dark status-bar font and dark navigation icons are both chosen whenever uiMode differs
     * from exactly 33, so any other combination of uiMode bits gets dark icons.
     */
    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, FragmentPlaylistDetailBinding binding, @NonNull FragmentActivity requireActivity) {
        // 33 = night mode on a normal device
        ImmersionBar.with(this)
                .statusBarColor(R.color.md_theme_background)
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.toolbar.setNavigationOnClickListener(PlayListDetailFragment::onNavigateUpClick);
        // Keeps up to 9999 off-screen rows cached instead of rebinding them, which trades memory
        // for scroll smoothness on long lists.
        binding.rv.setItemViewCacheSize(9999);


        // Without arguments nothing loads: there is no title, no refresh listener and no cover, so
        // the list stays empty.
        if (getArguments() != null) {
            binding.ctl.setTitle(stringDecrypt("", 40));
            binding.ctl.setSubtitle(getArguments().getString(stringDecrypt("", 40)));
            // The listener is registered before autoRefresh below, so the initial automatic
            // refresh reaches onRefresh and performs the first load.
            binding.srl.setOnRefreshListener(this::onRefresh);

            //马上进入刷新状态
            binding.srl.autoRefresh(0);
            AppCompatImageView image = binding.image;
            // Loads the cover as a bitmap at its original size, blurs it with radius 2 and
            // sampling 2 at immediate priority, and hands it to CoverImageTarget together with the
            // whole binding.
            Glide.with(this).asBitmap().load(getArguments().getString(stringDecrypt("", 40))).transform(new BlurTransformation(2, 2)).override(Target.SIZE_ORIGINAL).priority(Priority.IMMEDIATE).into(new CoverImageTarget(image, binding));

        }
    }

    /**
     * Static with a View parameter so it fits setNavigationOnClickListener as a method reference;
     * the nav controller is found from the clicked view.
     */
    public static void onNavigateUpClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    /**
     * Arguments are read again on each refresh; they are non-null here because this listener is
     * only registered inside the non-null branch.
     */
    private void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        getMusicList(getArguments().getString(stringDecrypt("", 40)));
    }

    @Override
    public void lazyLoad() {

    }

    public static MusicAdapter getMusicAdapter(PlayListDetailFragment fragment) {
        return fragment.musicAdapter;
    }

    public static void setMusicAdapter(PlayListDetailFragment fragment, MusicAdapter musicAdapter) {
        fragment.musicAdapter = musicAdapter;
    }


    /**
     * The URL is a prefix, the id and a suffix. Each call enqueues its own request, so overlapping
     * refreshes each deliver a separate result to PlayListDetailLoadCallback.
     */
    public void getMusicList(String id) {
        //把获取的信息显示在列表
        HttpRequest musicListTaskBuilder = new HttpRequest();
        musicListTaskBuilder.url = (stringDecrypt("", 40) + id + stringDecrypt("", 40));
        musicListTaskBuilder.request().enqueue(new PlayListDetailLoadCallback(this));
    }

    /**
     * Reads cipherText two characters at a time; each character's index in a lookup string becomes
     * the high and then the low nibble of one byte. An odd trailing character is ignored. The
     * first byte is XORed with 0x20 to form the running key, and every later byte becomes key ^
     * byte ^ mask, so each output depends on all earlier ones. Example: seed 40 gives mask 0x28 ^
     * 0x3d = 0x15.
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
            byte mask = (byte) (seed ^ 0x3d);
            byte key = (byte) (data2[0] ^ 0x20);
            data2[0] = key;
            for (int i = 1; i < len; i++) {
                key = (byte) (key ^ data2[i] ^ mask);
                data2[i] = key;
            }
            return new String(data2, "");
        } catch (Exception e) {
            // Any failure, such as input shorter than two characters making data2[0] out of range,
            // is printed and turned into an empty string instead of an exception.
            e.printStackTrace();
            return "";
        }
    }


}
