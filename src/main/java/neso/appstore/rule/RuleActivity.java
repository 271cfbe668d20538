/*
 * Screen that lists rules. It inflates activity_rule through data binding, builds a RuleViewModel
 * from the rule list passed in the launching Intent and binds it to the layout. The back button
 * simply triggers onBackPressed, and AppPreferences.isHome is set to false on creation.
 */
package neso.appstore.rule;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import java.util.ArrayList;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.RuleBinding;
import neso.appstore.net.response.ResponseAppConfig;

public class RuleActivity extends BaseActivity {

    private RuleBinding binding;
    private RuleViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rule);
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        // The caller must put an ArrayList of Rule under "rule". If the extra is absent, the cast
        // yields null and RuleViewModel's loop throws when it calls size() on it.
        viewModel = new RuleViewModel((ArrayList<ResponseAppConfig.Rule>) getIntent().getSerializableExtra("rule"));
        binding.setViewModel(viewModel);
        AppPreferences.isHome.set(false);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

}
