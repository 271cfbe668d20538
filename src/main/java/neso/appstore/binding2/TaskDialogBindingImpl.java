/*
 * Binds the task dialog layout to a TaskDialogViewModel: it shows the model's reward text and
 * routes clicks on the close view to onCloseClicked. Model changes set bits in mDirtyFlags through
 * onFieldChange, and executeBindings applies them. A full invalidation also attaches the close
 * click listener.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.TaskDialogViewModel;

public class TaskDialogBindingImpl extends TaskDialogBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers the title and the banner container so that mapBindings stores them at slots 3 and
     * 4 of the 5-entry array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView rewardText;
    /**
     * Bit 1 is a new model or a whole-object change, bit 2 is field id 32, and bit 4 is a full
     * rebind; the value stays all ones until invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.banner_container, 4);
    }

    public TaskDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TaskDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapped slots are 0 the root LinearLayout, 1 the reward text, 2 the close text, 3 the
        // title and 4 the banner container; there is one observed slot, which holds the model.
        super(bindingComponent, root, 1, (FrameLayout) bindings[4], (TextView) bindings[2], (Button) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rewardText = (TextView) bindings[1];
        this.rewardText.setTag(null);
        this.closeText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Field ids 0 and 32 each mark a bit, and both bits fall inside mask 7, so either one re-reads
     * the reward text. Other ids return false and cause no rebind.
     */
    private boolean onChangeTaskDialogViewModel(TaskDialogViewModel dialogViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 56 maps to the model; any other id returns false.
        if (56 == variableId) {
            this.setViewModel((TaskDialogViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(@Nullable TaskDialogViewModel viewModel) {
        // Re-registers slot 0 before storing the model, so change events come only from the
        // current model.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(56);
        super.requestRebind();
    }


    @Override
    public final void onPositionClick(int sourceId, View view) {
        TaskDialogViewModel dialogViewModel = this.viewModel;
        // With no model, the click does nothing.
        if (dialogViewModel != null) {
            dialogViewModel.onCloseClicked();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TaskDialogViewModel dialogViewModel = this.viewModel;
        String reward = null;
        // Mask 7 covers all three bits, so any change or full rebind re-reads the text; with no
        // model, the text view receives null.
        long rewardFlags = 7L & dirtyFlags;
        if (rewardFlags != 0L && dialogViewModel != null) {
            reward = dialogViewModel.getRewardText();
        }

        if (rewardFlags != 0L) {
            TextViewBindingAdapter.setText(this.rewardText, reward);
        }

        // Only invalidateAll sets bit 4, so the listener is attached on full rebinds only.
        if ((dirtyFlags & 4L) != 0L) {
            this.closeText.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included layouts, so only this binding's own bits decide.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits with 4, which lies inside mask 7, so the next pass binds both
            // the text and the listener.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTaskDialogViewModel((TaskDialogViewModel) object, fieldId);
            default:
                return false;
        }
    }
}
