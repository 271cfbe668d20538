/*
 * An event posted on the app's event bus to report an APK's state. It carries a Status and,
 * depending on the case, download progress or an error code and message. UpdateHelper posts
 * DOWNLOADING with progress and ERROR with a message.
 */
package neso.appstore.update;

import neso.appstore.net.DownloadProgress;

public class ApkStatusEvent {

    public enum Status {
        WAITING,
        DOWNLOADING,
        DOWNLOAD_PAUSE,
        INSTALLING,
        INSTALL_SUCCESS,
        UNINSTALLING,
        UNINSTALL_SUCCESS,
        CANCEL,
        IGNORE,
        ERROR
    }

    private String packageName;
    private Status status;
    private int errorCode;
    private String errorMessage;
    private DownloadProgress progress;

    /**
     * Only the status is set at construction. errorCode stays 0 and the other fields stay null
     * until their setters are called.
     */
    public ApkStatusEvent(Status status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public DownloadProgress getProgress() {
        return progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
