/*
 * Connects the dialog's four tappable views to its view model through position-numbered click
 * listeners: the two agreement links open agreement 1 or 2, and the confirm and cancel buttons
 * call onConfirmClicked and onCancelClicked. The listeners are built once in the constructor and
 * attached in the pass after invalidateAll, since executeBindings tests only the full-rebind bit.
 * onPositionClick reads the view model at click time, so each tap goes to whichever model is set
 * then, and a tap while it is null is dropped. No model property is shown; the model is observed
 * only to set a bit that no step reads.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.ui.dialog.ServiceAgreementViewModel;

public class ServiceAgreementBindingImpl extends ServiceAgreementBinding implements neso.appstore.listeners.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 5 to 10: tv_title becomes titleText, tv_msg1 serviceHintText,
        // tv_msg2 readAndAgreeText, tv_msg4 andText and tv_msg6 continueHintText, with the
        // checkbox at 7.
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_msg1, 6);
        sViewsWithIds.put(R.id.checkbox, 7);
        sViewsWithIds.put(R.id.tv_msg2, 8);
        sViewsWithIds.put(R.id.tv_msg4, 9);
        sViewsWithIds.put(R.id.tv_msg6, 10);
    }
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener privacyPolicyClickListener;
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    @Nullable
    private final android.view.View.OnClickListener userAgreementClickListener;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 0, the dialog root; it is assigned after the super call because the base class does not
     * declare it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public ServiceAgreementBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Eleven slots in all: 0 is the root, 1 to 4 the tappable views, and 5 to 10 the id-mapped
        // views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ServiceAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot indices are not in field order; for example userAgreementText is slot 1 and
        // cancelButton is slot 4.
        super(bindingComponent, view, 1
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (android.widget.CheckBox) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
        );
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userAgreementText.setTag(null);
        this.privacyPolicyText.setTag(null);
        setRootTag(view);
        // Each position equals its view's slot, for example cancelButton in slot 4 uses 4, and
        // must match a case in onPositionClick.
        cancelClickListener = new neso.appstore.listeners.PositionClickListener(this, 4);
        privacyPolicyClickListener = new neso.appstore.listeners.PositionClickListener(this, 2);
        confirmClickListener = new neso.appstore.listeners.PositionClickListener(this, 3);
        userAgreementClickListener = new neso.appstore.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with 0x2, the only bit executeBindings tests.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 56 is accepted; any other id returns false without touching the model.
        if (56 == variableId) {
            setViewModel((ServiceAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ServiceAgreementViewModel viewModel) {
        // Registers the model on slot 0 for change events and stores it for onPositionClick; the
        // 0x1 bit set next is never tested by executeBindings.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ServiceAgreementViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ServiceAgreementViewModel viewModel, int fieldId) {
        // Only field id 0 marks the model dirty; other ids return false and schedule no pass.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared inside the lock so an invalidation landing during this pass is kept for the
            // next one.
            this.dirtyFlags = 0;
        }
        // A new view model alone never reaches here, as it sets only 0x1; the listeners need no
        // reattaching because they look the model up when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

                // Position 4 cancels and position 3 confirms.
                this.cancelButton.setOnClickListener(cancelClickListener);
                this.confirmButton.setOnClickListener(confirmClickListener);
                this.userAgreementText.setOnClickListener(userAgreementClickListener);
                this.privacyPolicyText.setOnClickListener(privacyPolicyClickListener);
        }
    }
    @Override
    public final void onPositionClick(int position, View view) {
        // A position with no case matches nothing and the click is dropped.
        switch(position) {
            case 1: {
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The argument 1 or 2 picks which agreement opens; userAgreementText sends 1
                    // and privacyPolicyText sends 2.
                    viewModel.openAgreement(1);
                }
                break;
            }
            case 2: {
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openAgreement(2);
                }
                break;
            }
            // Confirm reaches the model whether or not checkBox is ticked; this binding never
            // reads the checkbox, so any such check is left to the model.
            case 3: {
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onConfirmClicked();
                }
                break;
            }
            case 4: {
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCancelClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
