/*
 * Builds a contact row from an avatar, the contact's name, an SMS button and a call button at the
 * end, and a bottom divider, all sized from the screen width. setContact binds the PersonInfo that
 * both click handlers read at tap time, and a null contact hides the row. The SMS handler queries
 * the contacts provider for every number of the bound contact. With one number it opens SMS
 * directly. With several it fills a picker of PhoneRowView rows inside the overlay reached through
 * the listener set by setContactResult, then animates the picker out of the button.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

import app.model4.PersonInfo;
import app.model4.TitledCount;
import app.overlay.ContactAvatarView;
import app.phone.PhoneListView;
import app.search.PhoneOverlay;
import app.search.PhoneOverlay.PhoneOverlayHolder;
import app.phone.PhoneResultListener;
import app.search.ContactsView;
import app.util2.IntentLauncher;

/**
 * A row in the contact list: avatar, full name, two action buttons, and a
 * divider. {@link #setContact} swaps in a new contact; {@code null} hides it.
 */
public final class ContactItemView extends RelativeLayout {

    /**
     * Read by both click handlers when tapped, so they always act on the most recently bound
     * contact.
     */
    public PersonInfo contact;

    public final ContactAvatarView avatar;
    public final ImageView smsButton;
    public final TextM nameView;
    public final View divider;

    /**
     * When a contact has several numbers the SMS handler casts this to PhoneOverlayHolder to reach
     * the overlay, so it must be that type by then.
     */
    public ContactsView.ContactListener callback;

    public ContactItemView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Avatar
        avatar = new ContactAvatarView(context);
        avatar.setId(44);
        int avatarSize = width * 15 / 100;
        LayoutParams avatarLp = new LayoutParams(avatarSize, avatarSize);
        int m = width / 24;
        avatarLp.setMargins(m, m, m, m);
        addView(avatar, avatarLp);

        // Inner padding of both buttons: 30 px at 1080 px width, where each button is 108 px
        // square.
        int padding = (int) (2.8F * width / 100.0F);

