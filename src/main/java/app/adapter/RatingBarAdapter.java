/*
 * Draws a rating as five star icons. Each icon's selected and activated states mark it full, half
 * or empty, based on the float rating field, which defaults to 0 and so shows all five empty until
 * it is set.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import ui.ViewInflater;

public final class RatingBarAdapter extends RecyclerView.Adapter {
   public float rating;

   @Override
   public final int getItemCount() {
      return 5;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      RatingViewHolder holder = (RatingViewHolder)viewHolder;
      float rating = this.rating;
      // Full means selected and activated, half means selected only. With rating 3.5, positions 0
      // to 2 are full (3.5 - 1 - 2 = 0.5 ≥ 0), position 3 is half (3.5 > 3), and position 4 is
      // empty.
      if(rating - 1.0F - (float)position >= 0.0F) {
         holder.icon.setSelected(true);
         holder.icon.setActivated(true);
      } else if(rating > (float)position) {
         holder.icon.setActivated(false);
         holder.icon.setSelected(true);
      } else {
         holder.icon.setSelected(false);
         holder.icon.setActivated(false);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      View view = ViewInflater.inflate(group, R.layout.item_vod_detail_ratingbar, group, false);
      RatingViewHolder holder = new RatingViewHolder(view);
      holder.icon = (ImageView)view.findViewById(R.id.imageView);
      return holder;
   }
}
