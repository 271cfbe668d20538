/*
 * Profile screen: it binds the mine layout, builds a fresh MineViewModel from that binding on
 * every onCreate, and sends taps on the back text to the normal back behavior. Opening it marks
 * the app as no longer on the home screen.
 */
package neso.appstore.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.MineBinding;

public class MineActivity extends BaseActivity {
    private MineViewModel viewModel;
    private MineBinding binding;

    private void onBackClick(View view)
    {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine);
        binding.backText.setOnClickListener(this::onBackClick);

        viewModel = new MineViewModel(binding);
        binding.setMineModel(viewModel);

        AppPreferences.isHome.set(false);
    }
}
