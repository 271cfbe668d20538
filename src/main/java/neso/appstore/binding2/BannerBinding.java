/*
 * Abstract data-binding base for the banner layout. It holds the six views as final public fields,
 * plus the view model. Rebinding, image loading and click handling all live in BannerBindingImpl.
 */
package neso.appstore.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import neso.appstore.ui.dialog.BannerViewModel;

public abstract class BannerBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Button viewButton;
    @NonNull
    public final TextView titleText;

    /**
     * Written only by BannerBindingImpl.setViewModel, and may be null. The subclass copies it to a
     * local and checks for null before each use.
     */
    protected BannerViewModel viewModel;

    protected BannerBinding(Object bindingComponent, View root, int localFieldCount, ImageView bannerImage, LinearLayout bannerLayout, Button closeButton, TextView errorText, Button viewButton, TextView titleText)
    {
        super(bindingComponent, root, localFieldCount);

        this.bannerImage = bannerImage;
        this.bannerLayout = bannerLayout;
        this.closeButton = closeButton;
        this.errorText = errorText;
        this.viewButton = viewButton;
        this.titleText = titleText;
    }
}
