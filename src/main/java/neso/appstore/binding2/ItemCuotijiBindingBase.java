package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.view.View;

import neso.appstore.cuotiji.ItemCuotijiViewModel;

/**
 * Shared base for the error-book item binding; subclasses set viewModel through their own setter.
 */
public abstract class ItemCuotijiBindingBase extends ViewDataBinding {
    protected ItemCuotijiViewModel viewModel;

    protected ItemCuotijiBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
