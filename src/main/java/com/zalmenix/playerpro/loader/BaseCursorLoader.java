/*
 * Shared base for the loaders. It holds the selection, selection arguments, sort order and filter
 * text that callers set before a load, and runs the filtered media store query for subclasses. On
 * start it hands back cachedData if there is any, and forces a background load when content
 * changed or nothing is cached. A reset clears the cache and cancels work, and results arriving
 * after a reset are dropped rather than delivered.
 */
package com.zalmenix.playerpro.loader;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.database.DatabaseUtilsCompat;

import com.zalmenix.playerpro.media.TimeFormatter;

public abstract class BaseCursorLoader<D> extends AsyncTaskLoader<D> {

    private String[] selectionArgs;
    private String selection;
    private String sortOrder = null;

    /**
     * When non-null, this is handed straight to the caller on start; a reset sets it back to null.
     */
    private D cachedData;

    private String filterText;

    public final String getFilterText() {
        return filterText;
    }

    public final void setFilterText(final String text) {
        filterText = text;
    }

    public BaseCursorLoader(final Context context) {
        super(context);
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected final void onStartLoading() {
        if (cachedData != null) {
            deliverResult(cachedData);
        }
        // takeContentChanged also clears the changed flag, so a change reported while the loader
        // was stopped causes one reload on the next start.
        if (takeContentChanged() || cachedData == null) {
            forceLoad();
        }
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected final void onReset() {
        super.onReset();
        cachedData = null;
        // Any background load still running is cancelled after the cache has been dropped.
        onStopLoading();
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected final void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    @Override
    public final void deliverResult(D data) {
        // A load that finishes after reset would otherwise reach a caller that no longer wants it,
        // so its result is discarded.
        if (!isReset()) {
            super.deliverResult(data);
        }
    }

    /**
     * The arguments bind to the ? placeholders in the selection, in order. Subclasses and
     * queryMedia append their own arguments after these.
     */
    public final void setSelection(final String selection, final String[] args) {
        this.selection = selection;
        this.selectionArgs = args;
    }

    protected final String getSelection() {
        return selection;
    }

    protected final String[] getSelectionArgs() {
        return selectionArgs;
    }

    protected final Cursor queryMedia(final Uri uri, final String[] cols,
            final String selection, final String[] args,
            final String filterCol, final String filter) {
        Cursor cursor = null;
        String sortOrder = this.sortOrder;
        // Without read permission no query runs and null is returned, which each media loader
        // turns into an empty list.
        if (TimeFormatter.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String newSelection = selection;
            String[] newArgs = args;
            if (filter != null) {
                // An empty filter returns null instead of matching everything. So an empty search
                // shows no rows, while a null filter shows all rows.
                if (filter.equals("")) {
                    return cursor;
                }
                newSelection = DatabaseUtilsCompat
                        .concatenateWhere(selection, filterCol + " LIKE ?");
                // The filter is wrapped in % for a substring match, for example "love" becomes
                // "%love%". Any % or _ the user types also acts as a LIKE wildcard.
                newArgs = DatabaseUtilsCompat.appendSelectionArgs(args,
                        new String[] { "%" + filter + "%" });
            }
            // A null sortOrder leaves the row order to the provider's default.
            cursor = getContext().getContentResolver()
                    .query(uri, cols, newSelection, newArgs, sortOrder);
        }
        return cursor;
    }

    public final void setSortOrder(final String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
