package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the live group list adapter and of MenuAdapter2: a RecyclerView adapter whose rows are plain view holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
