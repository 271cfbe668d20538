/*
 * Declares the binding base for a feedback screen, exposing a back text view, a sure text view and
 * a FeedbackViewModel slot that subclasses fill through the abstract setter.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.mine.feedback.FeedbackViewModel;

public abstract class FeedbackBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView sureButton;
    protected FeedbackViewModel viewModel;

    public abstract void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel);

    /**
     * The two TextView arguments share a type, so passing them swapped still compiles.
     */
    protected FeedbackBinding(Object bindingComponent, View view, int localFieldCount, TextView backButton, TextView sureButton) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.sureButton = sureButton;
    }
}
