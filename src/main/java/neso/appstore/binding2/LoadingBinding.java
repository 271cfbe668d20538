/*
 * Abstract data-binding base for the loading overlay. It holds the Lottie animation view and the
 * LoadingViewModel, which the subclass must accept through setViewModel.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import neso.appstore.ui.loading.LoadingViewModel;

public abstract class LoadingBinding extends ViewDataBinding
{
    @NonNull
    public final LottieAnimationView loadingView;

    /**
     * Set by the subclass's setViewModel and may be null.
     */
    protected LoadingViewModel viewModel;

    protected LoadingBinding(Object bindingComponent, View root, int localFieldCount, LottieAnimationView loadingView)
    {
        super(bindingComponent, root, localFieldCount);

        this.loadingView = loadingView;
    }

    public abstract void setViewModel(@Nullable LoadingViewModel viewModel);
}
