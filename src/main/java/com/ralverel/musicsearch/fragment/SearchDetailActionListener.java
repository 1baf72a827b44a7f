/*
 * Serves as the toolbar menu, row-click and more-click listener for search results, reading rows
 * from the fragment reached through the owner callback. Playing from the menu or a row rebuilds
 * MainActivity.mediaItemList with one playable MediaItem per row. That list is published to the
 * BitmapCompressor singleton, the activity's music adapter and MainActivity.playList, a start
 * index is set, and play is called on the media controller held in ImageStreamReader's singleton.
 * The more-click path opens a dialog for one row instead.
 */
package com.ralverel.musicsearch.fragment;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.adapter.OnMoreClickListener;
import com.ralverel.musicsearch.base.OnItemClickListener;
import com.ralverel.musicsearch.notification.BitmapCompressor;
import com.ralverel.musicsearch.notification.ImageStreamReader;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchDetailActionListener implements Toolbar.OnMenuItemClickListener, OnItemClickListener, OnMoreClickListener {
    public final SearchDetailLoadCallback owner;

    public SearchDetailActionListener(SearchDetailLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Only the play item acts, and every menu click, handled or not, returns false. Playback
     * starts from index 0, the first row of the rebuilt list.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_play) {
            MainActivity.mediaItemList = new ArrayList<>();
            for (HashMap<String, Object> list : SearchDetailFragment.getListmap(owner.fragment)) {
                // Three metadata strings are filled per row from row fields under decoded keys.
                // Values pass through String.valueOf, so a missing field becomes the text null.
                // The third value is cut from one field by CommonUtils.substringBetween, using a
                // decoded opening marker and an empty closing marker.
                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                builder.putString(SearchDetailLoadCallback.decodeString("4965607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c6177777263"), String.valueOf(list.get(SearchDetailLoadCallback.decodeString("7b766b6363656662"))));
                builder.putString(SearchDetailLoadCallback.decodeString("4965607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c666c7d7c77777263"), String.valueOf(list.get(SearchDetailLoadCallback.decodeString("69796c77706d"))));
                String key = SearchDetailLoadCallback.decodeString("4965607c776c672029626b67622529627b7f6f6f7f7f2509626b6762747c67");
                FragmentActivity activity = owner.fragment.context;
                builder.putString(key, com.bumptech.glide.CommonUtils.substringBetween(String.valueOf(list.get(SearchDetailLoadCallback.decodeString("65726c70607b7167"))), SearchDetailLoadCallback.decodeString("65726c706076"), ""));
                MediaMetadataCompat metadata = builder.build();
                MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                MainActivity.mediaItemList.add(mediaItem);
            }
            // The new list is published to every consumer before play is called, so the player
            // gets the rebuilt queue rather than the previous one.
            BitmapCompressor.getInstance().format = MainActivity.mediaItemList;
            MainActivity.musicAdapter.refreshData(MainActivity.mediaItemList);
            MainActivity.playList = SearchDetailFragment.getListmap(owner.fragment);
            BitmapCompressor.getInstance().quality = 0;
            ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
        }
        return false;
    }

    /**
     * Does the same rebuild as the play menu item, but sets the start index to the clicked
     * position, so playback begins at the tapped row instead of at 0.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        HashMap<String, Object> list = (HashMap<String, Object>) data;
        MainActivity.mediaItemList = new ArrayList<>();
        for (HashMap<String, Object> list1 : SearchDetailFragment.getListmap(owner.fragment)) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(SearchDetailLoadCallback.decodeString("4965607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c6177777263"), String.valueOf(list1.get(SearchDetailLoadCallback.decodeString("7b766b6363656662"))));
            builder.putString(SearchDetailLoadCallback.decodeString("4965607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c666c7d7c77777263"), String.valueOf(list1.get(SearchDetailLoadCallback.decodeString("69796c77706d"))));
            String key = SearchDetailLoadCallback.decodeString("4965607c776c672029626b67622529627b7f6f6f7f7f2509626b6762747c67");
            FragmentActivity activity = owner.fragment.context;
            builder.putString(key, com.bumptech.glide.CommonUtils.substringBetween(String.valueOf(list1.get(SearchDetailLoadCallback.decodeString("65726c70607b7167"))), SearchDetailLoadCallback.decodeString("65726c706076"), ""));
            MediaMetadataCompat metadata = builder.build();
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MainActivity.mediaItemList.add(mediaItem);
        }
        BitmapCompressor.getInstance().format = MainActivity.mediaItemList;
        MainActivity.musicAdapter.refreshData(MainActivity.mediaItemList);
        MainActivity.playList = SearchDetailFragment.getListmap(owner.fragment);
        BitmapCompressor.getInstance().quality = position;
        ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
    }

    /**
     * Shows a dialog for the tapped row with the row's name field and the same substring used as
     * the third metadata value, anchored on the MainActivity binding root. The fragment's context
     * must be a MainActivity, or the cast throws.
     */
    @Override
    public void onMoreClick(HashMap musics) {
        FragmentActivity activity = owner.fragment.context;
        String name = String.valueOf(musics.get(SearchDetailLoadCallback.decodeString("656e6d6263")));
        FragmentActivity activity1 = owner.fragment.context;
        com.bumptech.glide.CommonUtils.showDialogAndSubmit(activity, name, com.bumptech.glide.CommonUtils.substringBetween(String.valueOf(musics.get(SearchDetailLoadCallback.decodeString("65726c70607b7167"))), SearchDetailLoadCallback.decodeString("65726c706076"), ""), ((MainActivity) owner.fragment.context).getBinding().getRoot());
    }
}
