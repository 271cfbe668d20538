/*
 * Loads the user's question list from tuili/user/userCollectError/, ten entries per page, and
 * exposes it as observable rows with pull-to-refresh and push-to-load-more. load, refresh and
 * loadMore each set the shared page counter and then call requestCollectErrors, which signs and
 * sends the request. handleResponse updates items, totalPage and hasMore before the result reaches
 * the main thread. There the matching finish callback clears the busy flag and hides the loading
 * view. Page 1 replaces the rows and later pages append to them.
 */
package neso.appstore.shoucang;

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

public class ShoucangViewModel extends BaseViewModel {

    private Disposable disposable;

    /**
     * page is the page last requested and starts at 1. It is both the counter loadMore advances
     * and the value sent in the request.
     */
    private int page;
    /**
     * Set from the last successful response and 0 until then. So before any data arrives, loadMore
     * sends nothing, because 1 >= 0 + 1.
     */
    private int totalPage;

    //view
    private LoadingViewModel loadingViewModel;
    private EmptyViewModel emptyViewModel;
    private PullRefreshViewModel pullRefreshViewModel;
    private PushLoadMoreBinding footerBinding;

    private PullRefreshBinding headerBinding;


    //headerView
    private View headerView;
    //footerView
    private View footerView;
    private PushLoadMoreViewModel pushLoadMoreViewModel;

    /**
     * Bound flags that tell the list widget a refresh or a load-more is in progress; the finish
     * callbacks reset them to false.
     */
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * One row per entry, rendered with the shoucang_item layout.
     */
    public final ObservableList<ItemShoucangViewModel> items = new ObservableArrayList<>();
    public final ItemBinding<ItemShoucangViewModel> itemBinding = ItemBinding.of(24, R.layout.shoucang_item);

    /**
     * Commands the list widget invokes. A state of true means the gesture has passed the release
     * point, which switches the header or footer hint text. loadMoreCommand and refreshCommand
     * start the matching request.
     */
    public final ReplyCommand<Boolean> pullStateCommand = new ReplyCommand<>(state -> onPullStateChanged(state));
    public final ReplyCommand loadMoreCommand = new ReplyCommand<>(this::onLoadMore);
    public final ReplyCommand<Boolean> loadMoreStateCommand = new ReplyCommand<>(state -> onLoadMoreStateChanged(state));
    public final ReplyCommand refreshCommand = new ReplyCommand<>(this::onRefresh);

    /**
     * Becomes false once the server's page count says paging is done; load resets it to true.
     */
    private boolean hasMore;

