/*
 * The constructor takes each view and the included empty binding, already resolved by a subclass,
 * and stores them in final public fields so callers reach them without lookups. The view model
 * starts null and stays protected. setViewModel is left abstract, so the subclass decides how the
 * model's values reach these views.
 */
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
 * Base for the task screen binding: exposes the back button, the contact and title texts, the
 * list, the included empty layout and the screen's view model.
 */
public abstract class TaskBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final EmptyBinding emptyBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView contactText;
    @NonNull
    public final TextView titleText;

    protected TaskViewModel viewModel;

    /**
     * Arguments are stored as given, in the order root layout, back button, empty binding, list,
     * contact text and title text after _localFieldCount.
     */
    protected TaskBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView backButton, EmptyBinding emptyBinding, RecyclerView recyclerView, TextView contactText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.emptyBinding = emptyBinding;
        this.recyclerView = recyclerView;
        this.contactText = contactText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable TaskViewModel viewModel);
}
