package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Base of MenuAdapter2. */
public abstract class BaseRecyclerAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
