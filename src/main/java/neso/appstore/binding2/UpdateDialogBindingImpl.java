/*
 * Binds an update dialog to UpdateDialogViewModel: a colored status text, a progress bar with its
 * text, a separate busy progress bar, and retry and cancel texts whose clicks go back to the
 * model. The model is the only observed object, and onChangeModel turns each of its property ids
 * into one dirty bit. executeBindings reads only the values whose bits are set and writes the
 * matching views, and four boolean getters decide the visibility of cancel, retry, the busy bar
 * and the progress bar. The first pass, started by invalidateAll, also attaches the two click
 * listeners.
 */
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

public class UpdateDialogBindingImpl extends UpdateDialogBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private final View.OnClickListener retryClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    /**
     * busyProgressBar and rootLayout are held only here, because the base class does not expose
     * them.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar busyProgressBar;
    /**
     * Bits 1 through 128 mark model property changes and 256 marks a full rebind; the
     * constructor's invalidateAll replaces the initial all-ones value with 256.
     */
    private long mDirtyFlags = -1L;

    static {
        // Only the title text, slot 7, is mapped by id; mapBindings locates the other seven views.
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    public UpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UpdateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the view model is observed. Slots 0 and 4, the root
        // layout and the busy bar, are kept in this class.
        super(bindingComponent, root, 1, (TextView) bindings[6], (TextView) bindings[5], (ProgressBar) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[7]);
        this.cancelText.setTag(null);
        this.retryText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.busyProgressBar = (ProgressBar) bindings[4];
        this.busyProgressBar.setTag(null);
        this.progressBar.setTag(null);
        this.progressText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        this.retryClickListener = new PositionClickListener(this, 1);
        this.cancelClickListener = new PositionClickListener(this, 2);
        // Runs after both listeners are assigned, so the first pass, which attaches them on bit
        // 256, always has them.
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
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here, so any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModel((UpdateDialogViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Turns a property id into one bit: 0 to 1, 47 to 2, 48 to 4, 35 to 8, 34 to 16, 44 to 32, 45
     * to 64 and 9 to 128, and other ids return false. For example, id 45 sets bit 64, which among
     * the view masks only the busy mask 321 contains, so only the busy bar is updated.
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
        // Variable id 56 is the only one this layout accepts.
        if (56 != variableId) {
            return false;
        }
        setViewModel((UpdateDialogViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable UpdateDialogViewModel viewModel) {
        // Switches observation to the new model. Bit 1 is in every mask, so every view is
        // refreshed, and a null model resets them to defaults.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * Code 1 is the retry text and 2 the cancel text. Nothing happens while the model is null.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        switch (position) {
            case 1:
                if (this.mViewModel != null){
                    mViewModel.onFirstActionClick();
                }
                break;
            case 2:
                if (this.mViewModel != null){
                    mViewModel.onCloseClicked();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int progressVisibility = View.VISIBLE;
        int cancelVisibility;
        String progressMessage;
        String status;
        int progress;
        int statusColor;
        int retryVisibility;
        int busyVisibility;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change during the pass sets fresh
            // bits and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UpdateDialogViewModel viewModel = this.mViewModel;
        // 511 covers bits 1 through 256. Outside it, nothing is read and no view is written.
        if ((511 & dirtyFlags) != 0) {
            // 385 is bits 1, 128 and 256, so property id 9 drives the cancel text; with no model,
            // cancelShown is false.
            long cancelDirtyFlags = 385 & dirtyFlags;
            if (cancelDirtyFlags != 0) {
                boolean cancelShown;
                if (viewModel != null) {
                    cancelShown = viewModel.getCancelVisible();
                } else {
                    cancelShown = false;
                }
                if (cancelDirtyFlags != 0) {
                    dirtyFlags |= cancelShown ? 1024 : 512;
                }
                // When hidden, the cancel text is INVISIBLE and keeps its space; the retry text
                // below uses GONE and gives its space up.
                cancelVisibility = cancelShown ? View.VISIBLE : View.INVISIBLE;
            } else {
                cancelVisibility = 0;
            }
            // Each value is read only when its own bits are dirty: progress text 265 (bits 1, 8, 256),
            // progress 273 (1, 16, 256), color 261 (1, 4, 256) and status 259 (1, 2, 256).
            progressMessage = (265 & dirtyFlags) != 0 && viewModel != null ? viewModel.getProgressText() : null;
            progress = (273 & dirtyFlags) != 0 && viewModel != null ? viewModel.getProgress() : 0;
            statusColor = (261 & dirtyFlags) != 0 && viewModel != null ? viewModel.getStatusTextColor() : 0;
            // 257 holds only bits 1 and 256, so getFailed is read again only when the model is
            // replaced, when it notifies with id 0, or when everything is invalidated. A failed
            // model shows retry, and otherwise retry is GONE.
            long retryDirtyFlags = 257 & dirtyFlags;
            if (retryDirtyFlags != 0) {
                boolean retryShown;
                if (viewModel != null) {
                    retryShown = viewModel.getFailed();
                } else {
                    retryShown = false;
                }
                if (retryDirtyFlags != 0) {
                    dirtyFlags |= retryShown ? 4096 : 2048;
                }
                retryVisibility = retryShown ? View.VISIBLE : View.GONE;
            } else {
                retryVisibility = 0;
            }
            // 321 is bits 1, 64 and 256; the spinner-style busyProgressBar is INVISIBLE when
            // hidden.
            long busyDirtyFlags = 321 & dirtyFlags;
            if (busyDirtyFlags != 0) {
                boolean busy;
                if (viewModel != null) {
                    busy = viewModel.getBusy();
                } else {
                    busy = false;
                }
                if (busyDirtyFlags != 0) {
                    dirtyFlags |= busy ? 16384 : 8192;
                }
                busyVisibility = busy ? View.VISIBLE : View.INVISIBLE;
            } else {
                busyVisibility = 0;
            }
            // 289 is bits 1, 32 and 256, so property id 44 drives the bar's visibility; with no
            // model the bar becomes INVISIBLE.
            long progressDirtyFlags = 289 & dirtyFlags;
            if (progressDirtyFlags != 0) {
                boolean progressShown;
                if (viewModel != null) {
                    progressShown = viewModel.getProgressVisible();
                } else {
                    progressShown = false;
                }
                if (progressDirtyFlags != 0) {
                    dirtyFlags |= progressShown ? 65536 : 32768;
                }
                // progressVisibility starts at VISIBLE, so it only changes when the model says
                // the bar is hidden.
                if (!progressShown) {
                    progressVisibility = View.INVISIBLE;
                }
            }
            status = (259 & dirtyFlags) != 0 && viewModel != null ? viewModel.getStatusText() : null;
        } else {
            status = null;
            progressMessage = null;
            cancelVisibility = 0;
            progress = 0;
            progressVisibility = 0;
            retryVisibility = 0;
            busyVisibility = 0;
            statusColor = 0;
        }
        // Bit 256 is set only by invalidateAll, so the listeners are attached on the first pass
        // and again after any later invalidateAll.
        if ((256 & dirtyFlags) != 0) {
            this.cancelText.setOnClickListener(this.cancelClickListener);
            this.retryText.setOnClickListener(this.retryClickListener);
        }
        if ((385 & dirtyFlags) != 0) {
            this.cancelText.setVisibility(cancelVisibility);
        }
        if ((257 & dirtyFlags) != 0) {
            this.retryText.setVisibility(retryVisibility);
        }
        if ((321 & dirtyFlags) != 0) {
            this.busyProgressBar.setVisibility(busyVisibility);
        }
        if ((273 & dirtyFlags) != 0) {
            this.progressBar.setProgress(progress);
        }
        if ((289 & dirtyFlags) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((265 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.progressText, progressMessage);
        }
        if ((259 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.statusText, status);
        }
        if ((261 & dirtyFlags) != 0) {
            // With no model the color is 0, which as an ARGB int is fully transparent.
            this.statusText.setTextColor(statusColor);
        }
    }
}
