/*
 * Hosts the paged question list. It inflates activity_shoucang through data binding, then creates
 * a ShoucangViewModel, whose constructor already starts the first page request, and binds it. It
 * also sets AppPreferences.isHome to false, and the back button calls onBackPressed.
 */
package neso.appstore.shoucang;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.ShoucangBinding;

public class ShoucangActivity extends BaseActivity {

    private ShoucangBinding binding;
    private ShoucangViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shoucang);
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        viewModel = new ShoucangViewModel();
        binding.setViewModel(viewModel);
        AppPreferences.isHome.set(false);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

}
