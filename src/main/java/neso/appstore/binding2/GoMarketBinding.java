/*
 * Declares the binding base for a dialog with a message text, a later button and a go-market
 * button inside a root layout. It also holds a GoMarketViewModel slot that subclasses set through
 * the abstract setter.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.GoMarketViewModel;

public abstract class GoMarketBinding extends ViewDataBinding {
    @NonNull
    public final Button laterButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button goMarketButton;
    protected GoMarketViewModel viewModel;

    public abstract void setGoMarketViewModel(@Nullable GoMarketViewModel goMarketViewModel);

    /**
     * Views are assigned by name. The two Button parameters share a type, so a subclass passing
     * them in the wrong order would still compile.
     */
    protected GoMarketBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout rootLayout, Button laterButton, Button goMarketButton, TextView messageText) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.laterButton = laterButton;
        this.goMarketButton = goMarketButton;
        this.messageText = messageText;
    }
}
