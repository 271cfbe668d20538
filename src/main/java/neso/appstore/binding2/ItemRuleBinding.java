/*
 * Abstract base for one rule row's binding; it only holds the ItemRuleViewModel that a subclass
 * reads when it fills the row's views.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.view.View;

import neso.appstore.rule.ItemRuleViewModel;

public abstract class ItemRuleBinding extends ViewDataBinding {

    protected ItemRuleViewModel viewModel;

    protected ItemRuleBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
