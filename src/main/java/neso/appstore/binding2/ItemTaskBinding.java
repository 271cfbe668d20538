/*
 * Abstract base for a task list row binding; it holds the row's ItemTaskViewModel for the
 * generated subclass to read and bind.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.view.View;

import neso.appstore.task.ItemTaskViewModel;

public abstract class ItemTaskBinding extends ViewDataBinding {

    protected ItemTaskViewModel viewModel;

    protected ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
