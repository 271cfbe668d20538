package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import neso.appstore.mine.MineViewModel;

/**
 * Base for the "mine" screen binding: the back text that the activity wires, and the model.
 */
public abstract class MineBinding extends ViewDataBinding {
    @NonNull
    public final TextView backText;
    /**
     * Protected so the implementation stores it in setMineModel and reads it both when binding and
     * on clicks.
     */
    protected MineViewModel viewModel;

    public abstract void setMineModel(@Nullable MineViewModel mineViewModel);

    /**
     * The implementation passes backText from its id-mapped slot rather than from a tagged view.
     */
    protected MineBinding(Object bindingComponent, View root, int localFieldCount, TextView backText) {
        super(bindingComponent, root, localFieldCount);
        this.backText = backText;
    }
}
