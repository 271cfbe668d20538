/*
 * Static helpers that pass bound values to a SuperSwipeRefreshLayout or an ImageView. Most setters
 * forward a single value straight to the layout. The two listener methods wrap up to three
 * ReplyCommands in one anonymous listener, so that pull or push events from the layout reach
 * view-model code, and any null command is skipped. loadImage hands the URL to Glide, which loads
 * it into the view using the view's own context.
 */
package neso.appstore.binding;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

public final class BindingAdapters
{
    public static void setHeaderView(SuperSwipeRefreshLayout layout, View headerView)
    {
        layout.setHeaderView(headerView);
    }

    public static void setFooterView(SuperSwipeRefreshLayout layout, View footerView)
    {
        layout.setFooterView(footerView);
    }

    public static void setEnableLoadMore(SuperSwipeRefreshLayout layout, boolean enableLoadMore)
    {
        layout.setEnableLoadMore(enableLoadMore);
    }

    public static void setLoadMore(SuperSwipeRefreshLayout layout, boolean loadMore)
    {
        layout.setLoadMore(loadMore);
    }

    /**
     * Each command is optional. onPullRefresh runs when a refresh fires, the pulled distance goes
     * to the Integer command, and the Boolean command receives the layout's pull-enable state.
     * CuotijiViewModel uses that state to choose between its release and pull texts.
     */
    public static void setOnPullRefreshListener(SuperSwipeRefreshLayout layout, ReplyCommand onPullRefresh, ReplyCommand<Integer> onPullRefreshPulling, ReplyCommand<Boolean> onPullRefreshState)
    {
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener()
        {
            @Override public void onRefresh()
            {
                if(onPullRefresh != null)
                {
                    onPullRefresh.execute();
                }
            }

            @Override public void onPullDistance(int y)
            {
                if(onPullRefreshPulling != null)
                {
                    onPullRefreshPulling.accept(y);
                }
            }

            @Override public void onPullEnable(boolean pullState)
            {
                if(onPullRefreshState != null)
                {
                    onPullRefreshState.accept(pullState);
                }
            }
        });
    }

    /**
     * Mirrors setOnPushLoadMoreListener's header counterpart for the footer: load-more, push
     * distance and push-enable state each reach their own command, and a null command drops that
     * callback.
     */
    public static void setOnPushLoadMoreListener(SuperSwipeRefreshLayout layout, ReplyCommand onPushLoadMore, ReplyCommand<Integer> onPushLoadMorePulling, ReplyCommand<Boolean> onPushLoadMoreState)
    {
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener()
        {
            @Override public void onLoadMore()
            {
                if(onPushLoadMore != null)
                {
                    onPushLoadMore.execute();
                }
            }

            @Override public void onPushDistance(int y)
            {
                if(onPushLoadMorePulling != null)
                {
                    onPushLoadMorePulling.accept(y);
                }
            }

            @Override public void onPushEnable(boolean pushState)
            {
                if(onPushLoadMoreState != null)
                {
                    onPushLoadMoreState.accept(pushState);
                }
            }
        });
    }

    public static void setRefreshing(SuperSwipeRefreshLayout layout, boolean refreshing)
    {
        layout.setRefreshing(refreshing);
    }

    /**
     * BannerBindingImpl calls this with a null url when it has no view model, and that null is
     * still handed to Glide.
     */
    public static void loadImage(ImageView view, String url)
    {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
