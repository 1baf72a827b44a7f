/*
 * Starts playback of a song list, either from the toolbar's play action or from a tap on one song.
 * Both paths rebuild MainActivity.mediaItemList from the same songs and hand that list to the
 * BitmapCompressor singleton and the shared music adapter. They record the songs as
 * MainActivity.playList and set the singleton's quality value. Only then do they call play on the
 * media controller held by ImageStreamReader.
 */
package com.ralverel.musicsearch.fragment;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.base.OnItemClickListener;
import com.ralverel.musicsearch.notification.BitmapCompressor;
import com.ralverel.musicsearch.notification.ImageStreamReader;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlaySongListener implements Toolbar.OnMenuItemClickListener, OnItemClickListener {
   /**
    * This is a raw list: every element must be a HashMap<String, Object>, or the loops fail with
    * ClassCastException.
    */
   public final ArrayList songs;
   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      if (menuItem.getItemId() == R.id.action_play) {
         // A new list object is made on each press, so the singleton and adapter below are handed
         // the new one.
         MainActivity.mediaItemList = new ArrayList<>();
         for (HashMap<String, Object> value : (ArrayList<HashMap<String, Object>>) songs) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // Three string fields per song are copied into the metadata; a missing value becomes
            // the text null through String.valueOf.
            builder.putString(StringKeys.decode("1955504c475c571019525b57521519524b4f5f5f4f4f15305740594657425c5147474253"), String.valueOf(value.get(StringKeys.decode("16555652"))));
            builder.putString(StringKeys.decode("1955504c475c571019525b57521519524b4f5f5f4f4f15305740594657425c565c4d4c47474253"), String.valueOf(value.get(StringKeys.decode("19495c47405d"))));
            builder.putString(StringKeys.decode("1955504c475c571019525b57521519524b4f5f5f4f4f1539525b5752444c57"), String.valueOf(value.get(StringKeys.decode("0a4157"))));
            MediaMetadataCompat metadataCompat = builder.build();
            // Each song is wrapped as a playable media item built from the metadata's description.
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(metadataCompat.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MainActivity.mediaItemList.add(item);
         }
         BitmapCompressor.getInstance().format = MainActivity.mediaItemList;
         MainActivity.musicAdapter.refreshData(MainActivity.mediaItemList);
         MainActivity.playList = songs;
         // The menu action always writes 0 here, where a tap writes the tapped position.
         BitmapCompressor.getInstance().quality = 0;
         ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
      }
      // Returns false even after handling the play action.
      return false;
   }

   @Override
   public final void onItemClick(View view, int position, Object object) {
      HashMap<String, Object> value = (HashMap<String, Object>) object;
      MainActivity.mediaItemList = new ArrayList<>();
      for (HashMap<String, Object> value2 : (ArrayList<HashMap<String, Object>>) songs) {
         MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
         builder.putString(StringKeys.decode("1955504c475c571019525b57521519524b4f5f5f4f4f15305740594657425c5147474253"), String.valueOf(value2.get(StringKeys.decode("16555652"))));
         builder.putString(StringKeys.decode("1955504c475c571019525b57521519524b4f5f5f4f4f15305740594657425c565c4d4c47474253"), String.valueOf(value2.get(StringKeys.decode("19495c47405d"))));
         builder.putString(StringKeys.decode("1955504c475c571019525b57521519524b4f5f5f4f4f1539525b5752444c57"), String.valueOf(value2.get(StringKeys.decode("0a4157"))));
         MediaMetadataCompat metadataCompat = builder.build();
         MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(metadataCompat.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
         MainActivity.mediaItemList.add(item);
      }
      BitmapCompressor.getInstance().format = MainActivity.mediaItemList;
      MainActivity.musicAdapter.refreshData(MainActivity.mediaItemList);
      MainActivity.playList = songs;
      // Every song is still queued, not only the tapped one; only this value differs from the menu
      // path, and play() runs after it is set.
      BitmapCompressor.getInstance().quality = position;
      ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
   }

   public PlaySongListener(ArrayList songs_) {
      songs = songs_;
   }
}
