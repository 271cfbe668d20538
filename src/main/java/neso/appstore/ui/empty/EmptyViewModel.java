/*
 * Holds the title, icon, message and visibility that an empty-state view binds to, plus an
 * optional action run on click. Only visibility has a setter, and it calls notifyChange so that
 * bound views refresh.
 */
package neso.appstore.ui.empty;

import android.graphics.drawable.Drawable;

import io.reactivex.functions.Action;
import neso.appstore.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    private String title;
    private Drawable icon;
    private String message;
    private Action action;
    private boolean visible;

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public boolean isVisible() {
        return visible;
    }

    public void onClick() {
        timber.log.Timber.d("action:onClick");
        // A null action makes the click do nothing. An exception from the action is caught and
        // printed instead of reaching the caller.
        if (action != null) {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyChange();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
