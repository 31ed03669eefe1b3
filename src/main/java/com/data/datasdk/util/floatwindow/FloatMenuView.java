/*
 * A horizontal row of TextViews, built once from the items in the constructor, each showing its
 * icon above its title. A click reports the item's index and title to the listener and then calls
 * its dismiss.
 */
package com.data.datasdk.util.floatwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.datasdk.util.SDKUtil;

import java.util.ArrayList;

/**
 * 悬浮菜单展开后的一行：每项一个 TextView（上图标、下标题）
 */
public class FloatMenuView extends LinearLayout {

    public FloatMenuView(Context context, ArrayList<FloatItem> items, final OnMenuClickListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = SDKUtil.dp2px(context, 24);
        int padding = SDKUtil.dp2px(context, 6);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click handler keeps its own index; the third item
            // reports 2.
            final int position = i;
            final FloatItem item = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setTextColor(item.getTitleColor());
            itemView.setTextSize(12);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, 0, padding, 0);
            BitmapDrawable icon = new BitmapDrawable(context.getResources(), item.getIcon());
            // setCompoundDrawables draws with the drawable's own bounds, and a new BitmapDrawable
            // starts with empty bounds. This 24 dp square is therefore the icon's drawn size.
            icon.setBounds(0, 0, iconSize, iconSize);
            itemView.setCompoundDrawables(null, icon, null, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item.getTitle());
                    // onItemClick runs before dismiss, so the listener learns the choice before
                    // the menu hides.
                    listener.dismiss();
                }
            });
            // MATCH_PARENT height makes each item fill the row, whose height is set by the caller.
            addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 菜单回调：点击第 position 项；菜单收起
     */
    public interface OnMenuClickListener {
        void onItemClick(int position, String title);

        void dismiss();
    }
}
