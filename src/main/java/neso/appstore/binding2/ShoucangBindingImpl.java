/*
 * Binds the collection screen to a ShoucangViewModel: a pull-to-refresh layout around a
 * RecyclerView, an included loading layout and an included empty layout. onFieldChange handles
 * five observed slots, and each change ORs a bit into mDirtyFlags. executeBindings takes and
 * clears those bits and reads only the model values whose masks match. It registers whichever
 * loading model, item list and empty model it read, so their later changes are observed. It then
 * sets visibilities and refresh-layout state and finally flushes the two included bindings. The
 * empty view, the list and the refresh layout are shown or hidden from the loading and empty
 * states taken together.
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
import neso.appstore.binding.BindingAdapters;
import neso.appstore.binding.ReplyCommand;
import neso.appstore.shoucang.ItemShoucangViewModel;
import neso.appstore.shoucang.ShoucangViewModel;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

public class ShoucangBindingImpl extends ShoucangBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots; the loading and empty layouts are included inside the view at index 0
        // and land in slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0,
                new String[]{"loading", "empty"},
                new int[]{3, 4},
                new int[]{R.layout.loading, R.layout.empty});
        // img_back is found by its id and placed in slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 5);
    }

    // views
    @NonNull
    private final SuperSwipeRefreshLayout swipeRefresh;
    // variables
    private long mDirtyFlags = -1L;
    /**
     * The included loading layout's binding; its visibility and model are set from the loading
     * state in executeBindings.
     */
    @Nullable
    private final LoadingBinding loadingLayout;

    public ShoucangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: root layout, swipe refresh, list, loading include, empty
        // include and back button, in the indexes the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShoucangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed field slots, matching the five cases in onFieldChange.
        super(bindingComponent, root, 5
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[5]
                , (EmptyBinding) bindings[4]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout.setTag(null);
        // The included bindings are registered as contained in this binding, which this class then
        // invalidates, checks and flushes along with itself.
        setContainedBinding(this.emptyState);
        this.loadingLayout = (LoadingBinding) bindings[3];
        setContainedBinding(this.loadingLayout);
        this.swipeRefresh = (SuperSwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask in executeBindings, so the first pass sets up all views,
            // the layout manager included.
            mDirtyFlags = 0x400L;
        }
        // The included layouts are invalidated too, and hasPendingBindings checks them, so pending
        // work in either counts as pending here.
        loadingLayout.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 56 is accepted; others return false.
        if (56 == variableId) {
            setViewModel((ShoucangViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShoucangViewModel viewModel) {
        // Slot 0 now watches the new model; the loading, list and empty slots are re-pointed
        // later, in executeBindings, when their values are read.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 the screen model, 1 its loading
        // model, 2 its item list and 4 its empty model, while case 3 casts to the empty layout
        // binding.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ShoucangViewModel) object, fieldId);
            case 1:
                return onChangeLoadingViewModel((LoadingViewModel) object, fieldId);
            case 2:
                return onChangeItems((ObservableList) object, fieldId);
            case 3:
                return onChangeEmptyState((EmptyBinding) object, fieldId);
            case 4:
                return onChangeEmptyViewModel((EmptyViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ShoucangViewModel ViewModel, int fieldId) {
        // Field ids become single bits that executeBindings tests: for example id 15 sets 0x20,
        // which the 0x421 mask rereads as hasMore, and id 38 sets 0x200, which 0x601 rereads as
        // refreshing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(ObservableList<ItemShoucangViewModel> Items, int fieldId) {
        // Any change to the item list marks 0x4, which makes the next pass reset the adapter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingViewModel(LoadingViewModel LoadingViewModel, int fieldId) {
        // A loading-model change shares bit 0x2 with the screen model's field id 29, so either one
        // recomputes loading visibility and, through 0x413, the empty and content visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyViewModel(EmptyViewModel EmptyViewModel, int fieldId) {
        // Shares 0x10 with the screen model's field id 14; both reread the empty model and
        // recompute the visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyState(EmptyBinding EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed together under the lock; changes during this pass start
        // another.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShoucangViewModel viewModel = this.viewModel;
        ReplyCommand<Boolean> viewModelOnLoadMoreState;
        ReplyCommand viewModelOnLoadMoreCommand;
        View viewModelHeaderView;
        EmptyViewModel viewModelEmptyViewModel;
        boolean viewModelEmpty;
        boolean viewModelNotEmpty;
        ItemBinding viewModelItemBinding;
        ObservableList viewModelItems;
        int loadingVisibility;
        boolean viewModelHasMore;
        boolean viewModelLoading;
        boolean viewModelRefreshing;
        View viewModelFooterView;
        ReplyCommand viewModelOnRefreshCommand;
        boolean viewModelLoadingMore;
        LoadingViewModel viewModelLoadingViewModel;
        ReplyCommand<Boolean> viewModelOnRefreshState;
        // 0x7f7 holds every change bit except 0x8, so a pass marked only by the empty layout
        // binding skips all model reads.
        if ((dirtyFlags & 0x7f7L) != 0L) {
            // The four commands are read only when the model itself changed or on the initial
            // pass, since 0x401 includes no property bit.
            if ((dirtyFlags & 0x401L) != 0L && viewModel != null) {
                viewModelOnLoadMoreState = viewModel.loadMoreStateCommand;
                viewModelOnRefreshCommand = viewModel.refreshCommand;
                viewModelOnLoadMoreCommand = viewModel.loadMoreCommand;
                viewModelOnRefreshState = viewModel.pullStateCommand;
            } else {
                viewModelOnLoadMoreState = null;
                viewModelOnRefreshCommand = null;
                viewModelOnLoadMoreCommand = null;
                viewModelOnRefreshState = null;
            }
            viewModelHeaderView = (dirtyFlags & 0x441L) != 0L && viewModel != null ? viewModel.getHeaderView() : null;
            // The item binding and list are read together, and slot 2 is pointed at the list so
            // later changes to it mark 0x4.
            if ((dirtyFlags & 0x405L) != 0L) {
                if (viewModel != null) {
                    viewModelItemBinding = viewModel.itemBinding;
                    viewModelItems = viewModel.items;
                } else {
                    viewModelItemBinding = null;
                    viewModelItems = null;
                }
                updateRegistration(2, viewModelItems);
            } else {
                viewModelItemBinding = null;
                viewModelItems = null;
            }
            // Loading is reread when the model, bit 0x2 or the initial bit is set; a missing
            // loading model counts as not loading.
            long loadingFlags = dirtyFlags & 0x403L;
            if (loadingFlags != 0L) {
                if (viewModel != null) {
                    viewModelLoadingViewModel = viewModel.getLoadingViewModel();
                } else {
                    viewModelLoadingViewModel = null;
                }
                // Slot 1 follows whichever loading model was read, so a replaced loading model is
                // observed from now on.
                updateRegistration(1, viewModelLoadingViewModel);
                if (viewModelLoadingViewModel != null) {
                    viewModelLoading = viewModelLoadingViewModel.isLoading();
                } else {
                    viewModelLoading = false;
                }
                if (loadingFlags != 0L) {
                    if (viewModelLoading) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (!viewModelLoading) {
                    // Loading model missing or not loading hides the loading layout.
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                viewModelLoadingViewModel = null;
                viewModelLoading = false;
                loadingVisibility = 0;
            }
            if ((dirtyFlags & 0x421L) != 0L && viewModel != null) {
                viewModelHasMore = viewModel.isHasMore();
            } else {
                viewModelHasMore = false;
            }
            if ((dirtyFlags & 0x601L) != 0L && viewModel != null) {
                viewModelRefreshing = viewModel.isRefreshing();
            } else {
                viewModelRefreshing = false;
            }
            if ((dirtyFlags & 0x481L) != 0L && viewModel != null) {
                viewModelFooterView = viewModel.getFooterView();
            } else {
                viewModelFooterView = null;
            }
            // The empty model is reread on mask 0x413 and registered in slot 4; its isVisible
            // value becomes viewModelEmpty, and a null empty model counts as not empty.
            long emptyFlags = dirtyFlags & 0x413L;
            if (emptyFlags != 0L) {
                if (viewModel != null) {
                    viewModelEmptyViewModel = viewModel.getEmptyViewModel();
                } else {
                    viewModelEmptyViewModel = null;
                }
                updateRegistration(4, viewModelEmptyViewModel);
                if (viewModelEmptyViewModel != null) {
                    viewModelEmpty = viewModelEmptyViewModel.isVisible();
                } else {
                    viewModelEmpty = false;
                }
                if (emptyFlags != 0L) {
                    dirtyFlags |= viewModelEmpty ? 262144L : 131072L;
                }
                viewModelNotEmpty = !viewModelEmpty;
                if ((dirtyFlags & 0x413L) != 0L) {
                    dirtyFlags |= viewModelNotEmpty ? 16384L : 8192L;
                }
            } else {
                viewModelEmpty = false;
                viewModelNotEmpty = false;
                viewModelEmptyViewModel = null;
            }
            if ((dirtyFlags & 0x501L) != 0L && viewModel != null) {
                viewModelLoadingMore = viewModel.isLoadingMore();
            } else {
                viewModelLoadingMore = false;
            }
        } else {
            viewModelEmpty = false;
            viewModelNotEmpty = false;
            viewModelOnLoadMoreState = null;
            viewModelLoadingMore = false;
            viewModelEmptyViewModel = null;
            viewModelOnLoadMoreCommand = null;
            viewModelOnRefreshState = null;
            viewModelHeaderView = null;
            viewModelRefreshing = false;
            viewModelFooterView = null;
            loadingVisibility = 0;
            viewModelHasMore = false;
            viewModelLoadingViewModel = null;
            viewModelLoading = false;
            viewModelOnRefreshCommand = null;
            viewModelItemBinding = null;
            viewModelItems = null;
        }
        // first "not loading", later reused as "show the empty view"
        boolean notLoading;
        // The empty block above sets 0x40000 when empty and 0x4000 when not empty, so this block
        // runs whenever that block did, rereading the loading model when a screen model exists and
        // deriving notLoading.
        if ((dirtyFlags & 0x44000L) != 0L) {
            if (viewModel != null) {
                viewModelLoadingViewModel = viewModel.getLoadingViewModel();
            }
            updateRegistration(1, viewModelLoadingViewModel);
            if (viewModelLoadingViewModel != null) {
                viewModelLoading = viewModelLoadingViewModel.isLoading();
            }
            if ((dirtyFlags & 0x403L) != 0L) {
                if (viewModelLoading) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            notLoading = !viewModelLoading;
        } else {
            notLoading = false;
        }
        // The content shows only when the empty model is not visible and nothing is loading, and
        // the empty view only when the empty model is visible and nothing is loading; while
        // loading, both stay GONE.
        long visibilityFlags = dirtyFlags & 0x413L;
        int contentVisibility;
        int emptyVisibility;
        if (visibilityFlags != 0L) {
            boolean showContent;
            if (viewModelNotEmpty) {
                showContent = notLoading;
            } else {
                showContent = false;
            }
            // From here notLoading means empty and not loading. Example: empty visible and not
            // loading gives the empty view VISIBLE and the list GONE; not empty and not loading
            // gives the reverse.
            if (!viewModelEmpty) {
                notLoading = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= showContent ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x413L) != 0L) {
                dirtyFlags |= notLoading ? 4096L : 2048L;
            }
            contentVisibility = showContent ? View.VISIBLE : View.GONE;
            emptyVisibility = notLoading ? View.VISIBLE : View.GONE;
        } else {
            emptyVisibility = 0;
            contentVisibility = 0;
        }
        if ((dirtyFlags & 0x413L) != 0L) {
            // The refresh layout and the list share one visibility, opposite to the empty view
            // except while loading, when all three are hidden.
            this.emptyState.getRoot().setVisibility(emptyVisibility);
            this.swipeRefresh.setVisibility(contentVisibility);
            this.recyclerView.setVisibility(contentVisibility);
        }
        // The empty layout gets its model on 0x411, that is the screen model, its empty-model bit
        // or the initial bit; a loading change alone does not reassign it.
        if ((0x411L & dirtyFlags) != 0L) {
            this.emptyState.setViewModel(viewModelEmptyViewModel);
        }
        if ((dirtyFlags & 0x403L) != 0L) {
            // The loading layout's visibility and model update together on 0x403.
            this.loadingLayout.getRoot().setVisibility(loadingVisibility);
            this.loadingLayout.setViewModel(viewModelLoadingViewModel);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            BindingAdapters.setRefreshing(this.swipeRefresh, viewModelRefreshing);
        }
        if ((dirtyFlags & 0x441L) != 0L) {
            BindingAdapters.setHeaderView(this.swipeRefresh, viewModelHeaderView);
        }
        if ((0x481L & dirtyFlags) != 0L) {
            BindingAdapters.setFooterView(this.swipeRefresh, viewModelFooterView);
        }
        if ((0x501L & dirtyFlags) != 0L) {
            BindingAdapters.setLoadMore(this.swipeRefresh, viewModelLoadingMore);
        }
        if ((dirtyFlags & 0x421L) != 0L) {
            BindingAdapters.setEnableLoadMore(this.swipeRefresh, viewModelHasMore);
        }
        // Load-more and pull-refresh listeners, with their state commands, are rewired only when
        // the screen model is replaced or on the initial pass.
        if ((dirtyFlags & 0x401L) != 0L) {
            BindingAdapters.setOnPushLoadMoreListener(this.swipeRefresh, viewModelOnLoadMoreCommand, null, viewModelOnLoadMoreState);
            BindingAdapters.setOnPullRefreshListener(this.swipeRefresh, viewModelOnRefreshCommand, null, viewModelOnRefreshState);
        }
        if ((0x400L & dirtyFlags) != 0L) {
            // The single-column grid layout manager is set once, on the initial pass.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(1));
        }
        if ((dirtyFlags & 0x405L) != 0L) {
            // The adapter is reset with the current item binding and list whenever the model, the
            // list or the initial pass is marked.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, null, null, null);
        }
        // The included bindings are flushed last, after their models and visibilities above have
        // been set.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }
}
