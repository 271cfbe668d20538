/*
 * Profile screen model that exposes a title built from the stored user name and the app's version
 * name. Both are set once in the constructor and announced to bound views. The open methods start
 * the feedback and service agreement screens from the application context, and showDialog displays
 * a share dialog.
 */
package neso.appstore.mine;

import android.content.Intent;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.MineBinding;
import neso.appstore.mine.feedback.FeedbackActivity;
import neso.appstore.mine.serviceagreement.ServiceAgreementMenuActivity;
import neso.appstore.ui.dialog.ShareDialog;
import neso.appstore.util.ApkInfoUtil;

public class MineViewModel extends BaseViewModel {
    private String versionName;
    private String title;
    private MineBinding binding;

    public MineViewModel(MineBinding binding)
    {
        this.binding = binding;

        // The title is a fixed prefix plus the stored user name, read once here; a later name
        // change only appears in a new model.
        setTitle("用户" + AppPreferences.userName.get());
        setVersionName(ApkInfoUtil.getVersionName(AppStore.getAppContext()));
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTitle() {
        return title;
    }

    public void openFeedback()
    {
        Intent intent = new Intent(AppStore.getAppContext(), FeedbackActivity.class);
        // Starting an activity from the application context, which has no activity task of its
        // own, requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    public void openServiceAgreement()
    {
        Intent intent = new Intent(AppStore.getAppContext(), ServiceAgreementMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        notifyPropertyChanged(12);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(55);
    }

    public void showDialog() {
        new ShareDialog().show();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
