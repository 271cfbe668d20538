/*
 * Binds one list item's title text and its click to an ItemCuotijiViewModel observed in local
 * field slot 0. Setting the model, or a change the model reports, only sets bits in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits, re-reads the title
 * and, on a full rebind, attaches the root's click listener. Bit 1 stands for a new model or an
 * all-properties change, bit 2 for property 51, and bit 4 for invalidateAll. A click on the root
 * goes through onPositionClick to the model's openQuestion.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.cuotiji.ItemCuotijiViewModel;
import neso.appstore.listeners.PositionClickListener;

public class ItemCuotijiBindingImpl extends ItemCuotijiBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    private long mDirtyFlags = -1L;

    public ItemCuotijiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: root layout at 0 and title text at 1. No ids are mapped, so only tagged
        // views are bound.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemCuotijiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the model its observer slot 0, which updateRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding tag that mapBindings matched to find this view.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        // Replaces the initial -1 with only the full-rebind bit 4 and schedules the first pass,
        // which attaches the listener and sets the title, null while no model is set.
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((ItemCuotijiViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(ItemCuotijiViewModel model, int fieldId) {
        // Field id 0 means every property changed, so it is marked like a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 51) {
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
        // Only variable id 24 is accepted; any other id returns false.
        if (24 != variableId) {
            return false;
        }
        setModel((ItemCuotijiViewModel) variable);
        return true;
    }

    public void setModel(@Nullable ItemCuotijiViewModel model) {
        // Moves the slot-0 observer from the old model to the new one, so onFieldChange hears only
        // the current model.
        updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Clicks made before a model is set are dropped.
        if (this.viewModel != null) {
            viewModel.openQuestion();
        }
    }

    @Override
    protected void executeBindings() {
        String title = null;
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a change that arrives while
            // the views update sets a fresh bit and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemCuotijiViewModel model = this.viewModel;
        // Mask 7 holds all three bits, so the title is re-read after any change; for example,
        // flags 2 from property 51 alone still refresh it.
        if ((dirtyFlags & 7) != 0) {
            if (model != null) {
                title = model.getTitle();
            }
        }
        // The listener uses no model data, so only bit 4 attaches it; flags 1 from setModel leave
        // it as it is.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
