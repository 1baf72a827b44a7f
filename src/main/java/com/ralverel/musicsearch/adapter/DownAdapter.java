/*
 * Shows download tasks from the Aria download library as list rows and drives their start, stop,
 * resume and cancel actions. The constructor builds a position index from each entity's URL or
 * group hash. The library's progress and state callbacks go through setProgress and updateState,
 * which use that index to swap the entity and redraw a single row. A cancelled entity makes
 * updateState remove the row and rebuild the index. Binding draws the progress, sizes, icon and
 * action button, and adds a long-press delete dialog whose buttons lead back into the adapter
 * through the static call methods.
 */
package com.ralverel.musicsearch.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.download.target.FtpBuilderTarget;
import com.arialyy.aria.core.download.target.FtpDirNormalTarget;
import com.arialyy.aria.core.download.target.FtpNormalTarget;
import com.arialyy.aria.core.download.target.GroupBuilderTarget;
import com.arialyy.aria.core.download.target.GroupNormalTarget;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.wrapper.ITaskWrapper;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.reflect.TypeToken;
import com.ralverel.musicsearch.ButtonBindingShowListener;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.ItemDownBinding;
import com.ralverel.musicsearch.utils.StringDecryptor;
import com.yysp.yysp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;

import com.google.android.material.color.MaterialColors;

public class DownAdapter extends BaseAdapter<AbsEntity> {
    
    /**
     * Maps each entity key from getKey to its row index in data; it is read under the adapter
     * lock, and only the constructor and a cancel in updateState write it.
     */
    private final Map<String, Integer> mPositions;

    /**
     * The list is cast to a raw ArrayList, so any other List type fails here with a
     * ClassCastException. Duplicate keys keep the last index: two entries with the same URL at
     * rows 0 and 3 map that URL to 3.
     */
    public DownAdapter(List<AbsEntity> list) {
        super((ArrayList) list);
        mPositions = new ConcurrentHashMap<>();
        int i = 0;
        for (AbsEntity absEntity : list) {
            mPositions.put(getKey(absEntity), i);
            i++;
        }
    }
    
