/*
 * Drives the player screen and links its queue, lyrics and playback buttons to MediaService
 * through a MediaBrowserCompat that connects in onStart and disconnects in onStop. initActivity
 * builds the two bottom sheets, gives each control a listener object that carries this activity
 * and an index, and creates the queue and lyric adapters. The static methods take the activity as
 * an argument and reach its private fields through it. Every playback command goes through the
 * MediaControllerCompat attached to the activity, and a command is dropped while none is attached.
 * setLrcLines parses the lyric times, and updateProgress re-posts itself every 500 ms to move the
 * seek bar, the time and the highlighted lyric line.
 */
package com.ralverel.musicsearch;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.DynamicColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.musicsearch.adapter.ButtonAdapter;
import com.ralverel.musicsearch.adapter.ListDialogAdapter;
import com.ralverel.musicsearch.base.BaseActivity;
import com.ralverel.musicsearch.databinding.ActivityMainBinding;
import com.ralverel.musicsearch.databinding.DialogEditTaskBinding;
import com.ralverel.musicsearch.notification.BitmapCompressor;
import com.ralverel.musicsearch.notification.MediaService;
import com.ralverel.musicsearch.utils.CenterLayoutManager;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player screen: the nav host with the home fragment, the player sheet and the lyric sheet
 * inside it, the play queue (musicAdapter) and the media browser connected to MediaService.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    // The play queue, its song maps, the current song's info and the banner list; the fragments
    // and PlayerCallback set and read them.
    public static ArrayList<MediaBrowserCompat.MediaItem> mediaItemList = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> playList = new ArrayList<>();
    public static String minfo = "";
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    /**
     * Static, so it holds whichever adapter the latest initActivity created; it wraps
     * mediaItemList itself, because BaseAdapter keeps the list it is given.
     */
    public static ListDialogAdapter musicAdapter;

    // A lyric line starts with its time, [mm:ss.xx].
    private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)]");

    /**
     * Bound to the main looper, so updateProgress, which touches views, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressRunnable = this::updateProgress;
    private BottomSheetBehavior<MaterialCardView> bottomSheetBehavior;
    private BottomSheetBehavior<MaterialCardView> lrcSheetBehavior;
    private BackPressedCallback sheetToggle;
    private MediaBrowserCompat mediaBrowser;
    private final AppMediaController browserCallback = new AppMediaController();
    private final PlayerCallback controllerCallback = new PlayerCallback(this);
    private ButtonAdapter lrcAdapter;
    /**
     * These are parallel lists. Entry i holds lyric row i's start time in milliseconds, or -1 for
     * a row without a time tag, and row i's text with the tag cut off.
     */
    private final ArrayList<Long> lrcTimes = new ArrayList<>();
    private final ArrayList<String> lrcTexts = new ArrayList<>();
    /**
     * This is the index of the highlighted lyric row, or -1 before any row is highlighted.
     * setLrcLines resets it, so the first timed line reached after new lyrics is always applied.
     */
    private int lrcLine = -1;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        DynamicColors.applyToActivityIfAvailable(this);
        // system bar styling as in the other activities; uiMode 33 is the normal UI type in night mode
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // A statusBarColor of 0 is a fully transparent colour int, and fullScreen lets the layout
        // draw under the status bar.
        BarParams barParams = immersionBar.getBarParams();
        barParams.statusBarColor = 0;
        barParams.fullScreen = true;
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // The banner list is read from the config FirstActivity fetched; its key is blank like
        // the app's other keys.
        Object bannerData = FirstActivity.config == null ? null : FirstActivity.config.get("");
        if (bannerData != null) {
            Gson gson = new Gson();
            // Writing the config value to JSON and reading it back with MapListTypeToken's type
            // turns it into the list of maps the field holds, whatever object the config stored.
            banner = gson.fromJson(gson.toJson(bannerData), new MapListTypeToken().getType());
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomLayout);
        lrcSheetBehavior = BottomSheetBehavior.from(binding.bottomBottomLayout);
        bottomSheetBehavior.addBottomSheetCallback(new SheetCallback(this, 0));
        lrcSheetBehavior.addBottomSheetCallback(new SheetCallback(this, 1));
        sheetToggle = new BackPressedCallback(this);
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, sheetToggle);

        // Each listener carries this activity and an index, and identical arguments give identical
        // behaviour. So switchButton and lrcImage, which both get index 4, act alike.
        binding.sheetPlayButton.setOnClickListener(new ControlClickListener(this, 0));
        binding.playFab.setOnClickListener(new ControlClickListener(this, 1));
        binding.nextButton.setOnClickListener(new ControlClickListener(this, 2));
        binding.prevButton.setOnClickListener(new ControlClickListener(this, 3));
        binding.switchButton.setOnClickListener(new ControlClickListener(this, 4));
        binding.lrcImage.setOnClickListener(new ControlClickListener(this, 4));
        binding.sheetListButton.setOnClickListener(new ControlClickListener(this, 5));
        binding.listButton.setOnClickListener(new ActionClickListener(2, controllerCallback));

        musicAdapter = new ListDialogAdapter(mediaItemList);
        // Tapping a queue row stores its index in the quality field of BitmapCompressor's shared
        // instance, then asks the controller to play. With no controller attached, only the index
        // is stored.
        musicAdapter.setOnItemClickListener((view, position, item) -> {
            BitmapCompressor.getInstance().quality = position;
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
            if (controller != null) {
                controller.getTransportControls().play();
            }
        });

        lrcAdapter = new ButtonAdapter(new ArrayList<>());
        binding.lrcRv.setLayoutManager(new CenterLayoutManager(this));
        binding.lrcRv.setAdapter(lrcAdapter);

        // The browser is created here but not connected. onStart connects it and onStop
        // disconnects it, so the connection lives only while the activity is started.
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MediaService.class),
                new MediaControllerConnectionCallback(this), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start. After recreation the fragment manager restores the nav
        // host itself, and adding another one would stack a second.
        if (savedInstanceState == null) {
            NavHostFragment navHost = NavHostFragment.create(R.xml.mobile_navigation);
            // commitNow runs the transaction before onCreate returns, so the nav host exists and
            // is already the primary navigation fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment_content_main, navHost)
                    .setPrimaryNavigationFragment(navHost)
                    .commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when not already connected, because MediaBrowserCompat refuses connect
        // while it is not disconnected.
        if (!mediaBrowser.isConnected()) {
            mediaBrowser.connect();
        }
    }

    @Override
    public void onStop() {
        // The progress loop stops first, so it no longer re-posts itself or reads the player while
        // the activity is stopped.
        handler.removeCallbacks(progressRunnable);
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
        }
        mediaBrowser.disconnect();
        super.onStop();
    }

    public ActivityMainBinding getBinding() {
        return binding;
    }

    public static ActivityMainBinding getBinding(MainActivity activity) {
        return activity.binding;
    }

    public static Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static Runnable getProgressRunnable(MainActivity activity) {
        return activity.progressRunnable;
    }

    public static BottomSheetBehavior<MaterialCardView> getBottomSheetBehavior(MainActivity activity) {
        return activity.bottomSheetBehavior;
    }

    public static BottomSheetBehavior<MaterialCardView> getLrcSheetBehavior(MainActivity activity) {
        return activity.lrcSheetBehavior;
    }

    // The back press callback, enabled while the player sheet is expanded.
    public static BackPressedCallback getSheetToggle(MainActivity activity) {
        return activity.sheetToggle;
    }

    public static MediaBrowserCompat getMediaBrowser(MainActivity activity) {
        return activity.mediaBrowser;
    }

    public static MediaBrowserCompat.SubscriptionCallback getBrowserCallback(MainActivity activity) {
        return activity.browserCallback;
    }

    public static MediaControllerCompat.Callback getControllerCallback(MainActivity activity) {
        return activity.controllerCallback;
    }

    // Feeds the lyric list; a line's time is its leading [mm:ss.xx], a line without one is never current.
    public static void setLrcLines(MainActivity activity, String[] lines) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        activity.lrcTimes.clear();
        activity.lrcTexts.clear();
        // Reset together with the lists, so an old highlight index cannot suppress the first
        // update for the new lyrics.
        activity.lrcLine = -1;
        for (String line : lines) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ButtonAdapter.stringDecrypt("", 80), line);
            list.add(map);
            Matcher matcher = LRC_TIME.matcher(line);
            // lookingAt matches only a tag at the very start, and only the first tag. For
            // "[00:12.00][00:30.00]Hi" the time is 12000 and the text is "[00:30.00]Hi".
            if (matcher.lookingAt()) {
                // The time is minutes × 60000 plus seconds × 1000, rounded. [01:23.45] gives 60000
                // + 23450 = 83450 ms, and [02:05] with no fraction gives 125000.
                activity.lrcTimes.add(Long.parseLong(matcher.group(1)) * 60000L + Math.round(Double.parseDouble(matcher.group(2)) * 1000));
                activity.lrcTexts.add(line.substring(matcher.end()));
            } else {
                activity.lrcTimes.add(-1L);
                activity.lrcTexts.add(line);
            }
        }
        activity.lrcAdapter.refreshData(list);
    }

    // Runs on the handler while playing: the seek bar, the time and the current lyric line follow the player.
    private void updateProgress() {
        // The player position is compared directly with the lyric times in milliseconds below.
        int position = MediaService.getMediaPlayer().getCurrentPosition();
        // Clamped into the slider's range, as setValue requires: a position of 185000 with valueTo
        // 180000 is set as 180000.
        binding.seekbar.setValue(Math.max(binding.seekbar.getValueFrom(), Math.min(position, binding.seekbar.getValueTo())));
        binding.progressCircular.setProgress(position);
        binding.time.setText(com.bumptech.glide.CommonUtils.formatMinutesSeconds(position));
        // Finds the last row in list order whose time has been reached, skipping rows with -1.
        // With times 0, 5000, -1 and 12000 and a position of 7000, the line is 1.
        int line = -1;
        for (int i = 0; i < lrcTimes.size(); i++) {
            if (lrcTimes.get(i) >= 0 && lrcTimes.get(i) <= position) {
                line = i;
            }
        }
        // The views change only when the line moves, so the list is not re-scrolled on every tick.
        // While no timed line has been reached, the texts keep their previous values.
        if (line != -1 && line != lrcLine) {
            lrcLine = line;
            lrcAdapter.setSelection(line);
            binding.lrcRv.smoothScrollToPosition(line);
            binding.sheetLrcText.setText(lrcTexts.get(line));
            binding.lrcText.setText(lrcTexts.get(line));
        }
        // Re-posts itself every 500 ms, and the removeCallbacks in onStop is what ends the loop.
        // Nothing in this class posts it the first time.
        handler.postDelayed(progressRunnable, 500);
    }

    private static void togglePlay(MainActivity activity) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        if (controller == null) {
            return;
        }
        PlaybackStateCompat state = controller.getPlaybackState();
        // Only a playing state sends pause. A null state, paused, stopped or buffering all send
        // play.
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            controller.getTransportControls().pause();
        } else {
            controller.getTransportControls().play();
        }
    }

    public static void onSheetPlayClick(MainActivity activity, View view) {
        togglePlay(activity);
    }

    public static void onPlayFabClick(MainActivity activity, View view) {
        togglePlay(activity);
    }

    public static void onNextClick(MainActivity activity, View view) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        if (controller != null) {
            controller.getTransportControls().skipToNext();
        }
    }

    public static void onPrevClick(MainActivity activity, View view) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        if (controller != null) {
            controller.getTransportControls().skipToPrevious();
        }
    }

    // The switch button and the lyric arrow open and close the lyric sheet.
    public static void onSwitchClick(MainActivity activity, View view) {
        // Only a fully expanded sheet collapses; any other state, including dragging or hidden,
        // expands it.
        if (activity.lrcSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            activity.lrcSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            activity.lrcSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    // The queue dialog: musicAdapter's list; its buttons are bound when it shows.
    public static void onListClick(MainActivity activity, View view) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(musicAdapter);
        // The buttons get null listeners here, because their real handlers can be set only once
        // the dialog is shown and getButton returns them.
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.main_queue_title)
                .setView(recyclerView)
                .setPositiveButton(R.string.main_confirm, null)
                .setNeutralButton(R.string.main_task_title, null)
                .create();
        dialog.setOnShowListener(new MainDialogShowListener(activity, dialog, 0));
        // Detaching on dismiss unregisters this RecyclerView from the static adapter, so the
        // adapter does not keep the closed dialog's view.
        dialog.setOnDismissListener(d -> recyclerView.setAdapter(null));
        dialog.show();
    }

    public static void onDialogShowStart(MainActivity activity, AlertDialog dialog, DialogInterface dialogInterface) {
        // Replacing the buttons' click listeners bypasses AlertDialog's automatic dismiss, so each
        // button closes the dialog only if its handler does.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(activity, dialog, 1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DialogButtonClickListener(activity, dialog, 3));
    }

    // No dialog of this screen shows with index 1; the handler binds nothing.
    public static void onDialogShowEnd(MainActivity activity, AlertDialog dialog, DialogInterface dialogInterface) {
    }

    public static void onDialogCancel(MainActivity activity, AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDialogConfirm(MainActivity activity, AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDialogDelete(MainActivity activity, AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // The queue dialog's task button opens the task dialog.
    public static void onDialogEdit(MainActivity activity, AlertDialog dialog, View view) {
        dialog.dismiss();
        showTaskDialog(activity);
    }

    public static void dismissDialogOnClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // The task dialog: an empty field shows an error on confirm, typing clears it.
    public static void showTaskDialog(MainActivity activity) {
        DialogEditTaskBinding taskBinding = DialogEditTaskBinding.inflate(LayoutInflater.from(activity));
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.main_task_title)
                .setView(taskBinding.getRoot())
                .setPositiveButton(R.string.main_confirm, null)
                .setNegativeButton(R.string.main_cancel, null)
                .create();
        // The buttons are bound after show for the same reason as in the queue dialog: they exist
        // only then.
        dialog.setOnShowListener(new ButtonBindingShowListener(activity, dialog, taskBinding, 1));
        taskBinding.textInputEditText.addTextChangedListener(new ErrorClearingWatcher(activity, taskBinding, 0));
        dialog.show();
    }

    public static void bindTaskDialogButtons(MainActivity activity, AlertDialog dialog, DialogEditTaskBinding taskBinding, DialogInterface dialogInterface) {
        // Confirm gets a listener that holds the binding and the dialog, so the text can be
        // checked before the dialog closes. Cancel's listener holds only the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new MultiClickListener(activity, taskBinding, dialog, 0));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ActionClickListener(1, dialog));
    }

    // Confirm checks that the task's text is not empty and closes the dialog.
    public static void submitEditTask(MainActivity activity, DialogEditTaskBinding taskBinding, AlertDialog dialog, View view) {
        // trim makes a blank entry count as empty. "   " shows the error, and the return leaves
        // the dialog open.
        if (String.valueOf(taskBinding.textInputEditText.getText()).trim().isEmpty()) {
            taskBinding.textInputLayout.setError(activity.getString(R.string.main_task_empty));
            return;
        }
        dialog.dismiss();
    }
}
