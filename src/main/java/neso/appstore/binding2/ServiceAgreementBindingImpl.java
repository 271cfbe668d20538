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

/**
 * Binding for the agreement dialog; clicks are sent to onPositionClick by position: 1 and 2 open
 * agreements, 3 confirms and 4 cancels.
 */
public class ServiceAgreementBindingImpl extends ServiceAgreementBinding implements neso.appstore.listeners.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5 to 10 come from view ids, while slots 1 to 4 are views that get click listeners.
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_msg1, 6);
        sViewsWithIds.put(R.id.checkbox, 7);
        sViewsWithIds.put(R.id.tv_msg2, 8);
        sViewsWithIds.put(R.id.tv_msg4, 9);
        sViewsWithIds.put(R.id.tv_msg6, 10);
    }
    @Nullable
    private final android.view.View.OnClickListener callback4;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @Nullable
    private final android.view.View.OnClickListener callback3;
    @Nullable
    private final android.view.View.OnClickListener callback1;

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ServiceAgreementBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Eleven slots: 0 is the root and 1 to 10 are the children cast in the constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ServiceAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot indices are not in field order; for example message3Text is slot 1 and titleText is
        // slot 4.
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
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message3Text.setTag(null);
        this.message5Text.setTag(null);
        setRootTag(view);
        // The listeners are created once here and reused on every rebind, so the same instances
        // are attached each time.
        callback4 = new neso.appstore.listeners.PositionClickListener(this, 4);
        callback2 = new neso.appstore.listeners.PositionClickListener(this, 2);
        callback3 = new neso.appstore.listeners.PositionClickListener(this, 3);
        callback1 = new neso.appstore.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the only one that attaches listeners; a view model change alone sets
                // 0x1 and changes no views.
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
        // 56 is the viewModel variable id, the same id the other bindings in this package use.
        if (56 == variableId) {
            setViewModel((ServiceAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ServiceAgreementViewModel ViewModel) {
        // The new model is registered before it is stored, so notifications from the old one stop
        // first.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
    private boolean onChangeViewModel(ServiceAgreementViewModel ViewModel, int fieldId) {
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
            this.dirtyFlags = 0;
        }
        // Listeners do not depend on the view model, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

                // Position 4 cancels, so the title view acts as the cancel control; the subtitle
                // view with position 3 confirms.
                this.titleText.setOnClickListener(callback4);
                this.subtitleText.setOnClickListener(callback3);
                this.message3Text.setOnClickListener(callback1);
                this.message5Text.setOnClickListener(callback2);
        }
    }
    /**
     * The view model is read at click time, so a model set after binding is still used, and a
     * click with no model does nothing.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        switch(position) {
            case 1: {
                // viewModel
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The argument 1 or 2 picks which agreement opens; message3Text sends 1 and
                    // message5Text sends 2.
                    viewModel.openAgreement(1);
                }
                break;
            }
            case 2: {
                // viewModel
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openAgreement(2);
                }
                break;
            }
            case 3: {
                // viewModel
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onConfirmClicked();
                }
                break;
            }
            case 4: {
                // viewModel
                neso.appstore.ui.dialog.ServiceAgreementViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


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