    /**
     * Every view type uses the same binding class, which matches getItemViewType always returning
     * 0.
     */
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup viewGroup, int viewType) {
        return ItemDownBinding.class;
    }
    
    /**
     * A negative size, which marks an unknown size, is shown as a fixed label instead of a
     * formatted size.
     */
    private String covertCurrentSize(long size) {
        return size < 0 ? stringDecrypt("", 30) : CommonUtil.formatFileSize(size);
    }
    
    /**
     * Redraws one row from the entity's state. The button text depends on the state group:
     * waiting, failed, stopped, preparing and running share one label, and complete sets its own
     * label and hides the bar. Later on, that label decides whether the row shows a finished size
     * and time or a progress fraction.
     */
    @SuppressLint({"", "NotifyDataSetChanged", "ResourceAsColor", "RestrictedApi"})
    private void handleProgress(ViewBinding viewBinding, AbsEntity absEntity) {
        ItemDownBinding itemDownBinding = (ItemDownBinding) viewBinding;
        int state = absEntity.getState();
        String buttonText = "";
        if (state == IEntity.STATE_WAIT || state == IEntity.STATE_OTHER || state == IEntity.STATE_FAIL || state == IEntity.STATE_STOP || state == IEntity.STATE_PRE || state == IEntity.STATE_POST_PRE || state == IEntity.STATE_RUNNING) {
            buttonText = stringDecrypt("", 30);
        } else if (state == IEntity.STATE_COMPLETE) {
            buttonText = stringDecrypt("", 30);
            itemDownBinding.progressBar.setProgress(100);
            itemDownBinding.progressBar.setVisibility(View.INVISIBLE);
            if (isSimpleDownload(absEntity)) {
                ((DownloadEntity) absEntity).getFilePath();
            } else {
                ((DownloadGroupEntity) absEntity).getAlias();
            }
        }
        long fileSize = absEntity.getFileSize();
        long currentProgress = absEntity.getCurrentProgress();
        // Percent is integer division on longs, so 512 of 2048 bytes gives 51200 / 2048 = 25. A
        // zero file size leaves it at 0 rather than dividing by zero.
        int percent = 0;
        if (fileSize != 0) {
            percent = (int) ((currentProgress * 100) / fileSize);
        }
        itemDownBinding.button.setText(buttonText);
        itemDownBinding.progressBar.setProgress(percent);
        try {
            // The entity's extra string picks the icon. A marker value gets a tinted placeholder
            // with 14dp padding. Any other value is read as JSON, and its image URL is loaded with
            // Glide, untinted and without padding.
            if (absEntity.getStr().equals(stringDecrypt("", 30))) {
                itemDownBinding.imageview1.setPadding((int) ViewUtils.dpToPx(context, 14), (int) ViewUtils.dpToPx(context, 14), (int) ViewUtils.dpToPx(context, 14), (int) ViewUtils.dpToPx(context, 14));
                itemDownBinding.iconCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimary, ContextCompat.getColor(context, R.color.md_theme_primary)));
                itemDownBinding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.md_theme_background)));
            } else if (!absEntity.getStr().equals(stringDecrypt("", 30))) {
                itemDownBinding.imageview1.setPadding((int) ViewUtils.dpToPx(context, 0), (int) ViewUtils.dpToPx(context, 0), (int) ViewUtils.dpToPx(context, 0), (int) ViewUtils.dpToPx(context, 0));
                itemDownBinding.iconCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_theme_background));
                itemDownBinding.imageview1.setImageTintList(null);
                // The entity's extra string is JSON holding a nested object with the image to load
                HashMap map = (HashMap) new Gson().fromJson(absEntity.getStr(), new TypeToken<HashMap<String, Object>>() {}.getType());
                // The nested value comes back from Gson as a generic map, so it is written back to
                // JSON and read again to get a HashMap to look the URL up in.
                HashMap innerMap = (HashMap) new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt("", 30))), new TypeToken<HashMap<String, Object>>() {}.getType());
                Glide.with(context).load(String.valueOf(innerMap.get(stringDecrypt("", 30)))).into(itemDownBinding.imageview1);
            } else {
                itemDownBinding.imageview1.setPadding((int) ViewUtils.dpToPx(context, 14), (int) ViewUtils.dpToPx(context, 14), (int) ViewUtils.dpToPx(context, 14), (int) ViewUtils.dpToPx(context, 14));
                itemDownBinding.iconCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorPrimary, ContextCompat.getColor(context, R.color.md_theme_primary)));
                itemDownBinding.imageview1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.md_theme_background)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button listener gets both this adapter and the entity, so a tap can act on this
        // task.
        OpenFileClickListener openFileClickListener = new OpenFileClickListener(this, absEntity);
        itemDownBinding.button.setOnClickListener(openFileClickListener);
        // A single download shows its file name and a group shows its alias; any other subtype
        // would fail the group cast.
        String fileName = isSimpleDownload(absEntity) ? ((DownloadEntity) absEntity).getFileName() : ((DownloadGroupEntity) absEntity).getAlias();
        itemDownBinding.name.setText(fileName);
        // The completion time is formatted with a fixed pattern; a task that has not finished
        // gives whatever time its stored value stands for.
        Date date = new Date(absEntity.getCompleteTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 30));
        itemDownBinding.speed.setText(simpleDateFormat.format(date));
        // For the finished label, the full size and date are shown. For any other state, the row
        // shows "current separator total" and hides the date line.
        if (buttonText.equals(stringDecrypt("", 30))) {
            itemDownBinding.fileSize.setText(CommonUtil.formatFileSize(absEntity.getFileSize()));
            itemDownBinding.speed.setVisibility(View.VISIBLE);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(covertCurrentSize(currentProgress));
            sb.append(stringDecrypt("", 30));
            sb.append(CommonUtil.formatFileSize(fileSize));
            itemDownBinding.fileSize.setText(sb.toString());
            itemDownBinding.speed.setVisibility(View.INVISIBLE);
        }
        // Long-pressing the card opens the delete dialog. Both buttons are created with null
        // listeners, because AlertDialog only creates its buttons when shown. Real handlers can
        // therefore only be attached from the show listener. Returning false reports the long
        // press as not consumed.
        itemDownBinding.cardview.setOnLongClickListener(view -> {
            DialogInterface.OnShowListener onShowListener;
            DialogInterface.OnClickListener onClickListener = null;
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 30), onClickListener).setNegativeButton(stringDecrypt("", 30), onClickListener).create();
            dialog.setTitle(stringDecrypt("", 30));
            dialog.setMessage(stringDecrypt("", 30));
            onShowListener = new ButtonBindingShowListener(this, dialog, absEntity, 2);
            dialog.setOnShowListener(onShowListener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            return false;
        });
    }

    /**
     * Turns an encoded string into text. Each pair of characters becomes one byte, with the first
     * character's position in a lookup alphabet as the high nibble and the second's as the low
     * nibble. The first byte is XORed with 41. Each later byte is XORed with the already decoded
     * byte before it and with i ^ 124; for i = 30 that key is 30 ^ 124 = 98. The result is decoded
     * with a named charset. Any exception is printed, and the initial empty result is returned.
     */
    public static String stringDecrypt(String str, int i) {
        String str2 = "";
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            String str3 = "";
            String str4 = "";
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = (byte) (((str3.indexOf(charArray[i3]) << 4) | str3.indexOf(charArray[i3 + 1])) & 255);
            }
            byte b = (byte) (i ^ 124);
            bArr[0] = (byte) (bArr[0] ^ 41);
            for (int i4 = 1; i4 < length; i4++) {
                // The chain uses bArr[i4 - 1] after it has been rewritten, so each byte depends on
                // the decoded value of the one before it, not the encoded one.
                bArr[i4] = (byte) ((bArr[i4] & 255) ^ (((byte) (bArr[i4 - 1] & 255)) ^ b));
            }
            str2 = new String(bArr, str4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }
    
    /**
     * Linear scan over the keys, returning -1 when the key is absent. It is synchronized on the
     * adapter, like the two update methods that call it.
     */
    private synchronized int indexItem(String key) {
        for (String itemKey : mPositions.keySet()) {
            if (itemKey.equals(key)) {
                return mPositions.get(itemKey).intValue();
            }
        }
        return -1;
    }
    
    private boolean isSimpleDownload(AbsEntity absEntity) {
        return absEntity instanceof DownloadEntity;
    }
    
    /**
     * Looks the row up by the entity's own getKey rather than this adapter's getKey. The size
     * check skips indexes left stale after removals. Passing the entity as the payload lets the
     * bind step see a partial change.
     */
    public synchronized void setProgress(AbsEntity absEntity) {
        int indexItem = indexItem(absEntity.getKey());
        if (indexItem != -1 && indexItem < data.size()) {
            data.set(indexItem, absEntity);
            notifyItemChanged(indexItem, absEntity);
        }
    }
    
    /**
     * A single download is keyed by URL and a group by group hash. Any other subtype maps to the
     * same empty key, so all such entities share one slot in mPositions.
     */
    private String getKey(AbsEntity absEntity) {
        if (absEntity instanceof DownloadEntity) {
            return ((DownloadEntity) absEntity).getUrl();
        }
        return absEntity instanceof DownloadGroupEntity ? ((DownloadGroupEntity) absEntity).getGroupHash() : "";
    }
    
    /**
     * Builds the task target that matches the task type from the stored id; M3U8 VOD shares the
     * HTTP path. Unknown types return without doing anything.
     */
    private void resume(AbsEntity absEntity) {
        AbsNormalTarget absNormalTarget;
        int taskType = absEntity.getTaskType();
        if (taskType == ITaskWrapper.D_FTP) {
            absNormalTarget = (FtpNormalTarget) Aria.download(context).loadFtp(absEntity.getId()).ignoreCheckPermissions();
        } else if (taskType == ITaskWrapper.D_FTP_DIR) {
            absNormalTarget = (FtpDirNormalTarget) Aria.download(context).loadFtpDir(absEntity.getId()).ignoreCheckPermissions();
        } else if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
            absNormalTarget = (HttpNormalTarget) Aria.download(context).load(absEntity.getId()).ignoreCheckPermissions();
        } else if (taskType != ITaskWrapper.DG_HTTP) {
            return;
        } else {
            absNormalTarget = (GroupNormalTarget) Aria.download(context).loadGroup(absEntity.getId()).ignoreCheckPermissions();
        }
        absNormalTarget.resume(true);
    }
    
    /**
     * Null entities and id -1 are ignored, since such tasks have no stored record to load.
     * removeFile chooses whether the downloaded file is deleted along with the task.
     */
    private void cancel(AbsEntity absEntity, boolean removeFile) {
        int flag = StringDecryptor.initFlag;
        if (absEntity == null) {
            return;
        }
        if (absEntity.getId() == -1) {
            return;
        }
        int taskType = absEntity.getTaskType();
        AbsNormalTarget absNormalTarget;
        if (taskType == ITaskWrapper.D_FTP) {
            // FTP cancels straight from the loaded target and returns, so it never reaches the
            // shared cancel call below.
            Aria.download(context).loadFtp(absEntity.getId()).ignoreCheckPermissions().cancel(removeFile);
            return;
        } else if (taskType == ITaskWrapper.D_FTP_DIR) {
            absNormalTarget = (FtpDirNormalTarget) Aria.download(context).loadFtpDir(absEntity.getId()).ignoreCheckPermissions();
        } else if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
            absNormalTarget = (HttpNormalTarget) Aria.download(context).load(absEntity.getId()).ignoreCheckPermissions();
        } else if (taskType == ITaskWrapper.DG_HTTP) {
            absNormalTarget = (GroupNormalTarget) Aria.download(context).loadGroup(absEntity.getId()).ignoreCheckPermissions();
        } else {
            return;
        }
        absNormalTarget.cancel(removeFile);
    }
    
    /**
     * Same guards and type dispatch as cancel, but it pauses the task instead of removing it.
     */
    private void stop(AbsEntity absEntity) {
        int flag = StringDecryptor.initFlag;
        if (absEntity == null) {
            return;
        }
        if (absEntity.getId() == -1) {
            return;
        }
        int taskType = absEntity.getTaskType();
        AbsNormalTarget absNormalTarget;
        if (taskType == ITaskWrapper.D_FTP) {
            absNormalTarget = (FtpNormalTarget) Aria.download(context).loadFtp(absEntity.getId()).ignoreCheckPermissions();
        } else if (taskType == ITaskWrapper.D_FTP_DIR) {
            absNormalTarget = (FtpDirNormalTarget) Aria.download(context).loadFtpDir(absEntity.getId()).ignoreCheckPermissions();
        } else {
            if (!(taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD)) {
                if (taskType != ITaskWrapper.DG_HTTP) {
                    return;
                }
                absNormalTarget = (GroupNormalTarget) Aria.download(context).loadGroup(absEntity.getId()).ignoreCheckPermissions();
            } else {
                absNormalTarget = (HttpNormalTarget) Aria.download(context).load(absEntity.getId()).ignoreCheckPermissions();
            }
        }
        absNormalTarget.stop();
    }
    
    /**
     * Creates a new task rather than reloading one by id. FTP and HTTP use the entity's key, and a
     * group uses its URL list. FTP directory and unknown types do nothing.
     */
    private void start(AbsEntity absEntity) {
        int taskType = absEntity.getTaskType();
        if (taskType == ITaskWrapper.D_FTP) {
            ((FtpBuilderTarget) Aria.download(context).loadFtp(absEntity.getKey()).ignoreCheckPermissions()).create();
        } else if (taskType != ITaskWrapper.D_FTP_DIR) {
            if (taskType == ITaskWrapper.D_HTTP || taskType == ITaskWrapper.M3U8_VOD) {
                ((HttpBuilderTarget) Aria.download(context).load(absEntity.getKey()).ignoreCheckPermissions()).create();
            } else if (taskType == ITaskWrapper.DG_HTTP) {
                List<String> urls = ((DownloadGroupEntity) absEntity).getUrls();
                ((GroupBuilderTarget) Aria.download(context).loadGroup(urls).ignoreCheckPermissions()).create();
            }
        }
    }
    
    /**
     * Must run after the dialog is shown, because getButton returns no button before that. The
     * positive button is given mode 0 and the negative button mode 1 of DownloadClickListener.
     */
    private void setupDeleteDialogButtons(AlertDialog alertDialog, AbsEntity absEntity, DialogInterface dialogInterface) {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DownloadClickListener(this, alertDialog, absEntity, 0));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DownloadClickListener(this, alertDialog, absEntity, 1));
    }
    
    /**
     * Dismisses the dialog, removes the row by equality and redraws every row before cancelling,
     * so the list updates even if the cancel does nothing. The cancel here also deletes the file.
     */
    private void deleteWithFile(AlertDialog alertDialog, AbsEntity absEntity, View view) {
        alertDialog.dismiss();
        data.remove(absEntity);
        notifyDataSetChanged();
        cancel(absEntity, true);
    }
    
    /**
     * Same order as deleteWithFile, except the downloaded file is kept on disk.
     */
    private void deleteKeepFile(AlertDialog alertDialog, AbsEntity absEntity, View view) {
        alertDialog.dismiss();
        data.remove(absEntity);
        notifyDataSetChanged();
        cancel(absEntity, false);
    }

    // Static entry points used by the item's listener classes
    public static void callDeleteKeepFile(DownAdapter adapter, AlertDialog alertDialog, AbsEntity absEntity, View view) {
        adapter.deleteKeepFile(alertDialog, absEntity, view);
    }

    public static void callSetupDeleteDialogButtons(DownAdapter adapter, AlertDialog alertDialog, AbsEntity absEntity, DialogInterface dialogInterface) {
        adapter.setupDeleteDialogButtons(alertDialog, absEntity, dialogInterface);
    }

    public static void callStop(DownAdapter adapter, AbsEntity absEntity) {
        adapter.stop(absEntity);
    }

    public static void callResume(DownAdapter adapter, AbsEntity absEntity) {
        adapter.resume(absEntity);
    }

    public static void callDeleteWithFile(DownAdapter adapter, AlertDialog alertDialog, AbsEntity absEntity, View view) {
        adapter.deleteWithFile(alertDialog, absEntity, view);
    }

    public static boolean callIsSimpleDownload(DownAdapter adapter, AbsEntity absEntity) {
        return adapter.isSimpleDownload(absEntity);
    }

    public static void callStart(DownAdapter adapter, AbsEntity absEntity) {
        adapter.start(absEntity);
    }

    /**
     * A cancelled entity is removed, and every index is rebuilt from the remaining rows because
     * all later rows shift down one place. Removal needs the entity to be equal to the stored one.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public synchronized void updateState(AbsEntity absEntity) {
        if (absEntity.getState() == IEntity.STATE_CANCEL) {
            data.remove(absEntity);
            mPositions.clear();
            int i = 0;
            for (AbsEntity absEntity2 : data) {
                mPositions.put(getKey(absEntity2), i);
                i++;
            }
            notifyDataSetChanged();
            return;
        }
        // Any other state replaces the row in place without a payload, which forces a full rebind
        // of that row.
        int indexItem = indexItem(getKey(absEntity));
        if (indexItem != -1 && indexItem < data.size()) {
            data.set(indexItem, absEntity);
            notifyItemChanged(indexItem);
        }
    }

    /**
     * The list has one row layout, so every position reports view type 0.
     */
    @Override
    public int getItemViewType(int position, AbsEntity absEntity) {
        return 0;
    }

    /**
     * Every bind, with or without a payload, redraws the whole row through handleProgress.
     */
    @Override
    public void onBindView(ViewBinding viewBinding, AbsEntity absEntity, int position, int viewType, ArrayList<AbsEntity> list) {
        handleProgress(viewBinding, absEntity);
    }
}
