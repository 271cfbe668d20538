/*
 * Binds an EmptyViewModel to the empty-state layout. The button shows getTitle() and calls
 * onClick(), the icon shows getIcon() and is removed when that is null, the text shows
 * getMessage(), and isVisible() shows or removes the whole root. Each observed change sets its own
 * bit in dirtyFlags. executeBindings reads only the getters whose bits are set and updates only
 * those views, so one property change does not reapply the others. The constructor's invalidateAll
 * runs a full first pass.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.empty.EmptyViewModel;

public class EmptyBindingImpl extends EmptyBinding implements PositionClickListener.ClickCallback {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, all four views are located through their tags, so slots 0 through 3 are the
     * root, icon, text and button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means a new model or field 0, bit 2 field 18, bit 4 field 19, bit 8 field 7, and bit
     * 16 a full invalidation, which also attaches the button listener.
     */
    private long dirtyFlags = -1;

    public EmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    private EmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (Button) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        // Each view's lookup tag is cleared once its reference is held.
        this.actionButton.setTag(null);
        this.emptyIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }


    /**
     * Any field id besides the four listed returns false and leaves the views as they are.
     */
    private boolean onChangeViewModel(EmptyViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } if (fieldId == 19) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (56 == variableId) {
            setViewModel((EmptyViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EmptyViewModel viewModel) {
        // Observes the new model in slot 0 so its property changes reach onFieldChange.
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
        // Local copy, so the null check and the onClick call see the same model.
        EmptyViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onClick();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        String message;
        Drawable icon;
        int iconVisibility;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmptyViewModel viewModel = this.viewModel;
        int rootVisibility = 0;
        title = null;
        message = null;
        icon = null;
        iconVisibility = 0;
        // 31 covers bits 1 through 16; if none of them is set, no model getter runs.
        long modelDirtyFlags = dirtyFlags & 31;
        if (modelDirtyFlags != 0) {
            // 25 = 16|8|1, so the title is fetched again on a full pass, a new model or a field 7
            // change. It stays null when there is no model.
            if ((dirtyFlags & 25) != 0 && viewModel != null) {
                title = viewModel.getTitle();
            }
            // 19 = 16|2|1, so field 18 drives the icon. Example: only field 18 changes, so flags =
            // 2; 2 & 19 = 2 rebinds the icon, while 2 & 25 = 0 leaves the title alone.
            if ((dirtyFlags & 19) != 0) {
                if (viewModel != null) {
                    icon = viewModel.getIcon();
                }
                boolean iconNull = (icon == null);
                if (modelDirtyFlags != 0) {
                    if (iconNull) {
                        dirtyFlags |= 64;
                    }
                }
                if (modelDirtyFlags != 0) {
                    if (!iconNull) {
                        dirtyFlags |= 32;
                    }
                }
                // GONE frees the icon's space when there is no drawable, which includes the case
                // of no model.
                iconVisibility = iconNull ? View.GONE : View.VISIBLE;
            }
            // 17 = 16|1, so the root's visibility is recomputed only on a full pass or a new
            // model, since no field id maps to it alone.
            if ((dirtyFlags & 17) != 0) {
                boolean visible = false;
                if (viewModel != null) {
                    visible = viewModel.isVisible();
                }
                if (modelDirtyFlags != 0) {
                    if (visible) {
                        dirtyFlags |= 256;
                    }
                }
                if (modelDirtyFlags != 0) {
                    if (!visible) {
                        dirtyFlags |= 128;
                    }
                }
                // A null model counts as not visible, so the whole layout is GONE.
                rootVisibility = visible ? View.VISIBLE : View.GONE;
            }
            // 21 = 16|4|1, so field 19 drives the message.
            if ((dirtyFlags & 21) != 0) {
                if (viewModel != null) {
                    message = viewModel.getMessage();
                }
            }
        }
        // Only a full invalidation attaches the listener; later model swaps reuse it.
        if ((dirtyFlags & 16) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, title);
        }
        if ((dirtyFlags & 19) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.emptyIcon, icon);
            this.emptyIcon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 17) != 0) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, message);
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
            // Sets bit 16, which falls in every mask above, so the next pass refreshes every bound
            // view and attaches the listener.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((EmptyViewModel) object, fieldId);
    }
}
