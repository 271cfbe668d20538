/*
 * Abstract base that exposes bannerContainer, the FrameLayout a subclass passes in, as a public
 * final field so callers reach it without a lookup, and keeps a protected view model that the
 * abstract setViewModel is left to store.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import neso.appstore.ui.dialog.ShipingHintViewModel;

public abstract class ShipingHintBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;
    protected ShipingHintViewModel viewModel;

    protected ShipingHintBinding(Object bindingComponent, View root, int localFieldCount,
                                 FrameLayout bannerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
    }

    public abstract void setViewModel(@Nullable ShipingHintViewModel viewModel);
}
