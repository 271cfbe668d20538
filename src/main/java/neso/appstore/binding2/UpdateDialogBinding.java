/*
 * Declares the abstract binding type for an update dialog layout with six views, held as public
 * final fields, and a protected UpdateDialogViewModel slot. A subclass supplies the views through
 * the constructor and implements setViewModel().
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import neso.appstore.ui.dialog.UpdateDialogViewModel;

public abstract class UpdateDialogBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView retryText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;
    // variables
    protected UpdateDialogViewModel mViewModel;

    /**
     * The views must arrive in this parameter order, since each one is assigned to the field in
     * the matching position.
     */
    protected UpdateDialogBinding(Object bindingComponent, View root, int localFieldCount
        , TextView cancelText
        , TextView retryText
        , ProgressBar progressBar
        , TextView progressText
        , TextView statusText
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelText = cancelText;
        this.retryText = retryText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.statusText = statusText;
        this.titleText = titleText;
    }
    /**
     * Left to a subclass, which decides how mViewModel gets set.
     */
    public abstract void setViewModel(@Nullable UpdateDialogViewModel viewModel);
}
