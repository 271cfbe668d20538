/*
 * Backs a reward dialog. The constructor formats the reward as text such as "+5智力值" and starts a
 * three-second countdown on the close label. Three chained one-second timers change the label from
 * 3s to 2s, 1s and then 关闭 with a new background, and only then set closeEnabled. onCloseClicked
 * ignores taps until that flag is set, so this button cannot dismiss the dialog during the
 * countdown.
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
import neso.appstore.binding2.TaskDialogBinding;

public class TaskDialogViewModel extends BaseViewModel {
    private Dialog dialog;
    private TaskDialogBinding binding;

    /**
     * Gate shared by the countdown and onCloseClicked; it starts false.
     */
    private boolean closeEnabled = false;
    private String rewardText;

    public TaskDialogViewModel(Dialog dialog, int rewardAmount, TaskDialogBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
        setRewardAmount(rewardAmount);

        // The base1 text color marks the inactive state until enableCloseButton switches to white
        // text on the task_bg2 background.
        binding.closeText.setTextColor(AppStore.getInstance().getResources().getColor(R.color.base1));
        binding.closeText.setText("3s");
        // 3-2-1 countdown, one second per step, then the close button becomes active
        Completable countdownCompletable = countdownTwoSecondText(binding).andThen(countdownOneSecondText(binding)).andThen(startEnableCountdown(binding));
        // The countdown is not stored or disposed, so it still updates closeText after an early
        // dismissal.
        countdownCompletable.subscribe();
    }

    private void enableCloseButton(TaskDialogBinding binding) {
        binding.closeText.setTextColor(AppStore.getInstance().getResources().getColor(R.color.white));
        binding.closeText.setText("关闭");
        binding.closeText.setBackground(AppStore.getInstance().getResources().getDrawable(R.drawable.task_bg2));
        setCloseEnabled(true);
    }

    /**
     * Runs on the computation scheduler and observes on the main thread, so enableCloseButton can
     * touch views.
     */
    private Completable startEnableCountdown(TaskDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> enableCloseButton(binding)
        );
    }

    private Completable countdownOneSecondText(TaskDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> binding.closeText.setText("1s")
        );
    }

    private Completable countdownTwoSecondText(TaskDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> binding.closeText.setText("2s")
        );
    }

    public void onCloseClicked() {
        if (closeEnabled) {
            dialog.dismiss();
        }
    }

    public String getRewardText() {
        return rewardText;
    }

    public void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
        notifyPropertyChanged(8);
    }

    /**
     * Builds the label by concatenation: 20 gives "+20智力值" and 0 gives "+0智力值". The constructor
     * calls this method, and later calls notify the binding.
     */
    public void setRewardAmount(int rewardAmount) {
        this.rewardText = "+" + rewardAmount + "智力值";
        notifyPropertyChanged(32);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
