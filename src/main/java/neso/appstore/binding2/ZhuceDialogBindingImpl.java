/*
 * Binds the Zhuce dialog layout's six views and holds a ZhuceDialogViewModel, but no view takes a
 * value from that model and no click is wired here. The constructor locates the views by id and
 * calls invalidateAll. The pass that follows only clears dirtyFlags.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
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

import neso.appstore.ui.dialog.ZhuceDialogViewModel;

public class ZhuceDialogBindingImpl extends ZhuceDialogBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps six view ids to slots 1 through 6; slot 0 is the root layout, located without an entry
     * here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means a field 0 change of an observed model, and bit 2 a full invalidation. Nothing
     * reads these bits except hasPendingBindings.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_1, 1);
        sViewsWithIds.put(R.id.ll_1, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_error, 4);
        sViewsWithIds.put(R.id.tv_next, 5);
        sViewsWithIds.put(R.id.banner_container, 6);
    }

    public ZhuceDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    private ZhuceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters in this order: 6 banner, 1 frame, 2 content, 4 error, 5 next, 3
        // title, matching the base constructor.
        super(bindingComponent, root, 1, (FrameLayout) bindings[6], (FrameLayout) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    private boolean onChangeViewModel(ZhuceDialogViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (56 == variableId) {
            setViewModel((ZhuceDialogViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ZhuceDialogViewModel viewModel) {
        // Only stores the reference; unlike the other bindings shown, it neither registers the
        // model for change events nor requests a rebind.
        this.viewModel = viewModel;
    }


    @Override
    protected void executeBindings() {
        // No view depends on the model, so a pass only clears the pending bits; after that,
        // hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is only a pending marker, so requestRebind schedules a pass that clears it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((ZhuceDialogViewModel) object, fieldId);
    }
}
