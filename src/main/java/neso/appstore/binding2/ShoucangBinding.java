/*
 * Abstract base for the collection screen binding. It holds the root layout, back button, included
 * empty layout binding and list as public fields, filled from the constructor arguments, and keeps
 * the ShoucangViewModel that the subclass binds. Callers set the model through setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import neso.appstore.shoucang.ShoucangViewModel;

public abstract class ShoucangBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final EmptyBinding emptyState;
    @NonNull
    public final RecyclerView recyclerView;

    protected ShoucangViewModel viewModel;

    protected ShoucangBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView backButton, EmptyBinding emptyState, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ShoucangViewModel viewModel);
}
