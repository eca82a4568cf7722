/*
 * Builds one swipeable notification row: a rounded card holding an icon and a text column, plus a
 * clear button parked just past the row's end edge. onTouchEvent classifies each gesture once the
 * finger has moved more than 30 px. A horizontal swipe drags the card and the button left; a
 * vertical one hands off. settleSwipe then picks open or close, which animate both views together
 * by clearWidth. The notification, scrollHost, notificationCallback and shown fields are set from
 * outside and read during touches, so notification must be assigned before open or
 * updateVisibility(true) runs.
 */
package app.notice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.overlay.TouchLockScrollView;
import app.overlay2.OverlayController.ItemBinder;
import app.lockscreen2.LockScreenView;
import app.passcode.NotificationCallback;
import app.util2.AppUtils;

public final class NotificationSwipeView extends RelativeLayout {
    public final RemoteNotificationView itemView;
    public TouchLockScrollView scrollHost;
    /**
     * opened records whether the card rests slid left to reveal the clear button; shown is what
     * onTouchEvent returns, and it also gates the action row in updateVisibility.
     */
    public boolean opened, shown;
    public final LinearLayout textColumn;
    public final LinearLayout actionRow;
    public final ImageView icon;
    public final PictureNotificationView appGrid;
    public final RelativeLayout contentLayout;
    public final TextM clearButton;
    /**
     * Distance in pixels that open slides both the card and the clear button; it is the button
     * width plus a 2.8 percent gap.
     */
    public final int clearWidth;
    public NotificationCallback notificationCallback;

    public StatusBarNotification notification;
    // 0 = gesture not decided yet, 1 = horizontal swipe, 2 = vertical drag
    public int touchMode;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every later offset in the gesture is
     * measured from these.
     */
    public float touchDownX;
    public float touchDownY;

