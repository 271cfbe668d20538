/*
 * Binds an AnswerErrorDialogViewModel to the answer-error dialog, where the give-up text is the
 * only view driven by data: its visibility follows getNextEnabled() and its clicks call
 * onGiveUpClicked(). setModel and onFieldChange record each change as a bit ORed into dirtyFlags
 * under the object's lock. requestRebind then schedules executeBindings, which takes and clears
 * those bits in one step and updates only the views they cover. The constructor calls
 * invalidateAll, so the first pass attaches the click listener and sets visibility even before a
 * model exists.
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
import neso.appstore.ui.dialog.AnswerErrorDialogViewModel;

public class AnswerErrorDialogBindingImpl extends AnswerErrorDialogBinding implements PositionClickListener.ClickCallback {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout's view ids to slots 2 through 7 of the array that mapBindings fills. Slot 0
     * is the root and slot 1 the give-up text; both are located without an entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means the model was replaced or field 0 changed, bit 2 means field 8 changed, and bit
     * 4 means a full invalidation, which also reattaches the click listener. The -1 start is
     * overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_error, 3);
        sViewsWithIds.put(R.id.tv_next, 4);
        sViewsWithIds.put(R.id.banner_container, 5);
        sViewsWithIds.put(R.id.ll_revive, 6);
        sViewsWithIds.put(R.id.tv_revive, 7);
    }

    public AnswerErrorDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one more than the highest slot used (7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }

    private AnswerErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the tagged button that becomes giveUpText. The argument order must match the
        // base constructor's parameter order.
        super(bindingComponent, root, 1, (FrameLayout) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.giveUpText.setTag(null);
        setRootTag(root);
        // The id 1 given here comes back as sourceId in onPositionClick; there is only one
        // clickable view, so the id is never checked.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }


    /**
     * Handles changes of the model observed in slot 0. It returns true for field ids 0 and 8 so a
     * rebind follows, and false for any field id this binding ignores.
     */
    private boolean onChangeViewModel(AnswerErrorDialogViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } if (fieldId == 8) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (56 == variableId) {
            setModel((AnswerErrorDialogViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable AnswerErrorDialogViewModel viewModel) {
        // Registers the model in observation slot 0, the single slot reserved by the count of 1
        // passed to super, so its change events reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId, View callbackView) {
        // Copied to a local so the null check and the call use the same reference even if setModel
        // runs in between.
        AnswerErrorDialogViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onGiveUpClicked();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits in one locked step means a change flagged during this
            // pass is kept for the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AnswerErrorDialogViewModel viewModel = this.viewModel;
        int giveUpVisibility = View.VISIBLE;
        // Any of bits 1, 2 or 4 means visibility must be recomputed. For example, a fresh
        // invalidateAll gives 4, and 4 & 7 = 4; with no model, nextEnabled stays false, so the
        // button becomes INVISIBLE.
        long modelDirtyFlags = dirtyFlags & 7;
        if (modelDirtyFlags != 0) {
            boolean nextEnabled = false;
            if (viewModel != null) {
                nextEnabled = viewModel.getNextEnabled();
            }
            if (modelDirtyFlags != 0) {
                if (nextEnabled) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (!nextEnabled) {
                // INVISIBLE, so the button keeps its space in the layout while hidden.
                giveUpVisibility = View.INVISIBLE;
            }
        }
        // Only a full invalidation rewires the listener; model changes leave it in place.
        if ((dirtyFlags & 4) != 0) {
            this.giveUpText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 7) != 0) {
            this.giveUpText.setVisibility(giveUpVisibility);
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so events from any other slot are refused.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((AnswerErrorDialogViewModel) object, fieldId);
    }
}
