package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import neso.appstore.mine.serviceagreement.ServiceAgreementViewModel;

/**
 * Binding for the service agreement page under mine, with a root layout and a title view.
 */
public abstract class MineServiceAgreementBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    protected ServiceAgreementViewModel viewModel;

    protected MineServiceAgreementBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    /**
     * Null is accepted; both agreement clicks then do nothing.
     */
    public abstract void setViewModel(@Nullable ServiceAgreementViewModel viewModel);
}
