// Stand-in for SubtitleCollapsingToolbarLayout (com.hendraanggrian.material:collapsingtoolbarlayout-subtitle,
// not served by the registry), in the package the app imports: a CollapsingToolbarLayout (whose
// setTitle the app calls) with setSubtitle, the one member it adds. Its toolbar shows the title
// with the subtitle under it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitleEnabled(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // the constructor sets a title before the toolbar is added
        if (toolbar() != null) {
            toolbar().setTitle(title);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        toolbar().setSubtitle(subtitle);
    }

    private Toolbar toolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar) {
                return (Toolbar) getChildAt(i);
            }
        }
        return null;
    }
}
