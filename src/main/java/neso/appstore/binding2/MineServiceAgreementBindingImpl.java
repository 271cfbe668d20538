/*
 * Wires two click listeners once and forwards their clicks to the current view model, which is
 * read at click time rather than cached. Both listeners are PositionClickListener instances that
 * call back into onPositionClick with a fixed position, and the switch there turns that position
 * into the agreement number. The model is observed on slot 0, but no view shows any of its
 * properties, so a model change only sets a bit that executeBindings never tests. Listeners are
 * attached only in the pass that follows invalidateAll.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.mine.serviceagreement.ServiceAgreementViewModel;

/**
 * Binding for the mine agreement page: the agreement row opens agreement 1 and the privacy row
 * opens agreement 2, while the root layout has no listener.
 */
public class MineServiceAgreementBindingImpl extends MineServiceAgreementBinding implements neso.appstore.listeners.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment1, 3);
        sViewsWithIds.put(R.id.img_back, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout agreementLayout;
    @NonNull
    private final LinearLayout privacyLayout;
    @Nullable
    private final android.view.View.OnClickListener agreementClickListener;
    @Nullable
    private final android.view.View.OnClickListener privacyClickListener;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass clears it.
     */
    private long dirtyFlags = -1L;

    public MineServiceAgreementBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: the root layout and the two rows at 0 to 2, then the two id-mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private MineServiceAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field: slot 0 for the view model.
        super(bindingComponent, view, 1
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreementLayout = (LinearLayout) bindings[1];
        this.agreementLayout.setTag(null);
        this.privacyLayout = (LinearLayout) bindings[2];
        this.privacyLayout.setTag(null);
        setRootTag(view);
        // Positions 1 and 2 must match the cases in onPositionClick; a listener built with any
        // other position would lead to no action.
        agreementClickListener = new neso.appstore.listeners.PositionClickListener(this, 1);
        privacyClickListener = new neso.appstore.listeners.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the only bit executeBindings tests, so this is what makes the next pass
                // attach the listeners.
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
        // 56 is the only variable id accepted here; any other id returns false.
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
        // Registers the model on slot 0 so its change events reach onFieldChange, then stores it
        // for onPositionClick to read.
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
        // Field id 0 sets 0x1 and returns true; every other id returns false and schedules
        // nothing.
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
            // Reads and clears under the lock so an invalidateAll arriving mid-pass keeps its bit
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the listeners are set after construction and after
        // each full invalidation; a new view model alone does not reattach them, and needs not,
        // since clicks look the model up.
        if ((dirtyFlags & 0x2L) != 0) {

                this.agreementLayout.setOnClickListener(agreementClickListener);
            this.privacyLayout.setOnClickListener(privacyClickListener);
        }
    }
    @Override
    public final void onPositionClick(int position, View view) {
        // A position with no case, or a click while viewModel is null, does nothing.
        switch(position) {
            case 1: {
                // viewModel
                neso.appstore.mine.serviceagreement.ServiceAgreementViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelNotNull = false;



                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {




                    viewModel.openAgreement(1);
                }
                break;
            }
            case 2: {
                // viewModel
                neso.appstore.mine.serviceagreement.ServiceAgreementViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelNotNull = false;



                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {




                    viewModel.openAgreement(2);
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