    /**
     * Creates the loading and empty view models, then inflates the header and footer layouts with
     * their own view models. load() comes last because it uses loadingViewModel, and the later
     * loadMore and refresh calls need the footer and header models.
     */
    public ShoucangViewModel() {
        loadingViewModel = new LoadingViewModel();
        emptyViewModel = new EmptyViewModel();
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pull_refersh, null, false);
        pullRefreshViewModel = new PullRefreshViewModel();
        headerBinding.setPullRefreshViewModel(pullRefreshViewModel);
        setHeaderView(headerBinding.getRoot());

        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.push_load_more, null, false);
        pushLoadMoreViewModel = new PushLoadMoreViewModel();
        footerBinding.setPushLoadMoreViewModel(pushLoadMoreViewModel);
        setFooterView(footerBinding.getRoot());

        load();
    }

    private void onPullStateChanged(Boolean state) {
        pullRefreshViewModel.setText(state ? getContext().getString(R.string.release_to_refresh) : getContext().getString(R.string.pull_to_refresh));
    }

    private void onLoadMore() {
        loadMore();
    }

    private void onLoadMoreStateChanged(Boolean state) {
        pushLoadMoreViewModel.setText(state ? getContext().getString(R.string.release_to_load) : getContext().getString(R.string.push_to_load));
    }

    private void onRefresh() {
        refresh();
    }

    /**
     * Finish callback for load: clears the refreshing flag, hides the empty view and subscribes
     * the loading view model's hide timer.
     */
    private void onInitFinished() {
        setRefreshing(false);
        emptyViewModel.setVisible(false);
        loadingViewModel.createHideTimer().subscribe();
    }

    /**
     * Same steps as onInitFinished, except that it clears loadingMore instead of refreshing.
     */
    private void onLoadMoreFinished() {
        setLoadingMore(false);
        emptyViewModel.setVisible(false);
        loadingViewModel.createHideTimer().subscribe();
    }

    private void onRefreshFinished() {
        setRefreshing(false);
        emptyViewModel.setVisible(false);
        loadingViewModel.createHideTimer().subscribe();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyPropertyChanged(15);
    }

    public void setHeaderView(View header) {
        this.headerView = header;
        notifyPropertyChanged(26);
    }

    public void setFooterView(View footer) {
        this.footerView = footer;
        notifyPropertyChanged(27);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyPropertyChanged(28);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        notifyPropertyChanged(38);
    }

    public EmptyViewModel getEmptyViewModel() {
        return emptyViewModel;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public LoadingViewModel getLoadingViewModel() {
        return loadingViewModel;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts again from page 1 with hasMore forced to true and shows the loading view.
     * onInitFinished runs only if the request completes without error.
     */
    public void load() {
        page = 1;
        setHasMore(true);
        loadingViewModel.showLoading();
        requestCollectErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInitFinished);
    }

    public void loadMore() {
        // Stops once page has reached totalPage + 1. Example with totalPage 3: after page 3, the
        // test 3 >= 4 fails, so page becomes 4 and is requested. The page-4 response makes
        // handleResponse set hasMore to false, and any later call only clears loadingMore.
        if (page >= totalPage + 1) {
            setLoadingMore(false);
        } else {
            // Incremented before the request because requestCollectErrors reads the page field
            // when it builds its parameters.
            page++;
            pushLoadMoreViewModel.setText(getContext().getString(R.string.loading));
            emptyViewModel.setVisible(false);
            requestCollectErrors()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoadMoreFinished);
        }
    }

    /**
     * Resets to page 1 so that updateItems replaces the rows. Unlike load, it leaves hasMore as it
     * is until handleResponse sets it from the new totalPage, and it does not show the loading
     * view.
     */
    public void refresh() {
        page = 1;
        pullRefreshViewModel.setText(getContext().getString(R.string.refreshing));
        emptyViewModel.setVisible(false);
        requestCollectErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshFinished);
    }

    /**
     * Builds the parameters: session id, Unix time in seconds, flag 1, the current page and a page
     * size of 10. It then signs them and returns a Completable that completes after handleResponse
     * has run.
     */
    private Completable requestCollectErrors() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("session_id", AppPreferences.sessionId.get());
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("flag", "1");
        map.put("page", String.valueOf(page));
        map.put("pageSize", "10");
        // The signature is the MD5 of Md5Util's link string of the parameters with a key suffix.
        // It is computed before "sign" is added, so the sign value is not part of its own input.
        String signInput = Md5Util.createLinkString(map) + "&key=YOUR_SIGN_KEY";
        String sign = Md5Util.getMD5(signInput);
        map.put("sign", sign);
        // handleResponse runs in doOnSuccess, ahead of observeOn, so when a finish callback runs
        // on the main thread, items and hasMore are already updated. ignoreElement drops the
        // Response itself.
        return RequestApi
                .fetchResponse("tuili/user/userCollectError/", map)
                .doOnSuccess(response -> handleResponse(response))
                .ignoreElement();
    }

    /**
     * Acts only when result is "1". Any other result leaves the rows, totalPage and hasMore
     * unchanged, yet the finish callback still runs because the stream completes normally.
     */
    private void handleResponse(Response response) {
        if ("1".equals(response.result)) {
            ResponseUserCollectErrorList result = response.getObject(ResponseUserCollectErrorList.class);

            updateItems(result.list);

            totalPage = result.totalPage;
            // Same test as in loadMore: hasMore is false once the page just loaded has reached
            // totalPage + 1.
            if (page >= totalPage + 1) {
                setHasMore(false);
            } else {
                setHasMore(true);
            }
        }
    }

    /**
     * Page 1 replaces the list and other pages append in server order, so after a load or refresh
     * only the new first page is shown.
     */
    private void updateItems(ArrayList<ResponseUserCollectErrorList.UserCollectError> errors) {
        if (page == 1)
            items.clear();
        for (int i = 0, size = errors.size(); i < size; i++) {
            ResponseUserCollectErrorList.UserCollectError errorItem = errors.get(i);
            items.add(createItem(errorItem));
        }
    }

    private ItemShoucangViewModel createItem(ResponseUserCollectErrorList.UserCollectError errorItem) {
        ItemShoucangViewModel viewModel = new ItemShoucangViewModel();
        viewModel.setTitle(errorItem.title);
        viewModel.setQId(errorItem.q_id);
        return viewModel;
    }

    /**
     * After the base cleanup, clears the empty view model and unregisters from EventBus.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        emptyViewModel.clear();
        EventBus.getInstance().unregister(this);
    }

}
