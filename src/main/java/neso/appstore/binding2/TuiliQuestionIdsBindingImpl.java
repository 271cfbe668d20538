/*
 * Binds a paged question-selection screen to TuiliQuestionIdsViewModel: a points button, previous
 * and next page buttons with a page label, a task button, an answered-count progress bar and text,
 * and a five-column question grid. Model property changes and list changes each set one bit in
 * mDirtyFlags through onFieldChange. A rebind then runs executeBindings, which reads only the
 * model values whose bits are set and writes only the matching views. Clicks come back through
 * PositionClickListener into onPositionClick, which forwards them to the model; until a model is
 * set, the views show defaults such as "0/0页".
 */
package neso.appstore.binding2;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import neso.appstore.listeners.PositionClickListener;
import neso.appstore.tuili.ItemTuiliQuestionViewModel;
import neso.appstore.tuili.TuiliQuestionIdsViewModel;

public class TuiliQuestionIdsBindingImpl extends TuiliQuestionIdsBinding implements PositionClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private final View.OnClickListener previousClickListener;
    @Nullable
    private final View.OnClickListener taskClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;
    /**
     * Bits 1 through 64 mark model or list changes and 128 marks a full rebind; the constructor's
     * invalidateAll replaces the initial all-ones value with 128.
     */
    private long mDirtyFlags = -1L;

    static {
        // These two views have no binding expressions, so they are mapped by id to array slots 9
        // and 10.
        sViewsWithIds.put(R.id.img_back, 9);
        sViewsWithIds.put(R.id.tv_1, 10);
    }

    public TuiliQuestionIdsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TuiliQuestionIdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives two observed slots: 0 for the view model and 1 for its
        // items list. bindings[0] is the root layout, and slots 9 and 10 come from sViewsWithIds.
        super(bindingComponent, root, 2, (Button) bindings[2], (Button) bindings[4], (Button) bindings[8], (Button) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[9], (ProgressBar) bindings[5], (RecyclerView) bindings[3], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[6]);
        this.pointsButton.setTag(null);
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.taskButton.setTag(null);
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.questionList.setTag(null);
        this.answeredText.setTag(null);
        this.pageText.setTag(null);
        setRootTag(root);
        // The position codes are shared with onPositionClick: 1 is the task button, 2 is the
        // previous button, 3 is the next button.
        this.previousClickListener = new PositionClickListener(this, 2);
        this.taskClickListener = new PositionClickListener(this, 1);
        this.nextClickListener = new PositionClickListener(this, 3);
        // Sets only bit 128 and requests a pass, so the first executeBindings attaches the
        // listeners and computes every value; it runs last so that the listeners already exist.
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
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 events come from the view model and slot 1 events from the questions list;
        // returning true makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModel((TuiliQuestionIdsViewModel) object, fieldId);
            case 1:
                return onChangeQuestions((ObservableList) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Turns a model property id into one dirty bit: 0 to 1, 20 to 4, 11 to 8, 4 to 16, 53 to 32
     * and 52 to 64, and any other id returns false with no rebind. For example, id 20 sets bit 4,
     * which only the points mask 133 and the outer 255 contain, so only the points button is
     * rewritten.
     */
    private boolean onChangeModel(TuiliQuestionIdsViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId != 52) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
    }

    /**
     * A list notification with field id 0 sets bit 2, which only masks 131 and 255 include, so
     * only the grid adapter binding runs again.
     */
    private boolean onChangeQuestions(ObservableList<ItemTuiliQuestionViewModel> questions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 56 belongs to this layout; any other id returns false so the caller
        // knows it was not consumed.
        if (56 != variableId) {
            return false;
        }
        setViewModel((TuiliQuestionIdsViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable TuiliQuestionIdsViewModel ViewModel) {
        // Moves the slot 0 observation to the new model. Bit 1 is in every mask, so every value is
        // recomputed on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        switch (position) {
            case 1:
                if (this.mViewModel != null) {
                    mViewModel.openTask();
                }
                break;
            case 2:
                if (this.mViewModel != null) {
                    mViewModel.prevPage();
                }
                break;
            case 3:
                if (this.mViewModel != null) {
                    mViewModel.nextPage();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int previousBtnVisibility;
        int nextBtnVisibility;
        String pageString;
        int questionCount;
        int answeredCount;
        ObservableList questions;
        String pointsText;
        ItemBinding itemBinding;
        String progressTips;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change that arrives during this pass
            // sets fresh bits and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TuiliQuestionIdsViewModel viewModel = this.mViewModel;
        // 255 covers bits 1 through 128. When none of them is set, no model value is read and no
        // view is written.
        if ((255 & dirtyFlags) != 0) {
            if ((131 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    itemBinding = viewModel.itemBinding;
                    questions = viewModel.items;
                } else {
                    itemBinding = null;
                    questions = null;
                }
                // Registers slot 1 again whenever the model or list bit is set, so a replaced
                // items list is the one observed; with no model, null is registered.
                updateRegistration(1, questions);
            } else {
                itemBinding = null;
                questions = null;
            }
            // 201 is bits 1, 8, 64 and 128, which means the model, property ids 11 and 52, and a
            // full rebind. With no model, page and total are both 0, so isLastPage is true and the
            // next button hides. The label reads "0/0页", and isFirstPage is false, so the previous
            // button stays visible.
            long pageDirtyFlags = 201 & dirtyFlags;
            if (pageDirtyFlags != 0) {
                int pageCount;
                int currentPage;
                if (viewModel != null) {
                    pageCount = viewModel.getTotalPages();
                    currentPage = viewModel.getPage();
                } else {
                    pageCount = 0;
                    currentPage = 0;
                }
                boolean isLastPage = currentPage == pageCount;
                if (pageDirtyFlags != 0) {
                    dirtyFlags |= isLastPage ? 512 : 256;
                }
                // INVISIBLE keeps the button's space in the layout. For example,
                // page 3 of 3 shows "3/3页" and hides the next button.
                nextBtnVisibility = isLastPage ? View.INVISIBLE : View.VISIBLE;
                pageString = currentPage + "/" + pageCount + "页";
                // 137 drops bit 64 from 201, so the previous button is recomputed when the page
                // changes but not when only the total changes. Every bit of 137 is also in 201, so
                // previousBtnVisibility is always computed before it is written below.
                long previousDirtyFlags = 137 & dirtyFlags;
                if (previousDirtyFlags != 0) {
                    boolean isFirstPage = currentPage == 1;
                    if (previousDirtyFlags != 0) {
                        dirtyFlags |= isFirstPage ? 2048 : 1024;
                    }
                    // the previous-page button is hidden on the first page
                    previousBtnVisibility = isFirstPage ? View.INVISIBLE : View.VISIBLE;
                } else {
                    previousBtnVisibility = 0;
                }
            } else {
                pageString = null;
                nextBtnVisibility = 0;
                previousBtnVisibility = 0;
            }
            // 177 is bits 1, 16, 32 and 128. For 12 answered out of 40, the text is "已答12题/共40题"
            // and the bar gets max 40 and progress 12. Masks 145 and 161 are subsets of 177, so
            // both counts are set before the bar uses them.
            if ((177 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    questionCount = viewModel.getTotalCount();
                    answeredCount = viewModel.getCurrentGk();
                } else {
                    questionCount = 0;
                    answeredCount = 0;
                }
                progressTips = "已答" + answeredCount + "题" + "/" + "共" + questionCount + "题";
            } else {
                progressTips = null;
                questionCount = 0;
                answeredCount = 0;
            }
            // The points value is shown as a decimal string, and as "0" when there is no model.
            pointsText = (133 & dirtyFlags) != 0 ? "" + (viewModel != null ? viewModel.getPoints() : 0) : null;
        } else {
            pointsText = null;
            progressTips = null;
            pageString = null;
            itemBinding = null;
            questions = null;
            nextBtnVisibility = 0;
            previousBtnVisibility = 0;
            questionCount = 0;
            answeredCount = 0;
        }
        if ((133 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.pointsButton, pointsText);
        }
        // bit 128 is set only by invalidateAll(): listeners and layout manager are bound once
        if ((128 & dirtyFlags) != 0) {
            this.previousButton.setOnClickListener(this.previousClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.taskButton.setOnClickListener(this.taskClickListener);
            // LayoutManagers.grid(5) lays out the question items five per row.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.questionList, LayoutManagers.grid(5));
        }
        if ((137 & dirtyFlags) != 0) {
            this.previousButton.setVisibility(previousBtnVisibility);
        }
        if ((201 & dirtyFlags) != 0) {
            this.nextButton.setVisibility(nextBtnVisibility);
            TextViewBindingAdapter.setText(this.pageText, pageString);
        }
        if ((145 & dirtyFlags) != 0) {
            this.progressBar.setMax(questionCount);
        }
        if ((161 & dirtyFlags) != 0) {
            this.progressBar.setProgress(answeredCount);
        }
        if ((131 & dirtyFlags) != 0) {
            // The adapter is rebound only under mask 131, which is the model, the list or a full
            // rebind, so page and count changes leave the grid alone.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.questionList, itemBinding, questions, null, null, null);
        }
        if ((177 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.answeredText, progressTips);
        }
    }
}
