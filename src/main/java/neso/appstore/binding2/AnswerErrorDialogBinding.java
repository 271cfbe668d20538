/*
 * Abstract data-binding base for the answer-error dialog. It holds a banner container, a revive
 * layout and five text views, and keeps the view model in a protected field. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding, then stores
 * each view reference, and these stay fixed for the binding's life.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.AnswerErrorDialogViewModel;

public abstract class AnswerErrorDialogBinding extends ViewDataBinding {
    protected AnswerErrorDialogViewModel viewModel;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final LinearLayout reviveLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView nextText;
    @NonNull
    public final TextView giveUpText;
    @NonNull
    public final TextView reviveText;
    @NonNull
    public final TextView titleText;

    /**
     * Subclasses implement this to attach the dialog's view model, and null is accepted.
     */
    public abstract void setModel(@Nullable AnswerErrorDialogViewModel viewModel);

    protected AnswerErrorDialogBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerContainer, LinearLayout reviveLayout, TextView errorText, TextView nextText, TextView giveUpText, TextView reviveText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.reviveLayout = reviveLayout;
        this.errorText = errorText;
        this.nextText = nextText;
        this.giveUpText = giveUpText;
        this.reviveText = reviveText;
        this.titleText = titleText;
    }
}
