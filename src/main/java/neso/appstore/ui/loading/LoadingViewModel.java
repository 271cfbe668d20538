/*
 * Exposes a loading flag for data binding; showLoading and setLoading raise it, and each change
 * calls notifyChange.
 */
package neso.appstore.ui.loading;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import neso.appstore.BaseViewModel;

public class LoadingViewModel extends BaseViewModel {

    private boolean loading;

    @Override
    protected void onCleared() {
        super.onCleared();
        // When the view model is cleared, a one-second timer is started that sets loading to false
        // on the main thread.
        createHideTimer().subscribe();
    }

    /**
     * Returns a cold Completable, so nothing happens until a caller subscribes.
     */
    public Completable createHideTimer() {
        return Completable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::dismissLoading);
    }

    private void dismissLoading() {
        hideLoading();
    }

    public boolean isLoading() {
        return loading;
    }

    private void hideLoading() {
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyChange();
    }

    public void showLoading() {
        setLoading(true);
    }
}
