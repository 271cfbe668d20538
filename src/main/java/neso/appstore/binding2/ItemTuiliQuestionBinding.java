/*
 * Keeps three mapped views in step with one model observed in slot 0. Setting the model or a
 * property change only sets bits in dirtyFlags; executeBindings, scheduled by requestRebind,
 * consumes them. Each view update tests a mask made of its own property bit, the whole-model bit
 * 0x1 and the full-rebind bit 0x10, so a single property change refreshes only the view that
 * depends on it. The cell's click listener is attached only on a full rebind and forwards to the
 * model whenever one is set.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.tuili.ItemTuiliQuestionViewModel;

/**
 * Binds one level cell: the level number (property 16) on its background (property 5), a locked
 * label shown while the state (property 21) is 0, and a cell click that opens the question.
 */
public class ItemTuiliQuestionBinding extends ViewDataBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final TextView numberText;
    @NonNull
    private final TextView lockedText;
    @Nullable
    private final View.OnClickListener clickListener;
    private ItemTuiliQuestionViewModel viewModel;
    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll narrows it to 0x10.
     */
    private long dirtyFlags = -1L;

    public ItemTuiliQuestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the container at 0, the number text at 1 and the locked text at 2; no ids
        // are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemTuiliQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the model its observer slot 0.
        super(bindingComponent, root, 1);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.numberText = (TextView) bindings[1];
        this.numberText.setTag(null);
        this.lockedText = (TextView) bindings[2];
        this.lockedText.setTag(null);
        setRootTag(root);
        // Built once here and attached again on each full rebind.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, included in every mask below.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // List items take their model as variable 24.
        if (24 != variableId) {
            return false;
        }
        setViewModel((ItemTuiliQuestionViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ItemTuiliQuestionViewModel viewModel) {
        // Moves the slot-0 observer to the new model, so changes from an old model no longer reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in all three view masks, so a new model refreshes background, number and
            // locked label together.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // 0 marks the whole model (bit 0x1); 5 is the background (0x2), 16 the level (0x4) and
        // 21 the state (0x8).
        long bit;
        if (fieldId == 0) {
            bit = 0x1L;
        } else if (fieldId == 5) {
            bit = 0x2L;
        } else if (fieldId == 16) {
            bit = 0x4L;
        } else if (fieldId == 21) {
            bit = 0x8L;
        } else {
            // Other property ids return false, so they cause no rebind.
            return false;
        }
        synchronized (this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock; a change made during this pass sets
            // fresh bits and starts another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemTuiliQuestionViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x10L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        // Example: property 5 alone gives flags 0x2; 0x2 & 0x13 is non-zero, so the background is
        // set, while 0x2 & 0x15 and 0x2 & 0x19 are zero, so the text and label are left alone.
        if ((dirtyFlags & 0x13L) != 0) {
            ViewBindingAdapter.setBackground(this.numberText, viewModel != null ? viewModel.getBackground() : null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The level id is shown as its decimal string; with no model the text is set to null.
            TextViewBindingAdapter.setText(this.numberText, viewModel != null ? String.valueOf(viewModel.getGkId()) : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The label shows only when a model is set and its state is 0; any other state, or no
            // model, hides it with GONE, which also frees its space.
            this.lockedText.setVisibility(viewModel != null && viewModel.getState() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        ItemTuiliQuestionViewModel viewModel = this.viewModel;
        // Clicks made while no model is set are ignored.
        if (viewModel != null) {
            viewModel.openQuestion();
        }
    }
}
