/*
 * Holds the view references for a question screen bound to a TuiliQuestionViewModel: a radio group
 * with four options, navigation, points, task and submit controls, an analysis text and a banner
 * container. All views are assigned once in the constructor and stay fixed because the fields are
 * final. A concrete subclass implements setModel and the binding logic that reads the protected
 * model field.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import neso.appstore.tuili.TuiliQuestionViewModel;

/**
 * Bind to {@link TuiliQuestionViewModel}
 */
public abstract class TuiliQuestionBinding extends ViewDataBinding {
    // variables
    protected TuiliQuestionViewModel model;

    // views
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final Button pointsButton;
    @NonNull
    public final Button previousButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button taskButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final RadioButton optionOneRadio;
    @NonNull
    public final RadioButton optionTwoRadio;
    @NonNull
    public final RadioButton optionThreeRadio;
    @NonNull
    public final RadioButton optionFourRadio;
    /**
     * A RadioGroup lets at most one of its child RadioButtons be checked at a time.
     */
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final TextView analysisText;
    /**
     * Typed as a TextView like backButton, unlike the four Button fields above.
     */
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView titleText;

    /**
     * The views arrive in a fixed parameter order, which a subclass must follow when it casts its
     * mapped views; localFieldCount sizes ViewDataBinding's observable slots.
     */
    protected TuiliQuestionBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerContainer, Button pointsButton, Button previousButton, Button nextButton, Button taskButton, ConstraintLayout rootLayout, TextView backButton, RadioButton optionOneRadio, RadioButton optionTwoRadio, RadioButton optionThreeRadio, RadioButton optionFourRadio, RadioGroup optionGroup, TextView analysisText, TextView submitButton, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.pointsButton = pointsButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.taskButton = taskButton;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.optionThreeRadio = optionThreeRadio;
        this.optionFourRadio = optionFourRadio;
        this.optionGroup = optionGroup;
        this.analysisText = analysisText;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    /**
     * The parameter is nullable, so callers may pass null to clear the bound model.
     */
    public abstract void setModel(@Nullable TuiliQuestionViewModel model);
}
