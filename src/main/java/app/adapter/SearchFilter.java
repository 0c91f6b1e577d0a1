/*
 * Filter whose behaviour is chosen by the constructor and fixed in mode. Following the
 * android.widget.Filter contract, performFiltering runs on a worker thread and publishResults runs
 * on the UI thread. Mode 0 only reads the shared ChannelGroupCache on the worker thread and writes
 * to the adapter's list only when publishing. Mode 1 needs its caller to assign source before
 * filtering starts.
 */
package app.adapter;

import android.database.Cursor;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.cursoradapter.widget.CursorAdapter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.auth.ChannelGroupCache;
import strings.StringDecoder;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.LogUtils;

/**
 * Searches the VoD items of group -20 for the typed text (mode 0) and shows the matches in the poster grid; mode 1
 * runs a CursorAdapter's query (the source set by its creator) and hands it the cursor.
 */
public final class SearchFilter extends Filter {
    public final int mode;
    public Filterable source;

    /**
     * Leaves source null; the caller must set a CursorAdapter before filtering.
     */
    public SearchFilter() {
        super();
        this.mode = 1;
    }

    public SearchFilter(ChannelAdapter2 adapter) {
        super();
        this.mode = 0;
        this.source = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {
            case 0: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList<ChannelBean> filteredList = new ArrayList<>();
                // Mode 0 needs a non-null constraint. Matching is a case-insensitive substring
                // test, so "new" matches the search text "News Channel", and an empty constraint
                // matches every item.
                String filterText = constraint.toString().toLowerCase();
                // Group -20 must be present in channelGroups at this point.
                List<ChannelBean> channelList = ((Group) ChannelGroupCache.channelGroups.get(-20)).channels;
                String tag = StringDecoder.decode("", "");
                String message = StringDecoder.decode("", "") + channelList.size();
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(tag, message);
                for (int i = 0; i < channelList.size(); i++) {
                    Log.i(StringDecoder.decode("", ""), ((ChannelBean) channelList.get(i)).getSearch() + " " + filterText + " " + ((ChannelBean) channelList.get(i)).getSearch().toLowerCase().indexOf(filterText));
                    // indexOf returns -1 when the text is absent, so any result of 0 or more means
                    // a match.
                    if (((ChannelBean) channelList.get(i)).getSearch().toLowerCase().indexOf(filterText) >= 0) {
                        filteredList.add(channelList.get(i));
                    }
                }
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + filterResults.count);
                return filterResults;
            }
            default: {
                CursorAdapter services = (CursorAdapter) source;
                // A null constraint is queried as an empty string.
                String query = constraint == null ? "" : constraint.toString();
                Cursor cursor;
                try {
                    // A RuntimeException from the query is logged and treated as no cursor.
                    cursor = services.runQueryOnBackgroundThread(query);
                    if (cursor != null) {
                        // Runs the query here, on the filtering thread
                        cursor.getCount();
                    }
                } catch (RuntimeException e) {
                    android.util.Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                    cursor = null;
                }
                Filter.FilterResults results = new Filter.FilterResults();
                // A missing cursor becomes a result with count 0 and null values.
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        switch (mode) {
            case 0: {
                ChannelAdapter2 channelAdapter = (ChannelAdapter2) source;
                channelAdapter.channels.clear();
                // Replaces the contents of the adapter's own list; mode 0 always publishes a
                // non-null list.
                channelAdapter.channels.addAll((List<ChannelBean>) results.values);
                channelAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                Cursor oldCursor = ((CursorAdapter) source).getCursor();
                // The cursor is swapped only for a new, different one; CursorAdapter.changeCursor
                // closes the old cursor, and a null result leaves the old cursor in place.
                if (results.values != null && results.values != oldCursor) {
                    ((CursorAdapter) source).changeCursor((Cursor) results.values);
                    return;
                }
                break;
            }
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Mode 1 asks the adapter to turn the cursor row into text; mode 0 uses Filter's default
        // conversion.
        switch (mode) {
            case 1: {
                Cursor cursor = (Cursor) resultValue;
                return ((CursorAdapter) source).convertToString(cursor);
            }
            default: {
                return super.convertResultToString(resultValue);
            }
        }
    }
}
