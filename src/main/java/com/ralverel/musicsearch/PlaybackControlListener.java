/*
 * Maps a numeric action code to one media or navigation step when a view is clicked. Codes 0 to 3
 * drive playback through the MediaControllerCompat that
 * MediaControllerConnectionCallback.onConnected stores in ImageStreamReader's data field, so they
 * depend on that connection having completed. Code 4, codes 5 and 6, and any other value pass the
 * clicked view to static helpers on HomeAdapter and the fragments.
 */
package com.ralverel.musicsearch;

import android.view.View;

import com.ralverel.musicsearch.adapter.HomeAdapter;
import com.ralverel.musicsearch.fragment.PlayListAllFragment;
import com.ralverel.musicsearch.fragment.PlayListDetailFragment;
import com.ralverel.musicsearch.fragment.SearchDetailFragment;
import com.ralverel.musicsearch.notification.ImageStreamReader;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackControlListener implements View.OnClickListener {
    public final int action;

    public PlaybackControlListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {

            // Acts as a play/pause toggle: NONE and PAUSED start playback and PLAYING pauses. Any
            // other state, such as buffering or stopped, leaves the click without effect.
            case 1:
                int playbackState = ((MediaControllerCompat) ImageStreamReader.getInstance().data).getPlaybackState().getState();
                if (playbackState == PlaybackStateCompat.STATE_NONE) {
                    ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
                } else if (playbackState == PlaybackStateCompat.STATE_PAUSED) {
                    ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
                } else if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                    ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().pause();
                }
                break;
            // Same toggle as code 1. The state is read fresh on each click, so the outcome
            // reflects playback at the moment of the click rather than when the listener was
            // built.
            case 0:
                int playbackState2 = ((MediaControllerCompat) ImageStreamReader.getInstance().data).getPlaybackState().getState();
                if (playbackState2 == PlaybackStateCompat.STATE_NONE) {
                    ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
                } else if (playbackState2 == PlaybackStateCompat.STATE_PAUSED) {
                    ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().play();
                } else if (playbackState2 == PlaybackStateCompat.STATE_PLAYING) {
                    ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().pause();
                }
                break;
            // Codes 2 and 3 send skip commands without checking the state; the receiving session
            // decides what happens at either end of the queue.
            case 2:
                ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().skipToNext();
                break;
            case 3:
                ((MediaControllerCompat) ImageStreamReader.getInstance().data).getTransportControls().skipToPrevious();
                break;
            case 4:
                // The clicked view is the only context passed to the helper.
                HomeAdapter.openPlayListAll(v);
                break;
            case 5:
                //返回
                PlayListAllFragment.navigateUpClick(v);
                break;
            case 6:
                PlayListDetailFragment.onNavigateUpClick(v);
                break;
            // Any code not matched above falls through to the search-detail up navigation, for
            // example 7 or a negative value.
            default:
                SearchDetailFragment.onNavigateUpClick(v);
                break;
        }
    }
}
