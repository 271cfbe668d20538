/*
 * Keeps the mine screen's views in step with a MineViewModel observed in slot 0. The constructor
 * maps six tagged views plus the back text found through R.id.img_back, creates one listener per
 * clickable row, and marks a full rebind. Property changes only set dirty bits; executeBindings
 * reads them once, clears them, attaches the row listeners on a full rebind and refreshes each
 * text on its own bit or on a new model. Every row click funnels into onPositionClick, which picks
 * the model method by the listener's number.
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.mine.MineViewModel;

/**
 * Binding for the "mine" screen: the user title (property 55) and version (property 12), and three
 * rows whose clicks go to openFeedback, openServiceAgreement and showDialog.
 */
public class MineBindingImpl extends MineBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The back view found by this id goes into slot 6, which the constructor passes to
        // MineBinding as backText.
        sViewsWithIds.put(R.id.img_back, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView versionText;
    @NonNull
    private final TextView feedbackText;
    @NonNull
    private final TextView agreementText;
    @NonNull
    private final TextView shareText;
    @Nullable
    private final View.OnClickListener feedbackClickListener;
    @Nullable
    private final View.OnClickListener agreementClickListener;
    @Nullable
    private final View.OnClickListener shareClickListener;
    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll sets only 0x8.
     */
    private long dirtyFlags = -1L;

    public MineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, five tagged texts and the back text found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 holds the id-mapped back view and goes to the base class; slots 0 to 5 are the
        // tagged views kept here.
        super(bindingComponent, root, 1, (TextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.versionText = (TextView) bindings[2];
        this.versionText.setTag(null);
        this.feedbackText = (TextView) bindings[3];
        this.feedbackText.setTag(null);
        this.agreementText = (TextView) bindings[4];
        this.agreementText.setTag(null);
        this.shareText = (TextView) bindings[5];
        this.shareText.setTag(null);
        setRootTag(root);
        // Each listener gets its own number: 1 for the feedback row, 2 for the agreement row and 3
        // for the share row, the same numbers onPositionClick switches on.
        this.feedbackClickListener = new PositionClickListener(this, 1);
        this.agreementClickListener = new PositionClickListener(this, 2);
        this.shareClickListener = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit: it sets the listeners and both texts.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (56 != variableId) {
            return false;
        }
        setMineModel((MineViewModel) variable);
        return true;
    }

    @Override
    public void setMineModel(@Nullable MineViewModel mineViewModel) {
        // Moves the slot-0 observer to the new model, so only its property changes reach
        // onFieldChange.
        updateRegistration(0, mineViewModel);
        this.viewModel = mineViewModel;
        synchronized (this) {
            // Bit 0x1 is in both text masks, so a new model refreshes title and version together.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 56 changed.
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // 0 marks the whole model (bit 0x1); 55 is the title (0x2) and 12 the version (0x4).
        long bit;
        if (fieldId == 0) {
            bit = 0x1L;
        } else if (fieldId == 55) {
            bit = 0x2L;
        } else if (fieldId == 12) {
            bit = 0x4L;
        } else {
            // Other property ids return false and request no rebind.
            return false;
        }
        synchronized (this) {
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means changes made during this pass set fresh
            // bits for the next one.
            this.dirtyFlags = 0;
        }
        MineViewModel viewModel = this.viewModel;
        // The listeners carry no model data, so only the full-rebind bit 0x8 sets them; a new
        // model alone leaves them as they are.
        if ((dirtyFlags & 0x8L) != 0) {
            this.feedbackText.setOnClickListener(feedbackClickListener);
            this.agreementText.setOnClickListener(agreementClickListener);
            this.shareText.setOnClickListener(shareClickListener);
        }
        // 0xb is 0x1 | 0x2 | 0x8. Example: a title change alone gives 0x2, which passes here but
        // not the version mask 0xd, so only the title text is updated.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModel != null ? viewModel.getTitle() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With a model the version name follows a fixed label; with none the text is set to
            // null.
            TextViewBindingAdapter.setText(this.versionText, viewModel != null ? "当前版本 " + viewModel.getVersionName() : null);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        MineViewModel viewModel = this.viewModel;
        // Clicks made before a model is set do nothing.
        if (viewModel == null) {
            return;
        }
        // Positions outside 1 to 3 fall through the switch with no action.
        switch (position) {
            case 1:
                viewModel.openFeedback();
                break;
            case 2:
                viewModel.openServiceAgreement();
                break;
            case 3:
                viewModel.showDialog();
                break;
        }
    }
}
