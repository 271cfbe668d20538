/*
 * Feedback screen that binds a FeedbackViewModel to its layout. The back button only closes the
 * screen. The confirm button asks the view model to submit and then closes the screen.
 */
package neso.appstore.mine.feedback;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rywl.ddtlsw.R;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.FeedbackBinding;

public class FeedbackActivity extends BaseActivity {

    /**
     * The binding is created in onCreate, and the click listeners and view model are attached to
     * it there.
     */
    private FeedbackBinding binding;
    private FeedbackViewModel viewModel;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSubmitClicked(View view) {
        // The submit runs before the screen closes, so its toast is shown as the user leaves.
        viewModel.submitFeedback();
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and bound first, because the listeners below are set on
        // views from this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.backButton.setOnClickListener(this::onBackClicked);
        viewModel = new FeedbackViewModel();
        binding.setFeedbackViewModel(viewModel);
        binding.sureButton.setOnClickListener(this::onSubmitClicked);
        // Clears the shared flag, since this screen is not the home screen.
        AppPreferences.isHome.set(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
