/*
 * Shows a title, an arrow and a panel of eight app icon slots, four in a first row and four in a
 * second row that appears only while expanded and more than four apps are set. setData copies the
 * list, fills the slots in order and hides the whole view when the list is empty. Tapping the
 * arrow flips expanded, re-runs updateVisibility and rotates the arrow. Tapping a slot passes its
 * app to the handler given to setSearchResult, which must be set first.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.data.AppItem;
import app.dragicon.FolderIcon;

import java.util.ArrayList;

public final class SiriSuggestionsView extends RelativeLayout {

	public final ImageView expandArrow;
	public final RelativeLayout panel;
	public final LinearLayout moreRow;
	
	/**
	 * Whether the second row is requested; updateVisibility resets it to false when there are four
	 * or fewer apps.
	 */
	public boolean expanded;
	public SearchResultHandler searchResultListener;
	/**
	 * The eight icon slots in display order; slot i shows data item i.
	 */
	public final ArrayList<FolderIcon> appItems = new ArrayList<FolderIcon>();
	public ArrayList<AppItem> data;
	/**
	 * Copy of the last non-empty list, kept so updateVisibility can count apps; it stays null
	 * until setData gets a non-empty list, so the arrow must not be tapped before then.
	 */
	public ArrayList<AppItem> displayedApps;
	
	public SiriSuggestionsView(Context context) {
		super(context);
		
		expanded = false;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		
		expandArrow = new ImageView(context);
		expandArrow.setId(554);
		int expSize = (int)((float)width * 4.3F/100F);
		expandArrow.setPadding(expSize, 0, expSize, 0);
		expandArrow.setImageResource(R.drawable.ic_next);
		expandArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Putting the pivot at the center makes the 90 degree turn spin the arrow in
				// place.
				v.setPivotX(v.getWidth()/2);
				v.setPivotY(v.getHeight()/2);
				expanded = !expanded;
				updateVisibility();
				if (expanded) {
					v.animate().rotation(90.0F).setDuration(300).start();
				} else {
					v.animate().rotation(0.0F).setDuration(300).start();
				}
			}
		});
		
		// The arrow spans the height of the title (id 555).
		LayoutParams arrowParams = new LayoutParams((int)((float)width*10.5F/100F), LayoutParams.MATCH_PARENT);
		// Rules may name id 555 before the title is added, because RelativeLayout resolves them at
		// layout time.
		arrowParams.addRule(ALIGN_PARENT_END);
		arrowParams.addRule(ALIGN_BOTTOM, 555);
		arrowParams.addRule(ALIGN_TOP, 555);
		addView(expandArrow, arrowParams);
		
		TextB title = new TextB(context);
		title.setId(555);
		int tPadding = (int)((float)width * 4.5F/100F);
		int tPaddingSide = (int)((float)width * 1.5F/100F);
		title.setPadding(tPadding, tPaddingSide, tPadding, width*2/100);
		title.setTextColor(Color.WHITE);
		title.setText(R.string.siri_suggestions);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*5/100);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title takes the width left of the arrow; the arrow depends on the title only
		// vertically and the title on the arrow only horizontally, so the two rules do not form a
		// cycle.
		titleParams.addRule(START_OF, expandArrow.getId());
		addView(title, titleParams);
		
		
		panel = new RelativeLayout(context);
		// This has to come after the panel is created, because applyBackground sets the panel's
		// background.
		applyBackground(AppSettings.isThemeLauncher(context));
		panel.setLayoutTransition(AppUtils.createLinearTransition());
		LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panelParams.addRule(BELOW, title.getId());
		int pMargin = width/50;
		panelParams.setMargins(pMargin, 0, pMargin, 0);
		addView(panel, panelParams);
		
		LinearLayout firstRow = new LinearLayout(context);
		firstRow.setOrientation(LinearLayout.HORIZONTAL);
		firstRow.setId(556);
		
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int rowMarginTop = (int)((float)width * 2.3F/100F);
		rowParams.setMargins(pMargin, rowMarginTop, 0, 0);
		panel.addView(firstRow, rowParams);
		
		moreRow = new LinearLayout(context);
		moreRow.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams moreRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moreRowParams.addRule(BELOW, firstRow.getId());
		moreRowParams.setMargins(pMargin, 0, 0, pMargin);
		panel.addView(moreRow, moreRowParams);
		
		// On a 1080 pixel screen each slot is 248 by 263 pixels, so four slots plus the 21 pixel
		// row indent take 1013 pixels.
		int appItemWidth = getResources().getDisplayMetrics().widthPixels*23/100;
		int appItemHeight = (int)((float)getResources().getDisplayMetrics().widthPixels * 24.4F/100F);
		
		// Eight slots: four always shown, four more when expanded.
		for (int i = 0; i < 8; i++) {
			final FolderIcon appItem = new FolderIcon(getContext());
			appItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					searchResultListener.onAppClicked((AppItem)appItem.getApps());
				}
			});
			if (i < 4) firstRow.addView(appItem, appItemWidth, appItemHeight);
			else moreRow.addView(appItem, appItemWidth, appItemHeight);
			appItems.add(appItem);
		}
	}
	
	public final void applyBackground(boolean z) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (z) {
			Drawable bg = AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search), dm.widthPixels*3/25);
			panel.setBackground(bg);
		} else {
			Drawable bg = AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search_dark), dm.widthPixels*3/25);
			panel.setBackground(bg);
		}
	}
	
	public final void updateVisibility() {
		// Four or fewer apps leave the second row empty, so it is hidden and any expansion is
		// undone with the arrow turned back; three apps while expanded collapse the panel.
		if (displayedApps.size() <= 4) {
			moreRow.setVisibility(View.GONE);
			if (expanded) {
				expanded = false;
				expandArrow.animate().rotation(0.0F).setDuration(300).start();
			}
		} else {
			if (expanded) {
				moreRow.setVisibility(View.VISIBLE);
			} else {
				moreRow.setVisibility(View.GONE);
			}
		}
	}
	
	public void setData(ArrayList<AppItem> data) {
		int i = 0;
		this.data = data;
		// An empty list hides the whole view and returns early, leaving the slots and
		// displayedApps as they were.
		if (data.size() == 0) {
			setVisibility(View.GONE);
			return;
		} else  setVisibility(View.VISIBLE);
		
		if (displayedApps == null) displayedApps = new ArrayList<AppItem>(data);
		else {
			displayedApps.clear();
			displayedApps.addAll(data);
		}
		
		// Slots past the end of the list are cleared with null: with six apps, slots 0 to 5 are
		// filled and 6 and 7 emptied; apps beyond the eighth are not shown.
		while (i < appItems.size()) {
			if (i < data.size()) {
				appItems.get(i).setApps((AppItem)data.get(i));
			} else {
				appItems.get(i).setApps(null);
			}
			i++;
		}
		
		updateVisibility();
		if (expanded) {
			moreRow.setVisibility(View.VISIBLE);
		} else {
			moreRow.setVisibility(View.GONE);
		}
	}
	
	public void setSearchResult(SearchResultHandler listener) {
		this.searchResultListener = listener;
	}
}
