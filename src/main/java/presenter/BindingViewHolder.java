/*
 * Presenter view holder whose view is the binding's root; it keeps the binding so the presenter
 * can reach the row's views.
 */
package presenter;

import androidx.leanback.widget.Presenter;

import binding.BindingBase;

/** Presenter view holder of one live-settings row: holds the row's binding. */
public final class BindingViewHolder extends Presenter.ViewHolder {
    public final BindingBase binding;

    public BindingViewHolder(BindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }
}
