/*
 * Concrete data binding that connects a BannerViewModel to the banner views. Changes are recorded
 * as bits in dirtyFlags by setViewModel, by the model's property notifications routed through
 * onFieldChange, or by invalidateAll. On a rebind, executeBindings consumes those bits: it reloads
 * the banner image, and after a full invalidation it attaches the click listeners. Clicks on the
 * two buttons come back through onPositionClick with a fixed position, which selects the
 * view-model action.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.binding.BindingAdapters;
import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.BannerViewModel;

public class BannerBindingImpl extends BannerBinding implements PositionClickListener.ClickCallback
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    @Nullable
    private final View.OnClickListener viewClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;

    /**
     * Bit 0x1 marks a new or fully changed view model, 0x2 a change to property 54, and 0x4 a full
     * invalidation. The -1 start value is overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    static
    {
        VIEW_ID_MAP.put(R.id.tv_error, 4);
        VIEW_ID_MAP.put(R.id.tv_title, 5);
    }

    public BannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings collects six views: the root at index 0, the error and title texts at 4 and
        // 5 through VIEW_ID_MAP, and the others through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }

    private BannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Index 0 is the root layout; the constructor argument order differs from the index order,
        // for example viewButton comes from index 3.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (LinearLayout) bindings[0], (Button) bindings[2], (TextView) bindings[4], (Button) bindings[3], (TextView) bindings[5]);

        // The binding tags that mapBindings relied on are cleared once the views are captured.
        this.bannerImage.setTag(null);
        this.bannerLayout.setTag(null);
        this.closeButton.setTag(null);
        this.viewButton.setTag(null);
        setRootTag(root);

        // Positions 2 and 1 are the values onPositionClick switches on, so changing one here means
        // changing its case there too.
        this.viewClickListener = new PositionClickListener(this, 2);
        this.closeClickListener = new PositionClickListener(this, 1);

        // Sets bit 0x4, so the first executeBindings both loads the image and attaches the
        // listeners.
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
            // Assigns rather than ORs, so pending 0x1 or 0x2 bits collapse into 0x4. The 0x7 mask
            // in executeBindings still covers them.
            dirtyFlags = 0x4L;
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
                // Local field 0 is the view model that setViewModel registered through
                // updateRegistration(0, ...).
                return onViewModelChanged((BannerViewModel) object, fieldId);
            }
        }

        return false;
    }

    private boolean onViewModelChanged(BannerViewModel viewModel, int fieldId)
    {
        switch (fieldId)
        {
            // Field id 0 signals that all properties of the observable changed at once.
            case 0:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x1L;
                }

                return true;
            }
            // Property 54 gets its own bit 0x2, which reaches the image load only through the 0x7
            // mask.
            case 54:
            {
                synchronized (this)
                {
                    dirtyFlags |= 0x2L;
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
        // Variable id 56 is the only one this binding accepts; any other id leaves the binding
        // unchanged and returns false.
        if(56 == variableId)
        {
            setViewModel((BannerViewModel) value);
        }else{
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable BannerViewModel viewModel)
    {
        // Slot 0 must match the case in onFieldChange. Re-registering it moves the property
        // listener to the new object, which may be null.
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
    public final void onPositionClick(int position, View view)
    {
        switch(position)
        {
            case 1:
                // Reading the field into a local once keeps the null check and the call on the
                // same object.
                BannerViewModel viewModel = this.viewModel;
                if(viewModel != null)
                {
                    viewModel.onCloseClicked();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                if(viewModel != null)
                {
                    viewModel.onBannerClicked();
                }
                break;
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Flags are copied and cleared under the lock, so a change arriving during the rebind
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String url = null;
        BannerViewModel viewModel = this.viewModel;
        // Any of the three bits reloads the image. With no view model, url stays null and is still
        // passed on.
        if((dirtyFlags & 0x7L) != 0)
        {
            if(viewModel != null)
            {
                url = viewModel.getImageUrl();
            }
        }

        if((dirtyFlags & 0x7L) != 0)
        {
            BindingAdapters.loadImage(this.bannerImage, url);
        }

        // Only a full invalidation attaches the listeners, so they are set once after construction
        // rather than on every view-model change.
        if((dirtyFlags & 0x4L) != 0)
        {
            this.closeButton.setOnClickListener(closeClickListener);
            this.viewButton.setOnClickListener(viewClickListener);
        }
    }

}
