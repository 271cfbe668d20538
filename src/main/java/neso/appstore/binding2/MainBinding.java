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
 * buttons in a group, and a title and subtitle. These are fixed once the binding is constructed.
 */
public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RadioButton tabRadioFour;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final RadioButton tabRadioOne;
    @NonNull
    public final RadioButton tabRadioThree;
    @NonNull
    public final RadioButton tabRadioTwo;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    protected MainViewModel viewModel;

    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    protected MainBinding(Object bindingComponent, View view, int localFieldCount, Button firstButton, Button secondButton, Button thirdButton, ImageView logoImage, ProgressBar progressBar, RadioButton tabRadioOne, RadioButton tabRadioTwo, RadioButton tabRadioThree, RadioButton tabRadioFour, RadioGroup tabGroup, TextView titleText, TextView subtitleText) {
        super(bindingComponent, view, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.tabRadioOne = tabRadioOne;
        this.tabRadioTwo = tabRadioTwo;
        this.tabRadioThree = tabRadioThree;
        this.tabRadioFour = tabRadioFour;
        this.tabGroup = tabGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
