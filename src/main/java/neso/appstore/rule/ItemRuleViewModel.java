/*
 * Bindable row model for one rule. It holds a title and content, and each setter notifies data
 * binding so that the bound row view refreshes its text.
 */
package neso.appstore.rule;

import neso.appstore.BaseViewModel;

public class ItemRuleViewModel extends BaseViewModel {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(51);
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(10);
    }


}
