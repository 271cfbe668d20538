/*
 * Screen that inflates activity_cuotiji through data binding, sends back-button clicks to the
 * normal back handling, and binds a new CuotijiViewModel. That view model's constructor has
 * already started the first page request before it is attached. Creating the screen also sets
 * AppPreferences.isHome to false.
 */
package neso.appstore.cuotiji;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.CuotijiBinding;

public class CuotijiActivity extends BaseActivity
{
    private CuotijiViewModel viewModel;

    private CuotijiBinding binding;

    private void goBack(View view)
    {
        onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cuotiji);
        binding.backButton.setOnClickListener(view -> goBack(view));
        viewModel = new CuotijiViewModel();
        binding.setViewModel(viewModel);

        AppPreferences.isHome.set(false);
    }
}
