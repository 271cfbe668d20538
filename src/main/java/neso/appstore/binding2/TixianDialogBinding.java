/*
 * Holds the dialog layout's view references and the TixianDialogViewModel that a concrete subclass
 * binds. The views are fixed once in the constructor, and the model is supplied through setModel.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.TixianDialogViewModel;

/**
 * Bind to {@link TixianDialogViewModel}
 */

public abstract class TixianDialogBinding extends ViewDataBinding {
    // variables
    protected TixianDialogViewModel model;

    // views
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final FrameLayout outerFrame;
    @NonNull
    public final LinearLayout cardLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView nextText;
    @NonNull
    public final TextView titleText;

    /**
     * Stores each view found in the layout exactly once; localFieldCount is passed to
     * ViewDataBinding to size the observable slots that a subclass may register.
     */
    protected TixianDialogBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerContainer, FrameLayout outerFrame, LinearLayout cardLayout, TextView errorText, TextView nextText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.outerFrame = outerFrame;
        this.cardLayout = cardLayout;
        this.errorText = errorText;
        this.nextText = nextText;
        this.titleText = titleText;
    }

    /**
     * The parameter is nullable, so callers may clear the bound model by passing null.
     */
    public abstract void setModel(@Nullable TixianDialogViewModel model);
}
