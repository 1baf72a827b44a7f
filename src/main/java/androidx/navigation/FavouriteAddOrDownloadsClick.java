package androidx.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralverel.musicsearch.DownloadActivity;
import com.ralverel.musicsearch.adapter.HomeAdapter;

/**
 * A group of the app's click lambdas that capture one object, told apart by the number given to
 * the constructor: 7 is the home header's favourites add button (captures the HomeAdapter),
 * 8 the action of the snackbar utils.DownloadCallback shows once a download is added (captures the
 * Context).
 */
public final class FavouriteAddOrDownloadsClick implements View.OnClickListener {
    public final int classId;
    /**
     * A HomeAdapter for 7 and a Context for any other number.
     */
    public final Object capture;

    public FavouriteAddOrDownloadsClick(int classId, Object capture) {
        this.classId = classId;
        this.capture = capture;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            case 7:
                HomeAdapter.openAddDialog((HomeAdapter) capture, view);
                break;
            // Every number other than 7 lands here, so capture must then be a Context, or the cast
            // throws.
            default:
                // 8: opens the downloads screen.
                Context context = (Context) capture;
                context.startActivity(new Intent(context, DownloadActivity.class));
                break;
        }
    }
}
