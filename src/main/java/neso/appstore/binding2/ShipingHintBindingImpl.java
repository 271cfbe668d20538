/*
 * Routes taps on three text views to the dialog's view model through PositionClickListener
 * instances, each of which calls onPositionClick with a fixed position. The listeners are made
 * once in the constructor and set on the views only in a pass that follows invalidateAll, because
 * executeBindings tests nothing but bit 0x2. onPositionClick reads the current model on each tap,
 * so a new model needs no rebind for taps to reach it, and taps while the model is null do
 * nothing.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.ui.dialog.ShipingHintViewModel;

/**
 * Binding for the video hint dialog: watchNoHintText, watchVideoText and cancelText go to
 * startSecondStep, startFirstStep and onCloseClicked, in that order.
 */
public class ShipingHintBindingImpl extends ShipingHintBinding implements neso.appstore.listeners.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // banner_container is the one view found by id; it fills slot 4 and becomes
        // bannerContainer in the base class, while slots 0 to 3 hold the root and the three text
        // views.
        sViewsWithIds.put(R.id.banner_container, 4);
    }
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener watchNoHintClickListener;
    @Nullable
    private final android.view.View.OnClickListener watchVideoClickListener;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView watchNoHintText;
    @NonNull
    private final TextView watchVideoText;
    @NonNull
    private final TextView cancelText;

    public ShipingHintBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ShipingHintBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed field: slot 0 for the view model.
        super(bindingComponent, view, 1
                , (FrameLayout) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.watchNoHintText = (TextView) bindings[1];
        this.watchNoHintText.setTag(null);
        this.watchVideoText = (TextView) bindings[2];
        this.watchVideoText.setTag(null);
        this.cancelText = (TextView) bindings[3];
        this.cancelText.setTag(null);
        setRootTag(view);
        // Each listener's position picks its case in onPositionClick; for example
        // watchNoHintClickListener on watchNoHintText leads to startSecondStep.
        cancelClickListener = new neso.appstore.listeners.PositionClickListener(this, 3);
        watchNoHintClickListener = new neso.appstore.listeners.PositionClickListener(this, 1);
        watchVideoClickListener = new neso.appstore.listeners.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so a pending 0x1 from setViewModel is dropped; no step
                // reads that bit anyway.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 56 is the only id taken; any other id returns false.
        if (56 == variableId) {
            setViewModel((ShipingHintViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShipingHintViewModel viewModel) {
        // Registering on slot 0 lets the model's change events call onFieldChange; the stored
        // field is what onPositionClick later reads.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ShipingHintViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ShipingHintViewModel viewModel, int fieldId) {
        // Field id 0 sets 0x1 and returns true, which schedules a pass that changes nothing on
        // screen since only 0x2 is tested.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means an invalidateAll arriving mid-pass is kept for the
            // next pass.
            this.dirtyFlags = 0;
        }
        // The same listener objects are set again after each later invalidateAll, so no extra
        // instances build up.
        if ((dirtyFlags & 0x2L) != 0) {

                this.watchNoHintText.setOnClickListener(watchNoHintClickListener);
            this.watchVideoText.setOnClickListener(watchVideoClickListener);
            this.cancelText.setOnClickListener(cancelClickListener);
        }
    }
    @Override
    public final void onPositionClick(int position, View view) {
        // Positions outside 1 to 3 match no case and the tap is ignored.
        switch(position) {
            case 1: {
                neso.appstore.ui.dialog.ShipingHintViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Position 1 runs the second step and position 2 the first; the numbers follow
                    // the view slots, not the step order.
                    viewModel.startSecondStep();
                }
                break;
            }
            case 2: {
                neso.appstore.ui.dialog.ShipingHintViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.startFirstStep();
                }
                break;
            }
            case 3: {
                neso.appstore.ui.dialog.ShipingHintViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Closing is left to the model; this binding does not dismiss anything itself.
                    viewModel.onCloseClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
