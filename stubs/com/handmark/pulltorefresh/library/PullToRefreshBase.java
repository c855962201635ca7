// Stand-in for PullToRefresh's PullToRefreshBase: a vertical LinearLayout of header, refreshable
// view and footer. A drag that starts at the top (bottom) edge of the refreshable view shows the
// header (footer); letting go after at least 40dp of finger travel starts refreshing and calls the
// OnRefreshListener once. onRefreshComplete() hides the header and footer again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which keeps the header and footer laid out and scrolls the whole layout with
 * the finger so they slide into view, this stub switches their visibility between GONE and
 * VISIBLE, so a loading view appears at full size at once and the content jumps by its height.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final T refreshableView;
    private final int touchSlop;
    private final int threshold;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private float downY;
    /** The loading view being pulled out, or null when not pulling. */
    private LoadingLayout pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (40 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when a downward pull should pull out the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when an upward pull should pull out the footer. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isHeaderShown() {
        return header.getVisibility() == VISIBLE;
    }

    public boolean isFooterShown() {
        return footer.getVisibility() == VISIBLE;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        header.show(LoadingLayout.HIDDEN);
        footer.show(LoadingLayout.HIDDEN);
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) header.setLastUpdatedLabel(label);
                if (includeEnd) footer.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.setPullLabel(label);
                if (includeEnd) footer.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) header.setRefreshingLabel(label);
                if (includeEnd) footer.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.setReleaseLabel(label);
                if (includeEnd) footer.setReleaseLabel(label);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches pass straight to the refreshable view so it can scroll; by
        // default the library takes move events during a refresh instead.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: keep the gesture so a drag can still pull.
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling != null || startPull(ev.getY())) {
                    pulling.show(pullDistance(ev.getY()) >= threshold
                            ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != null && pullDistance(ev.getY()) >= threshold) {
                    refreshing = true;
                    pulling.show(LoadingLayout.REFRESHING);
                    pulling = null;
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return true;
    }

    /** Starts a pull if the finger moved past the touch slop away from an edge the view is at. */
    private boolean startPull(float y) {
        float dy = y - downY;
        if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
            pulling = header;
        } else if (-dy > touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
            pulling = footer;
        }
        if (pulling != null) {
            pulling.show(LoadingLayout.PULL);
        }
        return pulling != null;
    }

    /**
     * Raw finger travel in pixels; the library divides the travel by a friction of 2 and compares
     * it with the loading view's height, not a fixed 40dp.
     */
    private float pullDistance(float y) {
        return pulling == header ? y - downY : downY - y;
    }

    /** Header or footer: the state label and a smaller "last updated" label. */
    private static class LoadingLayout extends LinearLayout {
        static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

        private final TextView label;
        private final TextView lastUpdated;
        private CharSequence pullLabel = "Pull to refresh...";
        private CharSequence releaseLabel = "Release to refresh...";
        private CharSequence refreshingLabel = "Loading...";
        private int state = HIDDEN;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            label = new TextView(context);
            lastUpdated = new TextView(context);
            lastUpdated.setTextSize(12);
            addView(label);
            addView(lastUpdated);
            setVisibility(GONE);
        }

        void show(int state) {
            this.state = state;
            setVisibility(state == HIDDEN ? GONE : VISIBLE);
            label.setText(state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel);
        }

        void setLastUpdatedLabel(CharSequence text) {
            lastUpdated.setText(text);
        }

        void setPullLabel(CharSequence text) {
            pullLabel = text;
            show(state);
        }

        void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
            show(state);
        }

        void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
            show(state);
        }
    }
}
