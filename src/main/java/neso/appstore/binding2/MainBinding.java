/*
 * Declares the main screen's binding base. Subclasses hand every view to the constructor once, and
 * a MainViewModel is stored through the abstract setter for the subclass to bind from.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import neso.appstore.main.MainViewModel;

/**
 * Holds the views of the main screen: three buttons, a logo, a progress bar, four tab radio
 * buttons in a group, and the answered and total texts. These are fixed once the binding is constructed.
 */
public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final Button pointsButton;
    @NonNull
    public final Button startButton;
    @NonNull
    public final Button taskButton;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RadioButton shoucangTab;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final RadioButton cuotijiTab;
    @NonNull
    public final RadioButton ruleTab;
    @NonNull
    public final RadioButton mineTab;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView answeredText;
    /**
     * Protected so the concrete binding can read it while binding. This class only declares it and
     * never assigns it.
     */
    protected MainViewModel viewModel;

    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    /**
     * Parameters are assigned by name, and their order here differs from the field order above.
     * Three Buttons, four RadioButtons and two TextViews share types, so a subclass passing any of
     * them out of order compiles and wires the wrong view.
     */
    protected MainBinding(Object bindingComponent, View view, int localFieldCount, Button pointsButton, Button startButton, Button taskButton, ImageView logoImage, ProgressBar progressBar, RadioButton cuotijiTab, RadioButton mineTab, RadioButton ruleTab, RadioButton shoucangTab, RadioGroup tabGroup, TextView answeredText, TextView totalText) {
        super(bindingComponent, view, localFieldCount);
        this.pointsButton = pointsButton;
        this.startButton = startButton;
        this.taskButton = taskButton;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.cuotijiTab = cuotijiTab;
        this.mineTab = mineTab;
        this.ruleTab = ruleTab;
        this.shoucangTab = shoucangTab;
        this.tabGroup = tabGroup;
        this.answeredText = answeredText;
        this.totalText = totalText;
    }
}
