/*
 * Adapter for a list of Menu items, each shown in a single text row. Selection comes from each
 * Menu's own isSelected flag rather than from an adapter position. The menus list must be assigned
 * before the RecyclerView asks for the item count, because getItemCount reads it directly.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.util.ArrayList;

import app.playback.SparkEventHandler;
import ui.ViewInflater;
import org.bitspark.android.beans.Menu;

public final class MenuAdapter2 extends BaseRecyclerAdapter {
    public ArrayList menus;
    public SparkEventHandler listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.item_live_source, parent, false);
        MenuViewHolder holder = new MenuViewHolder(itemView);
        holder.name = (TextView) itemView.findViewById(R.id.tv);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        menuHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this));

        Menu menu = (Menu) menus.get(position);

        TextView tv = menuHolder.name;
        tv.setText(menu.getName());
        menuHolder.itemView.setSelected(menu.isSelected());

        if (menu.isSelected()) {
            // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; setting both cases resets
            // recycled rows.
            tv.setTypeface(null, 1);
        } else {
            tv.setTypeface(null, 0);
        }

        MenuViewHolder menuHolder2 = (MenuViewHolder) holder;
        // Click and key listeners are re-created on every bind; the click listener receives the
        // holder itself.
        menuHolder2.itemView.setOnClickListener(new MenuRowClickListener(this, menuHolder2));
        menuHolder2.itemView.setOnKeyListener(new SourceRowKeyListener(0));
    }

    @Override
    public final int getItemCount() {
        return menus.size();
    }
}
