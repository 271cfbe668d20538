/*
 * Keeps one rule row's two text views in step with an ItemRuleViewModel through a bit set of dirty
 * flags. setViewModel, or a change event from the model, sets bits and schedules a pass with
 * requestRebind. executeBindings takes and clears the bits under the lock, reads only the
 * properties whose bits are set, and writes them to the text views. The constructor calls
 * invalidateAll, so the first pass runs with the full-rebind bit and fills both views.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.rule.ItemRuleViewModel;

/**
 * Binding for one rule row: the title goes to titleText and the content goes to contentText.
 */
public class ItemRuleBindingImpl extends ItemRuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView contentText;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long dirtyFlags = -1L;

    public ItemRuleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Three view slots come from the layout: the root at 0 and the two text views at 1 and 2;
        // there are no included layouts and no id-only views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ItemRuleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field: slot 0 watches the view model for change events.
        super(bindingComponent, view, 1
        );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so any pending bits collapse to 0x8, which both masks
                // in executeBindings cover; a full invalidation therefore rewrites both texts.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 24 is the only variable id this binding accepts; any other id returns false and leaves
        // the binding unchanged.
        if (24 == variableId) {
            setViewModel((ItemRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ItemRuleViewModel viewModel) {
        // Registers the new model on observed slot 0 so its change events reach onFieldChange,
        // before storing it for executeBindings to read.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ItemRuleViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ItemRuleViewModel viewModel, int fieldId) {
        // Field id 0 means the whole model may have changed, so it sets 0x1 just as setViewModel
        // does; 51 sets only the title bit and 10 only the content bit. For example, an event with
        // field id 51 sets 0x2, which only the 0xb mask picks up. Returning true schedules a pass;
        // any other id returns false and nothing is redrawn.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags inside the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelContent = null;
        neso.appstore.rule.ItemRuleViewModel viewModel = this.viewModel;

        // 0xf covers all four bits; with none set, nothing is read and both setText steps below
        // are skipped too.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is viewModel, title and full rebind; 0xd is viewModel, content and full rebind.
            // For example, dirty 0x2 refreshes only titleText.
            if ((dirtyFlags & 0xbL) != 0) {

                    // With a null model the string stays null and that null is what setText then
                    // writes to the view.
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The binding adapter's setText is used instead of TextView.setText, so a text equal
            // to the one already shown is not written again.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.content
        flag 3 (0x8L): null
    flag mapping end*/
}
