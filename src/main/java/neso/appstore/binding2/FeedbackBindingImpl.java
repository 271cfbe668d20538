/*
 * Implements the feedback binding for a layout with no bound expressions. The two buttons are
 * found by view id, and the dirty-flag cycle runs, but executeBindings only clears the flags.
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

import neso.appstore.mine.feedback.FeedbackViewModel;

public class FeedbackBindingImpl extends FeedbackBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the two views that carry no binding tag to their slots in the mapBindings array. The
     * constructor then casts slot 1 to backButton and slot 2 to sureButton.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        VIEW_IDS.put(R.id.img_back, 1);
        VIEW_IDS.put(R.id.tv_sure, 2);
    }

    public FeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_IDS));
    }

    /**
     * Field id 0 sets bit 1; any other id is ignored and returns false.
     */
    private boolean onChangeFeedbackViewModel(FeedbackViewModel feedbackViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (56 != variableId) {
            return false;
        }
        setFeedbackViewModel((FeedbackViewModel) variable);
        return true;
    }

    @Override
    public void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel) {
        // Only stores the reference. It neither registers for change notifications nor requests a
        // rebind, and executeBindings reads nothing from it.
        this.viewModel = feedbackViewModel;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does, which leaves hasPendingBindings false until the
        // next change or invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh. No other path sets it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFeedbackViewModel((FeedbackViewModel) object, fieldId);
    }

    private FeedbackBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        // Slot 0 of the three-slot array is the root LinearLayout. The -1 flags set above are
        // replaced by bit 2 from invalidateAll.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
