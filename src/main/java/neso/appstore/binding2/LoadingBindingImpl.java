/*
 * Concrete binding that shows or hides the loading overlay according to a LoadingViewModel.
 * setViewModel and the model's all-property notifications set bit 0x1, and invalidateAll sets 0x2.
 * executeBindings turns either bit into a visibility on the root ConstraintLayout, read from
 * isLoading. The Lottie view is only captured here; this class does not drive its animation.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.rywl.ddtlsw.R;

import neso.appstore.ui.loading.LoadingViewModel;

public class LoadingBindingImpl extends LoadingBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a view-model change and 0x2 a full invalidation. The constructor's
     * invalidateAll replaces the initial -1.
     */
    private long dirtyFlags = -1L;

    static
    {
        VIEW_ID_MAP.put(R.id.lav, 1);
    }


    public LoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Two views are mapped: the root ConstraintLayout at index 0 and the animation view, found
        // by id, at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_ID_MAP));
    }

    private LoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 1, (LottieAnimationView) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if(dirtyFlags != 0)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
            {
                return onViewModelChanged((LoadingViewModel) object, fieldId);
            }
        }

        return false;
    }

    private boolean onViewModelChanged(LoadingViewModel viewModel, int fieldId)
    {
        switch (fieldId)
        {
            // Only field id 0, the all-properties change, is tracked. Other property notifications
            // from the model return false and cause no rebind.
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x1L;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value)
    {
        boolean variableSet = true;
        // Variable id 56 is the only one accepted; any other id returns false.
        if(56 == variableId)
        {
            setViewModel((LoadingViewModel) value);
        }else{
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoadingViewModel viewModel)
    {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;

        synchronized (this)
        {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        boolean loading = false;
        int visible = 0;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LoadingViewModel viewModel = this.viewModel;

        // Either bit re-reads isLoading; a null view model leaves loading false.
        if((dirtyFlags & 0x3L) != 0)
        {
            if(viewModel != null)
            {
                loading = viewModel.isLoading();
            }

            if((dirtyFlags & 0x3L) != 0)
            {
                dirtyFlags |= loading ? 0x8L : 0x4L;
            }

            // For example, isLoading true gives VISIBLE, while false or no view model gives GONE,
            // which hides the whole overlay.
            visible = loading ? View.VISIBLE : View.GONE;
        }

        if((dirtyFlags & 0x3L) != 0)
        {
            this.rootLayout.setVisibility(visible);
        }

    }
}
