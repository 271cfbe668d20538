/*
 * Binds the rule page's recycler view to the view model's item list and item binding. Two fields
 * are observed: slot 0 for the view model and slot 1 for its items list, which executeBindings
 * registers again each time it reads the list, so slot 1 follows whatever list the model holds at
 * that pass. A full rebind also sets a one-column grid layout manager, and any change to the model
 * or the list hands the list and item binding to the collection adapter again.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.rule.ItemRuleViewModel;
import neso.appstore.rule.RuleViewModel;

public class RuleBindingImpl extends RuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only img_back gets an id slot, 2; the root and the recycler view fill slots 0 and 1.
        sViewsWithIds.put(R.id.img_back, 2);
    }

    private long dirtyFlags = -1L;

    public RuleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private RuleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observed fields, for the view model and its items list; the recycler view comes from
        // slot 1 and the back button from slot 2, the reverse of their parameter order.
        super(bindingComponent, view, 2
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the only bit that sets the layout manager, and it also lies inside the
                // 0x7 mask, so a full pass does both steps.
                dirtyFlags = 0x4L;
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
        if (56 == variableId) {
            setViewModel((RuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RuleViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RuleViewModel) object, fieldId);
            case 1 :
                // The cast is unchecked; slot 1 is only ever registered with the items list read
                // in executeBindings.
                return onChangeItems((android.databinding.ObservableList<ItemRuleViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RuleViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(android.databinding.ObservableList<ItemRuleViewModel> Items, int fieldId) {
        // Sets 0x2 for field id 0, which the 0x7 mask covers, so the next pass hands the list to
        // the adapter again.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        neso.appstore.rule.RuleViewModel viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemsItemBinding = null;
        android.databinding.ObservableList<ItemRuleViewModel> viewModelItems = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null model both values stay null, so slot 1 is registered with null and the
            // adapter gets no list or item binding.
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.items;
                // read viewModel.itemBinding
                viewModelItemsItemBinding = viewModel.itemBinding;
            }
            // items is read as a plain field, so if the model swaps in a new list, slot 1 follows
            // it only when some other bit triggers this pass.
            updateRegistration(1, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // grid(1) gives a grid with a single column, so rows stack one per line.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(1));
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The three trailing nulls leave the adapter's optional settings unset.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemsItemBinding, viewModelItems, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): null
    flag mapping end*/
}
