/*
 * Turns the Rule list into an observable list of ItemRuleViewModel rows, one per rule and in the
 * same order. It pairs that list with an ItemBinding that renders each row with the rule_item
 * layout. The rows are built once, in the constructor.
 */
package neso.appstore.rule;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.rywl.ddtlsw.R;

import java.util.ArrayList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.BaseViewModel;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.response.ResponseAppConfig;

public class RuleViewModel extends BaseViewModel {

    public final ObservableList<ItemRuleViewModel> items = new ObservableArrayList<>();
    public final ItemBinding<ItemRuleViewModel> itemBinding = ItemBinding.of(24, R.layout.rule_item);

    public RuleViewModel(ArrayList<ResponseAppConfig.Rule> rules) {
        loadRules(rules);
    }

    /**
     * Clears first, so a repeated call replaces the rows rather than appending to them. An empty
     * list leaves no rows.
     */
    private void loadRules(ArrayList<ResponseAppConfig.Rule> rules) {
        items.clear();
        for (int i = 0, size = rules.size(); i < size; i++) {
            ResponseAppConfig.Rule rule = rules.get(i);
            items.add(createItem(rule));
        }
    }

    /**
     * Copies title and content into a fresh row model; null fields are passed through as they are.
     */
    private ItemRuleViewModel createItem(ResponseAppConfig.Rule rule) {
        ItemRuleViewModel viewModel = new ItemRuleViewModel();
        viewModel.setTitle(rule.title);
        viewModel.setContent(rule.content);
        return viewModel;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getInstance().unregister(this);
    }

}
