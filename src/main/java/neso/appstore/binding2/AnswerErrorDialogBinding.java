package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.AnswerErrorDialogViewModel;

/**
 * Base for the answer-error dialog binding. All view fields are fixed at construction; subclasses
 * supply them from their binding slots.
 */
public abstract class AnswerErrorDialogBinding extends ViewDataBinding {
    protected AnswerErrorDialogViewModel viewModel;
    @NonNull
    public final FrameLayout dialogContainer;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView detailText;

    /**
     * Implementations take a nullable model, so a null argument must leave the dialog without a
     * backing model rather than fail.
     */
    public abstract void setModel(@Nullable AnswerErrorDialogViewModel AnswerErrorDialogViewModel);

    protected AnswerErrorDialogBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout dialogContainer, LinearLayout rootLayout, TextView titleText, TextView messageText, TextView confirmText, TextView cancelText, TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.dialogContainer = dialogContainer;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.detailText = detailText;
    }
}
