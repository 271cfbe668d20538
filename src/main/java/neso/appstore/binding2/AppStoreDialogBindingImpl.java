/*
 * Binds an AppStoreDialogViewModel to the dialog's four text views and sends clicks on the two
 * buttons back to it. The setter and the change callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings later snapshots and clears those bits, and re-reads only the
 * getters whose mask matched. Clicks pass through two PositionClickListener instances, numbered 1
 * and 2, into onPositionClick, which dispatches on that number to the view model.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.AppStoreDialogViewModel;

public class AppStoreDialogBindingImpl extends AppStoreDialogBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;
    /**
     * Bit set of pending work: 1 means the whole view model changed, 2, 4, 8 and 16 each mark one
     * property, and 32 means everything. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener confirmClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;

    public AppStoreDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, INCLUDES, VIEW_IDS));
    }

    /**
     * Maps a property-change field id to a dirty bit: 0 sets bit 1 (as if the whole model
     * changed), 51 sets 2, 30 sets 4, 33 sets 8 and 31 sets 16. Any other id returns false, so it
     * triggers no rebind.
     */
    private boolean onChangeAppStoreDialogViewModel(AppStoreDialogViewModel appStoreDialogViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 31) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 56 belongs to this binding. Other ids return false, so the caller can
        // tell the variable was not set here.
        if (56 != variableId) {
            return false;
        }
        setAppStoreDialogViewModel((AppStoreDialogViewModel) variable);
        return true;
    }

    @Override
    public void setAppStoreDialogViewModel(@Nullable AppStoreDialogViewModel appStoreDialogViewModel) {
        // Moves the change observation in local slot 0 from the previous view model to this one,
        // which is why onFieldChange accepts only localFieldId 0.
        updateRegistration(0, appStoreDialogViewModel);
        this.viewModel = appStoreDialogViewModel;
        synchronized (this) {
            // Bit 1 is part of every text mask, so a new model refreshes all four texts. It does
            // not re-attach the click listeners, which need bit 32.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        AppStoreDialogViewModel appStoreDialogViewModel;
        if (position != 1) {
            if (position == 2 && (appStoreDialogViewModel = this.viewModel) != null) {
                appStoreDialogViewModel.onConfirmClicked();
                return;
            }
            return;
        }
        AppStoreDialogViewModel cancelViewModel = this.viewModel;
        if (cancelViewModel != null) {
            cancelViewModel.onCancelClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        String message;
        String confirmText;
        String cancelText;
        // Copying and zeroing the flags in one locked step means a change flagged during binding
        // survives for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AppStoreDialogViewModel appStoreDialogViewModel = this.viewModel;
        // Each mask is bit 32 plus bit 1 plus one property bit: 35 for getTitle, 37 for
        // getMessage, 41 for getConfirmText and 49 for getCancelText, and 63 is their union. For
        // example, after only field 30 fires the flags are 4. Then 4&37 is non-zero, so only
        // getMessage is called and only the setText guarded by 37 runs; the other three views keep
        // their text.
        if ((dirtyFlags & 63) != 0) {
            // A null view model yields null strings, which the matching setText calls below then
            // apply.
            if ((dirtyFlags & 35) == 0 || appStoreDialogViewModel == null) {
                title = null;
            } else {
                title = appStoreDialogViewModel.getTitle();
            }
            if ((dirtyFlags & 37) == 0 || appStoreDialogViewModel == null) {
                message = null;
            } else {
                message = appStoreDialogViewModel.getMessage();
            }
            if ((dirtyFlags & 41) == 0 || appStoreDialogViewModel == null) {
                confirmText = null;
            } else {
                confirmText = appStoreDialogViewModel.getConfirmText();
            }
            cancelText = ((dirtyFlags & 49) == 0 || appStoreDialogViewModel == null) ? null : appStoreDialogViewModel.getCancelText();
        } else {
            cancelText = null;
            confirmText = null;
            message = null;
            title = null;
        }
        // Only bit 32, set by invalidateAll, attaches the click listeners. They are installed on
        // the first pass after construction and not re-attached on ordinary property changes.
        if ((dirtyFlags & 32) != 0) {
            this.confirmButton.setOnClickListener(this.confirmClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
        }
        if ((49 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, cancelText);
        }
        if ((dirtyFlags & 41) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, confirmText);
        }
        if ((dirtyFlags & 37) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, message);
        }
        if ((dirtyFlags & 35) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, title);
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
            // Assigns rather than ORs, because bit 32 alone satisfies every mask in
            // executeBindings, so other pending bits would add nothing.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAppStoreDialogViewModel((AppStoreDialogViewModel) object, fieldId);
    }

    private AppStoreDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Indexes follow the five-slot array from mapBindings: 0 is the root layout, and 1 through
        // 4 are the text views in the order the superclass constructor expects. A local field
        // count of 1 matches the single view-model slot.
        super(bindingComponent, view, 1, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        // Clears the binding tags once mapBindings has used them to locate the views.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(view);
        // Both listeners must exist before invalidateAll below schedules the first pass that
        // installs them. The numbers 2 and 1 are what onPositionClick switches on.
        this.confirmClickListener = new PositionClickListener(this, 2);
        this.cancelClickListener = new PositionClickListener(this, 1);
        // Replaces the starting -1 flags with bit 32 and requests the first binding pass.
        invalidateAll();
    }
}
