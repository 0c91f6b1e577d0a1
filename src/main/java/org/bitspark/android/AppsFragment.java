/*
 * Lists the device's TV launcher apps other than this one and starts the one chosen. On view
 * creation it asks the package manager for activities that answer ACTION_MAIN with the leanback
 * launcher category. It builds a list of labels for the adapter and, at the same indices, a list
 * of launch intents that a click picks by position.
 */
package org.bitspark.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps page (tab rb_apps): the TV apps installed on the device; ENTER starts one.
 */
public final class AppsFragment extends Fragment implements AdapterView.OnItemClickListener {
    public final List<Intent> launches = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        ListView list = view.findViewById(R.id.apps_list);
        list.setEmptyView(view.findViewById(R.id.apps_empty));
        PackageManager manager = requireContext().getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<String> names = new ArrayList<>();
        // The view can be created again, so the old intents are dropped; names and intents must
        // stay in step so that each row's position picks its own intent.
        launches.clear();
        for (ResolveInfo info : manager.queryIntentActivities(query, 0)) {
            String packageName = info.activityInfo.packageName;
            // Skips this app's own launcher entry so that it never appears in the list.
            if (!packageName.equals(requireContext().getPackageName())) {
                names.add(info.loadLabel(manager).toString());
                // A copy of the query intent aimed at the exact activity found; NEW_TASK starts
                // that app in its own task.
                launches.add(new Intent(query).setClassName(packageName, info.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_app, names));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(launches.get(position));
    }
}
