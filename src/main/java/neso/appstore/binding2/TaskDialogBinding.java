/*
 * Subclasses pass in the resolved views, which are kept in final public fields for callers to
 * reach directly. They also implement setViewModel to bind a TaskDialogViewModel, held in the
 * protected field.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.TaskDialogViewModel;

/**
 * Base for the task dialog binding: exposes the banner slot, close text and title.
 */
public abstract class TaskDialogBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final TextView closeText;
    /**
     * Typed as a Button rather than a TextView like closeText.
     */
    @NonNull
    public final Button titleText;

    protected TaskDialogViewModel viewModel;

    protected TaskDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, TextView closeText, Button titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.closeText = closeText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable TaskDialogViewModel viewModel);
}
