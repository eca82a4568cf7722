/*
 * Stacks three tappable rows that pass the current query to a map search, an app store search and
 * a web search, with indented dividers between them. Each click reads and encodes query as UTF-8
 * only when tapped, so later changes to the field apply. Any failure in encoding or launching ends
 * in the same error toast. The panel's rounded background color follows the launcher theme
 * setting.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltadex.iscreen.R;

import app.ui.SearchRowView;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.net.URLEncoder;

public final class SearchLinksView extends LinearLayout {
	
	// Text searched by the three buttons; set from outside this view.
	public String query;
	
	public final SearchRowView mapsButton;
	public final SearchRowView storeButton;
	public final SearchRowView webButton;

	public SearchLinksView(Context context) {
		
		super(context);
		
		setOrientation(VERTICAL);
		
		// The background is chosen from the theme setting once here; applyBackground must be
		// called again if that setting changes.
		applyBackground(AppSettings.isThemeLauncher(context));
		
		mapsButton = new SearchRowView(context);
		mapsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Context context = getContext();
				final String str = SearchLinksView.this.query;
				try {
					// Encoding turns spaces into plus signs, so "coffee shop" becomes
					// "coffee+shop"; a null query throws here and ends in the toast.
					String encoded = URLEncoder.encode(str, "UTF-8");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + encoded));
					// Pinning the package makes the launch throw when that app is missing instead
					// of offering other handlers, and the catch turns that into the toast.
					intent.setPackage("com.google.android.apps.maps");
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		addView(mapsButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		addDivider();
		
		storeButton = new SearchRowView(context);
		storeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Context context = getContext();
				final String str = SearchLinksView.this.query;
				
				try {
					String encoded = URLEncoder.encode(str, "UTF-8");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + encoded + "&c=apps"));
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		addView(storeButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		addDivider();
		
		webButton = new SearchRowView(context);
		webButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Context context = getContext();
				final String str = SearchLinksView.this.query;
				
				try {
					String encoded = URLEncoder.encode(str, "UTF-8");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/search?q=" + encoded));
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		addView(webButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		mapsButton.setData(R.drawable.app_maps);
		storeButton.setData(R.drawable.app_store);
		webButton.setData(R.drawable.app_safari);
	}
	
	// One pixel high separator, indented from the left edge.
	public final void addDivider() {
		View divider = new View(getContext());
		divider.setBackgroundColor(getResources().getColor(R.color.divider));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The left indent is 12.8% of screen width, so on a 1080 pixel wide screen the divider
		// starts 138 pixels in.
		params.setMargins((int)((float)dm.widthPixels * 12.8F/100F), 0, 0, 0);
		addView(divider, params);
	}
	
	/**
	 * z true uses bg_search and false uses bg_search_dark; both get the same width-based size.
	 */
	public final void applyBackground(boolean z) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (z) {
			// The size passed is three twenty-fifths of screen width in integer math: 1080 gives
			// 3240 / 25 = 129.
			Drawable bg = AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search), dm.widthPixels*3/25);
			setBackground(bg);
		} else {
			Drawable bg = AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search_dark), dm.widthPixels*3/25);
			setBackground(bg);
		}
	}
}
