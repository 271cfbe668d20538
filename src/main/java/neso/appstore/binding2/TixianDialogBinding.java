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
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout secondFrameLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView statusView;

    /**
     * Each view is stored as given, in parameter order. localFieldCount is forwarded unchanged.
     */
    protected TixianDialogBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, FrameLayout secondFrameLayout, LinearLayout linearLayout, TextView titleView, TextView amountView, TextView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.secondFrameLayout = secondFrameLayout;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.amountView = amountView;
        this.statusView = statusView;
    }

    /**
     * Sets the bound model. Null is accepted.
     */
    public abstract void setModel(@Nullable TixianDialogViewModel model);
}
