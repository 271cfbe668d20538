/*
 * Abstract base for the share dialog binding. It keeps the banner container and the two share
 * option texts as public fields from its constructor, holds the ShowShareViewModel, and leaves
 * setViewModel to the subclass.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.ShowShareViewModel;

public abstract class ShowShareBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final TextView wxText;
    @NonNull
    public final TextView wxCircleText;
    // variables
    protected ShowShareViewModel viewModel;

    protected ShowShareBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, TextView wxText, TextView wxCircleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.wxText = wxText;
        this.wxCircleText = wxCircleText;
    }

    public abstract void setViewModel(@Nullable ShowShareViewModel viewModel);
}
