/*
 * Binds a PullRefreshViewModel's text to one TextView. The setter and the change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings snapshots and clears the flags, then
 * calls getText and sets the text whenever any bit is present.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.refresh.PullRefreshViewModel;

public class PullRefreshBindingImpl extends PullRefreshBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;
    @NonNull
    private final TextView contentText;
    /**
     * Bit 1 means the view model was replaced or field 0 changed, bit 2 means field 17 changed,
     * and bit 4 comes from invalidateAll. Every bit falls inside mask 7 used in executeBindings,
     * under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public PullRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, INCLUDES, VIEW_IDS));
    }

    /**
     * Any field id other than 0 or 17 returns false, so that notification triggers no rebind.
     */
    private boolean onChangePullRefreshViewModel(PullRefreshViewModel pullRefreshViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 17) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (56 != variableId) {
            return false;
        }
        setPullRefreshViewModel((PullRefreshViewModel) variable);
        return true;
    }

    @Override
    public void setPullRefreshViewModel(@Nullable PullRefreshViewModel pullRefreshViewModel) {
        // Observation sits in local slot 0, the only slot onFieldChange accepts.
        updateRegistration(0, pullRefreshViewModel);
        this.viewModel = pullRefreshViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String text;
        // Snapshot and reset happen in one locked step, so a change flagged during the pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PullRefreshViewModel pullRefreshViewModel = this.viewModel;
        // For example, a notification for field 17 leaves the flags at 2. Then 2&7 is non-zero, so
        // getText is read and applied. With a null view model the text is null, and that null is
        // still passed to setText.
        if ((dirtyFlags & 7) == 0 || pullRefreshViewModel == null) {
            text = null;
        } else {
            text = pullRefreshViewModel.getText();
        }
        if ((dirtyFlags & 7) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, text);
        }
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
            // Bit 4 alone satisfies mask 7, so this forces the text to be re-read.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangePullRefreshViewModel((PullRefreshViewModel) object, fieldId);
    }

    private PullRefreshBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1;
        // Slots 0 and 1 come from mapBindings with size 2. The tags are cleared once the views are
        // found, and the -1 flags are then replaced by invalidateAll.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
