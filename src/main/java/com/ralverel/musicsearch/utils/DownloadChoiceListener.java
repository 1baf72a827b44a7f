/*
 * Handles a click in a single-choice AlertDialog by turning the checked row into an HTTP request.
 * The constructor captures everything the click needs. onClick reads the checked position, shows a
 * loading dialog and builds the URL from the song name at that position plus a value from extras.
 * It then enqueues the request with a DownloadCallback that receives the same maps, path list,
 * view and position.
 */
package com.ralverel.musicsearch.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadChoiceListener implements DialogInterface.OnClickListener {
    public final SourceChooserDialog host;
    public final Context context;
    public final ArrayList songNames;
    public final HashMap extras;
    public final HashMap paramMap;
    public final ArrayList pathList;
    public final View anchorView;
    public DownloadChoiceListener(SourceChooserDialog host, Context context, ArrayList songNames, HashMap extras, HashMap paramMap, ArrayList pathList, View anchorView) {
        this.host=host;
        this.context=context;
        this.songNames=songNames;
        this.extras=extras;
        this.paramMap=paramMap;
        this.pathList=pathList;
        this.anchorView=anchorView;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, final int choice) {
        DownloadChoiceListener listener = this;
        HashMap hashMap = listener.paramMap;
        ArrayList arrayList = listener.pathList;
        View view = listener.anchorView;
        // The checked row selects the song, not the index passed in as choice. A result of -1
        // means no row is checked, and then nothing is shown or sent.
        final int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition == -1) {
            return;
        }
        final Context context = listener.context;
        com.bumptech.glide.CommonUtils.showLoadingDialog(context);
        // Build the request URL for the selected entry and enqueue it
        request.HttpRequest downloadTask = new request.HttpRequest();
        StringBuilder sb = new StringBuilder();
        sb.append(SourceChooserDialog.decodeString("11677b7f316e7b397976703c3e6579633a36763a397976703c263722202d657963322c37"));
        Object obj = UrlConstants.BASE;
        // The checked position indexes songNames directly, so that list must follow the order of
        // the dialog rows and hold Strings. A missing extras value is concatenated as the text
        // null.
        sb.append(UrlConstants.buildUrl(SourceChooserDialog.decodeString("0c7d6d6c34766d3c74716d667d76404d7622766d2d796670222d677c677663676c6177404568561061666665656d653e776679362d657963322b64627d686c347261666665656d652e67617c6a7d232d677c677663676c6177404568561061666665656d1c506673747778754b701e0b655563607c673c346a60362d393936776c337a607d68797d23766d2976726e2325777a63686c7d50517c65256f3f6b34") + ((String) listener.songNames.get(checkedItemPosition)) + SourceChooserDialog.decodeString("5f3b726664776e3220717679646a663834667b793e2f607622") + ((String) listener.extras.get(SourceChooserDialog.decodeString("1076"))) + SourceChooserDialog.decodeString("5f2d79607d666066763f2470667d686e6a38317873757c40477622766d33706a786366622d1165747414317873757c46417622766d3079707a2322706362")));
        downloadTask.url = sb.toString();
        // The callback gets the same position, maps, path list and view that were used to build
        // this request.
        downloadTask.getTask().enqueue(new DownloadCallback(context, hashMap, listener.extras, arrayList, checkedItemPosition, view));
    }
}
