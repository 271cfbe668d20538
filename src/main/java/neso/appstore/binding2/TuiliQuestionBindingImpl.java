/*
 * Keeps a question screen in sync with a TuiliQuestionViewModel. setModel() registers the model as
 * observed local field 0, and each property change it reports reaches onChangeViewModel(), which
 * sets one dirty bit per property id. On a rebind, executeBindings() takes and clears the bits
 * under the lock and calls only the getters whose bits are set. It then derives visibility values,
 * labels and a drawable, and writes just the views those bits cover. Five click listeners are
 * built in the constructor with fixed positions, and they call back onPositionClick(), which runs
 * the matching model action.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rywl.ddtlsw.R;

import neso.appstore.listeners.PositionClickListener;
import neso.appstore.tuili.TuiliQuestionViewModel;

/**
 * This object is the callback for all five PositionClickListener objects, so every click on a
 * bound button comes back to onPositionClick() with that listener's position.
 */
public class TuiliQuestionBindingImpl extends TuiliQuestionBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three views are looked up by id into slots 18 to 20. mapBindings fills the remaining
        // slots of the 21, with the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 18);
        sViewsWithIds.put(R.id.rg_select, 19);
        sViewsWithIds.put(R.id.banner_container, 20);
    }
    // views
    @NonNull
    private final View optionDDivider;
    @NonNull
    private final TextView analysisLabel;
    @NonNull
    private final TextView gkIdText;
    @NonNull
    private final TextView tagText;
    @NonNull
    private final TextView favoriteText;
    @NonNull
    private final View optionCDivider;
    // listeners
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener taskClickListener;
    @Nullable
    private final View.OnClickListener favoriteClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;
    @Nullable
    private final View.OnClickListener previousClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public TuiliQuestionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, indices 0 to 20, and must cover the highest slot the constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TuiliQuestionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the view model, handled as local field 0
        // in onFieldChange. The casts must follow the base constructor's parameter order, and each index must
        // match the view's slot.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[20]
            , (Button) bindings[2]
            , (Button) bindings[15]
            , (Button) bindings[17]
            , (Button) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[18]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[12]
            , (RadioGroup) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
        );
        this.pointsButton.setTag(null);
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.taskButton.setTag(null);
        this.rootLayout.setTag(null);
        // Slots 4, 5, 6, 9, 11 and 13 are not passed to the base constructor, so this class keeps
        // them in its own final fields.
        this.optionDDivider = (View) bindings[11];
        this.optionDDivider.setTag(null);
        this.analysisLabel = (TextView) bindings[13];
        this.analysisLabel.setTag(null);
        this.gkIdText = (TextView) bindings[4];
        this.gkIdText.setTag(null);
        this.tagText = (TextView) bindings[5];
        this.tagText.setTag(null);
        this.favoriteText = (TextView) bindings[6];
        this.favoriteText.setTag(null);
        this.optionCDivider = (View) bindings[9];
        this.optionCDivider.setTag(null);
        this.optionOneRadio.setTag(null);
        this.optionTwoRadio.setTag(null);
        this.optionThreeRadio.setTag(null);
        this.optionFourRadio.setTag(null);
        this.analysisText.setTag(null);
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        submitClickListener = new neso.appstore.listeners.PositionClickListener(this, 4);
        taskClickListener = new neso.appstore.listeners.PositionClickListener(this, 1);
        favoriteClickListener = new neso.appstore.listeners.PositionClickListener(this, 2);
        nextClickListener = new neso.appstore.listeners.PositionClickListener(this, 5);
        previousClickListener = new neso.appstore.listeners.PositionClickListener(this, 3);
        // The callbacks must be assigned before invalidateAll(). Bit 0x1000, set in invalidateAll() and in the initial -1
        // value, is what makes executeBindings() attach them.
        invalidateAll();
    }

    // each observed property id of the view model marks its own dirty bit
    private boolean onChangeViewModel(neso.appstore.tuili.TuiliQuestionViewModel ViewModel, int fieldId) {
        // One dirty bit per model property id: 0→0x1 (whole model), 20→0x2 points, 51→0x4
        // title, 16→0x8, 50→0x10 tag, 23→0x20 collectState, 40–43→0x40–0x200 options A–D, 22→0x400
        // answerStatus, 25→0x800 analysis. 0x8 refreshes both the gkId and answer-status views;
        // 0x400 refreshes only the answer-status ones. Every view mask in executeBindings() includes 0x1, so id
        // 0 refreshes everything except the listeners.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that the change affects this binding, and every matched id
            // below does the same.
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // An id outside the list sets no bit and returns false, so that change leaves the views as
        // they are.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 56 is accepted and forwarded to setModel(). It is the same id that
        // setModel() announces through notifyPropertyChanged().
        if (56 == variableId) {
            setModel((TuiliQuestionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable neso.appstore.tuili.TuiliQuestionViewModel Model) {
        // Registers the new model as local field 0 before storing it, so its property changes
        // arrive in onFieldChange() with localFieldId 0.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 is in every view mask of executeBindings(), so a new model refreshes all
            // model-driven views. The listeners are not reattached because 0x1000 is not set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        // Schedules the pass that runs executeBindings() with the bits set above.
        super.requestRebind();
    }

    /**
     * Positions map to buttons as set in executeBindings(): 1 taskButton openTask, 2 favoriteText toggleCollect,
     * 3 previousButton loadPrevious, 4 submitButton submitAnswer, 5 nextButton loadNext. The model is
     * read once into a local, so the null check and the call use the same reference. With no model
     * a click does nothing.
     */
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // A position outside 1 to 5 matches no case and does nothing.
        switch(position) {
        case 1: {
            TuiliQuestionViewModel model = this.model;

            boolean modelNotNull = model != null;
            if (modelNotNull) {



                model.openTask();
            }
            break;
        }
        case 2: {
            TuiliQuestionViewModel model = this.model;

            boolean modelNotNull = model != null;
            if (modelNotNull) {



                model.toggleCollect();
            }
            break;
        }
        case 3: {
            TuiliQuestionViewModel model = this.model;

            boolean modelNotNull = model != null;
            if (modelNotNull) {



                model.loadPrevious();
            }
            break;
        }
        case 4: {
            TuiliQuestionViewModel model = this.model;

            boolean modelNotNull = model != null;
            if (modelNotNull) {



                model.submitAnswer();
            }
            break;
        }
        case 5: {
            TuiliQuestionViewModel model = this.model;

            boolean modelNotNull = model != null;
            if (modelNotNull) {



                model.loadNext();
            }
            break;
        }
}
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a property change that arrives while views
            // are being written sets a fresh bit for the next pass, instead of being wiped by this
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null. collectState 0 means not collected, answer
        // status 0 means no answer, and gkId 0 means noGk. The options are null, so C and D are
        // GONE. gkIdText gets "#0" but stays invisible, and pointsButton shows "0".
        int modelGkId = 0;
        int modelOptionDViewVISIBLEViewGONE = 0;
        boolean modelGkIdLeInt1BooleanTrueBooleanFalse = false;
        boolean modelNoCollectBooleanFalse = false;
        Drawable modelCollectStateDrawable = null;
        boolean modelNoUserAnswerBooleanFalse = false;
        java.lang.String modelTag = null;
        // The model field is read once, and every getter below uses this local, so all values
        // written in one pass come from the same model.
        neso.appstore.tuili.TuiliQuestionViewModel Model = model;
        java.lang.String modelGetOptionBJavaLangObjectNull = null;
        java.lang.String modelGetOptionAJavaLangObjectNull = null;
        java.lang.String modelGetOptionCJavaLangObjectNull = null;
        java.lang.String modelGetOptionDJavaLangObjectNull = null;
        java.lang.String modelTitle = null;
        int modelGetCollectStateInt = 0;
        int modelGetPointsInt = 0;
        int modelOptionCViewVISIBLEViewGONE = 0;
        boolean modelHasOptionDBooleanFalse = false;
        int modelAnswerStatusInt = 0;
        boolean modelIsAnsweredBooleanFalse = false;
        boolean modelNoGkBooleanFalse = false;
        int modelGkIdLeInt1ViewINVISIBLEViewVISIBLE = 0;
        int modelNoGkViewINVISIBLEViewVISIBLE = 0;
        java.lang.String javaLangStringModelGkId = null;
        boolean modelNoUserAnswerOrNoGkBooleanFalse = false;
        boolean modelIsAnsweredOrNoGkBooleanFalse = false;
        int modelNoUserAnswerOrNoGkViewINVISIBLEViewVISIBLE = 0;
        int modelIsAnsweredOrNoGkViewINVISIBLEViewVISIBLE = 0;
        java.lang.String modelGetAnalysisJavaLangObjectNull = null;
        int modelAnswerStatusViewINVISIBLEViewVISIBLE = 0;
        java.lang.String javaLangStringModelPoints = null;
        boolean modelHasOptionCBooleanFalse = false;

        // 0x1fff covers bits 0x1 to 0x1000, so any model bit or a full rebind enters the block
        // that reads model values.
        if ((dirtyFlags & 0x1fffL) != 0) {


                // 0x1021 is full rebind, whole model or collectState. The favoriteText drawable
                // and its label are both derived from noCollect.
                if ((dirtyFlags & 0x1021L) != 0) {
                        if (Model != null) {
                            // read Model.collectState
                            modelGetCollectStateInt = Model.getCollectState();
                        }

                    // read Model.noCollect
                    modelNoCollectBooleanFalse = (modelGetCollectStateInt == 0);
                // The high bits set from here on only record, in the local copy, which branch of
                // each condition this pass took.
                if((dirtyFlags & 0x1021L) != 0) {
                    if(modelNoCollectBooleanFalse) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                    // Example: collectState 0 picks shoucang1, and collectState 2 picks shoucang2.
                    modelCollectStateDrawable = AppCompatResources.getDrawable(this.favoriteText.getContext(), modelNoCollectBooleanFalse ? R.drawable.shoucang1 : R.drawable.shoucang2);
                }

                if ((dirtyFlags & 0x1201L) != 0) {
                        if (Model != null) {
                            // read Model.optionD
                            modelGetOptionDJavaLangObjectNull = Model.getOptionD();
                        }

                        // read Model.hasOptionD
                        modelHasOptionDBooleanFalse = ((modelGetOptionDJavaLangObjectNull != null) ? modelGetOptionDJavaLangObjectNull.length() : 0) != 0;
                    if((dirtyFlags & 0x1201L) != 0) {
                        if(modelHasOptionDBooleanFalse) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                        // read Model.hasOptionD ? View.VISIBLE : View.GONE
                        modelOptionDViewVISIBLEViewGONE = ((modelHasOptionDBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                }

                if ((dirtyFlags & 0x1081L) != 0) {
                        if (Model != null) {
                            // read Model.optionB
                            modelGetOptionBJavaLangObjectNull = Model.getOptionB();
                        }
                }

                if ((dirtyFlags & 0x1005L) != 0) {
                        if (Model != null) {
                            // read Model.title
                            modelTitle = Model.getTitle();
                        }
                }

                if ((dirtyFlags & 0x1003L) != 0) {
                        if (Model != null) {
                            // read Model.points
                            modelGetPointsInt = Model.getPoints();
                        }
                    // Example: points 150 becomes the text "150". With no model the text is "0".
                    javaLangStringModelPoints = String.valueOf(modelGetPointsInt);
                }

                // Option C follows the same rule, paired with optionCDivider.
                if ((dirtyFlags & 0x1101L) != 0) {
                        if (Model != null) {
                            // read Model.optionC
                            modelGetOptionCJavaLangObjectNull = Model.getOptionC();
                        }

                        // read Model.hasOptionC
                        modelHasOptionCBooleanFalse = ((modelGetOptionCJavaLangObjectNull != null) ? modelGetOptionCJavaLangObjectNull.length() : 0) != 0;
                    if((dirtyFlags & 0x1101L) != 0) {
                        if(modelHasOptionCBooleanFalse) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                        // read Model.hasOptionC ? View.VISIBLE : View.GONE
                        modelOptionCViewVISIBLEViewGONE = ((modelHasOptionCBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                }

                if ((dirtyFlags & 0x1041L) != 0) {
                        if (Model != null) {
                            // read Model.optionA
                            modelGetOptionAJavaLangObjectNull = Model.getOptionA();
                        }
                }

                // 0x1409 is full rebind, whole model, property id 16 or answerStatus. isAnswered
                // and noUserAnswer are always opposite, since one tests answerStatus != 0 and the
                // other == 0.
                if ((dirtyFlags & 0x1409L) != 0) {
                        if (Model != null) {
                            // read Model.answerStatus
                            modelAnswerStatusInt = Model.getAnswerStatus();
                        }

                        // read Model.isAnswered
                        modelIsAnsweredBooleanFalse = (modelAnswerStatusInt != 0);

                        // read Model.noUserAnswer
                        modelNoUserAnswerBooleanFalse = (modelAnswerStatusInt == 0);
                    if((dirtyFlags & 0x1409L) != 0) {
                        if(modelIsAnsweredBooleanFalse) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    if((dirtyFlags & 0x1409L) != 0) {
                        if(modelNoUserAnswerBooleanFalse) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if((dirtyFlags & 0x1401L) != 0) {
                        if(modelNoUserAnswerBooleanFalse) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // This mask leaves out 0x8, so a change to property id 16 alone does not touch
                    // the analysis views. Example: answerStatus 0 gives INVISIBLE, and any other
                    // value gives VISIBLE.
                    if((dirtyFlags & 0x1401L) != 0) {
                            // read Model.noUserAnswer ? View.INVISIBLE : View.VISIBLE
                            modelAnswerStatusViewINVISIBLEViewVISIBLE = ((modelNoUserAnswerBooleanFalse) ? (View.INVISIBLE) : (View.VISIBLE));
                    }
                }

                if ((dirtyFlags & 0x1801L) != 0) {
                        if (Model != null) {
                            // read Model.analysis
                            modelGetAnalysisJavaLangObjectNull = Model.getAnalysis();
                        }
                }

                // Worked values: gkId 0 hides both gkIdText and previousButton; gkId 1 shows gkIdText
                // "#1" but hides previousButton; gkId 12 shows "#12" and both views.
                if ((dirtyFlags & 0x1009L) != 0) {
                        if (Model != null) {
                            // read Model.gkId
                            modelGkId = Model.getGkId();
                        }

                    // read Model.gkId <= 1
                    modelGkIdLeInt1BooleanTrueBooleanFalse = (modelGkId <= 1) ? true : false;
                    // read "#" + Model.gkId
                    javaLangStringModelGkId = "#" + modelGkId;
                    // read Model.noGk
                    modelNoGkBooleanFalse = (modelGkId == 0);
                // These bits record the gkId outcomes in the local copy only, and mDirtyFlags is
                // not touched.
                if((dirtyFlags & 0x1009L) != 0) {
                    if(modelGkIdLeInt1BooleanTrueBooleanFalse) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x1009L) != 0) {
                    if(modelNoGkBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read (Model.gkId <= 1) ? View.INVISIBLE : View.VISIBLE
                    modelGkIdLeInt1ViewINVISIBLEViewVISIBLE = ((modelGkIdLeInt1BooleanTrueBooleanFalse) ? (View.INVISIBLE) : (View.VISIBLE));
                    // read Model.noGk ? View.INVISIBLE : View.VISIBLE
                    modelNoGkViewINVISIBLEViewVISIBLE = ((modelNoGkBooleanFalse) ? (View.INVISIBLE) : (View.VISIBLE));
                }

                if ((dirtyFlags & 0x1011L) != 0) {
                        if (Model != null) {
                            // read Model.tag
                            modelTag = Model.getTag();
                        }
                }
        }

        // Runs whenever the answer-status block ran, since that block always sets 0x200000 or
        // 0x2000000. noGk is read again here because a pass with only 0x400 dirty skips the gkId
        // block and would keep the default false. Example: answerStatus changes while gkId is 0,
        // so this reread makes noGk true and both nextButton and submitButton stay hidden.
        if ((dirtyFlags & 0x2200000L) != 0) {
                    // read Model.noGk
                    modelNoGkBooleanFalse = (((Model != null) ? Model.getGkId() : modelGkId) == 0);
                    if((dirtyFlags & 0x1009L) != 0) {
                        if(modelNoGkBooleanFalse) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
        }
        // With a nonzero gkId, exactly one of nextButton and submitButton is visible. submitButton
        // shows before an answer and nextButton after. With noGk both are hidden.
        if ((dirtyFlags & 0x1409L) != 0) {
                    // Example: answerStatus 0 and gkId 5 give true here and false on the next
                    // line, so nextButton is INVISIBLE and submitButton is VISIBLE.
                    modelNoUserAnswerOrNoGkBooleanFalse = modelNoUserAnswerBooleanFalse ? true : modelNoGkBooleanFalse;
                    modelIsAnsweredOrNoGkBooleanFalse = modelIsAnsweredBooleanFalse ? true : modelNoGkBooleanFalse;
                    if((dirtyFlags & 0x1409L) != 0) {
                        if(modelNoUserAnswerOrNoGkBooleanFalse) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }
                    if((dirtyFlags & 0x1409L) != 0) {
                        if(modelIsAnsweredOrNoGkBooleanFalse) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    // read (Model.noUserAnswer || Model.noGk) ? View.INVISIBLE : View.VISIBLE
                    modelNoUserAnswerOrNoGkViewINVISIBLEViewVISIBLE = ((modelNoUserAnswerOrNoGkBooleanFalse) ? (View.INVISIBLE) : (View.VISIBLE));
                    // read (Model.isAnswered || Model.noGk) ? View.INVISIBLE : View.VISIBLE
                    modelIsAnsweredOrNoGkViewINVISIBLEViewVISIBLE = ((modelIsAnsweredOrNoGkBooleanFalse) ? (View.INVISIBLE) : (View.VISIBLE));
        }

        // 0x1003 is full rebind, whole model or points.
        if ((dirtyFlags & 0x1003L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointsButton, javaLangStringModelPoints);
        }
        // Only 0x1000 attaches the listeners. setModel() and property changes leave the listeners
        // attached earlier in place, which works because the listener fields are final.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.previousButton.setOnClickListener(previousClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.taskButton.setOnClickListener(taskClickListener);
            this.favoriteText.setOnClickListener(favoriteClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
        }
        // previousButton (loadPrevious) is hidden for gkId ≤ 1, so there is no previous item from
        // the first one.
        if ((dirtyFlags & 0x1009L) != 0) {
            // 0x1009 is full rebind, whole model or property id 16. The three writes below all
            // come from the gkId values read in the same pass.
            this.previousButton.setVisibility(modelGkIdLeInt1ViewINVISIBLEViewVISIBLE);
            // gkId 12 becomes "#12". The text is written even while gkIdText is hidden.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gkIdText, javaLangStringModelGkId);
            this.gkIdText.setVisibility(modelNoGkViewINVISIBLEViewVISIBLE);
        }
        // Both buttons share the 0x1409 mask, so they are always written together and the rule of
        // at most one visible holds after every pass.
        if ((dirtyFlags & 0x1409L) != 0) {
            // Example: gkId 7 after an answer makes nextButton VISIBLE and submitButton INVISIBLE.
            this.nextButton.setVisibility(modelNoUserAnswerOrNoGkViewINVISIBLEViewVISIBLE);
                this.submitButton.setVisibility(modelIsAnsweredOrNoGkViewINVISIBLEViewVISIBLE);
        }
        // The divider and the fourth radio button get the same visibility, so a hidden option D
        // leaves no stray divider.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.optionDDivider.setVisibility(modelOptionDViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionFourRadio, modelGetOptionDJavaLangObjectNull);
            this.optionFourRadio.setVisibility(modelOptionDViewVISIBLEViewGONE);
        }
        // The label and the text share one visibility value, so the analysis heading never shows
        // without its text.
        if ((dirtyFlags & 0x1401L) != 0) {
            this.analysisLabel.setVisibility(modelAnswerStatusViewINVISIBLEViewVISIBLE);
            this.analysisText.setVisibility(modelAnswerStatusViewINVISIBLEViewVISIBLE);
        }
        // tagText shows the tag; the title goes to titleText further down.
        if ((dirtyFlags & 0x1011L) != 0) {
            // 0x1011 is full rebind, whole model or tag.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, modelTag);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.favoriteText, modelCollectStateDrawable);
            // The label uses the same noCollect test as the drawable, so the first string goes
            // with shoucang1 and the second with shoucang2.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteText, modelNoCollectBooleanFalse ? java.lang.String.valueOf("收藏") : java.lang.String.valueOf("已收藏"));
        }
        // Option C mirrors option D: the divider and the third radio button share the GONE or
        // VISIBLE value computed from hasOptionC.
        if ((dirtyFlags & 0x1101L) != 0) {
            this.optionCDivider.setVisibility(modelOptionCViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionThreeRadio, modelGetOptionCJavaLangObjectNull);
            this.optionThreeRadio.setVisibility(modelOptionCViewVISIBLEViewGONE);
        }
        // Options A and B only get text. Unlike C and D, their visibility is never changed here,
        // so an empty A or B still shows.
        if ((dirtyFlags & 0x1041L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionOneRadio, modelGetOptionAJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionTwoRadio, modelGetOptionBJavaLangObjectNull);
        }
        // 0x1801 is full rebind, whole model or analysis. The text is written whatever
        // answerStatus is, and only its visibility depends on that status.
        if ((dirtyFlags & 0x1801L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.analysisText, modelGetAnalysisJavaLangObjectNull);
        }
        // 0x1005 is full rebind, whole model or title.
        if ((dirtyFlags & 0x1005L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the initial value -1 has every bit set, until the
            // first executeBindings() pass zeroes the flags.
            return mDirtyFlags != 0;
        }
    }
    /**
     * Sets only the full-rebind bit, which every mask in executeBindings() includes. The next pass recomputes
     * every value and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model registered in setModel(), is observed, and other ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((neso.appstore.tuili.TuiliQuestionViewModel) object, fieldId);
        }
        return false;
    }

}
