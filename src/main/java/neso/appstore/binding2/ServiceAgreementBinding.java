/*
 * Holds ten views as public final fields in constructor parameter order, so the subclass chooses
 * which layout slot fills each one, and keeps a protected view model that the abstract
 * setViewModel is left to store. Callers can reach any of these views directly without a lookup.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import neso.appstore.ui.dialog.ServiceAgreementViewModel;

/**
 * Binding for the service agreement dialog, holding its title, texts, agreement links, checkbox
 * and confirm and cancel buttons.
 */
public abstract class ServiceAgreementBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView serviceHintText;
    @NonNull
    public final TextView readAndAgreeText;
    @NonNull
    public final TextView userAgreementText;
    @NonNull
    public final TextView andText;
    @NonNull
    public final TextView privacyPolicyText;
    @NonNull
    public final TextView continueHintText;
    @NonNull
    public final TextView titleText;
    /**
     * Null until setViewModel runs; each click handler in the subclass checks for that first.
     */
    protected ServiceAgreementViewModel viewModel;

    /**
     * Parameter order fixes which view each field gets; the subclass passes slots out of sequence,
     * so two swapped arguments of the same type would attach the wrong text view to a name without
     * any error.
     */
    protected ServiceAgreementBinding(Object bindingComponent, View root, int localFieldCount, TextView cancelButton,
                                      TextView confirmButton, CheckBox checkBox, TextView serviceHintText,
                                      TextView readAndAgreeText, TextView userAgreementText, TextView andText,
                                      TextView privacyPolicyText, TextView continueHintText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.serviceHintText = serviceHintText;
        this.readAndAgreeText = readAndAgreeText;
        this.userAgreementText = userAgreementText;
        this.andText = andText;
        this.privacyPolicyText = privacyPolicyText;
        this.continueHintText = continueHintText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ServiceAgreementViewModel viewModel);
}
