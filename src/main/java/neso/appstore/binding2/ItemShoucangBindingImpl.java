/*
 * Keeps one list row, a title text inside a clickable container, in step with an
 * ItemShoucangViewModel. Setting the model, or a change the model reports, ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and pushes
 * the title into the TextView. The container's click listener is attached once, on the pass after
 * invalidateAll, and a click calls the model's openQuestion. Every read and write of mDirtyFlags
 * is synchronized on the binding, so a change from another thread is not lost between marking and
 * rebinding.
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

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.shoucang.ItemShoucangViewModel;

public class ItemShoucangBindingImpl extends ItemShoucangBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView titleText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // dirty flags: 0x1 viewModel, 0x2 viewModel title, 0x4 initial binding
    private long mDirtyFlags = -1L;

    public ItemShoucangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds two views, the root container and the title text, and returns them in
        // that order for the private constructor to cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemShoucangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, slot 0, which setViewModel points at the model.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Queues the first pass, so the title is cleared and the click listener attached even if
        // no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; the 0x4 bit alone falls inside the 0x7 mask, so the next
            // pass rewrites the title and the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet applied that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 24 is the only variable id accepted; any other id returns false, so the caller can tell
        // this layout does not take that variable.
        if (24 == variableId) {
            setViewModel((ItemShoucangViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemShoucangViewModel viewModel) {
        // Moves observed slot 0 from the previous model to this one, so later changes reported by
        // it reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ItemShoucangViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ItemShoucangViewModel viewModel, int fieldId) {
        // Field id 0, a whole-model change, marks 0x1 and field id 51 marks 0x2; both return true
        // so a rebind follows, while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Copied to a local so the null check and the call use the same reference even if
        // setViewModel runs meanwhile.
        ItemShoucangViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openQuestion();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change arriving during this pass
        // sets fresh bits and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.title
        java.lang.String viewModelTitle = null;
        // viewModel
        ItemShoucangViewModel viewModel = this.viewModel;

        // Any of the three bits rereads the title; with no model it stays null, and the text is
        // set from null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so only the initial pass attaches it.
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
}
