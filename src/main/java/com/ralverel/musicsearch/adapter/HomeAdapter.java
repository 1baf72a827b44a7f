/*
 * Feeds a two-kind home screen list: position 0 holds a header with a banner and a saved-playlist
 * strip, and every later position shows one playlist row from the adapter's data. Saved playlists
 * live in shared preferences as a JSON array of maps, which is parsed through MapListTypeToken
 * whenever it is needed. Add and remove actions go through Material dialogs whose buttons get
 * their own click listeners once the dialog is shown. The public static methods are thin entry
 * points that the helper listener classes call to reach the private instance logic.
 */
package com.ralverel.musicsearch.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.navigation.FavouriteAddOrDownloadsClick;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralverel.musicsearch.ButtonBindingShowListener;
import com.ralverel.musicsearch.ErrorClearingWatcher;
import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.MultiClickListener;
import com.ralverel.musicsearch.PlaybackControlListener;
import com.ralverel.musicsearch.base.BaseAdapter;
import com.ralverel.musicsearch.databinding.DialogEditBinding;
import com.ralverel.musicsearch.databinding.ItemHomeHeaderBinding;
import com.ralverel.musicsearch.databinding.ItemHomeSonglistBinding;
import com.ralverel.musicsearch.utils.StringBundle;
import com.yysp.yysp.R;

import java.util.ArrayList;
import java.util.HashMap;

import request.HttpRequest;
import com.google.gson.Gson;

/**
 * Item type is a string-keyed map, so every field read below is a lookup by key and String.valueOf
 * turns a missing key into the text "null".
 */
