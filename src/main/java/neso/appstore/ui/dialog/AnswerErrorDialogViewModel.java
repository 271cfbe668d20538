/*
 * Drives the dialog shown after a wrong answer. It shows the 智力值 cost, then runs a three-second
 * countdown during which both buttons are inert, and after that the user can revive or give up.
 * Either choice sends a signed revive request and dismisses the dialog at once. When the reply has
 * result "1", the stored total is updated; for any type other than 1, points are also deducted;
 * then a ValueHolder is posted on the EventBus. nextEnabled is the gate shared by the countdown
 * and the click handlers, and reviveType carries the chosen button from the click to the reply
 * callback.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import com.rywl.ddtlsw.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.AnswerErrorDialogBinding;
import neso.appstore.eventbus.EventBus;
import neso.appstore.eventbus.ValueHolder;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.net.response.ResponseRevive;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class AnswerErrorDialogViewModel extends BaseViewModel {
    /**
     * Stays false until the countdown finishes, and both click handlers ignore taps while it is
     * false.
     */
    private boolean nextEnabled = false;
    private Dialog dialog;
    private ResponseGetAnswer answer;
    /**
     * Set by a click handler just before the request and read later in onReviveResponse, so it
     * holds 1 after revive and 0 after give up.
     */
    private int reviveType;
    public AnswerErrorDialogViewModel(Dialog dialog, ResponseGetAnswer answer, AnswerErrorDialogBinding binding) {
        this.dialog = dialog;
        this.answer = answer;
        // The error text shows the current needNum preference as the cost in 智力值 for this wrong answer.
        binding.errorText.setText("智力值-"+String.valueOf(AppPreferences.needNum.get()));

        // The base1 text color marks the button as not yet usable; enableNextButton later switches
        // it to white on the bg_button background.
        binding.nextText.setTextColor(AppStore.getInstance().getResources().getColor(R.color.base1));
        binding.nextText.setText("3s后点击进入下一题");
        // 3-2-1 countdown, one second per step, then the button becomes active
        Completable countdownCompletable = countdownTwoSecondText(binding).andThen(countdownOneSecondText(binding))
                .andThen(startEnableCountdown(binding));
        // Subscribing starts the first timer immediately; the returned Disposable is not kept, so
        // the chain runs to the end even if the dialog closes earlier.
        countdownCompletable.subscribe();
    }

    /**
     * Any result other than "1" is ignored without feedback. Example: with type 2 (what both click
     * handlers send), points 50 and needNum 10, points become 40 and ValueHolder(reviveType) is
     * posted.
     */
    private void onReviveResponse(int type, Response response) {
        if ("1".equals(response.result)) {
            ResponseRevive revive = response.getObject(ResponseRevive.class);
            // The server's total_num replaces the local total in both branches.
            AppPreferences.totalNum.set(revive.total_num);
            if (type == 1) {
                ToastUtil.showShort(AppStore.getInstance(), "已复活，重新答题");
                EventBus.getInstance().post(new ValueHolder(2));
            } else {
                // The local points are reduced by need_num, the cost the title shows, and the event
                // carries reviveType as recorded by the button that was pressed.
                AppPreferences.points.set(AppPreferences.points.get() - AppPreferences.needNum.get());
                EventBus.getInstance().post(new ValueHolder(reviveType));
            }
        }
    }

    private void enableNextButton(AnswerErrorDialogBinding binding) {
        binding.nextText.setTextColor(AppStore.getInstance().getResources().getColor(R.color.white));
        binding.nextText.setText("下一题");
        binding.nextText.setBackground(AppStore.getInstance().getResources().getDrawable(R.drawable.bg_button));
        setNextEnabled(true);
    }

    /**
     * Last countdown step: it waits one more second, then gives the button its active look and
     * sets nextEnabled.
     */
    private Completable startEnableCountdown(AnswerErrorDialogBinding binding) {
        // The timer runs on the computation scheduler and its completion is observed on the main
        // thread, where the view updates in doOnComplete must run.
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> enableNextButton(binding)
        );
    }

    private Completable countdownOneSecondText(AnswerErrorDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> {
                    binding.nextText.setText("1s后点击进入下一题");
                }
        );
    }

    /**
     * First step of the chain; with andThen the three timers run one after another, so the label
     * changes about 1 s, 2 s and 3 s after construction.
     */
    private Completable countdownTwoSecondText(AnswerErrorDialogBinding binding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(
                () -> binding.nextText.setText("2s后点击进入下一题")
        );
    }

    public boolean getNextEnabled() {
        return nextEnabled;
    }

    /**
     * Taps before the countdown ends do nothing. The dialog is dismissed right after the request
     * is subscribed, without waiting for the reply, so onReviveResponse runs after the dialog is
     * gone.
     */
    public void onReviveClicked() {
        if (nextEnabled) {
            reviveType = 1;
            submitReviveRequest(2).subscribe();
            dialog.dismiss();
        }
    }

    public void onGiveUpClicked() {
        if (nextEnabled) {
            reviveType = 0;
            submitReviveRequest(2).subscribe();
            dialog.dismiss();
        }
    }

    /**
     * Builds a form with session_id, the current time in seconds and the type, joins it with
     * createLinkString, appends the key suffix and hashes the result with MD5 into sign. sign is
     * added only after hashing, so it is not part of its own input.
     */
    public Completable submitReviveRequest(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("session_id", AppPreferences.sessionId.get());
        // Milliseconds divided by 1000 with integer division, e.g. 12345678 ms becomes "12345".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("type", String.valueOf(type));
        String sign = Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);

        // ignoreElement drops the Response once doOnSuccess has handled it, so callers see only
        // completion or an error.
        return RequestApi.fetchResponse("tuili/index/revive/", map)
                .doOnSuccess(response -> onReviveResponse(type, response)).ignoreElement();
    }

    /**
     * Called by enableNextButton; besides storing the flag, it sends a property-change
     * notification to data binding observers.
     */
    public void setNextEnabled(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
        notifyPropertyChanged(8);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
