/*
 * Walks a view tree depth-first and gives each view a ViewNode linked to its parent's node, so
 * that its path can be rebuilt from the root down. Each non-root view is matched either by a
 * clickability check or by comparing its plain or list-marked path with the paths in pairs, and
 * the result goes to the listener.
 */
package app.exposure;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.obtevel.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTraverser {
    /**
     * FilterPair entries, read only when clickableOnly is false; each holds a path and says
     * whether to compare it against the typed path.
     */
    public ArrayList pairs;
    public String label;
    public boolean clickableOnly;
    public boolean reportAll;
    public LayoutListener listener;

    public final void walkViews(Activity activity, View view, ViewNode parentNode, View rootView) {
        if (view == null) {
            return;
        }

        Object tag = view.getTag(-5000);  // baidu_mtj_edit_txtview
        if (tag != null && (tag instanceof String) && ((String) tag).equals("baidu_mtj_edit_txtview")) {
            return;
        }

        if (ViewUtils.isNonRootViewInActivity(activity, view)) {
            return;
        }

        ViewNode node = new ViewNode();
        node.parent = parentNode;
        node.className = ViewUtils.getViewClassName(view);
        node.typeName = ViewUtils.getViewTypeName(view);

        // The index falls back in order: the pager index, then the list item position judged by
        // the parent's type, then the position among views of the same type under rootView.
        String index = ViewUtils.getPagerIndex(view);
        if (TextUtils.isEmpty(index)) {
            ViewNode parent = node.parent;
            String parentTypeName = parent == null ? "" : parent.typeName;
            index = ViewUtils.getListItemPosition(view, parentTypeName);
            if (TextUtils.isEmpty(index)) {
                index = ViewUtils.getSameTypeIndex(view, rootView);
            }
        }
        node.index = index;

        // The first call passes a null parent, so the top view is never matched or reported, but
        // its children are still walked.
        if (parentNode != null) {
            StringBuilder pathBuilder = new StringBuilder();
            for (ViewNode n = node; n != null; n = n.parent) {
                // Inserting at 0 while climbing the parent chain puts the root's segment first;
                // every view rebuilds its whole path, so the cost grows with depth.
                pathBuilder.insert(0, n.toPath(false));
            }
            String path = pathBuilder.toString();

            // only the nearest direct child of a list container is marked in the typed path
            StringBuilder typedPathBuilder = new StringBuilder();
            boolean hitListview = false;
            for (ViewNode n = node; n != null; n = n.parent) {
                boolean isListChild = false;
                if (!hitListview) {
                    ViewNode parent = n.parent;
                    String parentTypeName = parent == null ? "" : parent.typeName;
                    if ("ListView".equals(parentTypeName)
                            || "RecyclerView".equals(parentTypeName)
                            || "GridView".equals(parentTypeName)) {
                        isListChild = true;
                        hitListview = true;
                    }
                }
                typedPathBuilder.insert(0, n.toPath(isListChild));
            }
            String typedPath = typedPathBuilder.toString();

            boolean match;
            if (clickableOnly) {
                ViewNode parent = node.parent;
                String parentTypeName = parent == null ? "" : parent.typeName;
                match = ViewUtils.isClickableTarget(view, parentTypeName);
            } else {
                match = false;
                Iterator<FilterPair> it = pairs.iterator();
                while (it.hasNext()) {
                    FilterPair fp = it.next();
                    String target = fp.useTyped ? typedPath : path;
                    // The first pair whose path equals the chosen path wins, and an empty path
                    // never matches.
                    if (!TextUtils.isEmpty(target) && target.equals(fp.path)) {
                        match = true;
                        break;
                    }
                }
            }

            // With reportAll set, every non-root view is reported, and the flag tells whether it
            // matched itself.
            if (match || reportAll) {
                listener.onViewMatched(view, match);
            }
        }

        // A WebView can still be reported above, but its children are not walked.
        if (view instanceof WebView) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each child gets this view's node as its parent and the same rootView.
                walkViews(activity, g.getChildAt(i), node, rootView);
            }
        }
    }
}
