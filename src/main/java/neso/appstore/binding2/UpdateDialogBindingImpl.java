package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.ui.dialog.UpdateDialogViewModel;

/**
 * Binds the update dialog to an UpdateDialogViewModel. Bit 256 is the full-rebind bit and bits
 * 1–128 map to the model's properties.
 */
public class UpdateDialogBindingImpl extends UpdateDialogBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    /**
     * progressBar2 and rootLayout are held only here, because the base class does not expose them.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar2;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    public UpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 8 slots; tv_title is given slot 7 so the base class can take it as a
        // TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UpdateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextView) bindings[5], (ProgressBar) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[7]);
        this.secondActionText.setTag(null);
        this.firstActionText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar2 = (ProgressBar) bindings[4];
        this.progressBar2.setTag(null);
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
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
            // 256 is set only by invalidateAll, which makes sure the click listeners are attached
            // once.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((UpdateDialogViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Property ids map to bits: 0 to 1, 47 to 2, 48 to 4, 35 to 8, 34 to 16, 44 to 32, 45 to 64
     * and 9 to 128. Any other id returns false.
     */
    private boolean onChangeModel(UpdateDialogViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 45) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != 9) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (56 != variableId) {
            return false;
        }
        setViewModel((UpdateDialogViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable UpdateDialogViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * Code 1 goes to the first action and 2 to the second. Nothing happens while the model is
     * null.
     */
    @Override
    public final void onPositionClick(int i, View v) {
        boolean temp;
        switch (i) {
            case 1:
                temp = this.mViewModel != null ? true : false;
                if (temp){
                    mViewModel.onFirstActionClick();
                }
                break;
            case 2:
                temp = this.mViewModel != null ? true : false;
                if (temp){
                    mViewModel.onCloseClicked();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        int progressVisibility = 0;
        int secondActionVisibility;
        String message;
        String status;
        int progress;
        int statusColor;
        int firstActionVisibility;
        int progressBar2Visibility;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UpdateDialogViewModel viewModel = this.mViewModel;
        // 511 is every input bit from 1 to 256.
        if ((511 & j) != 0) {
            long secondActionDirtyFlags = 385 & j;
            if (secondActionDirtyFlags != 0) {
                boolean secondActionShown;
                if (viewModel != null) {
                    secondActionShown = viewModel.getCancelVisible();
                } else {
                    secondActionShown = false;
                }
                if (secondActionDirtyFlags != 0) {
                    j |= secondActionShown ? 1024 : 512;
                }
                // When hidden, the second action is INVISIBLE (4) and keeps its space; the first
                // action below uses GONE (8) and gives its space up.
                secondActionVisibility = secondActionShown ? 0 : 4;
            } else {
                secondActionVisibility = 0;
            }
            // Each value is read only when its own bits are dirty: message 265 (bits 1, 8, 256),
            // progress 273 (1, 16, 256), color 261 (1, 4, 256) and status 259 (1, 2, 256).
            message = (265 & j) != 0 && viewModel != null ? viewModel.getProgressText() : null;
            progress = (273 & j) != 0 && viewModel != null ? viewModel.getProgress() : 0;
            statusColor = (261 & j) != 0 && viewModel != null ? viewModel.getStatusTextColor() : 0;
            long firstActionDirtyFlags = 257 & j;
            if (firstActionDirtyFlags != 0) {
                boolean firstActionShown;
                if (viewModel != null) {
                    firstActionShown = viewModel.getFailed();
                } else {
                    firstActionShown = false;
                }
                if (firstActionDirtyFlags != 0) {
                    j |= firstActionShown ? 4096 : 2048;
                }
                firstActionVisibility = firstActionShown ? 0 : 8;
            } else {
                firstActionVisibility = 0;
            }
            // 321 is bits 1, 64 and 256; the spinner-style progressBar2 is INVISIBLE when hidden.
            long progressBar2DirtyFlags = 321 & j;
            if (progressBar2DirtyFlags != 0) {
                boolean progressBar2Shown;
                if (viewModel != null) {
                    progressBar2Shown = viewModel.getBusy();
                } else {
                    progressBar2Shown = false;
                }
                if (progressBar2DirtyFlags != 0) {
                    j |= progressBar2Shown ? 16384 : 8192;
                }
                progressBar2Visibility = progressBar2Shown ? 0 : 4;
            } else {
                progressBar2Visibility = 0;
            }
            long progressDirtyFlags = 289 & j;
            if (progressDirtyFlags != 0) {
                boolean progressShown;
                if (viewModel != null) {
                    progressShown = viewModel.getProgressVisible();
                } else {
                    progressShown = false;
                }
                if (progressDirtyFlags != 0) {
                    j |= progressShown ? 65536 : 32768;
                }
                // progressVisibility starts at 0 (VISIBLE), so it only changes when the model says
                // the bar is hidden.
                if (!progressShown) {
                    progressVisibility = 4;
                }
            }
            status = (259 & j) != 0 && viewModel != null ? viewModel.getStatusText() : null;
        } else {
            status = null;
            message = null;
            secondActionVisibility = 0;
            progress = 0;
            progressVisibility = 0;
            firstActionVisibility = 0;
            progressBar2Visibility = 0;
            statusColor = 0;
        }
        // Listeners are set only on a full rebind because they never change after construction.
        if ((256 & j) != 0) {
            this.secondActionText.setOnClickListener(this.secondClickListener);
            this.firstActionText.setOnClickListener(this.firstClickListener);
        }
        if ((385 & j) != 0) {
            this.secondActionText.setVisibility(secondActionVisibility);
        }
        if ((257 & j) != 0) {
            this.firstActionText.setVisibility(firstActionVisibility);
        }
        if ((321 & j) != 0) {
            this.progressBar2.setVisibility(progressBar2Visibility);
        }
        if ((273 & j) != 0) {
            this.progressBar.setProgress(progress);
        }
        if ((289 & j) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((265 & j) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((259 & j) != 0) {
            TextViewBindingAdapter.setText(this.statusText, status);
        }
        if ((261 & j) != 0) {
            this.statusText.setTextColor(statusColor);
        }
    }
}
