package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import neso.appstore.ui.dialog.ServiceAgreementViewModel;

/**
 * Binding for the service agreement dialog, holding its title, subtitle, checkbox and seven
 * message views.
 */
public abstract class ServiceAgreementBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView message1Text;
    @NonNull
    public final TextView message2Text;
    @NonNull
    public final TextView message3Text;
    @NonNull
    public final TextView message4Text;
    @NonNull
    public final TextView message5Text;
    @NonNull
    public final TextView message6Text;
    @NonNull
    public final TextView message7Text;
    protected ServiceAgreementViewModel viewModel;

    /**
     * Subclasses pass the views in this parameter order, which need not match their order in the
     * layout.
     */
    protected ServiceAgreementBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText,
                                      TextView subtitleText, CheckBox checkBox, TextView message1Text,
                                      TextView message2Text, TextView message3Text, TextView message4Text,
                                      TextView message5Text, TextView message6Text, TextView message7Text) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.checkBox = checkBox;
        this.message1Text = message1Text;
        this.message2Text = message2Text;
        this.message3Text = message3Text;
        this.message4Text = message4Text;
        this.message5Text = message5Text;
        this.message6Text = message6Text;
        this.message7Text = message7Text;
    }

    /**
     * Null is accepted; clicks are then ignored because each handler checks for a view model
     * first.
     */
    public abstract void setViewModel(@Nullable ServiceAgreementViewModel viewModel);
}
