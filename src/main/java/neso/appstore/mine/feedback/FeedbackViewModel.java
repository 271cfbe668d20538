/*
 * Backs the feedback screen. Submitting only shows a long success toast through the application
 * context. When the view model is cleared, it unregisters from the event bus and logs.
 */
package neso.appstore.mine.feedback;

import timber.log.Timber;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.eventbus.EventBus;
import neso.appstore.util.ToastUtil;

public class FeedbackViewModel extends BaseViewModel {

    public void submitFeedback() {
        ToastUtil.showLong(AppStore.getAppContext(), "提交反馈成功");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getInstance().unregister(this);
        Timber.d(":onCleared");
    }

}
