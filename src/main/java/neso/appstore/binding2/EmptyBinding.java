/*
 * Declares the three views of the empty-state layout and the model they show. A subclass passes
 * the views in as actionButton, emptyIcon and emptyText and implements setViewModel. The views are
 * final and non-null once constructed.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import neso.appstore.ui.empty.EmptyViewModel;

public abstract class EmptyBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyText;

    /**
     * Null until a model is set; subclasses read it while binding and on clicks.
     */
    protected EmptyViewModel viewModel;

    protected EmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           Button actionButton, ImageView emptyIcon, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable EmptyViewModel viewModel);

}
