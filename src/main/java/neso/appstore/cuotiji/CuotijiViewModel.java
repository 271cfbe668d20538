/*
 * Loads a paged list of titled question entries from the tuili/user/userCollectError/ endpoint and
 * exposes it, with refresh and load-more state, to the bound refresh layout. loadInitial and
 * refresh reset page to 1, while loadMore advances it. All three go through requestErrorList,
 * whose success handler turns the response into items and stores totalPage. Each then ends in a
 * finish method that clears its busy flag and hides the loading view. page and totalPage are the
 * shared state that decides which page is requested and whether more remain. The header and footer
 * views are built once in the constructor, and their texts follow the pull and push commands.
 */
package neso.appstore.cuotiji;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.View;

import com.rywl.ddtlsw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.AppPreferences;
import neso.appstore.BaseViewModel;
import neso.appstore.binding.ReplyCommand;
import neso.appstore.binding2.PullRefreshBinding;
import neso.appstore.binding2.PushLoadMoreBinding;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseUserCollectErrorList;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.PullRefreshViewModel;
import neso.appstore.ui.refresh.PushLoadMoreViewModel;
import neso.appstore.util.Md5Util;

public class CuotijiViewModel extends BaseViewModel
{
    public final ObservableList<ItemCuotijiViewModel> items = new ObservableArrayList<>();
    /**
     * 24 is the binding variable id under which each item is handed to the cuotiji_item layout.
     */
    public final ItemBinding<ItemCuotijiViewModel> itemBinding = ItemBinding.of(24, R.layout.cuotiji_item);
    /**
     * BindingAdapters' pull and push listeners call these commands. The Boolean ones only change
     * header or footer text; the others start a request.
     */
    public final ReplyCommand<Boolean> pullStateCommand = new ReplyCommand<>(isPulling -> updatePullText(isPulling));
    public final ReplyCommand loadMoreCommand = new ReplyCommand(() -> onLoadMore());
    public final ReplyCommand<Boolean> pushStateCommand = new ReplyCommand<>(isPushing -> updatePushText(isPushing));
    public final ReplyCommand refreshCommand = new ReplyCommand(() -> onRefresh());

    private Disposable disposable;

    private View pullRefreshView;
    private View loadMoreView;

    private LoadingViewModel loadingViewModel;
    private EmptyViewModel emptyViewModel;

    private PullRefreshBinding pullRefreshBinding;
    private PullRefreshViewModel pullRefreshViewModel;

    private PushLoadMoreBinding pushLoadMoreBinding;
    private PushLoadMoreViewModel pushLoadMoreViewModel;

    /**
     * The layout reads these through their getters, and each setter notifies its own property id
     * so the bound view re-reads it.
     */
    private boolean hasMore;
    private boolean loadingMore;
    private boolean refreshing;

    /**
     * page is 1-based and holds the page being requested. totalPage comes from the last successful
     * response and is 0 until then.
     */
    private int page, totalPage;

