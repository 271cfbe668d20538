/*
 * Represents one question cell in the question list and shows it as locked or open. A cell is
 * locked (state 0, background juxing2) when its gk_id is more than one above
 * AppPreferences.totalNum, and open (state 1, juxing1) otherwise. The same test runs at
 * construction and again on every CountEvent, so cells relock or unlock when the count changes.
 * openQuestion opens TuiliQuestionActivity with the cell's q_id and gk_id, but only for open
 * cells.
 */
package neso.appstore.tuili;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.response.ResponseQuestion;

public class ItemTuiliQuestionViewModel extends BaseViewModel {

    private int gkId, state, gkLevel, qId;
    private Drawable background;

    public ItemTuiliQuestionViewModel(ResponseQuestion question) {
        setGkId(question.gk_id);
        gkLevel = question.gk_id;
        this.qId = question.q_id;
        // gkLevel holds the same gk_id as gkId. The next level after totalNum stays open, for
        // example totalNum 5 opens levels up to 6 and locks 7 and above.
        if (gkLevel > AppPreferences.totalNum.get() + 1) {
            setState(0);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.juxing2));
        } else {
            setState(1);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.juxing1));
        }
        // The subscription is keyed by this cell; the owning list view model calls clear() on each
        // cell when it is cleared.
        EventBus.getInstance().subscribe(this, true, CountEvent.class, event -> {
            refreshState(event);
        });
    }

    /**
     * This repeats the constructor's test, so a change in totalNum posted as a CountEvent is
     * reflected without rebuilding the cell.
     */
    private void refreshState(CountEvent event) {
        if (gkLevel > AppPreferences.totalNum.get() + 1) {
            setState(0);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.juxing2));
        } else {
            setState(1);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.juxing1));
        }
    }

    public Drawable getBackground() {
        return background;
    }

    public int getGkId() {
        return gkId;
    }

    public int getState() {
        return state;
    }

    public void openQuestion() {
        // This is the same bound as the lock test, so taps on locked cells do nothing.
        if (gkLevel <= AppPreferences.totalNum.get() + 1) {
            // The application context is not an Activity, so this start asks for a new task.
            Intent it = new Intent(AppStore.getAppContext(), TuiliQuestionActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("q_id", qId);
            it.putExtra("gk_id", gkId);
            AppStore.getAppContext().startActivity(it);
        }
    }

    public void setBackground(Drawable bg) {
        this.background = bg;
        notifyPropertyChanged(5);
    }

    public void setGkId(int id) {
        this.gkId = id;
        notifyPropertyChanged(16);
    }

    public void setState(int state) {
        this.state = state;
        notifyPropertyChanged(21);
    }
}
