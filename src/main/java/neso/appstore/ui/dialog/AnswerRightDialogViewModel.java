/*
 * Backs the dialog shown after a correct answer. Three chained one-second timers count down from
 * 3s while the next and close buttons stay inert; then the next button is restyled and nextEnabled
 * is set. After that, next posts ValueHolder(1) and close posts ValueHolder(0) on the EventBus
 * before dismissing the dialog, so listeners can tell the two exits apart.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import com.rywl.ddtlsw.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.AnswerRightDialogBinding;
import neso.appstore.eventbus.EventBus;
import neso.appstore.eventbus.ValueHolder;
import neso.appstore.net.response.ResponseGetAnswer;

public class AnswerRightDialogViewModel extends BaseViewModel {
    /**
     * Gate shared by the countdown and both click handlers; false until startEnableCountdown
     * completes.
     */
    private boolean nextEnabled = false;
    private Dialog dialog;
    private ResponseGetAnswer answer;

    public AnswerRightDialogViewModel(Dialog dialog, ResponseGetAnswer answer, AnswerRightDialogBinding binding) {
        this.dialog = dialog;
        this.answer = answer;

        // The label starts at 3s in base1 color; the timers replace it with 2s, 1s and finally 下一题
        // on a green button background.
        binding.nextButton.setTextColor(AppStore.getInstance().getResources().getColor(R.color.base1));
        binding.nextButton.setText("3s后点击进入下一题");
        // 3-2-1 countdown, one second per step, then the button becomes active
        Completable countdownCompletable = countdownTwoSecondText(binding).andThen(countdownOneSecondText(binding)).andThen(startEnableCountdown(binding));
        // Subscribing here starts the timers at construction; the Disposable is not kept, so
        // onCleared does not cancel the chain.
        countdownCompletable.subscribe();
    }

    private void enableNextButton(AnswerRightDialogBinding binding) {
        binding.nextButton.setTextColor(AppStore.getInstance().getResources().getColor(R.color.white));
        binding.nextButton.setText("下一题");
        binding.nextButton.setBackground(AppStore.getInstance().getResources().getDrawable(R.drawable.bg_button_green2));
        setNextEnabled(true);
    }

    private Completable startEnableCountdown(AnswerRightDialogBinding binding) {
        // Each step waits one second on the computation scheduler and switches to the main thread
        // before it touches views.
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> enableNextButton(binding)
        );
    }

    private Completable countdownOneSecondText(AnswerRightDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> binding.nextButton.setText("1s后点击进入下一题")
        );
    }

    private Completable countdownTwoSecondText(AnswerRightDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> binding.nextButton.setText("2s后点击进入下一题")
        );
    }

    public boolean getNextEnabled() {
        return nextEnabled;
    }

    /**
     * Ignored until the countdown has finished; the event is posted before the dialog is
     * dismissed.
     */
    public void onNextClicked() {
        if (nextEnabled) {
            EventBus.getInstance().post(new ValueHolder(1));

            dialog.dismiss();
        }
    }

    /**
     * Uses the same gate as onNextClicked, so this button cannot close the dialog during the
     * countdown either.
     */
    public void onCloseClicked() {
        if (nextEnabled) {
            EventBus.getInstance().post(new ValueHolder(0));
            dialog.dismiss();
        }
    }

    public void setNextEnabled(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
        notifyPropertyChanged(8);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
