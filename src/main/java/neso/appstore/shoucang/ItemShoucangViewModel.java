/*
 * Row model for one listed question. It holds the title shown in the row and the question id, and
 * openQuestion launches TuiliQuestionActivity for that id.
 */
package neso.appstore.shoucang;

import android.content.Intent;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.tuili.TuiliQuestionActivity;

public class ItemShoucangViewModel extends BaseViewModel {

    private String title;
    private int qId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(51);
    }

    public void openQuestion() {
        // Started from the application context, not an activity, so in a new task.
        Intent intent = new Intent(AppStore.getAppContext(), TuiliQuestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sent under the key "q_id"; if setQId was never called, the value sent is 0.
        intent.putExtra("q_id", qId);
        AppStore.getAppContext().startActivity(intent);
    }

    public void setQId(int qId) {
        this.qId = qId;
        notifyPropertyChanged(51);
    }

}
