/*
 * Binds the task screen's layout to a TaskViewModel. It wires a swipe-refresh container and a
 * RecyclerView of task items, and shows either a loading view, an empty view or the list. Changes
 * reported by the view model, and by the loading, empty and item objects it exposes, arrive in
 * onFieldChange, which routes them to handlers that OR bits into mDirtyFlags. requestRebind later
 * runs executeBindings, which snapshots and clears those bits and updates only the views whose
 * masks match. The included loading and empty bindings are refreshed at the end of each pass, and
 * a click on the contact text reaches the view model through onPositionClick.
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

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.binding.BindingAdapters;
import neso.appstore.binding.ReplyCommand;
import neso.appstore.listeners.PositionClickListener;
import neso.appstore.task.ItemTaskViewModel;
import neso.appstore.task.TaskViewModel;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

public class TaskBindingImpl extends TaskBinding implements PositionClickListener.ClickCallback {

    /**
     * Describes the two included layouts, loading and empty, which mapBindings places at slots 4
     * and 5 of the 8-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Registers the back image and title views at slots 6 and 7, so mapBindings stores them even
     * though no expression binds them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included loading layout; executeBindings sets its root visibility and its
     * view model.
     */
    @Nullable
    private final LoadingBinding loadingBinding;
    /**
     * Listener with source id 1, attached to contactText only on a full rebind; it forwards clicks
     * to onPositionClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final SuperSwipeRefreshLayout refreshLayout;
    /**
     * Pending-change bits: 1 is a new view model or a whole-object change, 2 is loading state, 4
     * is the item list, 8 is the empty binding, 16 is the empty view model, 32 through 512 are
     * single view-model fields, and 1024 is a full rebind. The value stays all ones until the
     * constructor's invalidateAll resets it to 1024.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"loading", "empty"}, new int[]{4, 5}, new int[]{R.layout.loading, R.layout.empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    public TaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 8-entry array from the view tree: slot 0 is the root, 1 the
        // contact text, 2 the refresh layout, 3 the recycler view, 4 and 5 the included bindings,
        // and 6 and 7 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, which matches the observed slots 0 to 4 that
        // onFieldChange dispatches.
        super(bindingComponent, root, 5, (ConstraintLayout) bindings[0], (TextView) bindings[6], (EmptyBinding) bindings[5], (RecyclerView) bindings[3], (TextView) bindings[1], (TextView) bindings[7]);
        this.rootLayout.setTag(null);
        // Both included bindings are registered as contained bindings of this one; the loading
        // binding is registered the same way after it is cast from slot 4.
        this.setContainedBinding(this.emptyBinding);
        this.loadingBinding = (LoadingBinding) bindings[4];
        this.setContainedBinding(this.loadingBinding);
        this.refreshLayout = (SuperSwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.contactText.setTag(null);
        this.setRootTag(root);
        // This class hands out only source id 1, so onPositionClick does not need to inspect
        // sourceId.
        this.clickListener = new PositionClickListener(this, 1);
        // Sets the bits to 1024, so the first pass binds every view, including the one-time layout
        // manager and click listener.
        this.invalidateAll();
    }

    /**
     * Only field id 0 counts and sets bit 8; the returned true tells ViewDataBinding that a rebind
     * is needed, while any other id returns false and schedules nothing.
     */
    private boolean onChangeEmptyBinding(EmptyBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 16, the same bit as view-model field 14, so both paths recompute emptiness (mask
     * 1043) and rebind the empty model (mask 1041).
     */
    private boolean onChangeEmptyViewModel(EmptyViewModel emptyViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 4, which matches mask 1029, so executeBindings rebuilds the recycler adapter from
     * the current items.
     */
    private boolean onChangeItemTasks(ObservableList<ItemTaskViewModel> itemTasks, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2, which view-model field 29 also sets; both lead through mask 1027 to re-reading
     * isLoading and recomputing the visibilities.
     */
    private boolean onChangeLoadingViewModel(LoadingViewModel loadingViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps each view-model field id to its own dirty bit, so executeBindings touches only the
     * views that read that field. For example, field id 38 sets 512, which only masks 2039 and
     * 1537 contain, so setRefreshing is the only setter that runs. Unknown ids return false and
     * trigger no rebind.
     */
    private boolean onChangeTaskViewModel(TaskViewModel taskViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else if (fieldId == 38) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 56 is accepted; any other id leaves the binding unchanged and returns
        // false.
        boolean handled = true;
        if (56 == variableId) {
            this.setViewModel((TaskViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(@Nullable TaskViewModel viewModel) {
        // The slot-0 registration is updated first, which moves the change listener from the
        // previous model to the new one so the old model stops marking bits.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is in every mask that reads the view model, so a new model refreshes every
            // view it feeds.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(56);
        // Only schedules executeBindings, so several setter calls before the pass collapse into
        // one update.
        super.requestRebind();
    }


    @Override
    public final void onPositionClick(int sourceId, View view) {
        // The field is copied to a local, so the null check and the call act on the same object
        // even if setViewModel runs in between.
        TaskViewModel taskViewModel = this.viewModel;
        if (taskViewModel != null) {
            taskViewModel.joinQqGroup();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the bits under the lock keeps any change that arrives during
            // this pass for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TaskViewModel taskViewModel = this.viewModel;
        ReplyCommand<Boolean> onPushEnableCommand;
        ReplyCommand onLoadMoreCommand;
        View headerView;
        EmptyViewModel emptyViewModel;
        boolean emptyVisible;
        boolean emptyHidden;
        ItemBinding itemBinding;
        ObservableList items;
        int loadingVisibility;
        boolean refreshing;
        boolean loading;
        boolean enableLoadMore;
        View footerView;
        ReplyCommand onRefreshCommand;
        boolean loadMore;
        LoadingViewModel loadingViewModel;
        ReplyCommand<Boolean> onPullEnableCommand;
        // 2039 covers bits 1 through 1024 except 8, so every change except an empty-binding-only
        // change enters this block; otherwise all locals take neutral defaults in the else branch.
        if ((2039L & dirtyFlags) != 0L) {
            // Each read below is gated by its own mask, which combines 1024 (full rebind), 1 (new
            // view model) and the bit of the one field it depends on, so an unrelated field change
            // skips the getter.
            if ((dirtyFlags & 1025L) != 0L && taskViewModel != null) {
                onPushEnableCommand = taskViewModel.onPushStateChange;
                onRefreshCommand = taskViewModel.onPullRefresh;
                onLoadMoreCommand = taskViewModel.onLoadMore;
                onPullEnableCommand = taskViewModel.onPullStateChange;
            } else {
                onPushEnableCommand = null;
                onRefreshCommand = null;
                onLoadMoreCommand = null;
                onPullEnableCommand = null;
            }

            if ((dirtyFlags & 1089L) != 0L && taskViewModel != null) {
                headerView = taskViewModel.getHeaderView();
            } else {
                headerView = null;
            }

            if ((dirtyFlags & 1029L) != 0L) {
                if (taskViewModel != null) {
                    itemBinding = taskViewModel.itemBinding;
                    items = taskViewModel.items;
                } else {
                    itemBinding = null;
                    items = null;
                }

                // Re-registers slot 2 with the current list, so list changes keep arriving through
                // onChangeItemTasks even after the view model swaps in a new list; a null list
                // drops the registration.
                this.updateRegistration(2, items);
            } else {
                itemBinding = null;
                items = null;
            }

            long loadingFlags = dirtyFlags & 1027L;
            if (loadingFlags != 0L) {
                if (taskViewModel != null) {
                    loadingViewModel = taskViewModel.getLoadingViewModel();
                } else {
                    loadingViewModel = null;
                }

                // Slot 1 likewise follows whichever loading view model is current, even when it is
                // null.
                this.updateRegistration(1, loadingViewModel);
                if (loadingViewModel != null) {
                    loading = loadingViewModel.isLoading();
                } else {
                    loading = false;
                }

                if (loadingFlags != 0L) {
                    if (loading) {
                        // Bits 1048576 and 524288 only record which branch was taken; they are set
                        // on the local copy and are not written back to mDirtyFlags.
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 524288L;
                    }
                }

                if (!loading) {
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                loadingViewModel = null;
                loading = false;
                // This 0 is never applied, because the loading setters are guarded by the same
                // 1027 mask, and that mask is clear whenever this branch runs.
                loadingVisibility = 0;
            }

            if ((dirtyFlags & 1537L) != 0L && taskViewModel != null) {
                refreshing = taskViewModel.isRefreshing();
            } else {
                refreshing = false;
            }

            if ((dirtyFlags & 1057L) != 0L && taskViewModel != null) {
                enableLoadMore = taskViewModel.hasMore();
            } else {
                enableLoadMore = false;
            }

            if ((dirtyFlags & 1153L) != 0L && taskViewModel != null) {
                footerView = taskViewModel.getFooterView();
            } else {
                footerView = null;
            }

            long emptyFlags = dirtyFlags & 1043L;
            if (emptyFlags != 0L) {
                if (taskViewModel != null) {
                    emptyViewModel = taskViewModel.getEmptyViewModel();
                } else {
                    emptyViewModel = null;
                }

                // Slot 4 follows the current empty view model, so its changes set bit 16 through
                // onChangeEmptyViewModel.
                this.updateRegistration(4, emptyViewModel);
                if (emptyViewModel != null) {
                    emptyVisible = emptyViewModel.isVisible();
                } else {
                    emptyVisible = false;
                }

                if (emptyFlags != 0L) {
                    if (emptyVisible) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }

                // Whenever emptiness is computed, exactly one of 262144 (visible) or 16384
                // (hidden) gets set. The 278528 test below, which is the sum of those two bits,
                // therefore always recomputes the loading state in this case.
                emptyHidden = !emptyVisible;
                if ((dirtyFlags & 1043L) != 0L) {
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

            if ((dirtyFlags & 1281L) != 0L && taskViewModel != null) {
                loadMore = taskViewModel.isLoadingMore();
            } else {
                loadMore = false;
            }
        } else {
            emptyVisible = false;
            emptyHidden = false;
            onPushEnableCommand = null;
            loadMore = false;
            emptyViewModel = null;
            onLoadMoreCommand = null;
            onPullEnableCommand = null;
            headerView = null;
            enableLoadMore = false;
            footerView = null;
            loadingVisibility = 0;
            refreshing = false;
            loadingViewModel = null;
            loading = false;
            onRefreshCommand = null;
            itemBinding = null;
            items = null;
        }

        boolean notLoading;
        // When this fires, the loading view model is fetched again, keeping the earlier value if
        // the view model is null, and notLoading is derived for the visibility rules.
        if ((dirtyFlags & 278528L) != 0L) {
            if (taskViewModel != null) {
                loadingViewModel = taskViewModel.getLoadingViewModel();
            }

            this.updateRegistration(1, loadingViewModel);
            if (loadingViewModel != null) {
                loading = loadingViewModel.isLoading();
            }

            if ((dirtyFlags & 1027L) != 0L) {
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
        int listVisibility;
        int emptyVisibility;
        if (visibilityFlags != 0L) {
            // the list shows when nothing is empty or loading, the empty view when empty and not loading
            boolean showList;
            if (emptyHidden) {
                showList = notLoading;
            } else {
                showList = false;
            }

            // From here on, notLoading means "empty and not loading". For example, loading false
            // with emptyVisible true gives showList false and an empty view that is VISIBLE;
            // loading true makes both the list and the empty view GONE while the loading view is
            // VISIBLE.
            if (!emptyVisible) {
                notLoading = false;
            }

            if (visibilityFlags != 0L) {
                if (showList) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }

            if ((dirtyFlags & 1043L) != 0L) {
                if (notLoading) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }

            listVisibility = showList ? View.VISIBLE : View.GONE;
            emptyVisibility = notLoading ? View.VISIBLE : View.GONE;
        } else {
            emptyVisibility = 0;
            listVisibility = 0;
        }

        // The refresh layout and the recycler view share one visibility value, which is the
        // opposite of the empty view's except while loading, when both are GONE.
        if ((dirtyFlags & 1043L) != 0L) {
            this.emptyBinding.getRoot().setVisibility(emptyVisibility);
            this.refreshLayout.setVisibility(listVisibility);
            this.recyclerView.setVisibility(listVisibility);
        }

        // Mask 1041 leaves out bit 2, so a loading change alone recomputes the visibilities
        // without rebinding the empty model.
        if ((dirtyFlags & 1041L) != 0L) {
            this.emptyBinding.setViewModel(emptyViewModel);
        }

        if ((dirtyFlags & 1027L) != 0L) {
            this.loadingBinding.getRoot().setVisibility(loadingVisibility);
            this.loadingBinding.setViewModel(loadingViewModel);
        }

        if ((dirtyFlags & 1057L) != 0L) {
            BindingAdapters.setEnableLoadMore(this.refreshLayout, enableLoadMore);
        }

        if ((dirtyFlags & 1089L) != 0L) {
            BindingAdapters.setHeaderView(this.refreshLayout, headerView);
        }

        if ((dirtyFlags & 1153L) != 0L) {
            BindingAdapters.setFooterView(this.refreshLayout, footerView);
        }

        if ((dirtyFlags & 1281L) != 0L) {
            BindingAdapters.setLoadMore(this.refreshLayout, loadMore);
        }

        if ((dirtyFlags & 1537L) != 0L) {
            BindingAdapters.setRefreshing(this.refreshLayout, refreshing);
        }

        // Commands are attached only for a new view model or a full rebind; if the view model is
        // null, both listeners receive null commands.
        if ((dirtyFlags & 1025L) != 0L) {
            BindingAdapters.setOnPushLoadMoreListener(this.refreshLayout, onLoadMoreCommand, null, onPushEnableCommand);
            BindingAdapters.setOnPullRefreshListener(this.refreshLayout, onRefreshCommand, null, onPullEnableCommand);
        }

        // Only invalidateAll sets bit 1024, so the single-column grid manager and the contact
        // click listener are installed once per full rebind rather than on every change.
        if ((dirtyFlags & 1024L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.grid(1));
            this.contactText.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 1029L) != 0L) {
            // The adapter is rebuilt whenever the list object changes or a new view model arrives.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null);
        }

        // The included bindings run after this binding has given them their view models and
        // visibility, so their views reflect this pass.
        ViewDataBinding.executeBindingsOn(this.loadingBinding);
        ViewDataBinding.executeBindingsOn(this.emptyBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the lock first, then each included binding, so
        // pending work in the loading or empty layout also counts.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.loadingBinding.hasPendingBindings()) {
            return true;
        } else if (this.emptyBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 1024 is part of every stored-bit mask in
            // executeBindings, which makes any earlier bits redundant.
            this.mDirtyFlags = 1024L;
        }

        // Invalidating the included bindings as well means a full rebind also redraws the loading
        // and empty layouts.
        this.loadingBinding.invalidateAll();
        this.emptyBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the registrations: 0 is the view model, 1 the loading view model,
        // 2 the item list and 4 the empty view model, while slot 3 is treated as the empty
        // binding. Any other slot returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeTaskViewModel((TaskViewModel) object, fieldId);
            case 1:
                return this.onChangeLoadingViewModel((LoadingViewModel) object, fieldId);
            case 2:
                return this.onChangeItemTasks((ObservableList<ItemTaskViewModel>) object, fieldId);
            case 3:
                return this.onChangeEmptyBinding((EmptyBinding) object, fieldId);
            case 4:
                return this.onChangeEmptyViewModel((EmptyViewModel) object, fieldId);
            default:
                return false;
        }
    }
}
