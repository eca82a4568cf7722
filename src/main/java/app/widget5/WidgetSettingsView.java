/*
 * Builds a white bottom-sheet panel for editing one home-screen widget, with a logo and title row,
 * a close button, a preview card, a tab bar over a grid of pickers, and a "change" button at the
 * bottom. Callers must set host, owner, overlayView and a widget (setApps or setWidgetInfo) before
 * the panel is shown. Showing it slides the panel up from host.getHeight(), and hidePanel slides
 * it back down. Once that animation ends, hidePanel takes the view out of the host and restores
 * the workspace state. Tab choices swap the RecyclerView between lazily built color, font and
 * avatar adapters, and null picker results start the image-picker flow through
 * saveWidgetWithPermission.
 */
package app.widget5;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dock2.IndicatorStyle;
import app.dock2.SwipeTouchListener;
import app.dock2.WorkspaceLayout;
import app.dock2.HomeCallbackImpl;
import app.home.HomeListener;
import com.zaltadex.iscreen.HomeCallback;
import app.dragicon.AnimatedCardView;
import app.dragicon.DraggableAppView;
import app.data.WidgetItem;
import app.model4.LabeledStyle;
import app.overlay.BlurredImageView;
import app.overlay.TabSelectorView;
import app.picker.AvatarAdapter;
import app.picker.ColorAdapter;
import app.picker.FontAdapter;
import app.storage.PageStore;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.IntentLauncher;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class WidgetSettingsView extends RelativeLayout implements TabSelectorView.OnTabSelectedListener {
    public final RelativeLayout panel;
    public final ImageView logoView;
    public final TextM titleView;
    public final LinearLayout changeButton;
    public final CardView previewCard;
    public final ImageView previewImage;
    public final TabSelectorView tabBar;
    public final RecyclerView recyclerView;

    /**
     * Set only by setWidgetInfo; stays null when the panel is opened through setApps, and
     * onChangeClicked uses that to decide whether to open the app menu.
     */
    public AnimatedCardView widgetInfo;
    public HomeListener owner;
    /**
     * String resource id of the last selected tab, not an index; onTabSelected ignores a repeat of
     * the same id.
     */
    public int currentTab;
    /**
     * Supplies the slide distance (getHeight), the overlay switch (getPageShow) and the container
     * the panel removes itself from; it must be set before layoutPanel or hidePanel runs.
     */
    public WorkspaceLayout host;
    public AvatarAdapter avatarAdapter;
    public ColorAdapter colorAdapter;
    public FontAdapter fontAdapter;
    /**
     * Its area() picks the preview size in layoutPanel and is passed as the widget id when an
     * image is requested.
     */
    public WidgetItem apps;
    /**
     * Only touched when host.getPageShow() is non-zero, so it may stay unset otherwise.
     */
    public BlurredImageView overlayView;

    public WidgetSettingsView(Context context) {
        super(context);
        // Swipe handling makes the whole view act as a drag handle for the panel; only vertical
        // movement, taps, up/down swipes and release do anything.
        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            @Override
            public final void moveVertical(float f2) {
                // Negative offsets are ignored, so the panel can be dragged down but never above
                // its resting position.
                if (f2 >= 0.0f) {
                    panel.setTranslationY(f2);
                }
            }

            @Override
            public final void moveHorizontal(float f2) {
            }

            @Override
            public final void onClick() {
                // A tap outside any child control closes the panel the same way the close button
                // does.
                hidePanel();
            }

            @Override
            public final void swipeUp() {
                release();
            }

            @Override
            public final void swipeDown() {
                hidePanel();
            }

            @Override
            public final void swipeRight() {
            }

            @Override
            public final void reset() {
            }

            @Override
            public final void swipeLeft() {
            }

            @Override
            public final void onHold() {
            }

            @Override
            public final void release() {
                // Snaps the panel back to translation 0 when a drag is let go without a downward
                // swipe.
                panel.animate().translationY(0).setDuration(400).setInterpolator(new DecelerateInterpolator(1.3f)).start();
            }
        }));
        // Every size below is a fraction of the screen width in pixels, so the layout scales with
        // the device; the examples assume a width of 1080.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        panel = new RelativeLayout(context);
        panel.setBackground(AppUtils.createTopRoundedDrawable(Color.WHITE, screenWidth * 21 / 100));
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -1);
        // Leaves a strip one sixth of the width tall (180 px at 1080) above the sheet, where taps
        // reach this view's touch listener.
        panelParams.setMargins(0, screenWidth / 6, 0, 0);
        addView(panel, panelParams);

        // About 5.6% of the width, 60 px at 1080, used as the common outer margin.
        final int padding = (int) (5.6f * screenWidth / 100);
        // Integer division truncates: 2160 / 25 gives a card of 86 px at width 1080, and the
        // radius below becomes 86 * 42 / 180, about 20 px.
        final int logoCardSize = screenWidth * 2 / 25;
        CardView logoCard = new CardView(context, null);
        logoCard.setCardElevation(1.5f * screenWidth / 100);
        logoCard.setRadius(logoCardSize * 42f / 180f);
        // Fixed ids let the RelativeLayout rules below refer to these views; the title, preview
        // and recycler positions all hang off this card and the change button.
        logoCard.setId(600);
        RelativeLayout.LayoutParams logoCardParams = new RelativeLayout.LayoutParams(logoCardSize, logoCardSize);
        logoCardParams.setMargins(padding, padding, padding * 3 / 4, screenWidth * 3 / 100);
        panel.addView(logoCard, logoCardParams);

        logoView = new ImageView(context);
        logoView.setId(599);
        logoView.setImageResource(R.drawable.ic_logo);
        logoCard.addView(logoView, -1, -1);

        titleView = new TextM(context);
        titleView.setTextColor(Color.BLACK);
        // Gravity 16 is center-vertical, so the title lines up with the middle of the logo card it
        // is aligned to.
        titleView.setGravity(16);
        titleView.setText(R.string.app_name);
        titleView.setTextSize(0, 3.5f * screenWidth / 100);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
        titleParams.addRule(RelativeLayout.END_OF, logoCard.getId());
        titleParams.addRule(RelativeLayout.ALIGN_TOP, logoCard.getId());
        titleParams.addRule(RelativeLayout.ALIGN_BOTTOM, logoCard.getId());
        panel.addView(titleView, titleParams);

        ImageView closeView = new ImageView(context);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        closeView.setBackgroundResource(R.drawable.bg_im_close);
        closeView.setImageResource(R.drawable.ic_close_widget);
        int closeSize = screenWidth * 3 / 50;
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        // Rule 21 is RelativeLayout.ALIGN_PARENT_END, which pins the close button to the end edge
        // of the panel.
        closeParams.addRule(21);
        closeParams.setMargins(0, padding, padding, 0);
        panel.addView(closeView, closeParams);

        changeButton = new LinearLayout(context);
        changeButton.setId(601);
        // Orientation 0 is horizontal, so the edit icon and label sit side by side, centered by
        // gravity 17.
        changeButton.setOrientation(0);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetSettingsView.this.onChangeClicked();
            }
        });
        changeButton.setBackgroundResource(R.drawable.sel_add_widget_org);
        changeButton.setGravity(17);
        RelativeLayout.LayoutParams changeParams = new RelativeLayout.LayoutParams(-1, screenWidth * 13 / 100);
        // When the navigation bar is shown, the bottom margin is doubled (120 px instead of 60 px
        // at width 1080) so the button stays clear of it.
        if (AppSettings.isShowNavigationBar(context)) {
            changeParams.setMargins(padding, screenWidth * 3 / 100, padding, padding * 2);
        } else {
            changeParams.setMargins(padding, screenWidth * 3 / 100, padding, padding);
        }
        changeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panel.addView(changeButton, changeParams);

        ImageView editIcon = new ImageView(context);
        editIcon.setImageResource(R.drawable.ic_edit);
        int editSize = (int) (4.4f * screenWidth / 100);
        changeButton.addView(editIcon, editSize, editSize);

        TextM changeLabel = new TextM(context);
        changeLabel.setTextSize(0, screenWidth * 4f / 100);
        changeLabel.setTextColor(Color.WHITE);
        changeLabel.setText(R.string.change_widget);
        final int textPadding = (int) (screenWidth * 1.6f / 100);
        changeLabel.setPadding(textPadding, 0, textPadding, 0);
        changeButton.addView(changeLabel, -2, -2);

        RelativeLayout previewLayout = new RelativeLayout(context);
        previewLayout.setId(602);
        // Preview area is half the width tall; the card inside it is sized and centered later by
        // layoutPanel.
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(-1, screenWidth / 2);
        previewParams.addRule(RelativeLayout.BELOW, logoCard.getId());
        panel.addView(previewLayout, previewParams);

        previewCard = new CardView(context, null);
        previewCard.setCardBackgroundColor(Color.WHITE);
        previewCard.setRadius(screenWidth / 21.6f);
        previewCard.setCardElevation(screenWidth / 17f);
        previewLayout.addView(previewCard, -2, -2);

        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewCard.addView(previewImage, -1, -1);

        final int side = screenWidth / 50;
        tabBar = new TabSelectorView(context);
        tabBar.setId(603);
        tabBar.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#eeeeee"), screenWidth / 4f));
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(-1, screenWidth * 11 / 100);
        tabParams.addRule(RelativeLayout.BELOW, previewLayout.getId());
        tabParams.setMargins(side, 0, side, side);
        panel.addView(tabBar, tabParams);

        recyclerView = new RecyclerView(context);
        // Fills whatever height is left between the tab bar and the change button, so it shrinks
        // when the button's margins grow.
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(-1, -1);
        recyclerParams.addRule(RelativeLayout.BELOW, tabBar.getId());
        recyclerParams.addRule(RelativeLayout.ABOVE, changeButton.getId());
        panel.addView(recyclerView, recyclerParams);
    }

    /**
     * Each listener holds a reference to this view and is handed to its adapter when the adapter
     * is first built.
     */
    public final class ColorListener implements ColorAdapter.ColorSelectListener {
        public final WidgetSettingsView host = WidgetSettingsView.this;
    }

    public final class AvatarListener implements AvatarAdapter.AvatarSelectListener {
        public final WidgetSettingsView host = WidgetSettingsView.this;
    }

    public final class FontListener implements FontAdapter.FontSelectListener {
        public final WidgetSettingsView host = WidgetSettingsView.this;
    }

    @Override
    public void onTabSelected(int position) {
        // Picking the same tab again does nothing, which avoids rebuilding the adapter and layout
        // manager on every tap.
        if (currentTab != position) {
            currentTab = position;
            // Tab values are string resource ids, so each branch compares against R.string
            // constants rather than positions.
            if (position == R.string.bg_color) {
                if (colorAdapter == null) {
                    // The boolean passed here is fixed when the adapter is first built; a later
                    // text-color tab reuses this same instance and only swaps its visible list.
                    colorAdapter = new ColorAdapter(getContext(), false, new ColorListener());
                }
                // Reassigning the adapter and layout manager only when needed keeps the grid's
                // scroll position when moving between color tabs.
                if (recyclerView.getAdapter() != colorAdapter) {
                    recyclerView.setAdapter(colorAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
                }
                // Show the background color set
                if (colorAdapter.visibleColorList.size() != colorAdapter.fullColorList.size()) {
                    colorAdapter.visibleColorList.clear();
                    colorAdapter.visibleColorList.addAll(colorAdapter.fullColorList);
                    colorAdapter.notifyDataSetChanged();
                }
                return;
            }
            // The text-color, today and other tabs all fall through to the else branch and share
            // the swatch colors; tab ids that match no branch only update currentTab.
            if (position != R.string.tv_color && position != R.string.today && position != R.string.other) {
                if (position == R.string.font || position == R.string.font_2) {
                    if (fontAdapter == null) {
                        fontAdapter = new FontAdapter(getContext(), new FontListener());
                    }
                    // Unlike the color tabs, font and avatar tabs always set the adapter and a
                    // fresh GridLayoutManager (font 3 columns, avatar 5, orientation 1 meaning
                    // vertical).
                    recyclerView.setAdapter(fontAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
                } else if (position == R.string.avatar) {
                    if (avatarAdapter == null) {
                        avatarAdapter = new AvatarAdapter(getContext(), new AvatarListener());
                    }
                    recyclerView.setAdapter(avatarAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
                }
            } else {
                if (colorAdapter == null) {
                    colorAdapter = new ColorAdapter(getContext(), true, new ColorListener());
                }
                if (recyclerView.getAdapter() != colorAdapter) {
                    recyclerView.setAdapter(colorAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
                }
                // Show the text color set
                if (colorAdapter.visibleColorList.size() != colorAdapter.swatchList.size()) {
                    colorAdapter.visibleColorList.clear();
                    colorAdapter.visibleColorList.addAll(colorAdapter.swatchList);
                    colorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The panel closes first; the app menu popup opens only when the panel was opened without a
     * widget card, that is through setApps.
     */
    public void onChangeClicked() {
        hidePanel();
        if (widgetInfo == null) {
            host.showPopup(host.appMenu, host.appMenu.contentView, host.appMenu.needsReset);
        }
    }

    public final void hidePanel() {
        // Requires host, owner (cast to HomeCallbackImpl), and overlayView whenever getPageShow() is
        // non-zero.
        if (host.getPageShow() != 0) {
            overlayView.animate().alpha(0.0f).setDuration(400).start();
        }
        // Scale is reset to 1 while the panel slides by the host's full height, which moves it
        // fully off screen before the end action runs.
        panel.animate()
                .scaleX(1.0f).scaleY(1.0f)
                .translationY(host.getHeight())
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        WidgetSettingsView view = WidgetSettingsView.this;
                        // Checking indexOfChild first means a second hidePanel call, for example a
                        // tap followed by a swipe, does not try to remove the view twice.
                        if (view.host.getRlAll().indexOfChild(view) != -1) {
                            view.host.getRlAll().removeView(view);
                        }
                        HomeListener home = view.owner;
                        IndicatorStyle style = IndicatorStyle.RING;
                        WorkspaceLayout workspace = ((HomeCallbackImpl) home).workspace;
                        // A page index other than 0 means a normal workspace page: in RING status
                        // the add and done buttons come back and any dragged item returns to ring
                        // state.
                        if (workspace.pageIndex != 0) {
                            if (workspace.status == style) {
                                IntentLauncher.animateVisibility(workspace.addButton, true);
                                IntentLauncher.animateVisibility(((HomeCallbackImpl) home).workspace.doneButton, true);
                                DraggableAppView draggable = ((HomeCallbackImpl) home).workspace.draggedItem;
                                if (draggable != null) {
                                    draggable.enterRingState();
                                }
                            }
                            WorkspaceLayout workspace2 = ((HomeCallbackImpl) home).workspace;
                            // In DEFAULT status every page is written to PageStore, so a widget
                            // change made in the panel is saved once the panel is gone.
                            if (workspace2.status == IndicatorStyle.DEFAULT) {
                                PageStore.saveAll(workspace2.getContext(), ((HomeCallbackImpl) home).workspace.pages, null);
                            }
                        } else {
                            // On page 0 the first page reloads its items instead, and the dragged
                            // item re-enters ring state only if that page is itself in RING
                            // status.
                            workspace.firstPage.refreshItems();
                            WorkspaceLayout workspace3 = ((HomeCallbackImpl) home).workspace;
                            if (workspace3.draggedItem != null && workspace3.firstPage.getStatus() == style) {
                                ((HomeCallbackImpl) home).workspace.draggedItem.enterRingState();
                            }
                        }
                        ((HomeCallbackImpl) home).workspace.draggedItem = null;
                        // The overlay is set to GONE (8) only after the fade has finished, so it
                        // no longer takes touches.
                        if (view.host.getPageShow() != 0) {
                            view.overlayView.setVisibility(8);
                        }
                    }
                }).start();
    }

    public final void saveWidgetWithPermission(final int titleResId, final int widgetId) {
        // From API level 29 no storage permission is requested; the picker opens at once.
        if (Build.VERSION.SDK_INT >= 29) {
            HomeActivity activity = ((HomeCallback) ((HomeCallbackImpl) owner).workspace.orgResult).outer;
            // cropMode is stored on the activity before the picker opens, so the widget id is
            // there when the picked image returns.
            activity.cropMode = widgetId;
            HomeActivity.openImagePicker(activity, titleResId);
        } else {
            Dexter.withContext(getContext()).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                    Toast.makeText(getContext(), R.string.permission_denied, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                    HomeActivity activity = ((HomeCallback) ((HomeCallbackImpl) owner).workspace.orgResult).outer;
                    activity.cropMode = widgetId;
                    HomeActivity.openImagePicker(activity, titleResId);
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                    // Continuing the request shows the system dialog again instead of a custom
                    // rationale.
                    permissionToken.continuePermissionRequest();
                }
            }).check();
        }
    }

    public final void layoutPanel() {
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float previewWidth = screenWidth * 3.5f / 10;
        float previewHeight = previewWidth;
        // An area of 8 gets a fixed 800 x 370 px card; 16 gets a square of 45% of the width (486
        // px at 1080); anything else a square of 35% (378 px at 1080).
        if (apps.area() == 8) {
            previewWidth = 800.0f;
            previewHeight = 370.0f;
        } else if (apps.area() == 16) {
            previewHeight = screenWidth * 4.5f / 10;
            previewWidth = previewHeight;
        }
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams((int) previewWidth, (int) previewHeight);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewCard.setLayoutParams(cardParams);
        // The panel is placed a full host height down first, so the animation to 0 slides it up
        // into view.
        panel.setTranslationY(host.getHeight());
        panel.animate().translationY(0).setDuration(400).setInterpolator(new DecelerateInterpolator(1.3f)).start();
        if (host.getPageShow() != 0) {
            // The overlay may have been set to GONE by hidePanel, so it is made visible and its
            // alpha reset to 0 before fading in.
            if (overlayView.getVisibility() == 8) {
                overlayView.setVisibility(0);
            }
            overlayView.setAlpha(0.0f);
            overlayView.animate().alpha(1.0f).setDuration(400).start();
        }
    }

    public void setWidgetInfo(AnimatedCardView infoView) {
        widgetInfo = infoView;
        apps = (WidgetItem) infoView.getApps();
        layoutPanel();
    }

    public void setApps(WidgetItem widgetItem) {
        apps = widgetItem;
        layoutPanel();
    }

    /**
     * Builds one equally weighted TextView per resource id and routes their selection to
     * onTabSelected through tabListener.
     */
    public void setTextToTab(int[] tabTexts) {
        TabSelectorView tabSelectorView = tabBar;
        tabSelectorView.tabValues = tabTexts;
        tabSelectorView.tabListener = this;
        int screenWidth = tabSelectorView.getResources().getDisplayMetrics().widthPixels;
        int tabPadding = screenWidth / 100;
        tabSelectorView.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
        tabSelectorView.tabViews = new TextView[tabTexts.length];
        int i = 0;
        while (i < tabTexts.length) {
            tabSelectorView.tabViews[i] = new TextView(tabSelectorView.getContext());
            tabSelectorView.tabViews[i].setText(tabTexts[i]);
            // Tab text is 4% of the width, 43 px at 1080, drawn bold (typeface style 1) and
            // centered (gravity 17).
            tabSelectorView.tabViews[i].setTextSize(0, (float) ((screenWidth * 4) / 100));
            tabSelectorView.tabViews[i].setTypeface(tabSelectorView.tabViews[i].getTypeface(), 1);
            tabSelectorView.tabViews[i].setGravity(17);
            int i2 = i + 1;
            // View ids start at 1 (i + 1) rather than 0.
            tabSelectorView.tabViews[i].setId(i2);
            tabSelectorView.tabViews[i].setOnClickListener(tabSelectorView);
            // Width 0, height match, weight 1, so all tabs share the bar's width equally.
            tabSelectorView.addView(tabSelectorView.tabViews[i], new LinearLayout.LayoutParams(0, -1, 1.0f));
            i = i2;
        }
        // Selects the first tab once all views exist, so the bar never shows with nothing
        // highlighted.
        tabSelectorView.select(0);
    }

    public void onTitleResult(String title) {
        // A null title starts the image-picker flow, passing 302 as the title resource and the
        // widget's area as its id.
        if (title == null) {
            saveWidgetWithPermission(302, apps.area());
        }
    }

    public void onItemResult(int widgetId, LabeledStyle item) {
        // A null item starts the same flow with 301 as the title resource; both result handlers
        // require apps to be set.
        if (item == null) {
            saveWidgetWithPermission(301, apps.area());
        }
    }

    public void onMessage(String message) {
    }
}
