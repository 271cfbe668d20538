/*
 * Binds a task row: title, description and status texts inside a container, plus a drawable used
 * as the status text's background, all read from an ItemTaskViewModel. Each model property that
 * reports a change has its own dirty bit. executeBindings rereads and reapplies only the views
 * whose bit is set, or all of them when the whole-model bit 0x1 or the initial bit 0x20 is set.
 * The click listener goes on the status text once, on the initial pass, and a click calls the
 * model's startTask. Flag reads and writes are synchronized on the binding.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.task.ItemTaskViewModel;

public class ItemTaskBindingImpl extends ItemTaskBinding implements PositionClickListener.ClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final TextView statusText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // dirty flags: 0x1 viewModel, 0x2..0x10 viewModel properties, 0x20 initial binding
    private long mDirtyFlags = -1L;

    public ItemTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots come back: the container, then the title, description and status texts,
        // matching the indexes the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Queues the first pass so the listener is attached and the views are set even before a
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every per-view mask below, so this bit alone makes the next pass
                // rewrite all four views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 24 is taken; other ids report false.
        if (24 == variableId) {
            setViewModel((ItemTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemTaskViewModel viewModel) {
        // Points observed slot 0 at the new model so its property changes reach onFieldChange.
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
                return onChangeViewModel((ItemTaskViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ItemTaskViewModel viewModel, int fieldId) {
        // Maps reported field ids to bits: 0 to 0x1, 51 to 0x2, 13 to 0x4, 5 to 0x8 and 49 to
        // 0x10; unknown ids return false and cause no rebind.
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
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // The local copy keeps the null check and the call on one reference; with no model set, a
        // click does nothing.
        ItemTaskViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.startTask();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock, so bits set by changes during this pass start
        // a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.title
        java.lang.String viewModelTitle = null;
        // viewModel
        ItemTaskViewModel viewModel = this.viewModel;
        // viewModel.statusText
        java.lang.String viewModelStatusText = null;
        // viewModel.icon
        android.graphics.drawable.Drawable viewModelIcon = null;
        // viewModel.description
        java.lang.String viewModelDescription = null;

        // 0x3f covers every bit, so this gate only skips a pass with no flags; with a null model
        // all four values stay null and the views are cleared.
        if ((dirtyFlags & 0x3fL) != 0) {
            if (viewModel != null) {
                // Each mask is the property's own bit plus 0x1 and 0x20; for example a change with
                // field id 13 sets 0x4, which only 0x25 matches, so just the description is read
                // and set.
                if ((dirtyFlags & 0x23L) != 0) {

                        viewModelTitle = viewModel.getTitle();
                }
                if ((dirtyFlags & 0x25L) != 0) {

                        viewModelDescription = viewModel.getDescription();
                }
                if ((dirtyFlags & 0x29L) != 0) {

                        viewModelIcon = viewModel.getIcon();
                }
                if ((dirtyFlags & 0x31L) != 0) {

                        viewModelStatusText = viewModel.getStatusText();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The icon drawable becomes the status text's background, so the status text shows
            // both the icon and the status string.
            ViewBindingAdapter.setBackground(this.statusText, viewModelIcon);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is fixed, so it is set only on the initial pass, and it sits on the
            // status text rather than the whole container.
            this.statusText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusText);
        }
    }
}
