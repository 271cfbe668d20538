/*
 * Declares the binding base for a dialog with a title, a message, and confirm and cancel text
 * views. It keeps the four views as final fields, plus a view-model slot that a concrete subclass
 * fills through the abstract setter.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.ui.dialog.AppStoreDialogViewModel;

public abstract class AppStoreDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;
    protected AppStoreDialogViewModel viewModel;

    public abstract void setAppStoreDialogViewModel(@Nullable AppStoreDialogViewModel appStoreDialogViewModel);

    /**
     * Views are assigned by name, not by position. All four share the TextView type, so a subclass
     * passing them out of order still compiles.
     */
    protected AppStoreDialogBinding(Object bindingComponent, View view, int localFieldCount, TextView confirmButton, TextView cancelButton, TextView titleView, TextView messageView) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
