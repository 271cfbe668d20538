/*
 * Holds the title, message, button texts and button actions of a general confirm/cancel dialog,
 * which a caller fills through the setters. Each button runs its Action if one is set and then
 * dismisses the dialog. An exception from the Action is printed and the dialog still closes. With
 * no Action set, a button only dismisses.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import io.reactivex.functions.Action;
import neso.appstore.BaseViewModel;

public class AppStoreDialogViewModel extends BaseViewModel {
    private Dialog dialog;

    private String message;
    private String title;
    private String cancelText;
    private String confirmText;

    /**
     * Optional; when null, the confirm button only closes the dialog.
     */
    private Action confirmAction;
    private Action cancelAction;

    public AppStoreDialogViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getMessage() {
        return message;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * dismiss appears in both the try and the catch, so the dialog closes whether run() returns or
     * throws.
     */
    public void onConfirmClicked() {
        if (confirmAction != null){
            try {
                confirmAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        else {
            dialog.dismiss();
        }
    }

    public void onCancelClicked() {
        if (cancelAction != null){
            try {
                cancelAction.run();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        else {
            dialog.dismiss();
        }
    }

    /**
     * Each setter sends a property-change notification, so bound views pick up values changed
     * while the dialog is already visible.
     */
    public void setConfirmAction(Action confirmAction) {
        this.confirmAction = confirmAction;
        notifyPropertyChanged(2);
    }

    public void setCancelAction(Action cancelAction) {
        this.cancelAction = cancelAction;
        notifyPropertyChanged(3);
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(30);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        notifyPropertyChanged(31);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        notifyPropertyChanged(33);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(51);
    }
}
