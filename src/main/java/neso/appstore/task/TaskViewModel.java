/*
 * Backs the task list screen: on construction it inflates a pull-to-refresh header and a
 * push-to-load footer, fires the first signed task-list request, and subscribes to CountEvent so
 * that each such event reloads the list. Every request signs the session id and a timestamp in
 * seconds by taking an MD5 over the joined parameters. The whole items list is then replaced with
 * one item view model per task, and ad tasks the server marks as hidden are left out. The initial
 * load and a refresh share requestTaskList and differ only in which UI state they reset
 * afterwards. A separate request fetches a contact number and either opens a QQ chat or shows the
 * number in a toast.
 */
package neso.appstore.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.rywl.ddtlsw.R;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.AppStore;
import neso.appstore.AppPreferences;
import neso.appstore.BaseViewModel;
import neso.appstore.binding.ReplyCommand;
import neso.appstore.binding2.PullRefreshBinding;
import neso.appstore.binding2.PushLoadMoreBinding;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseGetQqGroup;
import neso.appstore.net.response.ResponseTask;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.PullRefreshViewModel;
import neso.appstore.ui.refresh.PushLoadMoreViewModel;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class TaskViewModel extends BaseViewModel {

    /**
     * Each item is bound through the task_item layout using a numeric variable id; the list is
     * observable, so the adapter follows every clear and add.
     */
    public final ItemBinding<ItemTaskViewModel> itemBinding = ItemBinding.of(24, R.layout.task_item);
    public final ObservableList<ItemTaskViewModel> items = new ObservableArrayList<>();
    /**
     * Layout commands: state changes swap the header or footer hint text, a pull triggers
     * refreshData, and a push only switches the footer to its loading text.
     */
    public final ReplyCommand<Boolean> onPullStateChange = new ReplyCommand<>(this::updatePullText);
    public final ReplyCommand onPullRefresh = new ReplyCommand<>(this::onRefreshCommand);
    public final ReplyCommand<Boolean> onPushStateChange = new ReplyCommand<>(this::updatePushText);
    public final ReplyCommand onLoadMore = new ReplyCommand<>(this::onLoadMoreStart);
    private LoadingViewModel loadingViewModel;
    private EmptyViewModel emptyViewModel;
    private View headerView;
    private View footerView;
    private PullRefreshBinding pullRefreshBinding;
    private PullRefreshViewModel pullRefreshViewModel;
    private PushLoadMoreViewModel pushLoadMoreViewModel;
    private PushLoadMoreBinding pushLoadMoreBinding;
    /**
     * Holds the most recent task-list subscription so onCleared can dispose of it.
     */
    private Disposable disposable;
    private boolean loadingMore;
    private boolean hasMore;
    private boolean refreshing;

    public TaskViewModel() {
        Timber.i("EveryDayTaskViewModel");

        loadingViewModel = new LoadingViewModel();
        emptyViewModel = new EmptyViewModel();
        // Inflated with no parent and not attached, so the root can be handed to the list as its
        // header through setHeaderView.
        pullRefreshBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pull_refersh, null, false);
        pullRefreshViewModel = new PullRefreshViewModel();
        pullRefreshBinding.setPullRefreshViewModel(pullRefreshViewModel);
        setHeaderView(pullRefreshBinding.getRoot());

        pushLoadMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.push_load_more, null, false);
        pushLoadMoreViewModel = new PushLoadMoreViewModel();
        pushLoadMoreBinding.setPushLoadMoreViewModel(pushLoadMoreViewModel);
        setFooterView(pushLoadMoreBinding.getRoot());

        // Loading starts before the event subscription; any CountEvent received after this point
        // reloads the list through onRefreshEvent.
        loadInitial();
        EventBus.getInstance().subscribe(this, true, CountEvent.class, this::onRefreshEvent); // 订阅消息
    }

    private void onRefreshCommand() {
        refreshData();
    }

    private void onRefreshDone() {
        setRefreshing(false);
    }


    private void handleTaskResponse(final Response response) {
        // Only the result "1" counts as success; any other value leaves the current items
        // untouched, although the subscriber's completion callback still runs.
        if ("1".equals(response.result)) {
            ResponseTask responseTask = response.getObject(ResponseTask.class);
            addTaskItems(responseTask.list);
        }
    }

    private io.reactivex.Completable requestTaskList() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        // The timestamp is in whole seconds, so 1234567890123 ms becomes "1234567890".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the MD5 of the linked parameter string with the key appended, and it is put
        // into params only after hashing, so it is not part of its own input.
        String sign = Md5Util.createLinkString(params);
        sign += "&key=YOUR_SIGN_KEY";
        sign = Md5Util.getMD5(sign);
        params.put("sign", sign);
        // ignoreElement turns the response into a plain completion, so subscribers learn only that
        // the request finished; the data is consumed in doOnSuccess.
        return RequestApi.fetchResponse("tuili/task/userTaskList/", params)
                .doOnSuccess(response -> handleTaskResponse(response))
                .ignoreElement();
    }

    private void addTaskItems(List<ResponseTask.TaskItem> list) {
        // Replaces the list rather than appending to it, so a refresh shows exactly the server's
        // latest list; list must be non-null or the loop throws.
        items.clear();
        for (ResponseTask.TaskItem taskItem : list) {
            // Type 2 tasks are kept only when show_ad is 1; for example, type 2 with show_ad 0 is
            // skipped, while type 1 with show_ad 0 is still shown.
            if (taskItem.type == 2) { //广告管控
                if (taskItem.show_ad != 1) {
                    continue;
                }
            }
            items.add(createItemViewModel(taskItem));
        }
    }

    private ItemTaskViewModel createItemViewModel(ResponseTask.TaskItem taskItem) {
        return new ItemTaskViewModel(taskItem);
    }


    private io.reactivex.Completable requestQqGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = Md5Util.createLinkString(params);
        sign += "&key=YOUR_SIGN_KEY";
        sign = Md5Util.getMD5(sign);
        params.put("sign", sign);
        return RequestApi.fetchResponse("tuili/user/getQq/", params)
                .doOnSuccess(response -> {
                    if ("1".equals(response.result)) {
                        ResponseGetQqGroup qqGroup = response.getObject(ResponseGetQqGroup.class);
                        if (isQqInstalled(AppStore.getAppContext())) {
                            String groupId = qqGroup.qq;
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + groupId + "&version=1";
                            // FLAG_ACTIVITY_NEW_TASK is needed because the chat intent is started
                            // from the application context, not from an activity.
                            AppStore.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ToastUtil.showShort(AppStore.getAppContext(), "您未安装QQ，请安装后联系QQ:" + qqGroup.qq);
                        }
                    }
                })
                .ignoreElement();
    }

    /**
     * Scans every installed package for one fixed package name and returns true on the first
     * match; it returns false on a null list or when nothing matches.
     */
    public static boolean isQqInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onInitialLoadDone() {
        setRefreshing(false);
        // Hiding the loading view goes through its timer rather than an immediate call.
        loadingViewModel.createHideTimer().subscribe();
    }

    private void onRefreshEvent(CountEvent event) {
        refreshData();
    }

    /**
     * True means the pull has passed the release point, so the header shows the release text;
     * false shows the pull text.
     */
    private void updatePullText(Boolean isReadyToRelease) {
        pullRefreshViewModel.setText(isReadyToRelease ? getContext().getString(R.string.release_to_refresh)
                : getContext().getString(R.string.pull_to_refresh));

    }

    private void onLoadMoreStart() {
        showLoadingFooter();
    }

    private void updatePushText(Boolean isReadyToRelease) {
        pushLoadMoreViewModel.setText(isReadyToRelease ? getContext().getString(R.string.release_to_load)
                : getContext().getString(R.string.push_to_load));
    }

    public void loadInitial() {
        loadingViewModel.setLoading(true);
        emptyViewModel.setVisible(false);
        loadingViewModel.showLoading();
        // observeOn moves onInitialLoadDone to the main thread because it changes bound UI state.
        disposable = requestTaskList().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onInitialLoadDone);
    }

    public void showLoadingFooter() {
        pushLoadMoreViewModel.setText(getContext().getString(R.string.loading));
    }

    /**
     * The result is handled entirely inside requestQqGroup's success callback; the caller gets
     * nothing back.
     */
    public void joinQqGroup() {
        requestQqGroup().subscribe();
    }

    /**
     * Unlike loadInitial, this leaves the loading view alone and only changes the header text; on
     * completion onRefreshDone clears refreshing.
     */
    public void refreshData() {
        pullRefreshViewModel.setText(getContext().getString(R.string.refreshing));
        emptyViewModel.setVisible(false);
        disposable = requestTaskList().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRefreshDone);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Tells data binding that this property changed, so the bound list picks up the new header
        // view.
        notifyPropertyChanged(26);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyPropertyChanged(27);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Tells data binding that refreshing changed, so the pull-to-refresh view can end its
        // animation.
        notifyPropertyChanged(38);
    }

    public EmptyViewModel getEmptyViewModel() {
        return emptyViewModel;
    }

    public LoadingViewModel getLoadingViewModel() {
        return loadingViewModel;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes only the most recently stored subscription, and only if it is still active.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // 清理viewmodel
        emptyViewModel.clear();
        // Unregistering stops CountEvent from reaching a cleared view model and starting a new
        // request.
        EventBus.getInstance().unregister(this);
    }

}
