/*
 * Declares the abstract binding type for a question-list layout. It holds eleven views as public
 * final fields and a protected TuiliQuestionIdsViewModel slot, and leaves setViewModel() to a
 * subclass. A subclass maps the views, passes them through the constructor in a fixed order, and
 * decides how the view model is stored and observed.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import neso.appstore.tuili.TuiliQuestionIdsViewModel;

/**
 * Callers reach the views through these fields. The fields are final, so each view reference is
 * fixed once the constructor returns.
 */
public abstract class TuiliQuestionIdsBinding extends ViewDataBinding {
    // views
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
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView questionList;
    @NonNull
    public final TextView pointsLabel;
    @NonNull
    public final TextView answeredText;
    @NonNull
    public final TextView pageText;
    // variables
    protected TuiliQuestionIdsViewModel mViewModel;

    protected TuiliQuestionIdsBinding(Object bindingComponent, View root, int localFieldCount
        , Button pointsButton
        , Button previousButton
        , Button nextButton
        , Button taskButton
        , ConstraintLayout rootLayout
        , TextView backButton
        , ProgressBar progressBar
        , RecyclerView questionList
        , TextView pointsLabel
        , TextView answeredText
        , TextView pageText
    ) {
        // localFieldCount goes straight to ViewDataBinding and sets how many observed local fields
        // a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.pointsButton = pointsButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.taskButton = taskButton;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.questionList = questionList;
        this.pointsLabel = pointsLabel;
        this.answeredText = answeredText;
        this.pageText = pageText;
    }
    /**
     * A subclass implements this, and nothing in this class stores the argument into mViewModel.
     */
    public abstract void setViewModel(@Nullable TuiliQuestionIdsViewModel ViewModel);
}
