/*
 * Home screen: it inflates the main layout through data binding, attaches a MainViewModel from the
 * ViewModel provider, and wires each tab and button to start its own activity. A one-second timer
 * started in onCreate shows a registration dialog on the main thread when the stored tips are
 * non-empty, and onDestroy disposes that timer. The lifecycle callbacks keep the isHome preference
 * in step: pausing sets it true, and a returning result sets it false and installs the update at
 * the stored path. Back must be pressed twice within two seconds to terminate the app.
 */
package neso.appstore.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.rywl.ddtlsw.R;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.MainBinding;
import neso.appstore.cuotiji.CuotijiActivity;
import neso.appstore.mine.MineActivity;
import neso.appstore.rule.RuleActivity;
import neso.appstore.shoucang.ShoucangActivity;
import neso.appstore.task.TaskActivity;
import neso.appstore.tuili.TuiliQuestionIdsActivity;
import neso.appstore.ui.dialog.RegisterDialog;
import neso.appstore.update.UpdateHelper;
import neso.appstore.util.InstallUtil;

public class MainActivity extends BaseActivity
{
	private MainViewModel viewModel;
	private MainBinding binding;
	/**
	 * Time of the last back press that showed the exit toast, in epoch milliseconds; it stays zero
	 * until the first press.
	 */
	private long lastBackPressTime;
    private Disposable disposable;
    private boolean ready = false;

    private void initViews() {
    }

    private void openRule(View view)
    {
        Intent intent = new Intent(this, RuleActivity.class);
        // Passes on the serializable rule extra this activity was launched with; if that extra is
        // absent, null is put.
        intent.putExtra("rule", getIntent().getSerializableExtra("rule"));
        startActivity(intent);
    }

	private void openCuotiji(View view)
	{
        Intent intent = new Intent(this, CuotijiActivity.class);
        startActivity(intent);
	}

    private void openShoucang(View view) {
        Intent intent = new Intent(this, ShoucangActivity.class);
        startActivity(intent);
    }

    private void openMine(View view)
    {
        Intent intent = new Intent(this, MineActivity.class);
        startActivity(intent);
    }

    private void openTask(View view)
    {
        Intent intent = new Intent(this, TaskActivity.class);
        startActivity(intent);
    }

    private void openTuili(View view)
    {
        Intent intent = new Intent(this, TuiliQuestionIdsActivity.class);
        startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		// A provider-scoped model keeps the same MainViewModel across configuration changes, so
		// its constructor's network fetch and event subscription are not repeated on rotation.
		viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
		binding.setMainViewModel(viewModel);
		initViews();

		UpdateHelper.checkUpdateSelf();

        // Method references bind each view to its opener; none of the openers uses the View
        // argument.
        binding.ruleTab.setOnClickListener(this::openRule);
        binding.cuotijiTab.setOnClickListener(this::openCuotiji);
        binding.shoucangTab.setOnClickListener(this::openShoucang);
        binding.mineTab.setOnClickListener(this::openMine);
        binding.taskButton.setOnClickListener(this::openTask);
        binding.startButton.setOnClickListener(this::openTuili);

        // Kept in disposable, so onDestroy cancels this timer.
        disposable = createTickTimer().subscribe();
	}

    private Completable createTickTimer() {
        // Waits one second on a new thread, then switches to the main thread so the dialog is
        // created on the UI thread.
        return Completable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // A non-empty stored tip shows the dialog with that text.
                    if (!"".equals(AppPreferences.registerTips.get()))
                    {
                        new RegisterDialog(AppPreferences.registerTips.get()).show();
                    }
                    else
                    {
                        AppPreferences.bizhi.get().intValue();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        timber.log.Timber.i("onActivityResult");
        // Runs for every request and result code: it marks the app as off the home screen, then
        // installs from the stored update path.
        AppPreferences.isHome.set(false);
        new InstallUtil(this, AppPreferences.updatePath.get()).install();
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen marks the app as being at home; MineActivity and onActivityResult
        // set the flag back to false.
        AppPreferences.isHome.set(true);
    }

    @Override
	protected void onDestroy() {
        // The guard skips a second dispose, and nulling the field drops the reference to the
        // finished timer.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
	    // A strict greater-than is used: with a last press at 10000 ms, a press at 11500 ms (1500
	    // apart) terminates, while one at 12500 ms (2500 apart) only shows the toast again and
	    // restarts the window.
	    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
	        lastBackPressTime = System.currentTimeMillis();

	        Toast.makeText(
	            this, getString(R.string.confirm_to_exit_app), Toast.LENGTH_SHORT
            ).show();
        } else {
	        AppStore.getInstance().onTerminate();
        }
    }
}
