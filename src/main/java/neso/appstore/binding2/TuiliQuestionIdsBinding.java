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
 * Base holder for the question-id list screen. The subclass decides how mViewModel reaches the
 * views.
 */
public abstract class TuiliQuestionIdsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnTop;
    @NonNull
    public final Button btnBottom;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvAnswer;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvCount;
    // variables
    protected TuiliQuestionIdsViewModel mViewModel;

    /**
     * The views arrive in a fixed order from the subclass's bindings array, and are stored as
     * public finals so callers can reach them directly. The localFieldCount value is passed
     * straight to the superclass.
     */
    protected TuiliQuestionIdsBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnCancel
        , Button btnConfirm
        , Button btnTop
        , Button btnBottom
        , ConstraintLayout layoutRoot
        , TextView tvTitle
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView tvAnswer
        , TextView tvLabel
        , TextView tvCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnTop = btnTop;
        this.btnBottom = btnBottom;
        this.layoutRoot = layoutRoot;
        this.tvTitle = tvTitle;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvAnswer = tvAnswer;
        this.tvLabel = tvLabel;
        this.tvCount = tvCount;
    }
    /**
     * Implementations store the model in mViewModel. A null model is allowed.
     */
    public abstract void setViewModel(@Nullable TuiliQuestionIdsViewModel ViewModel);
}
