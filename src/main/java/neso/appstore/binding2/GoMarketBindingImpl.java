/*
 * Binds a GoMarketViewModel to a dialog whose two buttons share this object as their click
 * callback, told apart by positions 1 and 2. Setting a model or a whole-model change only sets bit
 * 0x1. invalidateAll sets 0x2, the one bit executeBindings acts on, by attaching the two
 * listeners. Clicks read the viewModel field at click time, so replacing the model needs no
 * rebind.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.GoMarketViewModel;

/**
 * Binding for the go-to-market dialog: the left button goes to onLaterClicked and the right one to
 * onGoMarketClicked. The message is static.
 */
public class GoMarketBindingImpl extends GoMarketBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener laterClickListener;
    @Nullable
    private final View.OnClickListener goMarketClickListener;
    /**
     * -1 until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public GoMarketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the two buttons and the message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GoMarketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot for the model; the casts assume the layout's view types in slots 0 to
        // 3.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (Button) bindings[1], (Button) bindings[2], (TextView) bindings[3]);
        this.rootLayout.setTag(null);
        this.laterButton.setTag(null);
        this.goMarketButton.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 are the values onPositionClick compares.
        this.laterClickListener = new PositionClickListener(this, 1);
        this.goMarketClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1, which binds nothing anyway.
            dirtyFlags = 0x2L;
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
        // Only variable id 56 is handled; other ids return false.
        if (56 != variableId) {
            return false;
        }
        setGoMarketViewModel((GoMarketViewModel) variable);
        return true;
    }

    @Override
    public void setGoMarketViewModel(@Nullable GoMarketViewModel goMarketViewModel) {
        // Moves the slot-0 listener to the new model before storing it.
        updateRegistration(0, goMarketViewModel);
        this.viewModel = goMarketViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) of the slot-0 model counts; it sets 0x1, and
        // returning true makes the base class request a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes during the pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model has no bound properties, so a new model (0x1) binds nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.laterButton.setOnClickListener(laterClickListener);
            this.goMarketButton.setOnClickListener(goMarketClickListener);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        GoMarketViewModel viewModel = this.viewModel;
        // With no model the click is ignored; position 1 goes to onLaterClicked and any other to
        // onGoMarketClicked.
        if (viewModel == null) {
            return;
        }
        if (position == 1) {
            viewModel.onLaterClicked();
        } else {
            viewModel.onGoMarketClicked();
        }
    }
}