public class HomeAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Working copy of the saved playlists, reloaded from preferences by the add and remove flows
     * and exposed to callbacks through getList.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Built in the header bind and needed later by confirmRemoveItem, so a remove is only valid
     * after the header row has been bound.
     */
    private StarPlayListAdapter starPlayListAdapter;

    public HomeAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    // Entry points used by the click and show listeners.
    public static void openRemoveDialog(HomeAdapter adapter, View view, HashMap map, int i) {
        // Each static wrapper takes the adapter explicitly so that listener objects holding only a
        // reference can call the private methods.
        adapter.showActionDialog(view, map, i);
    }

    public static void submitAddDialog(HomeAdapter adapter, DialogEditBinding binding, AlertDialog dialog, View view) {
        adapter.validateAndSubmit(binding, dialog, view);
    }

    public static void onAddDialogShown(HomeAdapter adapter, AlertDialog dialog, DialogEditBinding binding, DialogInterface di) {
        adapter.bindDialogButtons(dialog, binding, di);
    }

    public static ArrayList getList(HomeAdapter adapter) {
        return adapter.list;
    }

    public static void openAddDialog(HomeAdapter adapter, View view) {
        adapter.showAddDialog(view);
    }

    public static void dismissRemoveDialog(AlertDialog dialog, View view) {
        dismissOnCancel(dialog, view);
    }

    public static StarPlayListAdapter getStarPlayListAdapter(HomeAdapter adapter) {
        return adapter.starPlayListAdapter;
    }

    public static void openPlayListDetail(View view, HashMap map, int i) {
        navigateToPlayListDetail(view, map, i);
    }

    public static void openPlayListAll(View view) {
        navigateToPlayListAll(view);
    }

    /**
     * Reached from the positive button of the remove dialog with the position of the long-pressed
     * saved playlist.
     */
    public static void confirmRemove(HomeAdapter adapter, AlertDialog dialog, int i, View view) {
        adapter.confirmRemoveItem(dialog, i, view);
    }

    public static void dismissAddDialog(AlertDialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    /**
     * Returning the position makes every row its own view type, and onCreateView and onBindView
     * only test for 0, so the first row is the header and all others are playlist rows.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public void onBindView(final ViewBinding binding, HashMap<String, Object> data, final int position, int viewType, ArrayList<HashMap<String, Object>> allData) {
        if (viewType == 0) {
            ItemHomeHeaderBinding b = ((ItemHomeHeaderBinding) binding);
            // The numeric argument selects which action the shared listener class runs.
            b.newGo.setOnClickListener(new PlaybackControlListener(4));
            b.likeGo.setOnClickListener(new FavouriteAddOrDownloadsClick(7, this));
            // Each banner entry is copied into a StringBundle before the list is handed to the
            // banner view.
            ArrayList<com.ralverel.musicsearch.utils.StringBundle> list = new ArrayList<>();
            for (int i = 0; i < MainActivity.banner.size(); i++) {
                StringBundle stringBundle = new StringBundle();
                stringBundle.fourthValue = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 51)));
                stringBundle.thirdValue = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 51)));
                stringBundle.secondValue = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 51)));
                stringBundle.firstValue = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 51)));
                list.add(stringBundle);
                b.banner.setAdapter(new BannerAdapter()).create(list);
            }

            Gson jsonConverter = new Gson();
            // Re-reads and parses the stored JSON each time the header binds, so the strip shows
            // whatever was last saved.
            starPlayListAdapter = new StarPlayListAdapter((ArrayList<HashMap<String, Object>>) jsonConverter.fromJson(context.getSharedPreferences(stringDecrypt("", 51), Context.MODE_PRIVATE).getString(stringDecrypt("", 51), stringDecrypt("", 51)), new MapListTypeToken().getType()));
            starPlayListAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.SeekLabelAndPlaylistClick(18));
            starPlayListAdapter.setOnLongItemClickListener(new androidx.constraintlayout.core.state.PlaylistListeners(9, this));
            // A cache of 999 off-screen views keeps the strip's rows from being rebound while
            // scrolling.
            b.rv.setItemViewCacheSize(999);
            b.rv.setAdapter(starPlayListAdapter);
        } else {
            // Non-header rows show the name, a compact listen count parsed as an int, and a cover
            // image.
            ItemHomeSonglistBinding b = ((ItemHomeSonglistBinding) binding);
            b.name.setText(String.valueOf(data.get(stringDecrypt("", 51))));
            b.listencnt.setText(com.bumptech.glide.RuntimeChecks.formatIntCompact(Integer.parseInt(String.valueOf(data.get(stringDecrypt("", 51)))), false));
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).
                    load(String.valueOf(data.get(stringDecrypt("", 51)))).centerCrop()).
                    override(Integer.MIN_VALUE, Integer.MIN_VALUE)).
                    priority(com.bumptech.glide.Priority.IMMEDIATE)).
                    transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).
                    into(b.image);
        }
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup group, int viewType) {
        // Must agree with onBindView, which casts the binding by the same viewType test.
        if (viewType == 0) {
            return ItemHomeHeaderBinding.class;
        } else {
            return ItemHomeSonglistBinding.class;
        }
    }

    private static void navigateToPlayListAll(View v) {
        Navigation.findNavController(v).navigate(R.id.action_homeFragment_to_playListAllFragment);
    }

    /**
     * Confirms removal of one saved playlist, naming it in the message via a lookup on the row
     * map.
     */
    private void showActionDialog(View v, HashMap<String, Object> data, int position) {
        // Buttons get null handlers here because a DialogInterface handler would dismiss the
        // dialog automatically, and the real listeners are set after show.
        AlertDialog actionDialog = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 51))
                .setMessage(stringDecrypt("", 51) + data.get(stringDecrypt("", 51)) + stringDecrypt("", 51))
                .setPositiveButton(stringDecrypt("", 51), null)
                .setNegativeButton(stringDecrypt("", 51), null)
                .create();

        // getButton only returns the buttons once the dialog is shown, which is why the listeners
        // are wired in the show callback.
        actionDialog.setOnShowListener(dialog -> {
            Button positiveButton = actionDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = actionDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            // The position is carried into the confirm listener, which ends in confirmRemoveItem.
            positiveButton.setOnClickListener(new AdapterClickListener(this, actionDialog, position, 0));
            negativeButton.setOnClickListener(new DialogClickListener(actionDialog, 1));
        });

        actionDialog.show();
    }

    private static void dismissOnCancel(AlertDialog dialog, View v) {dialog.dismiss();}

    /**
     * Copies three fields from the row map into the bundle for the detail destination.
     */
    private static void navigateToPlayListDetail(View v, HashMap<String, Object> data, int position) {
        Bundle args = new Bundle();
        args.putString(stringDecrypt("", 51), String.valueOf(data.get(stringDecrypt("", 51))));
        args.putString(stringDecrypt("", 51), String.valueOf(data.get(stringDecrypt("", 51))));
        args.putString(stringDecrypt("", 51), String.valueOf(data.get(stringDecrypt("", 51))));
        Navigation.findNavController(v).navigate(R.id.action_homeFragment_to_playListDetailFragment, args);
    }

    /**
     * Refreshes the list field from preferences before the dialog opens, so callbacks reading
     * getList see the current saved state.
     */
    private void showAddDialog(View v) {
        Gson jsonConverter = new Gson();
        list = (ArrayList<HashMap<String, Object>>) jsonConverter.fromJson(context.getSharedPreferences(stringDecrypt("", 51), Context.MODE_PRIVATE).getString(stringDecrypt("", 51), stringDecrypt("", 51)), new MapListTypeToken().getType());

        DialogEditBinding b = DialogEditBinding.inflate(LayoutInflater.from(context));
        AlertDialog addDialog = new MaterialAlertDialogBuilder(context)
                .setTitle(stringDecrypt("", 51))
                .setMessage(stringDecrypt("", 51))
                .setView(b.getRoot())
                .setPositiveButton(stringDecrypt("", 51), null)
                .setNegativeButton(stringDecrypt("", 51), null)
                .create();

        // The show listener calls back into bindDialogButtons once the buttons exist.
        addDialog.setOnShowListener(new ButtonBindingShowListener(this, addDialog, b, 3));

        addDialog.show();

        // Set after show, when the inflated view is attached to the dialog.
        b.textInputLayout.setHint(stringDecrypt("", 51));
        // Watches the text field so the error set by validateAndSubmit can change as the user
        // types.
        b.textInputEditText.addTextChangedListener(new ErrorClearingWatcher(this, b, 1));
    }

    private void bindDialogButtons(AlertDialog addDialog, DialogEditBinding binding, DialogInterface dialog) {
        Button positiveButton = addDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = addDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Replacing the view listener keeps the dialog open when input is empty, since only
        // validateAndSubmit dismisses it.
        positiveButton.setOnClickListener(new MultiClickListener(this, binding, addDialog, 1));
        negativeButton.setOnClickListener(new DialogClickListener(addDialog, 0));
    }

    private static void dismissDialog(AlertDialog dialog, View v) {dialog.dismiss();}

    /**
     * Empty input shows an error and leaves the dialog up; otherwise the dialog closes and the
     * request runs.
     */
    private void validateAndSubmit(DialogEditBinding binding, AlertDialog dialog, View v) {
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("", 51));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            dialog.dismiss();
            HttpRequest task = new HttpRequest();
            // The entered text is appended as is to the base URL, with no encoding.
            task.url = stringDecrypt("", 51) + binding.textInputEditText.getText();
            // HomeAddCallback receives the binding and the adapter, so the result is handled
            // outside this method.
            task.getTask().execute(new HomeAddCallback(this, binding));
        }
    }

    /**
     * Removes by position from both the stored list and the strip adapter, so both must hold the
     * same order for the same item to go.
     */
    private void confirmRemoveItem(AlertDialog dialog, int position, View v) {
        dialog.dismiss();
        Gson jsonConverter = new Gson();
        // Reloading from preferences first means the save writes back the stored list minus one
        // item, not a stale copy.
        list = (ArrayList<HashMap<String, Object>>) jsonConverter.fromJson(context.getSharedPreferences(stringDecrypt("", 51), Context.MODE_PRIVATE).getString(stringDecrypt("", 51), stringDecrypt("", 51)), new MapListTypeToken().getType());
        // ArrayList.remove throws IndexOutOfBoundsException when the position is outside the
        // stored list.
        list.remove(position);
        starPlayListAdapter.removeData(position);
        // apply() saves asynchronously, after which a short toast is shown.
        context.getSharedPreferences(stringDecrypt("", 51), Context.MODE_PRIVATE).edit().putString(stringDecrypt("", 51), new Gson().toJson(list)).apply();
        Toast.makeText(context, stringDecrypt("", 51), Toast.LENGTH_SHORT).show();
    }

    // Decodes a hex string, then undoes a rolling XOR over its bytes.
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int b1 = ("".indexOf(chars[index]) << 4) | "".indexOf(chars[index + 1]);
                bytes[i] = (byte) b1;
            }

            // The key is folded with 0x24, so for key 51 (0x33) the per-byte mask becomes 0x17.
            byte b0 = (byte) key;
            byte offset = (byte) 0x24;
            byte keyByte = (byte) (b0 ^ offset);
            byte firstByte = (byte) 0x5d;
            // Only the first byte is masked with the fixed 0x5d; it seeds the chain below.
            bytes[0] = (byte) (bytes[0] ^ firstByte);
            // Each byte is XORed with the already decoded byte before it and the folded key, so
            // decoding must run left to right.
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ keyByte);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as an odd-length or malformed input, is printed and yields an empty
        // string.
        return "";
    }
}
