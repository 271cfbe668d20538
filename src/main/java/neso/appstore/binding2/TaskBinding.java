package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import neso.appstore.task.TaskViewModel;

/**
 * Base for the task screen binding: exposes the list, empty and range texts, the included loading
 * container and the screen's view model.
 */
public abstract class TaskBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView emptyText;
    /**
     * Included layout, so it is typed as a binding rather than a view.
     */
    @NonNull
    public final EmptyBinding emptyBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView endText;

    protected TaskViewModel viewModel;

    /**
     * Views arrive already looked up from the subclass's mapped bindings, in the order the
     * subclass passes them.
     */
    protected TaskBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView emptyText, EmptyBinding emptyBinding, RecyclerView recyclerView, TextView startText, TextView endText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
        this.emptyBinding = emptyBinding;
        this.recyclerView = recyclerView;
        this.startText = startText;
        this.endText = endText;
    }

    /**
     * The subclass observes the model and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable TaskViewModel viewModel);
}
