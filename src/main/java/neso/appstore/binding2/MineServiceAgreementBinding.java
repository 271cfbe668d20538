/*
 * Keeps the views that a subclass passes through the constructor as public final fields, so
 * callers reach them without a lookup, and holds the view model in a protected field that the
 * abstract setViewModel is left to fill.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import neso.appstore.mine.serviceagreement.ServiceAgreementViewModel;

/**
 * Binding for the service agreement page under mine, with a header layout and a back button.
 */
public abstract class MineServiceAgreementBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final TextView backButton;
    /**
     * Null until setViewModel runs; the subclass's click handler checks for that before using it.
     */
    protected ServiceAgreementViewModel viewModel;

    protected MineServiceAgreementBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout headerLayout, TextView backButton) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.backButton = backButton;
    }

    public abstract void setViewModel(@Nullable ServiceAgreementViewModel viewModel);
}
