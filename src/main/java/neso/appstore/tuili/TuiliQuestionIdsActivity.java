/*
 * Hosts the paged question list: it inflates the layout, makes the back button act like the system
 * back key, and binds a new TuiliQuestionIdsViewModel. That view model starts loading page 1 from
 * its constructor, and onDestroy clears it.
 */
package neso.appstore.tuili;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.TuiliQuestionIdsBinding;

public class TuiliQuestionIdsActivity extends BaseActivity {

    private TuiliQuestionIdsBinding binding;
    private TuiliQuestionIdsViewModel viewModel;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tuili_questionids);
        binding.backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        viewModel = new TuiliQuestionIdsViewModel();
        binding.setViewModel(viewModel);
        // Sets the shared isHome flag to false while this screen is created; nothing here sets it
        // back.
        AppPreferences.isHome.set(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is built here, not by a ViewModelProvider, so it is cleared here.
        viewModel.clear();
    }
}
