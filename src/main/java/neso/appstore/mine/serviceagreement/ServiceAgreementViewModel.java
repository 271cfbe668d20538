/*
 * Opens ServiceAgreementActivity with the given agreement type. That activity maps the type to the
 * page it loads.
 */
package neso.appstore.mine.serviceagreement;

import android.content.Intent;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;

public class ServiceAgreementViewModel extends BaseViewModel {

    public void openAgreement(int type) {
        Intent intent = new Intent(AppStore.getAppContext(), ServiceAgreementActivity.class);
        intent.putExtra("type", type);
        // The activity is started from the application context rather than an activity, and
        // Android requires the new-task flag in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
