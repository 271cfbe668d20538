/*
 * Holds the six views of the Zhuce dialog layout and a reference to its model. The views are two
 * FrameLayout containers, a content LinearLayout, and the error, next and title texts. A subclass
 * supplies them in the constructor's parameter order and implements setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.ZhuceDialogViewModel;

public abstract class ZhuceDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView titleText;

    /**
     * May be null; it is set through a subclass's setViewModel.
     */
    protected ZhuceDialogViewModel viewModel;

    protected ZhuceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 FrameLayout bannerContainer, FrameLayout frameContainer, LinearLayout contentLayout, TextView errorText, TextView nextButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.errorText = errorText;
        this.nextButton = nextButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ZhuceDialogViewModel viewModel);

}
