package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import neso.appstore.main.MainViewModel;

/**
 * Binding for the main screen: the points (property 20) on the points button, and the answered count
 * (53) out of all questions (4) on the progress bar and the two texts. The activity wires the other
 * buttons and the tabs itself.
 */
public class MainBindingImpl extends MainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x10
     * before the first bind.
     */
    private long dirtyFlags = -1L;

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root and twelve tagged views in MainBinding's constructor order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and is not passed up. Slots 1 to 12 must stay in the same order as
        // MainBinding's constructor parameters.
        super(bindingComponent, root, 1, (Button) bindings[1], (Button) bindings[2], (Button) bindings[3], (ImageView) bindings[4], (ProgressBar) bindings[5], (RadioButton) bindings[6], (RadioButton) bindings[7], (RadioButton) bindings[8], (RadioButton) bindings[9], (RadioGroup) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        // Clears the mapping tag on every bound view, the root included. setRootTag then sets the
        // root's own tag.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit, included in every mask below.
            dirtyFlags = 0x10L;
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
        // Only variable 56 is accepted. Any other id returns false so the caller can try
        // elsewhere.
        if (56 != variableId) {
            return false;
        }
        setMainViewModel((MainViewModel) variable);
        return true;
    }

    @Override
    public void setMainViewModel(@Nullable MainViewModel mainViewModel) {
        updateRegistration(0, mainViewModel);
        this.viewModel = mainViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // 0 marks the whole model (bit 0x1); 4 is allNum (0x2), 20 points (0x4), 53 totalNum (0x8).
        long bit;
        if (fieldId == 0) {
            bit = 0x1L;
        } else if (fieldId == 4) {
            bit = 0x2L;
        } else if (fieldId == 20) {
            bit = 0x4L;
        } else if (fieldId == 53) {
            bit = 0x8L;
        } else {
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
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        // All three values are read on every pass, whatever the flags. A null model gives 0 for
        // each.
        int allNum = viewModel != null ? viewModel.getAllNum() : 0;
        int points = viewModel != null ? viewModel.getPoints() : 0;
        int totalNum = viewModel != null ? viewModel.getTotalNum() : 0;
        // 0x15 is full rebind, points and model. 120 points shows as "智力值 120".
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.pointsButton, "智力值 " + points);
        }
        // 0x13 is full rebind, allNum and model. An allNum of 300 sets the maximum to 300 and the
        // text to "共300题".
        if ((dirtyFlags & 0x13L) != 0) {
            this.progressBar.setMax(allNum);
            TextViewBindingAdapter.setText(this.totalText, "共" + allNum + "题");
        }
        // The progress is set again after a new maximum, which would otherwise keep it clamped.
        if ((dirtyFlags & 0x1bL) != 0) {
            this.progressBar.setProgress(totalNum);
        }
        // 0x19 is full rebind, totalNum and model. A totalNum of 45 shows as "已答45题".
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.answeredText, "已答" + totalNum + "题");
        }
    }
}
