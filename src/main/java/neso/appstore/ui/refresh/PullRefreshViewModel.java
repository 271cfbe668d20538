/*
 * Holds the pull-to-refresh label. setText notifies observers of the single binding property id it
 * passes.
 */
package neso.appstore.ui.refresh;

import neso.appstore.BaseViewModel;

public class PullRefreshViewModel extends BaseViewModel {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(17);
    }
}
