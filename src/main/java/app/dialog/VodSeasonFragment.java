/*
 * Shows a season's episode list, choosing a touch or a TV layout from the activity-wide MenuState
 * and binding episodeAdapter to the list in either case. Once the view is built, a MessageRunnable
 * is posted to the list.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import strings.StringDecoder;
import tasks.MessageRunnable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.SourceAdapter;
import com.p2serv.android.ds.R;
import menu.MenuState;

public class VodSeasonFragment extends Fragment {

    public static final String ARGS_KEY = StringDecoder.decode("", "");

    public SourceAdapter episodeAdapter;
    public RecyclerView episodeList;
    public MenuState model;
    public int columnCount = 7;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {

        // Scoping the provider to the activity yields the same MenuState instance that other
        // fragments of that activity get.
        model = (MenuState) new ViewModelProvider(requireActivity()).get(MenuState.class);
        View inflate;
        if (model.isTouchMode()) {
            inflate = layoutInflater.inflate(R.layout.vod_season_touch_mode, viewGroup, false);
            episodeList = inflate.findViewById(R.id.episode_list_view);
            RecyclerView recyclerView = episodeList;
            // Both branches give every episode the same 15 px right and 22 px bottom spacing.
            recyclerView.addItemDecoration(new SpacingDecoration(0, 0, 15, 22));
            episodeList.setHasFixedSize(true);
            // episodeAdapter must be assigned before onCreateView, or the list is bound to null
            // and shows nothing.
            episodeList.setAdapter(episodeAdapter);
        } else {
            inflate = layoutInflater.inflate(R.layout.vod_season, viewGroup, false);

            episodeList = (VerticalGridView) inflate.findViewById(R.id.episode_list_view);

            RecyclerView recyclerView = episodeList;

            recyclerView.addItemDecoration(new SpacingDecoration(0, 0, 15, 22));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(episodeAdapter);
        }

        // post defers the runnable to the UI thread's queue, so it runs after onCreateView returns
        // rather than during it.
        episodeList.post(new MessageRunnable(this, 27, episodeList));
        return inflate;
    }
}
