package neso.appstore.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载更多的布局。XML 里的唯一子 View 是内容，头部和尾部由 setHeaderView / setFooterView 加入。
 * 内容到顶后下拉露出头部，拉过头部高度松手即刷新；到底后上拉露出尾部，拉过尾部高度松手即加载更多。
 * 头部、尾部一直显示到 setRefreshing(false) / setLoadMore(false)。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    private View headerView;
    private View footerView;
    private OnPullRefreshListener onPullRefreshListener;
    private OnPushLoadMoreListener onPushLoadMoreListener;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loadMore;
    private final int touchSlop;
    private float downY;
    /** 1 下拉中，-1 上拉中，0 未拖动 */
    private int dragging;
    /** 内容的纵向偏移：下拉为正，上拉为负 */
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        removeView(this.headerView);
        this.headerView = headerView;
        addView(headerView);
    }

    public void setFooterView(View footerView) {
        removeView(this.footerView);
        this.footerView = footerView;
        addView(footerView);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && headerView != null) {
            setOffset(headerView.getMeasuredHeight());
        } else if (!refreshing && !loadMore) {
            setOffset(0);
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        if (loadMore && footerView != null) {
            setOffset(-footerView.getMeasuredHeight());
        } else if (!loadMore && !refreshing) {
            setOffset(0);
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.onPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.onPushLoadMoreListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != headerView && child != footerView;
            child.measure(width, MeasureSpec.makeMeasureSpec(content ? getMeasuredHeight() : 0,
                    content ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == headerView ? offset - child.getMeasuredHeight()
                    : child == footerView ? b - t + offset : offset;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * 跟踪手势：判断是否开始拖动，拖动时移动内容并回调距离和是否已可松手，松手时刷新、加载或复位。返回是否在拖动
     */
    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !refreshing && !loadMore) {
                    View content = getContent();
                    if (dy > touchSlop && onPullRefreshListener != null && headerView != null
                            && !content.canScrollVertically(-1)) {
                        dragging = 1;
                    } else if (dy < -touchSlop && enableLoadMore && onPushLoadMoreListener != null
                            && footerView != null && !content.canScrollVertically(1)) {
                        dragging = -1;
                    }
                }
                if (dragging == 1) {
                    setOffset(Math.max(0, (int) dy / 2));
                    onPullRefreshListener.onPullDistance(offset);
                    onPullRefreshListener.onPullEnable(offset >= headerView.getHeight());
                } else if (dragging == -1) {
                    setOffset(Math.min(0, (int) dy / 2));
                    onPushLoadMoreListener.onPushDistance(-offset);
                    onPushLoadMoreListener.onPushEnable(-offset >= footerView.getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1 && offset >= headerView.getHeight()) {
                    setRefreshing(true);
                    onPullRefreshListener.onRefresh();
                } else if (dragging == -1 && -offset >= footerView.getHeight()) {
                    setLoadMore(true);
                    onPushLoadMoreListener.onLoadMore();
                } else if (dragging != 0) {
                    setOffset(0);
                }
                dragging = 0;
                break;
        }
        return dragging != 0;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return this;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        /** 下拉的距离，单位像素 */
        void onPullDistance(int distance);

        /** 是否已拉过头部高度，此时松手即刷新 */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        /** 上拉的距离，单位像素 */
        void onPushDistance(int distance);

        /** 是否已拉过尾部高度，此时松手即加载更多 */
        void onPushEnable(boolean enable);
    }
}
