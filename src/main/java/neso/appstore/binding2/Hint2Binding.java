package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.Hint2ViewModel;

/**
 * Base for the hint dialog binding: the banner container that ads are added to, and the model.
 */
public abstract class Hint2Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;
    /**
     * Subclasses assign this when a model is set; until then it is null.
     */
    protected Hint2ViewModel viewModel;

    public abstract void setHint2Model(@Nullable Hint2ViewModel hint2ViewModel);

    /**
     * localFieldCount sizes the observed slots, and Hint2BindingImpl passes 1, for the model.
     */
    protected Hint2Binding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
    }
}
