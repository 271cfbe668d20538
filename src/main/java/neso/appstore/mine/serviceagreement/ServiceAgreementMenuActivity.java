/*
 * Menu of agreement links. It binds a ServiceAgreementViewModel to its layout, and the layout's
 * entries can open a chosen agreement page. The back button closes the screen, and the shared home
 * flag is cleared.
 */
package neso.appstore.mine.serviceagreement;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.MineServiceAgreementBinding;

public class ServiceAgreementMenuActivity extends BaseActivity {

    private MineServiceAgreementBinding binding;
    private ServiceAgreementViewModel viewModel;

    /**
     * Delegates to the normal back handling, so the menu closes like a system back press.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the back listener and the view model are attached to it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_service_agreement_menu);
        binding.backButton.setOnClickListener(this::onBackClicked);
        viewModel = new ServiceAgreementViewModel();
        binding.setViewModel(viewModel);
        AppPreferences.isHome.set(false);
    }

}
