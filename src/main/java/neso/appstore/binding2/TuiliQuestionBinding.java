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
    public final FrameLayout frameLayout;
    /**
     * The view fields are final and fixed at construction, and are marked non-null.
     */
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RadioButton optionOneRadio;
    @NonNull
    public final RadioButton optionTwoRadio;
    @NonNull
    public final RadioButton optionThreeRadio;
    @NonNull
    public final RadioButton optionFourRadio;
    /**
     * The four option radio buttons are kept as separate fields alongside their group, so each
     * option can be reached directly.
     */
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView scoreView;
    @NonNull
    public final TextView resultView;

    /**
     * Arguments arrive in the order of the fields, and localFieldCount is passed straight to
     * ViewDataBinding as the number of observable slots.
     */
    protected TuiliQuestionBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, ConstraintLayout constraintLayout, TextView titleView, RadioButton optionOneRadio, RadioButton optionTwoRadio, RadioButton optionThreeRadio, RadioButton optionFourRadio, RadioGroup optionGroup, TextView contentView, TextView scoreView, TextView resultView) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.constraintLayout = constraintLayout;
        this.titleView = titleView;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.optionThreeRadio = optionThreeRadio;
        this.optionFourRadio = optionFourRadio;
        this.optionGroup = optionGroup;
        this.contentView = contentView;
        this.scoreView = scoreView;
        this.resultView = resultView;
    }

    /**
     * Stores the model that the layout binds to. Null is allowed.
     */
    public abstract void setModel(@Nullable TuiliQuestionViewModel model);
}