    public CuotijiViewModel()
    {
        this.loadingViewModel = new LoadingViewModel();
        this.emptyViewModel = new EmptyViewModel();
        // Header and footer are inflated with no parent and exposed as views, so the refresh
        // layout can attach them itself.
        this.pullRefreshBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pull_refersh, null, false);
        this.pullRefreshViewModel = new PullRefreshViewModel();
        this.pullRefreshBinding.setPullRefreshViewModel(pullRefreshViewModel);
        setPullRefreshView(pullRefreshBinding.getRoot());
        this.pushLoadMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.push_load_more, null, false);
        this.pushLoadMoreViewModel = new PushLoadMoreViewModel();
        this.pushLoadMoreBinding.setPushLoadMoreViewModel(pushLoadMoreViewModel);
        setLoadMoreView(pushLoadMoreBinding.getRoot());

        // Runs last because it needs loadingViewModel, so the first request starts as soon as the
        // view model is built.
        loadInitial();
    }

    private void handleResponse(Response response)
    {
        // Only a result of "1" is processed. Any other result leaves items, totalPage and hasMore
        // unchanged, yet the request still completes and the finish method runs.
        if("1".equals(response.result))
        {
            ResponseUserCollectErrorList responseUserCollectErrorList = response.getObject(ResponseUserCollectErrorList.class);
            this.addErrorItems(responseUserCollectErrorList.list);
            totalPage = responseUserCollectErrorList.totalPage;

            // hasMore turns false only once page is past totalPage; with totalPage 3, pages 1 to 3
            // leave it true and page 4 clears it.
            if(page >= totalPage + 1)
            {
                setHasMore(false);
            }else{
                setHasMore(true);
            }
        }
    }

    private Completable requestErrorList()
    {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        // time is in whole seconds; for example, 1234567 ms becomes "1234".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("flag", "2");
        params.put("page", String.valueOf(page));
        params.put("pageSize", "10");

        // request signature: MD5 of the parameter string with the key appended
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=SIGN_KEY_PLACEHOLDER");
        // sign is put into the map only after hashing, so it is not part of the signed parameter
        // string.
        params.put("sign", sign);

        // doOnSuccess runs handleResponse before the Completable completes, so items and totalPage
        // are updated before any finish method runs. The callers' observeOn moves only that
        // completion onto the main thread, not handleResponse.
        return RequestApi.fetchResponse("tuili/user/userCollectError/", params).doOnSuccess(response ->
                                                                                            handleResponse(response)).ignoreElement();
    }

    private void addErrorItems(ArrayList<ResponseUserCollectErrorList.UserCollectError> list)
    {
        // Page 1 replaces the list, so loadInitial and refresh start from an empty list; later
        // pages append.
        if (page == 1)
        {
            items.clear();
        }

        for (ResponseUserCollectErrorList.UserCollectError userCollectError : list)
        {
            items.add(toItem(userCollectError));
        }
    }

    private ItemCuotijiViewModel toItem(ResponseUserCollectErrorList.UserCollectError userCollectError)
    {
        ItemCuotijiViewModel itemCuotijiViewModel = new ItemCuotijiViewModel();
        itemCuotijiViewModel.setTitle(userCollectError.title);
        itemCuotijiViewModel.setQuestionId(userCollectError.q_id);

        return itemCuotijiViewModel;
    }

    private void finishInitialLoad()
    {
        setRefreshing(false);
        emptyViewModel.setVisible(false);
        // The loading indicator is hidden through the timer returned by createHideTimer, which is
        // subscribed without callbacks.
        loadingViewModel.createHideTimer().subscribe();
    }

    private void finishLoadMore()
    {
        setLoadingMore(false);
        emptyViewModel.setVisible(false);
        loadingViewModel.createHideTimer().subscribe();
    }

    private void updatePullText(Boolean isPulling)
    {
        // true selects release_to_refresh and false pull_to_refresh.
        pullRefreshViewModel.setText(isPulling ? getContext().getString(R.string.release_to_refresh) : getContext().getString(R.string.pull_to_refresh));
    }

    private void onLoadMore()
    {
        loadMore();
    }

    private void updatePushText(Boolean isPushing)
    {
        pushLoadMoreViewModel.setText(isPushing ? getContext().getString(R.string.release_to_load) : getContext().getString(R.string.push_to_load));
    }

    private void onRefresh()
    {
        refresh();
    }

    private void finishRefresh()
    {
        setRefreshing(false);
        emptyViewModel.setVisible(false);
        loadingViewModel.createHideTimer().subscribe();
    }

    public void loadInitial()
    {
        // hasMore is set true up front and corrected by handleResponse once totalPage is known.
        page = 1;
        setHasMore(true);
        loadingViewModel.showLoading();
        requestErrorList().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> finishInitialLoad());
    }

    public void loadMore()
    {
        // With totalPage 3, calls at pages 1, 2 and 3 request pages 2, 3 and 4; at page 4 the call
        // only clears loadingMore. While totalPage is still 0, page 1 already stops here.
        if(this.page >= this.totalPage + 1)
        {
            setLoadingMore(false);
            return;
        }

        // page is advanced before the request, because handleResponse reads it to decide whether
        // to clear the list and what hasMore becomes.
        this.page++;
        this.pushLoadMoreViewModel.setText(getContext().getString(R.string.loading));
        this.emptyViewModel.setVisible(false);
        requestErrorList().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> finishLoadMore());
    }

    public void refresh()
    {
        this.page = 1;
        // hasMore is left alone here; handleResponse recomputes it from the new totalPage.
        this.pullRefreshViewModel.setText(getContext().getString(R.string.refreshing));
        this.emptyViewModel.setVisible(false);
        requestErrorList().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> finishRefresh());
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
        notifyPropertyChanged(15);
    }

    public void setPullRefreshView(View pullRefreshView)
    {
        this.pullRefreshView = pullRefreshView;
        notifyPropertyChanged(26);
    }

    public void setLoadMoreView(View loadMoreView)
    {
        this.loadMoreView = loadMoreView;
        notifyPropertyChanged(27);
    }

    public void setLoadingMore(boolean loadingMore)
    {
        this.loadingMore = loadingMore;
        notifyPropertyChanged(28);
    }

    public void setRefreshing(boolean refreshing)
    {
        this.refreshing = refreshing;
        notifyPropertyChanged(38);
    }

    public EmptyViewModel getEmptyViewModel()
    {
        return emptyViewModel;
    }

    public View getPullRefreshView()
    {
        return pullRefreshView;
    }

    public View getLoadMoreView()
    {
        return loadMoreView;
    }

    public LoadingViewModel getLoadingViewModel()
    {
        return loadingViewModel;
    }

    public boolean getHasMore()
    {
        return hasMore;
    }

    public boolean getLoadingMore()
    {
        return loadingMore;
    }

    public boolean getRefreshing()
    {
        return refreshing;
    }

    @Override protected void onCleared()
    {
        super.onCleared();

        // Disposes a subscription that is still running.
        if(disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
            disposable = null;
        }

        // The empty view model is cleared, and this object is unregistered from the shared
        // EventBus, when the view model is cleared.
        emptyViewModel.clear();
        EventBus.getInstance().unregister(this);
    }
}
