package app.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.auth.ChannelGroupCache;
import strings.StringDecoder;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.LogUtils;

/**
 * Searches the VoD items of group -20 for the typed text (mode 0) and shows the matches in the poster grid.
 */
public final class SearchFilter extends Filter {
    public final int mode;
    public Filterable source;

    public SearchFilter(ChannelAdapter2 adapter) {
        super();
        this.mode = 0;
        this.source = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        switch (mode) {
            default: {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList<ChannelBean> filteredList = new ArrayList<>();
                String filterText = constraint.toString().toLowerCase();
                List<ChannelBean> channelList = ((Group) ChannelGroupCache.channelGroups.get(-20)).channnels;
                String tag = StringDecoder.decode("", "");
                String message = StringDecoder.decode("", "") + channelList.size();
                boolean logEnabled = LogUtils.logEnabled;
                Log.i(tag, message);
                for (int i = 0; i < channelList.size(); i++) {
                    Log.i(StringDecoder.decode("", ""), ((ChannelBean) channelList.get(i)).getSearch() + " " + filterText + " " + ((ChannelBean) channelList.get(i)).getSearch().toLowerCase().indexOf(filterText));
                    if (((ChannelBean) channelList.get(i)).getSearch().toLowerCase().indexOf(filterText) >= 0) {
                        filteredList.add(channelList.get(i));
                    }
                }
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + filterResults.count);
                return filterResults;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        switch (mode) {
            case 0: {
                ChannelAdapter2 channelAdapter = (ChannelAdapter2) source;
                channelAdapter.channels.clear();
                channelAdapter.channels.addAll((List<ChannelBean>) results.values);
                channelAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
