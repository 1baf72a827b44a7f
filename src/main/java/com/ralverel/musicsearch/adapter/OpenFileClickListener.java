package com.ralverel.musicsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.ralverel.musicsearch.utils.StringDecryptor2;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {
    public final AbsEntity entity;
    public final DownAdapter adapter;

    public OpenFileClickListener(DownAdapter adapter, AbsEntity abstractEntity) {
        this.adapter = adapter;
        this.entity = abstractEntity;
    }

    @Override
    public final void onClick(View view) {
        AbsEntity abstractEntity = this.entity;
        int i = abstractEntity.getState();
        DownAdapter downloadQueueAdapter = adapter;
        if (i == 3 || i == -1 || i == 0 || i == 2 || i == 5 || i == 6) {
            if (abstractEntity.getId() < 0) {
                DownAdapter.callStart(downloadQueueAdapter, abstractEntity);
            } else {
                DownAdapter.callResume(downloadQueueAdapter, abstractEntity);
            }
        } else if (i == 4) {
            DownAdapter.callStop(downloadQueueAdapter, abstractEntity);
        } else if (i == 1) {
            Context context = downloadQueueAdapter.context;
            String downloadFile = DownAdapter.callIsSimpleDownload(downloadQueueAdapter, abstractEntity) ? ((DownloadEntity) abstractEntity).getFilePath() : ((DownloadGroupEntity) abstractEntity).getDirPath();

            try {
                File file = new File(downloadFile);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + com.bumptech.glide.CommonUtils.decryptString(""), file);
                context.grantUriPermission(context.getPackageName(), uri, 1);

                Intent intent = new Intent(com.bumptech.glide.CommonUtils.decryptString(""));
                intent.addCategory(com.bumptech.glide.CommonUtils.decryptString(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, StringDecryptor2.resolveAlias(downloadFile));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
