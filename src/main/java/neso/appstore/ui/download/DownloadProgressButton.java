/*
 * Draws a rounded, optionally bordered button whose fill grows left to right with a percentage,
 * with a label centred on top. The constructor reads the XML attributes once for colours, sizes
 * and the initial label, and init then creates the two paints. Each onDraw goes through drawing,
 * which paints the border, the background and the progress bar, and then the text. Each setter
 * changes one field and calls invalidate only when the value differs. The progress percent and the
 * label survive configuration changes through SavedState.
 */
package neso.appstore.ui.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rywl.ddtlsw.R;

/**
 * Description: 下载进度按钮
 */
public class DownloadProgressButton extends View {

    /**
     * Colour of the stroked outline. When their own attributes are absent, it is also the default
     * for the progress bar colour and the text colour.
     */
    private int     mBorderColor;
    private float   mBorderRadius;
    /**
     * Set to true by init whatever the attributes say, so only setShowBorder can hide the outline.
     * When false, the outer rectangle starts at the view edges.
     */
    private boolean mShowBorder;
    /**
     * Border width in pixels. It is applied as an inset twice, once for the outline and again for
     * the fill, and the second inset applies even when the border is hidden.
     */
    private float   mBorderWidth;
    private int     mProgressBarColor;
    private int     mBackgroundColor;
    /**
     * Progress in percent, divided by 100 when drawn. So 0 draws no bar, and setProgressPercent
     * stores any int as given.
     */
    private int     mProgressPercent;
    private float       mTextSize;
    private CharSequence mProgressText;
    private int mTextColor;
    /**
     * Allocated again on every draw, so it holds the inner fill rectangle of the last frame.
     */
    private RectF mBackground;
    private Paint mBackgroundPaint;
    private Paint       mTextPaint;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no attributes or paints are set up. onDraw returns early in the
        // same case, so the missing paints are never touched.
        if (!isInEditMode()) {
            initAttrs(context, attrs);
            init();
        }
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        mBackground = new RectF();
        // With the border shown, the outer rectangle is inset by the border width, because a
        // stroke is centred on the rectangle's edge.
        mBackground.left = mShowBorder ? mBorderWidth : 0;
        mBackground.top = mShowBorder ? mBorderWidth : 0;
        mBackground.right = getMeasuredWidth() - (mShowBorder ? mBorderWidth : 0);
        mBackground.bottom = getMeasuredHeight() - (mShowBorder ? mBorderWidth : 0);
        if (mShowBorder) {
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mBackgroundPaint.setColor(mBorderColor);
            mBackgroundPaint.setStrokeWidth(mBorderWidth);
            // 绘制边框
            canvas.drawRoundRect(mBackground, mBorderRadius, mBorderRadius, mBackgroundPaint);
        }
        // Saves the canvas state, which is restored right after the progress bar is drawn.
        canvas.save();
        // Insets again so the fill sits inside the stroke. For example, a 200 px wide view with
        // border 2 strokes from 2 to 198 and fills from 4 to 196.
        mBackground.left += mBorderWidth;
        mBackground.top += mBorderWidth;
        mBackground.right -= mBorderWidth;
        mBackground.bottom -= mBorderWidth;

        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(mBackgroundColor);
        // 绘制背景
        canvas.drawRoundRect(mBackground, mBorderRadius, mBorderRadius, mBackgroundPaint);
        // 使用软件图层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // SRC_ATOP keeps only the part of the progress rectangle that overlaps pixels already
        // drawn, so the bar takes on the rounded corners of the background fill just painted.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        mBackgroundPaint.setXfermode(xfermode);
        // The bar's right edge is mBackground.right scaled by the percent. For example, right 196
        // at 50 percent gives 98.
        mBackgroundPaint.setColor(mProgressBarColor);
        // 在圆角矩形的基础上绘制进度
        canvas.drawRect(mBackground.left, mBackground.top, mBackground.right * (mProgressPercent /
                100f), mBackground.bottom, mBackgroundPaint);
        canvas.restore();
        // Clears the transfer mode so that the next frame's border and fill blend normally.
        mBackgroundPaint.setXfermode(null);
    }

    private void drawText(Canvas canvas) {
        // A null or empty label is replaced with an empty one, so toString and measureText below
        // always have a string.
        if (TextUtils.isEmpty(mProgressText)) {
            mProgressText = "";
        }
        // Centres the text vertically. Ascent is negative, so subtracting the mean of descent and
        // ascent moves the baseline down. For example, height 60, ascent -20 and descent 6 give 30
        // - (3 - 10) = 37.
        float baseline = (canvas.getHeight() / 2 - (mTextPaint.descent() / 2 + mTextPaint.ascent() / 2));
        // Centres horizontally. For example, a 200 px view with a 60 px wide label starts drawing
        // at x = 70.
        float x = (getMeasuredWidth() - mTextPaint.measureText(mProgressText.toString())) / 2;
        mTextPaint.setShader(null);
        mTextPaint.setColor(mTextColor);
        canvas.drawText(mProgressText.toString(), x, baseline, mTextPaint);
    }

    private void drawing(Canvas canvas) {
        // The text is drawn after the background so that the label lies above the progress bar.
        drawBackground(canvas);
        drawText(canvas);
    }

    private void init() {
        mShowBorder = true;
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // Relies on initAttrs having run first, which the constructor ensures. A missing
        // dpb_text_size gives a size of 0.
        mTextPaint.setTextSize(mTextSize);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
        }
        invalidate();
    }

    /**
     * 初始化属性
     *
     * @param context context
     * @param attrs   attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Each attribute falls back to a default when absent. The bar and text colours fall back
        // to mBorderColor, so it must be read before them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .DownloadProgressButton);
        mBorderColor = typedArray.getColor(R.styleable.DownloadProgressButton_dpb_border_color, Color.parseColor("#20A0FF"));
        mBorderRadius = typedArray.getDimension(R.styleable.DownloadProgressButton_dpb_border_radius, 0);
        mBorderWidth = typedArray.getDimension(R.styleable.DownloadProgressButton_dpb_border_width, 0);
        mProgressBarColor = typedArray.getColor(R.styleable.DownloadProgressButton_dpb_background_second_color, mBorderColor);
        mBackgroundColor = typedArray.getColor(R.styleable.DownloadProgressButton_dpb_background_color, Color.WHITE);
        mTextColor = typedArray.getColor(R.styleable.DownloadProgressButton_dpb_text_color, mBorderColor);
        mTextSize = typedArray.getDimension(R.styleable.DownloadProgressButton_dpb_text_size, 0);
        // Null when the attribute is absent; drawText and onSaveInstanceState both handle that.
        mProgressText = typedArray.getString(R.styleable.DownloadProgressButton_dpb_progress_text);
        // The TypedArray is returned to the system once all values are copied into fields.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        drawing(canvas);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState and hands the wrapped state to
        // View.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mProgressPercent = savedState.progressPercent;
        mProgressText = savedState.progressText;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A null label is saved as an empty string.
        String progressText = mProgressText != null ? mProgressText.toString() : "";
        return new SavedState(superState, mProgressPercent, progressText);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View's method but only records the colour used for the inner fill. The View's
        // own background is left as it is.
        if (mBackgroundColor != backgroundColor) {
            mBackgroundColor = backgroundColor;
            invalidate();
        }
    }

    public void setProgressPercent(int progressPercent) {
        if (mProgressPercent != progressPercent) {
            mProgressPercent = progressPercent;
            invalidate();
        }
    }

    public void setShowBorder(boolean showBorder) {
        if (mShowBorder != showBorder) {
            mShowBorder = showBorder;
            invalidate();
        }
    }

    public void setText(CharSequence text) {
        // Compares references rather than contents, so an equal but distinct CharSequence still
        // causes a redraw.
        if (mProgressText != text) {
            mProgressText = text;
            invalidate();
        }
    }

    public void setTextColor(int textColor) {
        if (mTextColor != textColor) {
            mTextColor = textColor;
            invalidate();
        }
    }

    /**
     * Carries the progress percent and the label alongside View's own state. The write order in
     * writeToParcel must match the read order in the Parcel constructor.
     */
    public static class SavedState extends BaseSavedState {
        private int progressPercent;
        private String progressText;

        public SavedState(Parcelable superState, int progressPercent, String progressText) {
            super(superState);
            this.progressPercent = progressPercent;
            this.progressText = progressText;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.progressPercent);
            out.writeString(this.progressText);
        }

        public SavedState(Parcel in) {
            super(in);
            this.progressPercent = in.readInt();
            this.progressText = in.readString();
        }

        /**
         * Used by Android to rebuild the state from a Parcel when the view is restored.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
