/*
 * Declares the binding base for a push-load-more view that keeps no views of its own, only a
 * PushLoadMoreViewModel slot that subclasses fill through the abstract setter.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.refresh.PushLoadMoreViewModel;

public abstract class PushLoadMoreBinding extends ViewDataBinding {
    protected PushLoadMoreViewModel viewModel;

    public abstract void setPushLoadMoreViewModel(@Nullable PushLoadMoreViewModel pushLoadMoreViewModel);

    protected PushLoadMoreBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
