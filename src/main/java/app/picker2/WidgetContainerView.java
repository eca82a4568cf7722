/*
 * Wraps one widget view in edit mode, together with its remove button. setBgWidget switches
 * between the framed edit look and the plain look. The remove button's click undoes the widget's
 * registration: it lowers the owner's widget count, drops one matching type from the theme's
 * widgetList, and removes this container from the owner's widget list and row. The widget must be
 * assigned before getType or setColorWidget are called.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.WidgetConfig;
import app.widget.BaseIconView;
import app.res.ColorResources;

import java.util.ArrayList;

public final class WidgetContainerView extends RelativeLayout{

    public RemoveWidgetListener removeListener;
    /**
     * getType and setColorWidget use this without a null check. setBgWidget does nothing while it
     * is null.
     */
    public BaseIconView widget;
    public final View removeButton;

    public WidgetContainerView(Context context) {
        super(context);
        removeButton = new View(context);
        removeButton.setBackgroundResource(R.drawable.ic_remove_widget);
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be an ActivityEditTheme.ThemeLayout, because any other type
                // throws ClassCastException at the cast.
                if (removeListener != null) {
                    ActivityEditTheme.ThemeLayout remover = (ActivityEditTheme.ThemeLayout) removeListener;
                    // Lowers the owner's running count by the shape weight of this widget type, so
                    // the same type must still be readable here, before any removal.
                    remover.widgetCount -= ColorResources.getShapeType(getType());
                    WidgetConfig config = ((ActivityEditTheme) remover.getContext()).themeConfig;
                    int type = getType();
                    // A missing list is created empty, so the loop below simply finds nothing.
                    if (config.widgetList == null) {
                        config.widgetList = new ArrayList<>();
                    }
                    // drop only the first entry of this widget type
                    for (Integer widgetType : config.widgetList) {
                        if (widgetType.intValue() == type) {
                            // remove(Object) drops the first Integer equal to type. The break
                            // straight after it stops the for-each iterator from running on a
                            // modified list, which would throw ConcurrentModificationException.
                            config.widgetList.remove(widgetType);
                            break;
                        }
                    }
                    remover.widgets.remove(WidgetContainerView.this);
                    // The container is detached from the row only if it is still a child there.
                    if (remover.widgetRow.indexOfChild(WidgetContainerView.this) != -1) {
                        remover.widgetRow.removeView(WidgetContainerView.this);
                    }
                }
            }
        });
    }

    /**
     * true shows the widget's framed background and the remove button. false makes the background
     * transparent and removes the button from layout.
     */
    public void setBgWidget(boolean visibleBg) {
        if (widget != null) {
            if (visibleBg) {
                widget.setBackgroundResource(R.drawable.bg_widget);
                removeButton.setVisibility(View.VISIBLE);
            } else {
                widget.setBackgroundColor(Color.TRANSPARENT);
                removeButton.setVisibility(View.GONE);
            }
        }
    }

    public int getType() {
        return widget.getType();
    }

    public void setColorWidget(int color) {
        widget.setColor(color);
    }

    public void setRemoveWidgetResult(RemoveWidgetListener listener) {
        this.removeListener = listener;
    }

    /**
     * Declares no methods. Whether a listener works is decided only by the cast to
     * ActivityEditTheme.ThemeLayout in the click handler.
     */
    public interface RemoveWidgetListener {
    }

}
