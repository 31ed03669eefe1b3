/*
 * Adds pull-to-refresh to a ListView. A header inflated in initView is hidden by a negative top
 * padding equal to its measured height, and onTouchEvent and onMove drag it down with the finger.
 * A state field with four values (NONE, PULL, RELEASE, REFLASHING) drives reflashViewByState,
 * which sets the header's padding, arrow, progress bar and tip text. Lifting the finger in RELEASE
 * moves to REFLASHING and calls the listener's onReflash. The caller must then call
 * reflashComplete, because no other path leaves REFLASHING; reflashComplete hides the header again
 * and stamps the update time.
 */
package com.data.datasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表：在顶部下拉超过头部高度后松开，回调 onReflash()
 */
public class RefreshListView extends ListView {

    private static final int NONE = 0;        // 头部隐藏
    private static final int PULL = 1;        // 下拉中，未过头部高度
    private static final int RELEASE = 2;     // 已过头部高度，松开即刷新
    private static final int REFLASHING = 3;  // 正在刷新

    private View header;
    /**
     * Measured once in initView. The same value is the hidden offset and the pull distance at
     * which PULL becomes RELEASE.
     */
    private int headerHeight;
    private ImageView arrow;
    private TextView tip;
    private ProgressBar progress;
    private TextView lastUpdateTime;

    private int state = NONE;
    private boolean isRemark;  // 手指是在列表顶部按下的
    /**
     * Y of the touch from which the pull distance is counted in onMove.
     */
    private int startY;
    private IReflashListener iReflashListener;

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 加载头部，按测得的高度用负的 top padding 藏起来
     */
    private void initView(Context context) {
        // The layout and the view ids are looked up by name through DGResUtil at runtime.
        header = LayoutInflater.from(context).inflate(DGResUtil.getResId("wz_refresh_listview_header", "layout"), null);
        arrow = header.findViewById(DGResUtil.getResId("arrow", "id"));
        tip = header.findViewById(DGResUtil.getResId("tip", "id"));
        progress = header.findViewById(DGResUtil.getResId("progress", "id"));
        lastUpdateTime = header.findViewById(DGResUtil.getResId("lastUpdate_time", "id"));
        // The header is measured before it is attached so that its height is known in the
        // constructor. Without this, getMeasuredHeight would be 0 and the header would not be
        // hidden.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // A padding of minus the height pushes the whole header above the top of the list.
        topPadding(-headerHeight);
        addHeaderView(header);
    }

    private void topPadding(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
        header.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is armed only when position 0, the header, is visible. A drag that starts
                // deeper in the list just scrolls.
                if (getFirstVisiblePosition() == 0) {
                    isRemark = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like a lift, so an interrupted gesture either starts
                // the refresh or springs the header back.
                if (state == RELEASE) {
                    state = REFLASHING;
                    reflashViewByState();
                    Debug.d("RefreshListView onReflash");
                    iReflashListener.onReflash();
                } else if (state == PULL) {
                    state = NONE;
                    reflashViewByState();
                }
                // Cleared so that the next gesture must arm itself again at the top of the list.
                isRemark = false;
                break;
        }
        // The event still reaches ListView, so normal scrolling and clicks keep working alongside
        // the header drag.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉时头部跟随手指，按距离切换 下拉刷新 / 松开刷新
     */
    private void onMove(MotionEvent ev) {
        // While refreshing, the header stays pinned at padding 0 and drags are ignored.
        if (state == REFLASHING) {
            return;
        }
        if (!isRemark) {
            // 从列表中间滑回顶部后，从这里开始算下拉距离
            if (getFirstVisiblePosition() != 0) {
                return;
            }
            isRemark = true;
            startY = (int) ev.getY();
        }
        // Example with a 60 px header: a finger 90 px below startY gives padding 30 and RELEASE,
        // while 40 px gives padding -20 and PULL.
        int space = (int) ev.getY() - startY;
        // Dragging back to or above the start point hides the header again.
        if (space <= 0) {
            if (state != NONE) {
                state = NONE;
                reflashViewByState();
            }
            return;
        }
        topPadding(space - headerHeight);
        int newState = space > headerHeight ? RELEASE : PULL;
        // reflashViewByState runs only on a transition, so the tip text is not set again on every
        // move event.
        if (newState != state) {
            state = newState;
            reflashViewByState();
        }
    }

    private void reflashViewByState() {
        switch (state) {
            case NONE:
                // Only NONE and REFLASHING set the padding here; in PULL and RELEASE, onMove has
                // already set it from the finger position.
                topPadding(-headerHeight);
                arrow.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tip.setText("下拉刷新");
                break;
            case PULL:
                arrow.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tip.setText("下拉刷新");
                break;
            case RELEASE:
                arrow.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                tip.setText("松开刷新");
                break;
            case REFLASHING:
                topPadding(0);
                arrow.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                tip.setText("正在刷新...");
                break;
        }
    }

    /**
     * 刷新结束：隐藏头部并记下更新时间
     */
    public void reflashComplete() {
        state = NONE;
        // With isRemark cleared, a finger that is still down starts counting a new pull from its
        // current position instead of the old startY.
        isRemark = false;
        reflashViewByState();
        // The time shown is the local clock when the refresh completes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        lastUpdateTime.setText(format.format(new Date()));
    }

    public void setIReflashListener(IReflashListener iReflashListener) {
        this.iReflashListener = iReflashListener;
    }

    /**
     * 刷新回调
     */
    public interface IReflashListener {
        void onReflash();
    }
}
