/*
 * Binds a dialog layout to a ShowWeixinViewModel observed in slot 0. Three views found by id go to
 * ShowWeixinBinding, while the root and a close text are kept here. invalidateAll sets bit 2, the
 * only bit executeBindings tests, and that bit attaches the close text's click listener. Bit 1,
 * set by setModel or by the model reporting an all-properties change, only schedules a pass. A
 * click on the close text reaches the model through onPositionClick.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.ShowWeixinViewModel;

public class ShowWeixinBindingImpl extends ShowWeixinBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to slots 2, 3 and 4; the static block below fills it before any
     * constructor runs.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView closeText;
    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll sets only bit 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_zhifubao, 3);
        sViewsWithIds.put(R.id.banner_container, 4);
    }

    public ShowWeixinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the tagged root at 0 and close text at 1, and the three views found by id at
        // 2 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ShowWeixinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the base class in the order 4, 2, 3: the container first, then the two
        // texts.
        super(bindingComponent, root, 1, (FrameLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeText = (TextView) bindings[1];
        this.closeText.setTag(null);
        setRootTag(root);
        // Built once here; it is attached to the close text on each full rebind.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((ShowWeixinViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(ShowWeixinViewModel model, int fieldId) {
        // Only field id 0, an all-properties change, is tracked; any single property returns false
        // and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 56 is accepted.
        if (56 != variableId) {
            return false;
        }
        setModel((ShowWeixinViewModel) variable);
        return true;
    }

    @Override
    public void setModel(@Nullable ShowWeixinViewModel viewModel) {
        // Moves the slot-0 observer to the new model, so its all-properties change reaches
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * A click on the close text closes the dialog through the model. It does nothing while the
     * model is null.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        if (this.viewModel != null) {
            viewModel.onCloseClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are taken and cleared under the lock, so a change during this pass sets fresh
            // bits.
            this.mDirtyFlags = 0;
        }
        // A new model alone (flags 1) leaves the listener as it is; the model is read only when
        // the text is clicked.
        if ((dirtyFlags & 2) != 0) {
            this.closeText.setOnClickListener(this.clickListener);
        }
    }
}
