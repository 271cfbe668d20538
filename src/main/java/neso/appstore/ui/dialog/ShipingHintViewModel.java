/*
 * Runs up to two Completable steps supplied by the caller and records in
 * AppPreferences.isShipingHint which step was started, 1 or 2. A step runs only after its setter
 * has provided it, and the completion or error of that step dismisses the dialog. Each
 * subscription's Disposable is captured through doOnSubscribe, so onCleared can dispose a step
 * that is still running.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import neso.appstore.AppPreferences;
import neso.appstore.BaseViewModel;

public class ShipingHintViewModel extends BaseViewModel {
    private Dialog dialog;
    private Completable firstStep;
    private Completable secondStep;

    private Disposable firstDisposable;
    private Disposable secondDisposable;

    public ShipingHintViewModel(Dialog dialog) {
        this.dialog = dialog;

    }

    private void setFirstDisposable(Disposable firstDisposable) {
        this.firstDisposable = firstDisposable;
    }

    private void dismissOnFirstComplete() {
        dialog.dismiss();
    }

    /**
     * The throwable is neither logged nor rethrown; the dialog closes just as on success.
     */
    private void dismissOnFirstError(Throwable throwable) {
        dialog.dismiss();
    }

    private void setSecondDisposable(Disposable secondDisposable) {
        this.secondDisposable = secondDisposable;
    }

    private void dismissOnSecondComplete() {
        dialog.dismiss();
    }

    private void dismissOnSecondError(Throwable throwable) {
        dialog.dismiss();
    }

    /**
     * Closing by hand does not dispose a running step; only onCleared does that.
     */
    public void onCloseClicked() {
        dialog.dismiss();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Disposes only when the step and its Disposable both exist and the Disposable is still
        // active; a finished or never-started step is left alone.
        if (firstStep != null && firstDisposable != null) {
            if (!firstDisposable.isDisposed()) {
                firstDisposable.dispose();
                firstDisposable = null;
            }
        }
        if (secondStep != null && secondDisposable != null) {
            if (!secondDisposable.isDisposed()) {
                secondDisposable.dispose();
                secondDisposable = null;
            }
        }
    }

    /**
     * A null step does nothing, not even the preference write. The preference is set before
     * subscribing, so it is recorded even if the step later fails.
     */
    public void startFirstStep() {
        if (firstStep != null) {
            AppPreferences.isShipingHint.set(1);
            firstStep
                    .doOnSubscribe(this::setFirstDisposable)
                    .subscribe(this::dismissOnFirstComplete, this::dismissOnFirstError);
        }
    }

    public void startSecondStep() {
        if (secondStep != null) {
            AppPreferences.isShipingHint.set(2);
            secondStep
                    .doOnSubscribe(this::setSecondDisposable)
                    .subscribe(this::dismissOnSecondComplete, this::dismissOnSecondError);
        }
    }

    public void setFirstStep(Completable firstStep) {
        this.firstStep = firstStep;
        notifyChange();
    }

    public void setSecondStep(Completable secondStep) {
        this.secondStep = secondStep;
        notifyChange();
    }
}
