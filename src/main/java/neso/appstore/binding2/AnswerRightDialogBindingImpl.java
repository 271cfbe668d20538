/*
 * Binds an AnswerRightDialogViewModel to the answer-right dialog. The close text is shown when
 * getNextEnabled() is true and hidden as INVISIBLE, keeping its space, otherwise; its clicks call
 * onCloseClicked(). setViewModel and onFieldChange record what changed as bits in dirtyFlags.
 * executeBindings later consumes those bits under the same lock and applies only the affected view
 * updates. The constructor's invalidateAll makes the first pass attach the click listener and set
 * the initial visibility.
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
import neso.appstore.ui.dialog.AnswerRightDialogViewModel;

public class AnswerRightDialogBindingImpl extends AnswerRightDialogBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 2 through 4 come from this id map; slot 0 is the root layout and slot 1 the close
     * text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means a new model or a field 0 change, bit 2 a field 8 change, and bit 4 a full
     * invalidation.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_next, 3);
        sViewsWithIds.put(R.id.banner_container, 4);
    }

    public AnswerRightDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    private AnswerRightDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the tagged view that becomes closeText and carries the click binding. The
        // argument order must match the base constructor.
        super(bindingComponent, root, 1, (FrameLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeText.setTag(null);
        setRootTag(root);
        // Routes the close text's clicks to onPositionClick with source id 1.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }


    /**
     * Returns true only for field ids 0 and 8; both set bits inside mask 7, so both lead to the
     * close text's visibility being recomputed.
     */
    private boolean onChangeViewModel(AnswerRightDialogViewModel viewModel, int fieldId) {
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
        // Any other variable id is refused with false, leaving the current model in place.
        if (56 == variableId) {
            setViewModel((AnswerRightDialogViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AnswerRightDialogViewModel viewModel) {
        // Runs before the dirty bit is set so that later property changes of the new model are
        // observed through slot 0.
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
        // Read once so that a concurrent setViewModel(null) cannot null it between the check and
        // the call.
        AnswerRightDialogViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCloseClicked();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reset under the lock, so changes flagged while views are updating are kept for the
            // next pass.
            this.dirtyFlags = 0;
        }
        AnswerRightDialogViewModel viewModel = this.viewModel;
        int closeVisibility = 0;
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
            // Example: a model with nextEnabled true gives VISIBLE, while a null model counts as
            // false and gives INVISIBLE.
            closeVisibility = nextEnabled ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 4) != 0) {
            this.closeText.setOnClickListener(this.clickListener);
        }
        // Each way into this binding ORs in 1, 2 or 4, so any pending pass rewrites the
        // visibility.
        if ((dirtyFlags & 7) != 0) {
            this.closeText.setVisibility(closeVisibility);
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
            // Assigns rather than ORs, so any pending model bits are replaced; bit 4 still falls
            // in mask 7, so a full pass recomputes visibility anyway.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((AnswerRightDialogViewModel) object, fieldId);
    }
}
