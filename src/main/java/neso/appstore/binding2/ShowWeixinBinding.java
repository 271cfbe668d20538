/*
 * Abstract data-binding base for a dialog with a banner container and two text views. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * keeps each view, while subclasses implement setModel to attach a nullable view model.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.ShowWeixinViewModel;

public abstract class ShowWeixinBinding extends ViewDataBinding {
    protected ShowWeixinViewModel viewModel;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView loginText;

    public abstract void setModel(@Nullable ShowWeixinViewModel viewModel);

    protected ShowWeixinBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerContainer, TextView typeText, TextView loginText) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.typeText = typeText;
        this.loginText = loginText;
    }
}
