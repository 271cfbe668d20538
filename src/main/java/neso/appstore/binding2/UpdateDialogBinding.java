package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import neso.appstore.ui.dialog.UpdateDialogViewModel;

/**
 * Base holder for the update dialog, mirroring the layout's views as public finals.
 */
public abstract class UpdateDialogBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView secondActionText;
    @NonNull
    public final TextView firstActionText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView tvVersion;
    // variables
    protected UpdateDialogViewModel mViewModel;

    /**
     * The argument order is fixed: subclasses pass views in this exact sequence.
     */
    protected UpdateDialogBinding(Object bindingComponent, View root, int localFieldCount
        , TextView secondActionText
        , TextView firstActionText
        , ProgressBar progressBar
        , TextView messageText
        , TextView statusText
        , TextView tvVersion
    ) {
        super(bindingComponent, root, localFieldCount);
        this.secondActionText = secondActionText;
        this.firstActionText = firstActionText;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.statusText = statusText;
        this.tvVersion = tvVersion;
    }
    /**
     * Implementations accept null and keep the model in mViewModel.
     */
    public abstract void setViewModel(@Nullable UpdateDialogViewModel ViewModel);
}
