/*
 * Binds a list of Menu items in one of two row styles, chosen by kind. Kind 0 uses item_vod_season
 * rows with one title; any other kind uses item_vod_audio rows with paired selected and unselected
 * layouts. A row counts as selected when its position equals MenuListAdapter's selectedIndex. Each
 * bind creates new listeners that carry the row position. Focus, key and click listeners are added
 * only when the parent has set the matching field, and audio rows always get a touch listener.
 * Because onBindViewHolder casts to the holder class that onCreateViewHolder made for the same
 * kind, kind must not change between the two.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.util.List;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.VodMenu;

import app.playback.MenuType;

import ui.ViewInflater;

public final class MenuAdapter extends MenuListAdapter {
   public final int kind;

   public MenuAdapter(int kind, List items) {
      super(items);
      this.kind = kind;
   }

   @Override
   public final int getItemCount() {
      // Both kinds report the full item list, so a null items list throws here.
      switch(this.kind) {
      case 0:
         return this.items.size();
      default:
         return this.items.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      switch(this.kind) {
      case 0:
         SeasonViewHolder holder = (SeasonViewHolder)viewHolder;
         int selected = this.selectedIndex;
         // The view bound at selectedIndex is kept in selectedView, and setSelected drives the
         // row's selected-state styling.
         if(selected == position) {
            this.selectedView = holder.itemView;
         }

         holder.itemView.setSelected(selected == position);
         Menu menu = (Menu)this.items.get(position);
         String name = menu.getName();
         holder.title.setText(name);
         // A VodMenu's name must be a MenuType constant name. valueOf throws
         // IllegalArgumentException otherwise, and the constant's label replaces the raw name on
         // screen.
         if(menu instanceof VodMenu) {
            holder.title.setText(MenuType.valueOf(name).label);
         }
         if(this.focusListener != null) {
            holder.itemView.setOnFocusChangeListener(new MenuFocusListener(this, position, holder, menu, 1));
         }

         if(this.keyListener != null) {
            holder.itemView.setOnKeyListener(new MenuKeyListener(2, this));
         }

         if(this.clickListener != null) {
            holder.itemView.setOnClickListener(new MenuClickListener(this, position, 5));
         }
         return;
      default:
         AudioViewHolder audioHolder = (AudioViewHolder)viewHolder;
         Menu audioMenu = (Menu)this.items.get(position);
         audioHolder.selectedText.setText(audioMenu.getName());
         audioHolder.unselectedText.setText(audioMenu.getName());
         boolean isSelected;
         // Both texts carry the name, so switching layouts never shows stale text.
         if(this.selectedIndex == position) {
            isSelected = true;
         } else {
            isSelected = false;
         }

         audioHolder.itemView.setSelected(isSelected);
         View unselectedLayout = audioHolder.unselectedLayout;
         View selectedLayout = audioHolder.selectedLayout;
         // Visibility 0 is VISIBLE and 8 is GONE, so only one of the two layouts takes space in
         // the row.
         if(isSelected) {
            selectedLayout.setVisibility(0);
            unselectedLayout.setVisibility(8);
         } else {
            selectedLayout.setVisibility(8);
            unselectedLayout.setVisibility(0);
         }

         audioHolder.itemView.setOnTouchListener(new KeyBoardTouchListener(this, audioHolder, position, 3));
         if(this.clickListener != null) {
            audioHolder.itemView.setOnClickListener(new MenuClickListener(this, position, 6));
         }

         if(this.keyListener != null) {
            audioHolder.itemView.setOnKeyListener(new MenuKeyListener(3, this));
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      switch(this.kind) {
      case 0:
         // attachToRoot is false because RecyclerView adds the row view itself.
         View view = ViewInflater.inflate(group, R.layout.item_vod_season, group, false);
         SeasonViewHolder holder = new SeasonViewHolder(view);
         holder.title = (TextView)view.findViewById(R.id.item_tv);
         return holder;
      default:
         View audioView = ViewInflater.inflate(group, R.layout.item_vod_audio, group, false);
         AudioViewHolder audioHolder = new AudioViewHolder(audioView);
         audioHolder.selectedText = (TextView)audioView.findViewById(R.id.tv_selected);
         audioHolder.unselectedText = (TextView)audioView.findViewById(R.id.tv_unselected);
         ImageView icon = (ImageView)audioView.findViewById(R.id.selected_icon);
         audioHolder.selectedLayout = (LinearLayout)audioView.findViewById(R.id.selected_layout);
         audioHolder.unselectedLayout = (LinearLayout)audioView.findViewById(R.id.unselected_layout);
         return audioHolder;
      }
   }
}
