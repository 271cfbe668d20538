/*
 * Abstract base that holds an ItemShoucangViewModel for a subclass binding to read; it declares no
 * views and no setter of its own.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.view.View;

import neso.appstore.shoucang.ItemShoucangViewModel;

public abstract class ItemShoucangBinding extends ViewDataBinding {

    protected ItemShoucangViewModel viewModel;

    protected ItemShoucangBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
