/*
 * Abstract data-binding base for a list item that exposes no views; it passes its constructor
 * arguments to ViewDataBinding and keeps the item view model for subclasses.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.view.View;

import neso.appstore.cuotiji.ItemCuotijiViewModel;

public abstract class ItemCuotijiBinding extends ViewDataBinding {
    protected ItemCuotijiViewModel viewModel;

    protected ItemCuotijiBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
