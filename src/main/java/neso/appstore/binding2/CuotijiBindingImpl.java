/*
 * Binds a CuotijiViewModel to a layout holding a refresh layout, a RecyclerView of
 * ItemCuotijiViewModel rows, and included loading and empty layouts. Setters and observable
 * listeners in five slots (0 model, 1 loading model, 2 item list, 3 empty binding, 4 empty model)
 * only set bits in mDirtyFlags under a lock and request a rebind. executeBindings takes and clears
 * the bits and reads only the getters whose bits are set. It then decides which of the loading,
 * empty and content views to show, pushes values into the views and BindingAdapters, and flushes
 * both included bindings. Bit 1024, set by invalidateAll, reruns every step.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.binding.BindingAdapters;
import neso.appstore.binding.ReplyCommand;
import neso.appstore.cuotiji.CuotijiViewModel;
import neso.appstore.cuotiji.ItemCuotijiViewModel;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

public class CuotijiBindingImpl extends CuotijiBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    /**
     * The refresh layout from slot 1; every BindingAdapters call in executeBindings targets it.
     */
    @NonNull
    private final SuperSwipeRefreshLayout refreshLayout;
    /**
     * Pending-change bitmask, guarded by synchronized(this) after construction; bits 1 to 512 each
     * stand for one source of change and 1024 for a full rebind, while higher bits appear only in
     * executeBindings' local copy.
     */
    private long mDirtyFlags;

    /**
     * The included loading layout from slot 3; this class sets its root visibility and model, then
     * runs its pending bindings at the end of each pass.
     */
    @Nullable
    private final LoadingBinding loadingBinding;

    /**
     * mapBindings walks the view tree into 6 slots: 0 root, 1 refresh layout, 2 list, 3 and 4 the
     * loading and empty includes, 5 the img_back view.
     */
    public CuotijiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, INCLUDES, VIEW_IDS));
    }

    /**
     * A whole-object change (fieldId 0) sets bit 8 and returns true, which makes the base class
     * request a rebind.
     */
    private boolean onChangeEmptyBinding(EmptyBinding emptyBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps each observed property id to one dirty bit, which the steps reading that property test.
     * For example, fieldId 15 sets 32, and the hasMore step tests 1057 = 1024 + 32 + 1, so it also
     * reruns on a full rebind or a new model. fieldId 0 sets 1, which every step that reads the
     * model tests; unknown ids return false.
     */
    private boolean onChangeCuotijiViewModel(CuotijiViewModel cuotijiViewModel, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else if (fieldId == 29) {
            // Bit 2 is also what a change of the loading model itself sets, so the loading model
            // is refetched and slot 1 re-registered.
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
        } else if (fieldId == 14) {
            // Bit 16 is also what a change of the empty model itself sets, so that model is
            // refetched and slot 4 re-registered.
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
        } else if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
        } else if (fieldId == 26) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
        } else if (fieldId == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
        } else if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
        } else if (fieldId == 38) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeEmptyViewModel(EmptyViewModel emptyViewModel, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeItems(ObservableList<ItemCuotijiViewModel> items, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Bit 2 is in masks 1027 (loading layout) and 1043 (empty and content visibility), so both are
     * redone.
     */
    private boolean onChangeLoadingViewModel(LoadingViewModel loadingViewModel, int fieldId) {
        boolean changed = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    static {
        // Six slots; the includes sit under slot 0, the root, with layout loading going to slot 3
        // and empty to slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[]{"loading", "empty"}, new int[]{3, 4}, new int[]{R.layout.loading, R.layout.empty});
        VIEW_IDS = new SparseIntArray();
        // img_back has no expression, so it is listed by id to land in slot 5, which the
        // constructor passes on as a TextView.
        VIEW_IDS.put(R.id.img_back, 5);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 56 is accepted; any other id returns false to tell the caller it was
        // not handled.
        if (56 != variableId) {
            return false;
        }
        setViewModel((CuotijiViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable CuotijiViewModel cuotijiViewModel) {
        // Moves the slot-0 listener to the new model so its property changes reach onFieldChange.
        updateRegistration(0, cuotijiViewModel);
        this.viewModel = cuotijiViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CuotijiViewModel cuotijiViewModel = this.viewModel;
        ReplyCommand<Boolean> pushStateCommand;
        ReplyCommand loadMoreCommand;
        View pullRefreshView;
        EmptyViewModel emptyViewModel;
        boolean emptyVisible;
        boolean emptyHidden;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding;
        ObservableList items;
        int loadingVisibility;
        boolean refreshing;
        boolean loading;
        boolean hasMore;
        View loadMoreView;
        ReplyCommand refreshCommand;
        boolean loadingMore;
        LoadingViewModel loadingViewModel;
        ReplyCommand<Boolean> pullStateCommand;
        // 2039 is bits 1 to 1024 except 8. If none of them is set, no step below runs, since every
        // later mask is made only of these bits or of bits set inside this block.
        if ((dirtyFlags & 2039L) != 0) {
            // 1025 means a new model or a full rebind; the four command fields have no bit of
            // their own, so they are read only then.
            if ((dirtyFlags & 1025L) != 0 && cuotijiViewModel != null) {
                pushStateCommand = cuotijiViewModel.pushStateCommand;
                refreshCommand = cuotijiViewModel.refreshCommand;
                loadMoreCommand = cuotijiViewModel.loadMoreCommand;
                pullStateCommand = cuotijiViewModel.pullStateCommand;
            } else {
                pushStateCommand = null;
                refreshCommand = null;
                loadMoreCommand = null;
                pullStateCommand = null;
            }
            pullRefreshView = (dirtyFlags & 1089L) != 0 && cuotijiViewModel != null ? cuotijiViewModel.getPullRefreshView() : null;
            if ((dirtyFlags & 1029L) != 0) {
                if (cuotijiViewModel != null) {
                    itemBinding = cuotijiViewModel.itemBinding;
                    items = cuotijiViewModel.items;
                } else {
                    itemBinding = null;
                    items = null;
                }
                updateRegistration(2, items);
            } else {
                itemBinding = null;
                items = null;
            }
            // 1027 adds bit 2; the loading model is refetched and slot 1 re-registered so its own
            // changes set bit 2.
            long loadingFlags = dirtyFlags & 1027L;
            if (loadingFlags != 0) {
                if (cuotijiViewModel != null) {
                    loadingViewModel = cuotijiViewModel.getLoadingViewModel();
                } else {
                    loadingViewModel = null;
                }
                updateRegistration(1, loadingViewModel);
                if (loadingViewModel != null) {
                    loading = loadingViewModel.isLoading();
                } else {
                    loading = false;
                }
                if (loadingFlags != 0) {
                    if (loading) {
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 524288L;
                    }
                }
                loadingVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                loadingViewModel = null;
                loading = false;
                loadingVisibility = 0;
            }
            // 1537 = 1024 + 512 + 1; the hasMore, loadMoreView and loadingMore reads use 1057,
            // 1153 and 1281, which add bits 32, 128 and 256 in the same way.
            if ((dirtyFlags & 1537L) != 0 && cuotijiViewModel != null) {
                refreshing = cuotijiViewModel.getRefreshing();
            } else {
                refreshing = false;
            }
            if ((dirtyFlags & 1057L) != 0 && cuotijiViewModel != null) {
                hasMore = cuotijiViewModel.getHasMore();
            } else {
                hasMore = false;
            }
            if ((dirtyFlags & 1153L) != 0 && cuotijiViewModel != null) {
                loadMoreView = cuotijiViewModel.getLoadMoreView();
            } else {
                loadMoreView = null;
            }
            // 1043 adds bits 16 and 2 to bits 1 and 1024; the empty model is refetched and slot 4
            // re-registered, since visibility depends on both it and the loading model.
            long emptyFlags = dirtyFlags & 1043L;
            if (emptyFlags != 0) {
                if (cuotijiViewModel != null) {
                    emptyViewModel = cuotijiViewModel.getEmptyViewModel();
                } else {
                    emptyViewModel = null;
                }
                updateRegistration(4, emptyViewModel);
                if (emptyViewModel != null) {
                    emptyVisible = emptyViewModel.isVisible();
                } else {
                    emptyVisible = false;
                }
                if (emptyFlags != 0) {
                    // Exactly one of 262144 (empty shown) and, below, 16384 (empty hidden) is set,
                    // so the loading step below, which tests their sum 278528, runs whenever this
                    // block did.
                    if (emptyVisible) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }
                emptyHidden = !emptyVisible;
                if ((dirtyFlags & 1043L) != 0) {
                    if (emptyHidden) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }
            } else {
                emptyVisible = false;
                emptyHidden = false;
                emptyViewModel = null;
            }
            if ((dirtyFlags & 1281L) != 0 && cuotijiViewModel != null) {
                loadingMore = cuotijiViewModel.getLoadingMore();
            } else {
                loadingMore = false;
            }
        } else {
            // Defaults only; every step that writes to the views tests bits inside 2039, so none
            // runs on this branch.
            emptyVisible = false;
            emptyHidden = false;
            pushStateCommand = null;
            loadingMore = false;
            emptyViewModel = null;
            loadMoreCommand = null;
            pullStateCommand = null;
            pullRefreshView = null;
            hasMore = false;
            loadMoreView = null;
            loadingVisibility = 0;
            refreshing = false;
            loadingViewModel = null;
            loading = false;
            refreshCommand = null;
            itemBinding = null;
            items = null;
        }
        boolean notLoading;
        // Runs whenever the empty step ran. It refetches the loading model if the model is
        // non-null, otherwise keeps the one from above, and derives notLoading from it.
        if ((dirtyFlags & 278528L) != 0) {
            if (cuotijiViewModel != null) {
                loadingViewModel = cuotijiViewModel.getLoadingViewModel();
            }
            updateRegistration(1, loadingViewModel);
            if (loadingViewModel != null) {
                loading = loadingViewModel.isLoading();
            }
            if ((dirtyFlags & 1027L) != 0) {
                if (loading) {
                    dirtyFlags |= 1048576L;
                } else {
                    dirtyFlags |= 524288L;
                }
            }
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        long visibilityFlags = dirtyFlags & 1043L;
        int contentVisibility;
        int emptyVisibility;
        if (visibilityFlags != 0) {
            boolean showContent;
            // Content shows only when the empty view is hidden and nothing is loading.
            if (emptyHidden) {
                showContent = notLoading;
            } else {
                showContent = false;
            }
            // from here on notLoading also requires the empty view to be visible
            if (!emptyVisible) {
                notLoading = false;
            }
            if (visibilityFlags != 0) {
                if (showContent) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }
            if ((dirtyFlags & 1043L) != 0) {
                if (notLoading) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
            // Example: loading false and empty visible give content GONE and empty VISIBLE;
            // loading true gives GONE for both, leaving only the loading layout shown.
            contentVisibility = showContent ? View.VISIBLE : View.GONE;
            emptyVisibility = notLoading ? View.VISIBLE : View.GONE;
        } else {
            emptyVisibility = 0;
            contentVisibility = 0;
        }
        if ((dirtyFlags & 1043L) != 0) {
            this.emptyState.getRoot().setVisibility(emptyVisibility);
            this.refreshLayout.setVisibility(contentVisibility);
            this.itemList.setVisibility(contentVisibility);
        }
        // 1041 = 1024 + 16 + 1: the empty binding gets its model only on a new model, a new empty
        // model or a full rebind.
        if ((dirtyFlags & 1041L) != 0) {
            this.emptyState.setViewModel(emptyViewModel);
        }
        if ((dirtyFlags & 1027L) != 0) {
            this.loadingBinding.getRoot().setVisibility(loadingVisibility);
            this.loadingBinding.setViewModel(loadingViewModel);
        }
        if ((dirtyFlags & 1057L) != 0) {
            BindingAdapters.setEnableLoadMore(this.refreshLayout, hasMore);
        }
        if ((dirtyFlags & 1089L) != 0) {
            BindingAdapters.setHeaderView(this.refreshLayout, pullRefreshView);
        }
        if ((dirtyFlags & 1153L) != 0) {
            BindingAdapters.setFooterView(this.refreshLayout, loadMoreView);
        }
        if ((dirtyFlags & 1281L) != 0) {
            BindingAdapters.setLoadMore(this.refreshLayout, loadingMore);
        }
        if ((dirtyFlags & 1537L) != 0) {
            BindingAdapters.setRefreshing(this.refreshLayout, refreshing);
        }
        if ((dirtyFlags & 1025L) != 0) {
            BindingAdapters.setOnPushLoadMoreListener(this.refreshLayout, loadMoreCommand, null, pushStateCommand);
            BindingAdapters.setOnPullRefreshListener(this.refreshLayout, refreshCommand, null, pullStateCommand);
        }
        // Only a full rebind sets the layout manager, a one-column grid.
        if ((dirtyFlags & 1024L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.itemList, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(1));
        }
        if ((dirtyFlags & 1029L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.itemList, itemBinding, items, null, null, null);
        }
        // Included bindings run after the parent, so the models and visibility set above take
        // effect in the same pass.
        ViewDataBinding.executeBindingsOn(this.loadingBinding);
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or either included binding has pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingBinding.hasPendingBindings()) {
            return true;
        }
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits instead of ORing them: 1024 is in every mask, so earlier bits add
            // nothing. The included bindings are invalidated too.
            this.mDirtyFlags = 1024;
        }
        this.loadingBinding.invalidateAll();
        this.emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler casts the object to the type observed in its slot; unknown slots report no
        // change.
        if (localFieldId == 0) {
            return onChangeCuotijiViewModel((CuotijiViewModel) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeLoadingViewModel((LoadingViewModel) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeItems((ObservableList) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeEmptyBinding((EmptyBinding) object, fieldId);
        }
        if (localFieldId != 4) {
            return false;
        }
        return onChangeEmptyViewModel((EmptyViewModel) object, fieldId);
    }

    private CuotijiBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 5 is the listener-slot count, matching slots 0 to 4 in onFieldChange; the casts assume
        // the layout's view types in slots 0, 5, 4 and 2.
        super(bindingComponent, view, 5, (ConstraintLayout) bindings[0], (TextView) bindings[5], (EmptyBinding) bindings[4], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        setContainedBinding(this.emptyState);
        this.loadingBinding = (LoadingBinding) bindings[3];
        setContainedBinding(this.loadingBinding);
        this.refreshLayout = (SuperSwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.itemList.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
