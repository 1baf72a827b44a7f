package com.bumptech.glide.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that Application creates as (1, itself) and registers for the download
 * broadcasts Aria sends (Aria's broadcast switch is turned on just before). The type picks what
 * the receiver is for; the app names no work for the download broadcasts, so it takes
 * them and does nothing with them.
 */
public final class DownloadBroadcastReceiver extends BroadcastReceiver {
    public final int type;
    public final Object owner;

    /**
     * Both values are only stored; onReceive reads neither, so every broadcast delivered here is
     * accepted and dropped, whatever the type.
     */
    public DownloadBroadcastReceiver(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
