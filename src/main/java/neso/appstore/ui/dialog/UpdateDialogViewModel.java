/*
 * Mirrors an app update download in a dialog by listening for ApkStatusEvent on the EventBus from
 * construction onward. Each handled status sets the whole group of bound fields together: status
 * text and color, progress text, and the busy, cancel, progress-visible and failed flags. The
 * progress value is the one field written only by DOWNLOADING, so it keeps its last value in other
 * states. The close button only dismisses, and the first action dismisses and calls
 * UpdateHelper.checkUpdateSelf.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;

import com.rywl.ddtlsw.R;

import neso.appstore.BaseViewModel;
import neso.appstore.eventbus.EventBus;
import neso.appstore.update.ApkStatusEvent;
import neso.appstore.update.UpdateHelper;
import neso.appstore.util.FormatUtil;

public class UpdateDialogViewModel extends BaseViewModel {
    private Dialog dialog;

    private boolean cancelVisible;
    private boolean busy;
    private boolean progressVisible;
    private boolean failed;

    private String statusText;
    private int statusTextColor;
    private String progressText;
    private int progress;

    public UpdateDialogViewModel(Dialog dialog) {
        this.dialog = dialog;

        // Registers this instance with EventBus for ApkStatusEvent and routes each event through
        // onApkStatusChanged.
        EventBus.getInstance().subscribe(this, true, ApkStatusEvent.class, this::onApkStatusChanged);
    }

    private void onApkStatusChanged(ApkStatusEvent event) {
        updateForStatus(event);
    }

    /**
     * A status not listed in the switch leaves every field unchanged.
     */
    private void updateForStatus(ApkStatusEvent event) {
        switch (event.getStatus()) {
            // Downloading shows the progress bar, clears busy and hides cancel.
            case DOWNLOADING:
                setStatusText(getContext().getString(R.string.downloading));
                setStatusTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                // Bytes read and total bytes are formatted as sizes joined by "/", and the percent
                // is cast to int for the progress bar.
                setProgressText(FormatUtil.formatDataSize(event.getProgress().getBytesRead()) + "/" + FormatUtil.formatDataSize(event.getProgress().getTotalBytes()));
                // For example, a percent of 99.9 shows as 99, so the bar reaches 100 only when the
                // percent is 100 or more.
                setProgress((int) event.getProgress().getPercent());
                setProgressVisible(true);
                setBusy(false);
                setCancelVisible(false);
                setFailed(false);
                break;
            // Waiting hides the bar, sets busy and offers cancel.
            case WAITING:
                setStatusText(getContext().getString(R.string.waiting));
                setStatusTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                setProgressText("");
                setProgressVisible(false);
                setBusy(true);
                setCancelVisible(true);
                setFailed(false);
                break;
            // Installing sets busy like waiting but hides cancel.
            case INSTALLING:
                setStatusText(getContext().getString(R.string.installing));
                setStatusTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                setProgressText("");
                setProgressVisible(false);
                setBusy(true);
                setCancelVisible(false);
                setFailed(false);
                break;
            // The error text comes from the event rather than a string resource and is shown in
            // the failed color; cancel stays visible and failed becomes true.
            case ERROR:
                setStatusText(event.getErrorMessage());
                setStatusTextColor(ContextCompat.getColor(getContext(), R.color.failed));
                setProgressText("");
                setProgressVisible(false);
                setBusy(false);
                setCancelVisible(true);
                setFailed(true);
                break;
        }
    }

    public void onCloseClicked() {
        dialog.dismiss();
    }

    /**
     * The retry action, shown only after a failed download: closes this dialog and checks for the
     * update again, which offers it anew.
     */
    public void onFirstActionClick() {
        dialog.dismiss();
        UpdateHelper.checkUpdateSelf();
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }

    public boolean getCancelVisible() {
        return cancelVisible;
    }



    public boolean getFailed() {
        return failed;
    }

    public boolean getProgressVisible() {
        return progressVisible;
    }

    public boolean getBusy() {
        return busy;
    }



    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
        notifyPropertyChanged(9);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(34);
    }


    public void setProgressText(String progressText) {
        this.progressText = progressText;
        notifyPropertyChanged(35);
    }



    /**
     * Unlike the other setters, it notifies every property through notifyChange rather than a
     * single id.
     */
    public void setFailed(boolean failed) {
        this.failed = failed;
        notifyChange();
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        notifyPropertyChanged(44);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        notifyPropertyChanged(45);
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        notifyPropertyChanged(47);
    }

    public void setStatusTextColor(int statusTextColor) {
        this.statusTextColor = statusTextColor;
        notifyPropertyChanged(48);
    }

    public void reset() {
    }

}
