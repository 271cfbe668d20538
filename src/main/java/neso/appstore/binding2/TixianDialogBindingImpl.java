/*
 * Binds a dialog layout that has no data expressions. The constructor maps seven view slots,
 * passes six of them to the base class and keeps the root. The view model is accepted and stored
 * but never read. The dirty flags only record whether a pass is pending, and each
 * executeBindings() pass just clears them.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.ui.dialog.TixianDialogViewModel;

public class TixianDialogBindingImpl extends TixianDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are found by these view ids. Slot 0 is the root, which the constructor
        // keeps as layoutRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_1, 1);
        sViewsWithIds.put(R.id.ll_1, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_error, 4);
        sViewsWithIds.put(R.id.tv_next, 5);
        sViewsWithIds.put(R.id.banner_container, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout layoutRoot;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public TixianDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, indices 0 to 6, so it must stay one more than the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TixianDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching local field 0 in onFieldChange.
        // The casts must follow the base constructor's parameter order, and each index must match
        // its slot in sViewsWithIds.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Construction ends with one pending pass. Because executeBindings() writes no view, that
        // pass only clears the flags.
        invalidateAll();
    }

    private boolean onChangeViewModel(neso.appstore.ui.dialog.TixianDialogViewModel viewModel, int fieldId) {
        // Property id 0 marks bit 0x1, which executeBindings() only clears.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 56 is accepted. Any other id leaves the binding unchanged and reports
        // false.
        if (56 == variableId) {
            setModel((TixianDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores the reference. No dirty bit is set and executeBindings() reads nothing from the model, so
     * no view changes.
     */
    @Override
    public void setModel(@Nullable neso.appstore.ui.dialog.TixianDialogViewModel model) {
        this.model = model;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit in one step under the lock and updates no view.
            // hasPendingBindings() then stays false until invalidateAll() or a property change on
            // local field 0 sets a bit again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Bit 0x2 only marks the binding pending; executeBindings() clears it without reading it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((neso.appstore.ui.dialog.TixianDialogViewModel) object, fieldId);
        }
        return false;
    }

}
