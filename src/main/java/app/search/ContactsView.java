/*
 * Shows up to three contacts whose names match the current search query, under a "Contacts" title.
 * When contacts access is missing it shows a button that requests it instead. refresh checks the
 * permission, reloads all contacts through ContactLoader and then runs filter with the stored
 * query. filter fills the three fixed rows in list order. The permission button's visibility is
 * the state filter reads to decide between showing the button and matching names, so refresh must
 * run before filter can show results.
 */
package app.search;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;
import com.karumi.dexter.Dexter;

import app.model4.PersonInfo;
import app.ui.ContactItemView;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.ContactLoader;

import java.text.Normalizer;
import java.util.ArrayList;

public final class ContactsView extends LinearLayout {

    public static final int defaultId = 0;
    public final ArrayList<PersonInfo> contacts = new ArrayList<>();
    public final LinearLayout contactsContainer;
    public final TextM permissionButton;
    public final ContactItemView[] contactViews;
    /**
     * Holds the last query given to filter. refresh reuses it when loading finishes, so results
     * stay in step with what was typed.
     */
    public String query;

    public ContactsView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        int screenW = getResources().getDisplayMetrics().widthPixels;

        final TextB titleTV = new TextB(context);
        titleTV.setPadding((int) (screenW * 4.5f / 100), (int) (screenW * 1.5f / 100), (int) (screenW * 4.5f / 100), (screenW * 2) / 100);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setText(R.string.contacts);
        titleTV.setTextSize(0, (screenW * 5) / 100);
        titleTV.setSingleLine();
        titleTV.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleTV, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        contactsContainer = new LinearLayout(context);
        contactsContainer.setOrientation(LinearLayout.VERTICAL);
        applyTheme(AppSettings.isThemeLauncher(context));
        final LayoutParams apsCtLo = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        apsCtLo.setMargins(screenW / 50, 0, screenW / 50, 0);
        addView(contactsContainer, apsCtLo);

        // The margin around the button is 4% of the screen width (43 px on a 1080 px screen), and
        // its inner padding is half that.
        final int pad = screenW / 25;
        permissionButton = new TextM(context);
        permissionButton.setTextColor(Color.WHITE);
        permissionButton.setGravity(Gravity.CENTER_HORIZONTAL);
        permissionButton.setTextSize(0, (screenW * 5) / 100);
        permissionButton.setBackgroundResource(R.drawable.bg_tv_per);
        permissionButton.setText(R.string.request_per);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withContext(getContext())
                        .withPermission(Manifest.permission.READ_CONTACTS).withListener(new ContactPermissionListener(ContactsView.this))
                        .check();
            }
        });
        permissionButton.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        final LayoutParams perLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        perLp.setMargins(pad, pad, pad, pad);
        // The button sits inside the rounded container, above the contact rows.
        contactsContainer.addView(permissionButton, perLp);

        // Three rows are created once and reused. filter never fills more than this many.
        contactViews = new ContactItemView[3];
        for (int i = 0; i < contactViews.length; i++) {
            contactViews[i] = new ContactItemView(context);
            contactViews[i].setContact(null);
            // Only the last row hides its divider, so no line is drawn under the final entry.
            if (i == contactViews.length - 1) contactViews[i].divider.setVisibility(GONE);
            // Each row is 23% of the screen width tall, for example 248 px on a 1080 px screen.
            contactsContainer.addView(contactViews[i], LayoutParams.MATCH_PARENT, (screenW * 23) / 100);
        }
    }

    public void applyTheme(boolean light) {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        if (light) {
            contactsContainer.setBackground(AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search), (screenW * 3) / 25));
        } else {
            contactsContainer.setBackground(AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search_dark), (screenW * 3) / 25));
        }
    }

    public void filter(String query) {
        this.query = query;

        // A null or empty query hides the whole block, whatever the permission state is.
        if (this.query == null || this.query.isEmpty()) {
            setVisibility(GONE);
        } else {
            // While the button is visible, the block is shown so the user can grant access, and no
            // names are matched.
            if (permissionButton.getVisibility() != GONE) {
                setVisibility(VISIBLE);
            } else {
                int shown = 0;
                String unicode;

                for (PersonInfo info : contacts) {
                    // Name without diacritics, so that plain-letter queries match accented names
                    unicode = Normalizer.normalize(info.name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    // A name matches if either the original name or its diacritic-free form
                    // contains the query, ignoring case. For example, "jose" matches "José"
                    // through the stripped form.
                    if (info.name.toLowerCase().contains(query.toLowerCase())
                            || (unicode != null && unicode.toLowerCase().contains(query.toLowerCase()))) {

                        // The block becomes visible on the first match, before all rows are
                        // filled.
                        if (getVisibility() == GONE) setVisibility(VISIBLE);

                        contactViews[shown].setContact(info);
                        shown++;

                        // The loop stops after the third match, because contactViews has only
                        // three slots.
                        if (shown == contactViews.length) break;
                    }
                }

                // With no match the block is hidden. Otherwise the rows after the last match are
                // cleared, so results from an earlier query do not remain.
                if (shown == 0) {
                    setVisibility(GONE);
                } else {
                    for (int i = shown; i < contactViews.length; i++) {
                        contactViews[i].setContact(null);
                    }
                }
            }
        }
    }

    // PUBLIC METHODS

    public void refresh(boolean on) {
        // Passing true resets the query to empty and hides the block, so freshly loaded contacts
        // stay hidden until a new query comes in.
        if(on) {
            query = "";
            setVisibility(GONE);
        }

        // Without the permission, the button is shown, all rows are hidden and no loading happens.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            permissionButton.setVisibility(VISIBLE);
            for (ContactItemView contactView : contactViews) {
                contactView.setVisibility(GONE);
            }
            return;
        } else {
            permissionButton.setVisibility(GONE);
        }

        // The list is cleared before loading, so repeated refreshes do not duplicate contacts. The
        // callback appends the new contacts and filters with whatever query is stored when it
        // runs.
        contacts.clear();
        ContactLoader.loadContacts(getContext(), new ContactLoader.ContactLoadListener() {
            @Override
            public void onContactsLoaded(ArrayList contacts) {
                // The callback list is a raw ArrayList, and filter later reads every element as a
                // PersonInfo.
                ContactsView.this.contacts.addAll(contacts);
                filter(query);
            }
        });
    }

    /**
     * The same listener is passed to all three rows.
     */
    public void setContactResult(ContactListener contactListener) {
        for (ContactItemView contactView : contactViews) {
            contactView.setContactResult(contactListener);
        }
    }

    public interface ContactListener {

    }

}
