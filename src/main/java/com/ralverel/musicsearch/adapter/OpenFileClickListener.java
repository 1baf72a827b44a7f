/*
 * Drives a download row's action from the Aria entity's state. Waiting, failed, stopped, preparing
 * or other entities are started or resumed, running ones are stopped, and completed ones are
 * opened in another app. Opening builds a FileProvider URI for the file path or group directory,
 * grants read access, and starts an intent whose action and category are decoded strings, typed by
 * MimeTypes. Starting, resuming, stopping and the download-kind check go through DownAdapter's
 * static helpers.
 */
package com.ralverel.musicsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.ralverel.musicsearch.utils.MimeTypes;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {
    public final AbsEntity entity;
    public final DownAdapter adapter;

    public OpenFileClickListener(DownAdapter adapter, AbsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        int state = entity.getState();
        if (state == IEntity.STATE_WAIT || state == IEntity.STATE_OTHER || state == IEntity.STATE_FAIL || state == IEntity.STATE_STOP || state == IEntity.STATE_PRE || state == IEntity.STATE_POST_PRE) {
            // Entities with a negative id go to callStart; all others go to callResume.
            if (entity.getId() < 0) {
                DownAdapter.callStart(adapter, entity);
            } else {
                DownAdapter.callResume(adapter, entity);
            }
        } else if (state == IEntity.STATE_RUNNING) {
            DownAdapter.callStop(adapter, entity);
        } else if (state == IEntity.STATE_COMPLETE) {
            Context context = adapter.context;
            // The cast follows callIsSimpleDownload: true means a DownloadEntity opened by file
            // path, and false means a DownloadGroupEntity opened by directory.
            String downloadFile = DownAdapter.callIsSimpleDownload(adapter, entity) ? ((DownloadEntity) entity).getFilePath() : ((DownloadGroupEntity) entity).getDirPath();

            try {
                File file = new File(downloadFile);
                // The authority is the package name plus a decoded suffix. It must match a
                // declared provider, or getUriForFile throws and the catch below absorbs it.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + com.bumptech.glide.CommonUtils.decryptString(""), file);
                context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent intent = new Intent(com.bumptech.glide.CommonUtils.decryptString(""));
                intent.addCategory(com.bumptech.glide.CommonUtils.decryptString(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type is derived from the path string, so the receiving app is chosen by
                // the file name.
                intent.setDataAndType(uri, MimeTypes.getMimeType(downloadFile));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
