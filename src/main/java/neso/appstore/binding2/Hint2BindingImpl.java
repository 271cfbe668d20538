/*
 * Keeps a TextView in step with the hint text of a Hint2ViewModel. The setter and the slot-0
 * listener set dirty bits, and executeBindings rereads getHintText whenever any bit is set, while
 * only a full rebind attaches the close listener. The banner FrameLayout is only found by id and
 * handed to the base class; nothing here binds to it.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.Hint2ViewModel;

/**
 * Binding for the hint dialog: the hint text (property 32) and a close text that goes to
 * onCloseClicked.
 */
public class Hint2BindingImpl extends Hint2Binding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The banner container has no expression, so it is mapped by id to slot 3 for mapBindings
        // to store.
        sViewsWithIds.put(R.id.banner_container, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView closeText;
    @Nullable
    private final View.OnClickListener closeClickListener;
    /**
     * -1 until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    public Hint2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the hint, the close text and the banner container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private Hint2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot for the model; the banner container from slot 3 goes to the base
        // class.
        super(bindingComponent, root, 1, (FrameLayout) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag(null);
        this.closeText = (TextView) bindings[2];
        this.closeText.setTag(null);
        setRootTag(root);
        // A single listener at position 1; onPositionClick ignores the position.
        this.closeClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit: it sets the listener and the text.
            dirtyFlags = 0x4L;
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
        setHint2Model((Hint2ViewModel) variable);
        return true;
    }

    @Override
    public void setHint2Model(@Nullable Hint2ViewModel hint2ViewModel) {
        // Moves the slot-0 listener to the new model so its hint-text changes reach onFieldChange.
        updateRegistration(0, hint2ViewModel);
        this.viewModel = hint2ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; returning true makes the base class request a rebind.
        if (localFieldId != 0) {
            return false;
        }
        // 0 marks the whole model (bit 0x1); 32 is the hint text (bit 0x2).
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
        Hint2ViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeText.setOnClickListener(closeClickListener);
        }
        // 0x7 covers all three bits, so a new model, a hint change or a full rebind each reset the
        // text; with a null model the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModel != null ? viewModel.getHintText() : null);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        Hint2ViewModel viewModel = this.viewModel;
        // With no model the click is ignored.
        if (viewModel != null) {
            viewModel.onCloseClicked();
        }
    }
}
