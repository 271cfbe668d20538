package neso.appstore.cuotiji;

import android.content.Intent;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.tuili.TuiliQuestionActivity;

/**
 * One row in the error list; tapping it opens the question by its id.
 */
public class ItemCuotijiViewModel extends BaseViewModel
{
    private String title;
    private int questionId;

    public String getTitle()
    {
        return title;
    }

    /**
     * Starts the activity from the application context, so the intent asks for a new task, as
     * that context requires.
     */
    public void openQuestion()
    {
        Intent intent = new Intent(AppStore.getAppContext(), TuiliQuestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The question activity reads the extra under the key "q_id".
        intent.putExtra("q_id", questionId);
        AppStore.getAppContext().startActivity(intent);
    }

    public void setQuestionId(int questionId)
    {
        this.questionId = questionId;
        notifyPropertyChanged(51);
    }

    public void setTitle(String title)
    {
        this.title = title;
        notifyPropertyChanged(51);
    }
}
