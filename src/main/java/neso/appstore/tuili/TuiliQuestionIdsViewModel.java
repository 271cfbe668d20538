/*
 * Backs the paged question list. It reads the current level, the total count and points from
 * AppPreferences, derives the page count at 40 questions per page, and loads page 1. Each loaded
 * page replaces items with one ItemTuiliQuestionViewModel per question. CountEvents refresh the
 * three counters, while nextPage and prevPage move the page and reload. onCleared cancels the
 * latest request, clears every cell and leaves the event bus.
 */
package neso.appstore.tuili;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.rywl.ddtlsw.R;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.ResponseQuestion;
import neso.appstore.net.response.ResponseQuestionList;
import neso.appstore.task.TaskActivity;
import neso.appstore.util.Md5Util;

public class TuiliQuestionIdsViewModel extends BaseViewModel {

    private int totalCount, points, totalPages, currentGk;
    private int page;

    private Disposable disposable;

    public TuiliQuestionIdsViewModel() {
        Timber.d("TuiliQuestionIdsViewModel");
        setCurrentGk(AppPreferences.totalNum.get());
        setTotalCount(AppPreferences.allNum.get());
        setPoints(AppPreferences.points.get());
        setPage(1);
        // Ceiling division by 40, for example allNum 85 gives 85/40 = 2 plus 1 = 3 pages, while 80
        // gives exactly 2, and 0 gives 0.
        if (AppPreferences.allNum.get() % 40 != 0) {
            setTotalPages(AppPreferences.allNum.get() / 40 + 1);
        } else {
            setTotalPages(AppPreferences.allNum.get() / 40);
        }
        loadQuestions();
        EventBus.getInstance().subscribe(this, true, CountEvent.class, event -> {
            onUserEvent(event);
        });
    }

    /**
     * 添加题目类表-------------------------------
     */
    public final ObservableList<ItemTuiliQuestionViewModel> items = new ObservableArrayList<>();

    /**
     * The list is emptied before it is filled, so each page shows only the questions of the latest
     * response, in response order.
     */
    private void replaceItems(List<ResponseQuestion> questions) {
        items.clear();
        for (ResponseQuestion data : questions) {
            items.add(createItem(data));
        }
    }

    private ItemTuiliQuestionViewModel createItem(ResponseQuestion data) {
        return new ItemTuiliQuestionViewModel(data);
    }

    /**
     * Each cell is bound into the question_item layout.
     */
    public final ItemBinding<ItemTuiliQuestionViewModel> itemBinding = ItemBinding.of(24, R.layout.question_item);


    /**
     * Only the counters are refreshed; totalPages and the loaded items stay as they were, and the
     * cells handle their own lock state on the same event.
     */
    private void onUserEvent(CountEvent event) {
        setCurrentGk(AppPreferences.totalNum.get());
        setTotalCount(AppPreferences.allNum.get());
        setPoints(AppPreferences.points.get());
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPage() {
        return page;
    }

    public int getPoints() {
        return points;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentGk() {
        return currentGk;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A request still in flight is cancelled, and the cells stop listening too.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        for (ItemTuiliQuestionViewModel item : items) {
            item.clear();
        }
        EventBus.getInstance().unregister(this);
    }

    /**
     * The page is changed before the request is built, so the request carries the new page number;
     * no range check is done here.
     */
    public void prevPage() {
        setPage(--page);
        loadQuestions();
    }

    public void loadQuestions() {
        // Each call replaces the stored Disposable, so onCleared cancels only the most recent
        // request.
        disposable = getQuestionIds().subscribe();
    }

    private void handleQuestionIds(ResponseQuestionList list) {
        // Only result "1" replaces the list; any other result keeps the current items.
        if ("1".equals(list.result)) {
            replaceItems(list.data);
        }
    }

    public void nextPage() {
        setPage(++page);
        loadQuestions();
    }

    /**
     * Builds the signed page request. sign is the MD5 of the other three parameters joined by
     * createLinkString plus a key suffix, so it must be put last and changes each second with
     * time. The list is handled as a side effect and the caller sees only completion.
     */
    private Completable getQuestionIds() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("page", String.valueOf(page));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchQuestionList("tuili/index/getQuestionIds/", params).doOnSuccess(list -> {
            handleQuestionIds(list);
        }).ignoreElement();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        notifyPropertyChanged(4);
    }

    public void setPage(int page) {
        this.page = page;
        notifyPropertyChanged(11);
    }

    public void setPoints(int points) {
        this.points = points;
        notifyPropertyChanged(20);
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
        notifyPropertyChanged(52);
    }

    public void setCurrentGk(int currentGk) {
        this.currentGk = currentGk;
        notifyPropertyChanged(53);
    }

    /**
     * The application context is not an Activity, so a new task is requested.
     */
    public void openTask() {
        Intent it = new Intent(AppStore.getAppContext(), TaskActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(it);
    }
}