    public NotificationSwipeView(final Context context) {
        super( context );
        int screenMin = AppUtils.getScreenMinSize( context );
        // Sizes scale with the smaller screen side: padding is 4 percent and the icon 10.5
        // percent, so with screenMin 1000, p is 40 and size is 105.
        int p = 4 * screenMin / 100;
        int size = (int) ( 10.5f * screenMin / 100 );


        contentLayout = new RelativeLayout( context );
        // The ids of the card and the icon let sibling views position against them through
        // RelativeLayout rules.
        contentLayout.setId( 119 );
        int c = Color.parseColor( "#eeefefef" );
        float round = 6.5f * screenMin / 100;
        Drawable d = AppUtils.createRoundedDrawable( c, round );
        contentLayout.setBackground( d );
        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        params.setMargins( p, 0, p, 0 );
        addView( contentLayout, params );

        icon = new ImageView( context );
        icon.setId( 120 );

        params = new LayoutParams( size, size );
        params.setMargins( p, p, p, p );
        contentLayout.addView( icon, params );

        textColumn = new LinearLayout( context );
        textColumn.setOrientation( LinearLayout.VERTICAL );
        params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        params.addRule( RelativeLayout.END_OF, icon.getId() );
        params.addRule( RelativeLayout.ALIGN_TOP, icon.getId() );
        contentLayout.addView( textColumn, params );

        appGrid = new PictureNotificationView( context );
        textColumn.addView( appGrid, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        itemView = new RemoteNotificationView( context );
        // Starts hidden, so by default only the picture view above it shows text in the column.
        itemView.setVisibility( GONE );
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        rowParams.setMargins( 0, 0, p, 0 );
        textColumn.addView( itemView, rowParams );

        HorizontalScrollView scrollView = new HorizontalScrollView( context );
        scrollView.setFillViewport( true );
        rowParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        rowParams.setMargins( 0, p / 2, 0, p / 2 );
        textColumn.addView( scrollView, rowParams );

        actionRow = new LinearLayout( context );
        actionRow.setOrientation( LinearLayout.HORIZONTAL );
        actionRow.setPadding( 0, 0, p, 0 );
        scrollView.addView( actionRow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        int buttonWidth = (int) ( 22.7f * screenMin / 100 );
        clearWidth = (int) ( 2.8f * screenMin / 100 + buttonWidth );
        clearButton = new TextM( context );
        clearButton.setId( 125 );
        c = Color.parseColor( "#dcefefef" );
        d = AppUtils.createRoundedDrawable( c, round );
        clearButton.setBackground( d );
        clearButton.setTextColor( Color.parseColor( "#90272011" ) );
        clearButton.setTextSize( TypedValue.COMPLEX_UNIT_PX, 3.7f * screenMin / 100 );
        clearButton.setText( R.string.clear );
        clearButton.setGravity( Gravity.CENTER );
        params = new LayoutParams( buttonWidth, LayoutParams.MATCH_PARENT );
        // Aligning top and bottom to the card makes the button exactly as tall as the card.
        params.addRule( RelativeLayout.ALIGN_TOP, contentLayout.getId() );
        params.addRule( RelativeLayout.ALIGN_BOTTOM, contentLayout.getId() );
        params.addRule( RelativeLayout.ALIGN_PARENT_END );
        // With screenMin 1000, buttonWidth is 227 and clearWidth is 255, so jj is 27 - 255 = -228.
        // The button then sits just outside the row's end edge, and a translation of -255 brings
        // it back with its end 27 px inside the edge.
        int jj = (int) ( 2.7f * screenMin / 100 - clearWidth );
        params.setMargins( 0, 0, jj, 0 );
        addView( clearButton, params );

        // Starts with everything but the card hidden; the false branch never reads notification,
        // so this call works before a notification is assigned.
        updateVisibility( false );
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch ( action ) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts undecided.
                touchMode = 0;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                switch ( touchMode ) {
                    case 0:
                        float dx = Math.abs( event.getRawX() - touchDownX );
                        float dy = Math.abs( event.getRawY() - touchDownY );
                        // Nothing is decided until the finger moves more than 30 px on either
                        // axis; a tie between dx and dy counts as horizontal.
                        if ( dx > 30 || dy > 30 ) {
                            final boolean isHorizontal = dx >= dy;
                            if ( isHorizontal ) {
                                touchMode = 1;
                                // A horizontal swipe passes true to the host scroll view for the
                                // rest of the gesture; ACTION_UP and ACTION_CANCEL pass false
                                // again.
                                if ( scrollHost != null )
                                    scrollHost.setTouchDis( true );
                            } else {
                                touchMode = 2;
                                if ( scrollHost != null )
                                    scrollHost.setTouchDis( false );
                                // A vertical drag settles any partial horizontal offset right away
                                // and returns false for this event.
                                settleSwipe( event.getRawX() - touchDownX );
                                return false;
                            }
                        }
                        break;
                    case 1:
                        dx = event.getRawX() - touchDownX;
                        // While the row is open, moves leave the views where they are, and the
                        // release decides through settleSwipe.
                        if ( !opened ) {
                            // Rightward drags on a closed row keep both views pinned at rest.
                            if ( dx > 0 ) {
                                clearButton.setTranslationX( 0 );
                                contentLayout.setTranslationX( 0 );
                            } else {
                                // The button stops at -clearWidth, while the card keeps moving at
                                // a third of the extra distance. With clearWidth 255 and dx -330,
                                // the card sits at -255 + (255 - 330) / 3 = -280.
                                clearButton.setTranslationX( Math.max( -clearWidth, dx ) );
                                contentLayout.setTranslationX( dx < -clearWidth ? -clearWidth + ( clearWidth + dx ) / 3 : dx );
                            }
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                if ( scrollHost != null )
                    scrollHost.setTouchDis( false );
                switch ( touchMode ) {
                    case 0:
                        // A tap, meaning no direction was ever decided, on an open row only closes
                        // it.
                        if ( opened ) {
                            close();
                        } else {
                            // A tap on a closed row requires notificationCallback to be a
                            // ClearAllAction whose group callback is an ItemBinder, or the casts
                            // throw. pendingNotification is set before onActionSelected so the
                            // action sees this row's notification.
                            ClearAllAction pendOncl = (ClearAllAction) notificationCallback;
                            ItemBinder pendItemBinder = (ItemBinder) pendOncl.group.callback;
                            LockScreenView pendOnn = pendItemBinder.outer.lockView;
                            pendOnn.pendingNotification = notification;
                            pendOnn.onActionSelected( 2 );
                        }
                        break;
                    case 1:
                        float dx = event.getRawX() - touchDownX;
                        settleSwipe( dx );
                        break;
                    case 2:
                        float dy = event.getRawY() - touchDownY;
                        // Only a downward release collapses the list; an open row closes either
                        // way.
                        if ( dy > 0 ) {
                            ClearAllAction pendOncl = (ClearAllAction) notificationCallback;
                            ItemBinder pendItemBinder = (ItemBinder) pendOncl.group.callback;
                            LockScreenView pendOnn = pendItemBinder.outer.lockView;
                            pendOnn.getViewNotificationNew().collapse2();
                        }
                        if ( opened ) {
                            close();
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if ( scrollHost != null )
                    scrollHost.setTouchDis( false );
                close();
                break;
        }
        // Returning shown means a row whose shown is false rejects ACTION_DOWN, and Android then
        // sends it none of that gesture's later events.
        return shown;
    }

    /**
     * Chooses the resting state from the horizontal offset with a one-third threshold; with
     * clearWidth 255 the threshold is 85. An open row closes when moved more than 85 px either
     * way. A closed row opens on a leftward offset of at least 85, closes on less, and ignores a
     * rightward offset.
     */
    public final void settleSwipe(float dx) {
        if ( opened ) {
            if ( Math.abs( dx ) > clearWidth / 3f )
                close();
            else open();
        } else if ( dx <= 0 ) {
            if ( Math.abs( dx ) < clearWidth / 3f )
                close();
            else open();
        }
    }
    public final void open() {
        // A row whose notification cannot be cleared never stays open; it animates back to rest
        // instead.
        if ( !notification.isClearable() ) {
            close();
            return;
        }
        opened = true;
        // Both views get the same 220 ms animation, so the button stays level with the card's edge
        // as they move.
        contentLayout.animate().translationX( -clearWidth ).setDuration( 220 ).setInterpolator( new AccelerateDecelerateInterpolator() ).start();
        clearButton.animate().translationX( -clearWidth ).setDuration( 220 ).setInterpolator( new AccelerateDecelerateInterpolator() ).start();
    }
    public final void close() {
        // opened changes at once, before the animation ends, so touch handling already sees the
        // new state.
        opened = false;
        contentLayout.animate().translationX( 0 ).setDuration( 220 ).setInterpolator( new AccelerateDecelerateInterpolator() ).start();
        clearButton.animate().translationX( 0 ).setDuration( 220 ).setInterpolator( new AccelerateDecelerateInterpolator() ).start();
    }

    public final void applyTheme(boolean light) {
        // Recreates the card and clear button backgrounds with the constructor's 6.5 percent
        // corner radius. In each branch both views share one fill color, and the branches differ
        // only in their colors.
        int otstup = AppUtils.getScreenMinSize( getContext() );
        if ( light ) {
            int color = Color.parseColor( "#f8000000" );
            appGrid.titleView.setTextColor( color );
            appGrid.textView.setTextColor( color );
            appGrid.timeView.setTextColor( color );
            itemView.timeView.setTextColor( Color.parseColor( "#ee000000" ) );
            int c = Color.parseColor( "#feefefef" );
            float round = otstup * 6.5f / 100;
            Drawable d = AppUtils.createRoundedDrawable( c, round );
            contentLayout.setBackground( d );
            clearButton.setTextColor( Color.parseColor( "#90272011" ) );
            d = AppUtils.createRoundedDrawable( c, round );
            clearButton.setBackground( d );
        } else {
            int color = Color.parseColor( "#f8ffffff" );
            appGrid.titleView.setTextColor( color );
            appGrid.textView.setTextColor( color );
            appGrid.timeView.setTextColor( color );
            itemView.timeView.setTextColor( Color.parseColor( "#eeffffff" ) );
            int c = Color.parseColor( "#fe101010" );
            float round = otstup * 6.5f / 100;
            Drawable d = AppUtils.createRoundedDrawable( c, round );
            contentLayout.setBackground( d );
            clearButton.setTextColor( Color.parseColor( "#90dfdfdf" ) );
            d = AppUtils.createRoundedDrawable( c, round );
            clearButton.setBackground( d );
        }
    }

    public StatusBarNotification getNotification() {
        return notification;
    }
    public RelativeLayout getRlContent() {
        return contentLayout;
    }
    public void setLockPass(boolean b) {
    }
    public void setMyScrollView(TouchLockScrollView scrollHost) {
        this.scrollHost = scrollHost;
    }
    public void setNotificationResult(NotificationCallback notificationCallback){
        this.notificationCallback = notificationCallback;
    }
    public void setShow(boolean b) {
        this.shown = b;
    }
    /**
     * With showButtons true this reads notification to decide the clear button, so notification
     * must be set first, and the action row appears only when it has children and shown is true.
     * With false, the text column and action row collapse, while the icon stays INVISIBLE and
     * keeps its space.
     */
    public final void updateVisibility(boolean showButtons) {
        if ( showButtons ) {
            if ( notification.isClearable() )
                clearButton.setVisibility( VISIBLE );
            else {
                clearButton.setVisibility( GONE );
            }

            icon.setVisibility( VISIBLE );

            if ( actionRow.getChildCount() > 0 && shown )
                actionRow.setVisibility( VISIBLE );
            else {
                actionRow.setVisibility( GONE );
            }

            textColumn.setVisibility( VISIBLE );
        } else {

            clearButton.setVisibility( GONE );

            icon.setVisibility( INVISIBLE );

            textColumn.setVisibility( GONE );

            actionRow.setVisibility( GONE );
        }
    }
}
