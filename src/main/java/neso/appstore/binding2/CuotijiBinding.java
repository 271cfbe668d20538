/*
 * Declares the binding base for a screen with a root layout, a back text view, a RecyclerView list
 * and an included empty-state layout. The empty state's own EmptyBinding is kept so its views can
 * be reached through this one. Subclasses store a CuotijiViewModel through setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import neso.appstore.cuotiji.CuotijiViewModel;

public abstract class CuotijiBinding extends ViewDataBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final EmptyBinding emptyState;
    @NonNull
    public final RecyclerView itemList;

    protected CuotijiViewModel viewModel;

    /**
     * Fields are assigned by name, so subclasses must pass the views in this parameter order.
     */
    protected CuotijiBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView backButton, EmptyBinding emptyState, RecyclerView itemList)
    {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.emptyState = emptyState;
        this.itemList = itemList;
    }

    public abstract void setViewModel(@Nullable CuotijiViewModel viewModel);
}
