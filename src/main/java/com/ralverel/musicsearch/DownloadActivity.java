/*
 * Lists every Aria download task in a RecyclerView and keeps the rows current as Aria reports task
 * events. initActivity styles the system bars, registers this activity with Aria and copies the
 * total task list, in reverse, into mData. The DownAdapter is built over that same list, so the
 * event handlers refresh single entities through it. A menu item removes all tasks and empties the
 * shared list.
 */
package com.ralverel.musicsearch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.android.material.internal.ViewUtils;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.musicsearch.adapter.DownAdapter;
import com.ralverel.musicsearch.base.BaseActivity;
import com.ralverel.musicsearch.databinding.ActivityDownloadBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.material.color.DynamicColors;

public class DownloadActivity extends BaseActivity<ActivityDownloadBinding> {
    /**
     * Created in initActivity; every event handler dereferences it, so an event delivered before
     * initActivity would throw NullPointerException.
     */
    private DownAdapter mAdapter;
    /**
     * The adapter shares this list, so clearing it here changes what the adapter shows, which is
     * why the menu handler notifies right after clearing.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        DynamicColors.applyToActivityIfAvailable(this);
        // system bar styling; uiMode 33 is the normal UI type in night mode
        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarParams barParams = immersionBar.getBarParams();
        barParams.statusBarColor = 0;
        barParams.fullScreen = true;
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 36));
        binding.ctl.setSubtitle(stringDecrypt("", 36));
        binding.toolbar.setNavigationOnClickListener(v -> handleBackClick(v));
        ViewUtils.doOnApplyWindowInsets(binding.rv, new com.google.android.material.sidesheet.NavigationBarInsetsPadding(10, binding.rv));
        // Registers this activity with Aria for task events; the handlers below are the targets
        // the listener proxy forwards to.
        Aria.download(context).register();
        // A view cache of 9999 keeps almost every row's view alive off screen, so scrolling back
        // rebinds fewer rows.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> totalTaskList = Aria.download(this).getTotalTaskList();
        // A null or empty list leaves mData empty, which gives an empty adapter instead of a
        // crash.
        if (totalTaskList != null && !totalTaskList.isEmpty()) {
            mData.addAll(totalTaskList);
        }
        // Reverses Aria's order, so tasks A, B, C are shown as C, B, A.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setAdapter(mAdapter);
    }

    private void handleBackClick(View v) {
        onBackPressed();
    }

    // decodes a two-chars-per-byte encoded string, then undoes a chained XOR
    public static String stringDecrypt(String data, int seed) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // Each pair of characters becomes one byte: the first character's position in the
                // lookup string gives the high four bits and the second's the low four bits.
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            // With seed 36 the key is 36 ^ 75, that is 0x24 ^ 0x4B = 0x6F = 111.
            byte key = (byte) (seed ^ 75);
            byte previous = (byte) (bytes[0] ^ 92);
            bytes[0] = previous;
            // Each later byte is XORed with the previous decoded byte and then with the key, so
            // decoding has to go left to right.
            for (int i = 1; i < length; i++) {
                byte mixed = (byte) (bytes[i] ^ previous);
                bytes[i] = (byte) (mixed ^ key);
                previous = (byte) (mixed ^ key);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected matches, and showAsAction 0 keeps the item in
        // the overflow menu.
        MenuItem item = menu.add(0, 0, 0, stringDecrypt("", 36));
        item.setShowAsAction(0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                Aria.download(this).removeAllTask(false);
                mData.clear();
                // requireNonNull throws if the RecyclerView has no adapter, but initActivity
                // always sets one before the menu can be used.
                Objects.requireNonNull(binding.rv.getAdapter()).notifyDataSetChanged();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskFail(DownloadTask task) {
        // Unlike the other handlers, a null task or entity is skipped here instead of throwing.
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskComplete(final DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Running events go to setProgress instead of updateState.
        mAdapter.setProgress(task.getEntity());
    }
}