        // Call button at the end of the row
        ImageView callButton = new ImageView(context);
        callButton.setId(45);
        callButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Taps are ignored while no contact or no id is bound; otherwise the id is passed
                // to IntentLauncher.openContact.
                if (contact == null || contact.id == null) return;
                IntentLauncher.openContact(getContext(), contact.id);
            }
        });
        callButton.setBackgroundResource(R.drawable.sel_item_contact);
        callButton.setImageResource(R.drawable.ic_call);
        callButton.setPadding(padding, padding, padding, padding);
        int buttonSize = width / 10;
        RelativeLayout.LayoutParams callLp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        callLp.addRule(21);
        int buttonPadding = width / 25;
        callLp.setMargins(buttonPadding, 0, buttonPadding, 0);
        callLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(callButton, callLp);

        // SMS button — sits just before the call button
        smsButton = new ImageView(context);
        smsButton.setId(46);
        smsButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Same guard as the call button: nothing happens without a bound contact id.
                if (contact == null || contact.id == null) return;

                Context appContext = getContext();
                ContentResolver resolver = appContext.getContentResolver();
                String contactId = contact.id;
                // Each number becomes a TitledCount whose label is the number and whose value is
                // the phone type code.
                ArrayList<TitledCount> phones = new ArrayList<>();

                // Collect every phone number stored for this contact.
                Cursor phoneCursor = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, "contact_id = ?", new String[]{contactId}, null);
                // The query is limited to this contact's id through a bound selection argument; a
                // null cursor is treated as no numbers.
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        // data1 and data2 are the Phone number and type columns; rows with a null
                        // number are skipped.
                        String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        int type = phoneCursor.getInt(phoneCursor.getColumnIndex("data2"));
                        if (number != null) {
                            phones.add(new TitledCount(number, type));
                        }
                    }
                    phoneCursor.close();
                }

                // With no numbers the tap does nothing; with exactly one, SMS opens straight to it
                // and no picker is shown.
                if (phones.size() == 0) {
                    return;
                }

                if (phones.size() == 1) {
                    IntentLauncher.openSms(getContext(), phones.get(0).label);
                    return;
                }

                // Window position of the SMS button, used below as the point the picker grows
                // from.
                int[] loc = new int[2];
                smsButton.getLocationInWindow(loc);
                PhoneOverlayHolder dialog = (PhoneOverlayHolder) callback;
                PhoneOverlay overlay = dialog.overlay;
                // The picker view is created once and kept on the overlay, so later taps reuse it
                // together with its result listener.
                if (overlay.phoneListView == null) {
                    overlay.phoneListView = new PhoneListView(overlay.getContext());
                    overlay.phoneListView.setShowPhoneResult(new PhoneResultListener(overlay));
                }
                overlay.addView(overlay.phoneListView, -1, -1);

                // Fill the picker with one row per number
                PhoneListView listView = overlay.phoneListView;
                // Rows left from an earlier tap are cleared before the list is rebuilt.
                listView.container.removeAllViews();
                int screenWidth = listView.getResources().getDisplayMetrics().widthPixels;
                // Each row is 16.2% of screen width, 174 px at 1080.
                int rowHeight = (int) (screenWidth * 16.2F / 100.0F);
                LinearLayout rows = new LinearLayout(listView.getContext());
                rows.setOrientation(LinearLayout.VERTICAL);
                int listHeight;
                // Height counts the rows plus the one-pixel separators between them: three numbers
                // give 3*174+2 = 524 px. With five or more numbers the height is capped at four
                // rows plus three separators (699 px), and the rows go into a ScrollView with
                // overscroll.
                if (phones.size() < 5) {
                    listHeight = phones.size() * rowHeight + phones.size() - 1;
                    listView.container.addView(rows, -1, -2);
                } else {
                    // At most four rows are shown; the rest scroll
                    listHeight = rowHeight * 4 + 3;
                    ScrollView scroll = new ScrollView(listView.getContext());
                    scroll.setVerticalScrollBarEnabled(false);
                    listView.container.addView(scroll, -1, listHeight);
                    scroll.addView(rows, -1, -1);
                    OverScrollDecoratorHelper.setUpOverScroll(scroll);
                }
                for (int index = 0; index < phones.size(); index++) {
                    // A separator goes before every row but the first, which matches the n-1
                    // pixels counted in listHeight.
                    if (index != 0) {
                        View separator = new View(listView.getContext());
                        separator.setBackgroundColor(listView.getResources().getColor(R.color.divider));
                        rows.addView(separator, -1, 1);
                    }
                    PhoneRowView row = new PhoneRowView(listView.getContext());
                    row.setPhone(phones.get(index));
                    rows.addView(row, -1, rowHeight);
                }

                // Grow the picker out of the SMS button
                int pivotX = screenWidth * 53 / 100;
                int pivotY = screenWidth / 23 + listHeight;
                listView.container.setTranslationX(loc[0] - pivotX);
                listView.container.setTranslationY(loc[1] - pivotY);
                listView.container.setPivotX(pivotX);
                listView.container.setPivotY(pivotY);
                listView.container.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(400L)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
        });
        smsButton.setBackgroundResource(R.drawable.sel_item_contact);
        smsButton.setImageResource(R.drawable.ic_sms);
        smsButton.setPadding(padding, padding, padding, padding);
        LayoutParams smsLp = new LayoutParams(buttonSize, buttonSize);
        // The SMS button sits just before the call button and keeps only a start margin, so the
        // two stay one margin apart.
        smsLp.addRule(RelativeLayout.START_OF, callButton.getId());
        smsLp.setMargins(buttonPadding, 0, 0, 0);
        smsLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(smsButton, smsLp);

        // Full-name label, fills the remaining width between avatar/sms button
        nameView = new TextM(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5F / 100.0F);
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(0, 0, buttonPadding, 0);
        // Up to two lines, then an end ellipsis, so long names wrap once before being cut.
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The name fills the width between the avatar and the SMS button, and matching the
        // avatar's top and bottom lets gravity centre it on the avatar.
        nameLp.addRule(RelativeLayout.START_OF, smsButton.getId());
        nameLp.addRule(RelativeLayout.ALIGN_TOP, avatar.getId());
        nameLp.addRule(RelativeLayout.ALIGN_BOTTOM, avatar.getId());
        nameLp.addRule(RelativeLayout.END_OF, avatar.getId());
        addView(nameView, nameLp);

        // Bottom divider
        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Start margin of 23% of width (248 px at 1080) places the divider past the avatar's 45 px
        // margin and 162 px width.
        dividerLp.setMargins(width * 23 / 100, 0, buttonPadding, 0);
        dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(divider, dividerLp);
    }

    /**
     * Rebinds the view to a new contact, or hides it if null.
     */
    public void setContact(PersonInfo info) {
        this.contact = info;
        if (contact == null) {
            setVisibility(View.GONE);
            return;
        }
        // Only GONE is switched back to VISIBLE; a row left INVISIBLE elsewhere stays invisible.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        nameView.setText(contact.name);
        // The avatar gets both the photo and the name, so it has the name even when the photo is
        // absent.
        avatar.bind(contact.photo, contact.name);
    }

    public void setContactResult(ContactsView.ContactListener listener) {
        this.callback = listener;
    }
}
