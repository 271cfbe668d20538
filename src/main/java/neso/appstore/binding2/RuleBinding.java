/*
 * Abstract base for the rule page's binding: it keeps the root layout, back button and recycler
 * view that a subclass passes in as public final fields, and a protected view model that the
 * abstract setViewModel is left to store. The subclass fills the recycler view with rule rows.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import neso.appstore.rule.RuleViewModel;

public abstract class RuleBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final RecyclerView recyclerView;
    protected RuleViewModel viewModel;

    protected RuleBinding(Object bindingComponent, View root, int localFieldCount,
                          ConstraintLayout rootLayout, TextView backButton, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable RuleViewModel viewModel);

}
