/*
 * Declares the view references and model field of the answer-right dialog binding. A subclass
 * locates the views and passes them to the constructor in the order bannerContainer, nextButton,
 * closeText, titleText. That subclass also implements setViewModel to store and observe the model.
 * The fields are final, so the set of views is fixed once the binding is built.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.AnswerRightDialogViewModel;

public abstract class AnswerRightDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView titleText;

    /**
     * Null until a subclass's setViewModel stores a model.
     */
    protected AnswerRightDialogViewModel viewModel;

    protected AnswerRightDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       FrameLayout bannerContainer, TextView nextButton, TextView closeText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.nextButton = nextButton;
        this.closeText = closeText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable AnswerRightDialogViewModel viewModel);

}
