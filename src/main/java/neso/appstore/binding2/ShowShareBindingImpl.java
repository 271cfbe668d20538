/*
 * Maps the share dialog layout into five slots, handing the banner container and the two share
 * texts to the base class and keeping the root and the cancel text itself. The view model is
 * stored and observed through slot 0, but executeBindings reads nothing from it. The pass's single
 * piece of view work is attaching the cancel listener on the initial pass. The model is reached
 * only when onPositionClick runs.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.ShowShareViewModel;

/**
 * Binds the share dialog; only a click on the cancel text is wired, and it calls the model's close
 * handler.
 */
public class ShowShareBindingImpl extends ShowShareBinding implements PositionClickListener.ClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three views are found by id and fill slots 2 to 4, leaving slots 0 and 1 for the
        // root and the cancel text.
        sViewsWithIds.put(R.id.tv_wx, 2);
        sViewsWithIds.put(R.id.tv_wx_circle, 3);
        sViewsWithIds.put(R.id.banner_container, 4);
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView cancelText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // dirty flags: 0x1 viewModel, 0x2 initial binding
    private long mDirtyFlags = -1L;

    public ShowShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the cancel text and the three id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShowShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives slot 4 as bannerContainer, slot 2 as wxText and slot 3 as
        // wxCircleText.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[1];
        this.cancelText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        // Queues the initial pass that attaches the cancel listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the initial bit alone; the only view work in executeBindings is gated on
                // it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 56 is accepted; other ids return false.
        if (56 == variableId) {
            setViewModel((neso.appstore.ui.dialog.ShowShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable neso.appstore.ui.dialog.ShowShareViewModel viewModel) {
        // Observes the new model in slot 0; its bit 0x1 triggers a pass that changes no view.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((neso.appstore.ui.dialog.ShowShareViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(neso.appstore.ui.dialog.ShowShareViewModel viewModel, int fieldId) {
        // Only a whole-model change, field id 0, counts; other property ids return false and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // A local copy keeps the check and the call on the same reference; with no model set, a
        // click does nothing.
        neso.appstore.ui.dialog.ShowShareViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCloseClicked();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock, so a model set during the pass still leaves a
        // pending bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelText.setOnClickListener(clickListener);
        }
    }
}
