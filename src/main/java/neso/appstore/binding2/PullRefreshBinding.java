/*
 * Declares the binding base for a pull-refresh view that holds no views of its own, only a
 * PullRefreshViewModel that subclasses store through the abstract setter.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import neso.appstore.ui.refresh.PullRefreshViewModel;

public abstract class PullRefreshBinding extends ViewDataBinding {
    protected PullRefreshViewModel viewModel;

    public abstract void setPullRefreshViewModel(@Nullable PullRefreshViewModel pullRefreshViewModel);

    protected PullRefreshBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
