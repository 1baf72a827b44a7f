package listeners;

import android.view.View;

import com.ralverel.musicsearch.MainActivity;
import com.ralverel.musicsearch.PlayerCallback;

/**
 * Click listener that PlayerCallback puts on the switch button each time the metadata changes,
 * holding the callback and that metadata; the type picks the behaviour.
 */
public final class MetadataClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    /**
     * target must be a PlayerCallback. onClick casts it, so a different object throws
     * ClassCastException on click, not here.
     */
    public MetadataClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Type 1, the only one built, hands the click to the activity's switch handler, as the
        // listener it replaces did.
        MainActivity.onSwitchClick(((PlayerCallback) target).activity, view);
    }
}
