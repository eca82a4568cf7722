/*
 * Static helpers for an Android UI: localized date, weekday and relative-time strings built from
 * string resources, a location lookup that reports through a listener, per-app storage folders,
 * and drawables and bitmaps for rounded icons, gradients, fitted text and blur. The class holds no
 * fields, so calls share no state and have no required order; each helper reads only its
 * arguments, the current clock, the device's services or the files it touches. Some helpers are
 * built from others: formatDate uses padTwoDigits, getShortWeekday and getShortMonthName;
 * composeIconGrid draws through drawIconTile and roundIcon; loadIconInto can fall back to
 * createDayIcon. The folder getters all extend getAppDataDir, and requestLocation checks its
 * result with isZeroValue.
 */
package app.util2;

import android.animation.LayoutTransition;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import app.calendar.data.CalendarWidgetRenderer;
import app.calendar.model.CalendarEvent;
import app.data.AppItem;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.zaltadex.iscreen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;


/**
 * Final holder of static methods only; there is no constructor logic and no cached state, so every
 * call recomputes from its inputs.
 */
public final class AppUtils {

    /**
     * Maps a Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday, to the short weekday
     * resource; for example 4 gives the Wednesday string, and 1 or any value outside 2..7 falls to
     * the default Sunday string.
     */
    public static String getShortWeekday(Context context, int i) {
        switch (i) {
            case 2:
                return context.getResources().getString(R.string.mon_camel);

            case 3:
                return context.getResources().getString(R.string.tue_camel);

            case 4:
                return context.getResources().getString(R.string.wed_camel);

            case 5:
                return context.getResources().getString(R.string.thu_camel);

            case 6:
                return context.getResources().getString(R.string.fri_camel);

            case 7:
                return context.getResources().getString(R.string.sat_camel);

            default:
                return context.getResources().getString(R.string.sun_camel);
        }
    }


    /**
     * Builds a date line for the current moment in one of several styles; every style reads a
     * fresh Calendar, so two calls around midnight can disagree. Styles 0 to 5 are pure date
     * formats, style 6 adds the first calendar event, and styles 7 and above add a fixed symbol or
     * "--" after a shared weekday-and-day prefix.
     */
    public static String formatDate(Context ctx, int style) {
        Calendar cal = Calendar.getInstance();

        // Starts empty so that style 0's weekday chain can fall through without a match and still
        // leave a usable string.
        String result = "";


        // Style 0 gives the full weekday, a comma, the full month name and the unpadded day, for
        // example the Tuesday string, ", ", the March string and " 5".
        if (style == 0) {
            // DAY_OF_WEEK is always 1 to 7, so exactly one branch of this chain matches.
            if (cal.get(Calendar.DAY_OF_WEEK) == 1) result = ctx.getString(R.string.sunday);
            else if (cal.get(Calendar.DAY_OF_WEEK) == 2) result = ctx.getString(R.string.monday);
            else if (cal.get(Calendar.DAY_OF_WEEK) == 3) result = ctx.getString(R.string.tuesday);
            else if (cal.get(Calendar.DAY_OF_WEEK) == 4) result = ctx.getString(R.string.wednesday);
            else if (cal.get(Calendar.DAY_OF_WEEK) == 5) result = ctx.getString(R.string.thursday);
            else if (cal.get(Calendar.DAY_OF_WEEK) == 6) result = ctx.getString(R.string.friday);
            else if (cal.get(Calendar.DAY_OF_WEEK) == 7) result = ctx.getString(R.string.saturday);

            result += ", ";

            // Calendar.MONTH is zero-based, which is why it is compared with the Calendar month
            // constants instead of 1 to 12.
            if (cal.get(Calendar.MONTH) == Calendar.JANUARY)
                result += ctx.getString(R.string.full_january);
            else if (cal.get(Calendar.MONTH) == Calendar.FEBRUARY)
                result += ctx.getString(R.string.full_february);
            else if (cal.get(Calendar.MONTH) == Calendar.MARCH)
                result += ctx.getString(R.string.full_march);
            else if (cal.get(Calendar.MONTH) == Calendar.APRIL)
                result += ctx.getString(R.string.full_april);
            else if (cal.get(Calendar.MONTH) == Calendar.MAY)
                result += ctx.getString(R.string.full_may);
            else if (cal.get(Calendar.MONTH) == Calendar.JUNE)
                result += ctx.getString(R.string.full_june);
            else if (cal.get(Calendar.MONTH) == Calendar.JULY)
                result += ctx.getString(R.string.full_july);
            else if (cal.get(Calendar.MONTH) == Calendar.AUGUST)
                result += ctx.getString(R.string.full_august);
            else if (cal.get(Calendar.MONTH) == Calendar.SEPTEMBER)
                result += ctx.getString(R.string.full_september);
            else if (cal.get(Calendar.MONTH) == Calendar.OCTOBER)
                result += ctx.getString(R.string.full_october);
            else if (cal.get(Calendar.MONTH) == Calendar.NOVEMBER)
                result += ctx.getString(R.string.full_november);
            else if (cal.get(Calendar.MONTH) == Calendar.DECEMBER)
                result += ctx.getString(R.string.full_december);

            // Day of month is appended without padding here, unlike the numeric styles below.
            result += " " + cal.get(Calendar.DATE);


        } else if (style == 1) {
            // month/day/year
            result = padTwoDigits(cal.get(Calendar.MONTH) + 1) + "/" + padTwoDigits(cal.get(Calendar.DATE)) + "/" + cal.get(Calendar.YEAR);

        } else if (style == 2) {
            // day-month-year
            result = padTwoDigits(cal.get(Calendar.DATE)) + "-" + padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);

        } else if (style == 3) {
            // Style 3 is padded day, short month name, year; getShortMonthName takes the
            // zero-based month, so index 2 gives the short March name and "05 " precedes it for
            // the fifth.
            result = padTwoDigits(cal.get(Calendar.DATE)) + " " + getShortMonthName(ctx, cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.YEAR);
        } else if (style == 4) {
            // Style 4 prefixes the short weekday to the month/day/year form of style 1, for
            // example the short Tuesday string followed by ", 03/05/" and the year.
            result = getShortWeekday(ctx, cal.get(Calendar.DAY_OF_WEEK)) + ", " + padTwoDigits(cal.get(Calendar.MONTH) + 1) + "/" + padTwoDigits(cal.get(Calendar.DATE)) + "/" + cal.get(Calendar.YEAR);
        } else if (style == 5) {
            // Style 5 prefixes the short weekday to the day, short month, year form of style 3.
            result = getShortWeekday(ctx, cal.get(Calendar.DAY_OF_WEEK)) + ", " + padTwoDigits(cal.get(Calendar.DATE)) + " " + getShortMonthName(ctx, cal.get(Calendar.MONTH)) + " " + cal.get(Calendar.YEAR);
        } else {
            // Every style above 5 shares this prefix of short weekday, comma and padded day with a
            // trailing space; the branches below only append to it.
            result = getShortWeekday(ctx, cal.get(Calendar.DAY_OF_WEEK)) + ", " + padTwoDigits(cal.get(Calendar.DATE)) + " ";

            // Style 6 appends the calendar emoji string and a summary of the first event returned
            // by CalendarWidgetRenderer.loadEvents.
            if (style == 6) {
                // Only element 0 of this list is used; an empty list produces the no-event string
                // instead of a time and title.
                ArrayList<CalendarEvent> calendarEvents = CalendarWidgetRenderer.loadEvents(ctx);
                // The prefix is fixed before cal is reused below, so overwriting cal's time cannot
                // change the weekday or day already written.
                String prefix = result + ctx.getString(R.string.emoji_calendar) + " ";
                if (calendarEvents.size() == 0) {
                    result = prefix + ctx.getString(R.string.no_event);
                } else {
                    CalendarEvent event = calendarEvents.get(0);
                    // An allDay value of 1 replaces the start time with the all-day string; any
                    // other value formats startTime.
                    if (event.allDay == 1)
                        result = prefix + ctx.getString(R.string.all_day);
                    else {
                        // Reuses cal for the event's start; the current date it held has already
                        // been consumed into the prefix.
                        cal.setTimeInMillis(event.startTime);
                        // Hour is unpadded and minute is padded, so a start at 9:05 reads "9:05"
                        // and one at 14:30 reads "14:30".
                        result = prefix + cal.get(Calendar.HOUR_OF_DAY) + ":" + padTwoDigits(cal.get(Calendar.MINUTE));
                    }
                    // The title follows in both the all-day and the timed case, separated by a
                    // comma.
                    result += ", " + event.title;
                }
            } else {
                AppSettings.getWeatherData(ctx);
                // Styles 7 to 12 each append their own symbol or text; a style above 12 returns
                // just the shared prefix.
                if (style == 7) {
                    // Style 7 appends only a fixed symbol between spaces.
                    result += " \u27a4 ";
                } else if (style == 8) {
                    result += " \u2600\ufe0e ";
                    result += "--";
                } else if (style == 9) {
                    result += "--";
                } else if (style == 10) {
                    result += "--";
                } else if (style == 11) {


                    // Style 11 puts the humidity emoji string before "--"; style 12 below does the
                    // same with the wind emoji string.
                    result += "  " + ctx.getString(R.string.emoji_humidity) + " ";
                    result += "--";
                } else if (style == 12) {


                    result += "  " + ctx.getString(R.string.emoji_wind) + " ";
                    result += "--";
                }
            }
        }

        // Only style 6 can change cal's time before returning; the result is the concatenation
        // built by whichever branch ran.
        return result;
    }


    /**
     * Full weekday name for a Calendar.DAY_OF_WEEK value; 1 and any value outside 2..7 return the
     * Sunday string.
     */
    public static String getWeekdayName(int i, Context context) {
        if (i == 2) {
            return context.getResources().getString(R.string.monday);
        } else if (i == 3) {
            return context.getResources().getString(R.string.tuesday);
        } else if (i == 4) {
            return context.getResources().getString(R.string.wednesday);
        } else if (i == 5) {
            return context.getResources().getString(R.string.thursday);
        } else if (i == 6) {
            return context.getResources().getString(R.string.friday);
        } else if (i == 7) {
            return context.getResources().getString(R.string.saturday);
        } else {
            return context.getResources().getString(R.string.sunday);
        }
    }

    /**
     * Looks up the device position and reports it through the listener: onPackagesFound receives a
     * two-element array of latitude and longitude strings, or null for a 0,0 fix, and onComplete
     * signals that no position was produced. The cached GPS fix is tried first; only when it is
     * absent does the method ask the fused provider for a current position, which answers
     * asynchronously.
     */
    public static void requestLocation(Context context, PackageListListener packageListListener) {
        // Either fine or coarse permission is enough; 0 is PackageManager.PERMISSION_GRANTED.
        // Without either, the else branch calls onComplete at once.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // "location" is the value of Context.LOCATION_SERVICE.
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            // Returns the last cached fix of the "gps" provider, which can be null when none has
            // been recorded.
            Location location = locationManager.getLastKnownLocation("gps");
            if (location != null) {
                // Coordinates are turned into strings by concatenation, so a latitude of 12.5
                // arrives as "12.5"; reverseGeocodeCity later parses them back with
                // Double.parseDouble.
                packageListListener.onPackagesFound(new String[]{"" + location.getLatitude(), "" + location.getLongitude()});
                // Returning here means the fused provider is not queried when a cached fix exists.
                return;
            }
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);
            // A token that always reports no cancellation request and returns itself without
            // keeping the listener, so the request below runs until it succeeds or fails.
            CancellationToken cancellationToken = new CancellationToken() {
                @Override
                public boolean isCancellationRequested() {
                    return false;
                }

                @Override
                public CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
                    return this;
                }
            };
            // Priority 104 is PRIORITY_LOW_POWER.
            locationClient.getCurrentLocation(104, cancellationToken).addOnSuccessListener(result -> {
                        // The success listener is untyped, so the result is cast back to Location.
                        Location currentLocation = (Location) result;
                        // A null current location ends with onComplete, not with onPackagesFound.
                        if (currentLocation == null) {
                            packageListListener.onComplete();
                            return;
                        }
                        String[] strArr = {"" + currentLocation.getLatitude(), "" + currentLocation.getLongitude()};
                        // A fix at exactly 0,0 stringifies as "0.0" and "0.0", which isZeroValue
                        // matches, so the listener gets onPackagesFound(null) instead of
                        // coordinates.
                        if (isZeroValue(strArr[0]) && isZeroValue(strArr[1])) {
                            packageListListener.onPackagesFound(null);
                            return;
                        }
                        packageListListener.onPackagesFound(strArr);
                    })
                    .addOnFailureListener(o -> packageListListener.onComplete());
        } else {
            packageListListener.onComplete();
        }
    }

    /**
     * Base folder for the app's files on external storage; the named sub-folders below all append
     * to this path.
     */
    public static String getAppDataDir(Context context) {
        // From API 29 the app-specific directory from getExternalFilesDir is used; if it returns
        // null, a fixed path under /storage/emulated/0/Android/data/ plus the package name is used
        // instead.
        if (Build.VERSION.SDK_INT >= 29) {
            File externalFilesDir = context.getExternalFilesDir(null);
            return externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "/storage/emulated/0/Android/data/" + context.getPackageName();
        }
        // Before API 29 the path is built from the external storage root plus Android/data/ and
        // the package name.
        return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
    }

    /**
     * True when the current time falls between 06:00 and 18:00 today, with the start included and
     * the end excluded.
     */
    public static boolean isDaytime() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        // Field 11 is HOUR_OF_DAY and 12 is MINUTE; seconds and milliseconds keep the current
        // values, so for a call at hh:mm:20 the bounds are 06:00:20 and 18:00:20.
        instance.set(11, 6);
        instance.set(12, 0);
        long timeInMillis = instance.getTimeInMillis();
        instance.set(11, 18);
        instance.set(12, 0);
        return currentTimeMillis < instance.getTimeInMillis() && currentTimeMillis >= timeInMillis;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap sized from its layout params, which must hold
     * positive pixel sizes; MATCH_PARENT (-1) or WRAP_CONTENT (-2) would make Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    public static Bitmap captureView(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Re-applies the view's current bounds before drawing so that it draws at the size it
        // already occupies.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Formats a timestamp as short month name, day of month, comma and year; field 2 is MONTH, 5
     * is DAY_OF_MONTH and 1 is YEAR, so a timestamp on the fifth of March reads as the short March
     * name, " 5, " and the year.
     */
    public static String formatDateLong(Context context, long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        return getMonthName(instance.get(2), context) + " " + instance.get(5) + ", " + instance.get(1);
    }

    /**
     * Turns milliseconds into minutes:seconds with seconds padded to two digits and minutes
     * unbounded; the flag adds a leading minus sign.
     */
    public static String formatDuration(long j, boolean z) {
        // Sub-second remainder is dropped: 125999 ms becomes 125 s, then 125 / 60 = 2 minutes and
        // 125 % 60 = 5 seconds, giving "2:05", or "-2:05" with the flag.
        long j2 = j / 1000;
        StringBuilder sb = new StringBuilder();
        if (z) {
            sb.append("-");
        }
        sb.append(j2 / 60);
        sb.append(":");
        long j3 = j2 % 60;
        if (j3 < 10) {
            sb.append("0");
        }
        sb.append(j3);
        return sb.toString();
    }

    /**
     * Builds a rectangle drawable from a list of colours: one colour gives a solid fill, two or
     * more give a linear gradient whose direction is chosen by the code in i.
     */
    public static GradientDrawable createGradientDrawable(ArrayList<Integer> arrayList, int i) {
        int[] iArr = new int[arrayList.size()];
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            iArr[i2] = arrayList.get(i2).intValue();
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // With a single colour, orientation and the code in i are ignored and the shape is filled
        // solid.
        if (iArr.length == 1) {
            // Shape 0 is GradientDrawable.RECTANGLE.
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(iArr[0]);
            return gradientDrawable;
        }
        gradientDrawable.setShape(0);
        // Codes 0 to 6 move the gradient's start point around the edge in 45° steps from the top
        // through the right, bottom and left sides; any other value, including 7 or a negative
        // number, gives top-left to bottom-right.
        switch (i) {
            case 0:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 1:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                break;
            case 2:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                break;
            case 3:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                break;
            case 4:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            case 5:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                break;
            case 6:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            default:
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
        }
        gradientDrawable.setColors(iArr);
        return gradientDrawable;
    }

    /**
     * Draws up to four app icons as a 2×2 grid of 120 px rounded tiles on a 300×300 transparent
     * bitmap; the offsets 15 and 165 give a 15 px outer margin and a 30 px gap (15 + 120 + 30 =
     * 165, 165 + 120 + 15 = 300).
     */
    public static Bitmap composeIconGrid(Context context, AppItem... appItemArr) {
        Bitmap createBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; colour -1 is opaque white, the colour of each tile's
        // mask and of any tile whose icon fails to draw.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        // The first item is read unconditionally, so an empty argument list throws
        // ArrayIndexOutOfBoundsException; items after the fourth are ignored.
        drawIconTile(context, 15, 15, appItemArr[0], canvas, paint);
        if (appItemArr.length > 1) {
            drawIconTile(context, 165, 15, appItemArr[1], canvas, paint);
        }
        if (appItemArr.length > 2) {
            drawIconTile(context, 15, 165, appItemArr[2], canvas, paint);
        }
        if (appItemArr.length > 3) {
            drawIconTile(context, 165, 165, appItemArr[3], canvas, paint);
        }
        return createBitmap;
    }

    /**
     * Decodes a drawable resource, scales it to an i2×i2 square and clips it to a rounded square
     * whose corner radius is 42/180 of the side; for i2 = 120 the radius is 28, the same radius
     * drawIconTile uses.
     */
    public static Bitmap roundIcon(Context context, int i, int i2) {
        Paint paint = new Paint(1);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), i), i2, i2, true);
        // The output uses ARGB_4444, so it carries less colour depth than the ARGB_8888 source.
        Bitmap createBitmap = Bitmap.createBitmap(i2, i2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        RectF rectF = new RectF(0.0f, 0.0f, i2, i2);
        float f = i2;
        float f2 = (42.0f * f) / 180.0f;
        // The rounded rectangle is drawn first as a mask; the SRC_IN mode set next keeps the
        // bitmap's pixels only where this mask is already opaque.
        canvas.drawRoundRect(rectF, f2, f2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Flag 2 is FILTER_BITMAP_FLAG; setFlags replaces the whole flag set, so anti-aliasing
        // from the constructor is dropped for the bitmap draw.
        paint.setFlags(2);
        canvas.drawBitmap(createScaledBitmap, (Rect) null, rectF, paint);
        return createBitmap;
    }

    /**
     * Paints a calendar-style icon of side i for today: a white square with the day number and
     * full weekday name, clipped to a rounded square with radius 42/180 of the side.
     */
    public static Bitmap createDayIcon(Context context, int i) {
        Calendar instance = Calendar.getInstance();
        // Full weekday name for today's DAY_OF_WEEK (field 7).
        String weekdayLabel = getWeekdayLabel(context, instance.get(7));
        Paint paint = new Paint(1);
        // -16777216 is opaque black; only the mask's alpha matters for the DST_IN step at the end.
        paint.setColor(-16777216);
        Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        float f = i;
        float f2 = (42.0f * f) / 180.0f;
        // This first bitmap is only the rounded mask; the visible content goes into createBitmap2.
        new Canvas(createBitmap).drawRoundRect(new RectF(0.0f, 0.0f, f, f), f2, f2, paint);
        Bitmap createBitmap2 = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(createBitmap2);
        canvas.drawColor(-1);
        // Sizes scale with the icon; for i = 180 the day number is 108 px with its baseline at y =
        // 151.2 (84%), and the weekday below is 32 px with its baseline at y = 46.8 (26%).
        paint.setTextSize((108.0f * f) / 180.0f);
        // Both typefaces are loaded from assets on every call, and a missing font file makes
        // createFromAsset throw.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        int i2 = i / 2;
        // Field 5 is DAY_OF_MONTH, drawn unpadded and centred on i / 2.
        canvas.drawText("" + instance.get(5), (float) i2, (f * 8.4f) / 10.0f, paint);
        paint.setColor(Color.parseColor("#ea4e44"));
        paint.setTextSize((32.0f * f) / 180.0f);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(weekdayLabel, (float) i2, (2.6f * f) / 10.0f, paint);
        // Paint colour is reset to fully opaque before the mask draw, so the mask's own alpha
        // alone decides what stays.
        paint.setAlpha(255);
        // DST_IN keeps the text bitmap only where the rounded mask is opaque, which clears the
        // four corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        return createBitmap2;
    }

    /**
     * Shape 1 is GradientDrawable.OVAL; the 150×150 size is only the intrinsic size and is
     * stretched to whatever bounds the drawable gets.
     */
    public static GradientDrawable createCircleDrawable(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setSize(150, 150);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    /**
     * Sub-folder "anim" under getAppDataDir, created if absent; the mkdirs result is not checked,
     * so the returned path is not guaranteed to exist.
     */
    public static String getAnimDir(Context context) {
        String str = getAppDataDir(context) + "/anim";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same pattern as getAnimDir for the "icon" sub-folder.
     */
    public static String getIconDir(Context context) {
        String str = getAppDataDir(context) + "/icon";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same pattern for the "iconAssis" sub-folder.
     */
    public static String getIconAssisDir(Context context) {
        String str = getAppDataDir(context) + "/iconAssis";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same pattern for the "wallpaper" sub-folder.
     */
    public static String getWallpaperDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaper";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same pattern for the "wallpaperControl" sub-folder.
     */
    public static String getWallpaperControlDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaperControl";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same pattern for "wallpaperLock"; this is a separate folder from the "wallpaper_lock" one
     * returned by getWallpaperLockAltDir.
     */
    public static String getWallpaperLockDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaperLock";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Same pattern for "wallpaper_lock", which differs from getWallpaperLockDir's folder only by
     * its underscore and case.
     */
    public static String getWallpaperLockAltDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaper_lock";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }



    /**
     * Loads animation resource i and starts it on the view at once; a VisibilityAnimListener built
     * from the flag and the view is attached first so it receives the animation's callbacks.
     */
    public static void animateView(final View view, int i, boolean z) {
        Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext(), i);
        loadAnimation.setAnimationListener(new VisibilityAnimListener(z, view));
        view.startAnimation(loadAnimation);
    }

    /**
     * Short month name for a zero-based Calendar.MONTH value; 0 gives January and any value other
     * than 0 to 10 returns the December string.
     */
    public static String getShortMonthName(Context context, int i) {


        if (i == Calendar.JANUARY) {

            return context.getResources().getString(R.string.jan_nor);

        } else if (i == Calendar.FEBRUARY) {

            return context.getResources().getString(R.string.feb_nor);

        } else if (i == Calendar.MARCH) {

            return context.getResources().getString(R.string.mar_nor);

        } else if (i == Calendar.APRIL) {

            return context.getResources().getString(R.string.apr_nor);

        } else if (i == Calendar.MAY) {

            return context.getResources().getString(R.string.may_nor);

        } else if (i == Calendar.JUNE) {

            return context.getResources().getString(R.string.jun_nor);

        } else if (i == Calendar.JULY) {

            return context.getResources().getString(R.string.jul_nor);

        } else if (i == Calendar.AUGUST) {

            return context.getResources().getString(R.string.aug_nor);

        } else if (i == Calendar.SEPTEMBER) {

            return context.getResources().getString(R.string.sep_nor);

        } else if (i == Calendar.OCTOBER) {

            return context.getResources().getString(R.string.oct_nor);

        } else if (i == Calendar.NOVEMBER) {

            return context.getResources().getString(R.string.nov_nor);

        } else {

            return context.getResources().getString(R.string.dec_nor);
        }
    }

    /**
     * Builds a layout transition in which children fade in over 300 ms when added and fade out
     * over 300 ms when removed, both with an accelerating curve.
     */
    public static LayoutTransition createAccelerateTransition() {
        ValueAnimator appearAnim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        appearAnim.setDuration(300);
        appearAnim.setInterpolator(new AccelerateInterpolator());
        ValueAnimator disappearAnim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        disappearAnim.setDuration(300);
        disappearAnim.setInterpolator(new AccelerateInterpolator());
        LayoutTransition transition = new LayoutTransition();
        // The animator stored in disappearAnim runs alpha from 0 to 1 and is used for APPEARING;
        // the one stored in appearAnim runs 1 to 0 and is used for DISAPPEARING.
        transition.setAnimator(LayoutTransition.APPEARING, disappearAnim);
        transition.setAnimator(LayoutTransition.DISAPPEARING, appearAnim);
        return transition;
    }


    /**
     * Shows a short toast for a string resource; on API 25 the literal 0 is passed, which is the
     * value of Toast.LENGTH_SHORT, so both branches show it for the same time.
     */
    public static void showToast(Context context, int i) {
        if (Build.VERSION.SDK_INT == 25) {
            Toast.makeText(context, i, 0).show();
        } else {
            Toast.makeText(context, i, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as createAccelerateTransition but with a linear curve; added children fade in and
     * removed children fade out over 300 ms.
     */
    public static LayoutTransition createLinearTransition() {
        ValueAnimator appearAnim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        appearAnim.setDuration(300);
        appearAnim.setInterpolator(new LinearInterpolator());
        ValueAnimator disappearAnim = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        disappearAnim.setDuration(300);
        disappearAnim.setInterpolator(new LinearInterpolator());
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, disappearAnim);
        transition.setAnimator(LayoutTransition.DISAPPEARING, appearAnim);
        return transition;
    }


    /**
     * Fills the whole canvas either with a solid colour or with a linear gradient from (0,0) to
     * (i,i2); i3 is the first stop, and i4 and i5 use -1 to mean "absent".
     */
    public static void fillGradient(Canvas canvas, int i, int i2, int i3, int i4, int i5, Paint paint) {


        // Both optional stops absent means a solid fill with i3; because -1 is also opaque white,
        // white cannot be passed as one of those two stops.
        if (i4 == -1 && i5 == -1) {
            canvas.drawColor(i3);
            return;
        }

        int[] colors;
        // If only the middle stop is absent the gradient is i3 to i5; otherwise it has three
        // stops, so i4 set and i5 = -1 yields i3, i4 and then white.
        if (i4 == -1) {
            colors = new int[]{i3, i5};
        } else {
            colors = new int[]{i3, i4, i5};
        }
        LinearGradient skyShader = new LinearGradient(0, 0, i, i2,
                colors, null, Shader.TileMode.MIRROR);
        paint.setShader(skyShader);
        canvas.drawPaint(paint);
        // The shader is cleared after drawing so the caller's paint does not carry it into later
        // draws.
        paint.setShader(null);
    }


    /**
     * Rounded rectangle whose corner radius is 42/180 of the size f; f = 180 gives a radius of 42.
     */
    public static GradientDrawable createScaledRoundedDrawable(int i, float f) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius((42.0f * f) / 180.0f);
        drawable.setColor(i);
        return drawable;
    }

    /**
     * True for colours with alpha below 200; for example 0x80FFFFFF has alpha 128 and returns
     * true, while -1 (opaque white) returns false.
     */
    public static boolean isSemiTransparent(int i) {
        return i != -1 && Color.alpha(i) < 200;
    }

    /**
     * Opens a chooser titled "iLock" for any openable image, narrowed by EXTRA_MIME_TYPES to JPEG
     * and PNG; the result arrives through the launcher's own callback.
     */
    public static void launchImagePicker(final ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});

        launcher.launch(Intent.createChooser(intent, "iLock"));
    }

    /**
     * Matches only the exact strings "0.0" and "0", so "0.00" or "-0.0" count as non-zero; a null
     * argument reaches str.equals and throws NullPointerException.
     */
    public static boolean isZeroValue(String str) {
        return "0.0".equals(str) || str.equals("0");
    }

    /**
     * Rectangle with corner radius f in pixels, used as given without scaling; shape 0 is
     * RECTANGLE.
     */
    public static GradientDrawable createRoundedDrawable(int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    /**
     * Writes the bitmap to the file path as PNG and returns whether compression succeeded and the
     * stream closed; failing to open the file returns false, and Throwables that are not
     * Exceptions are printed first.
     */
    public static boolean saveBitmapAsPng(String str, Bitmap bitmap) {
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(str);
        } catch (Exception ignored) {
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
        try {
            // The quality value 90 is ignored for PNG, which is lossless.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            try {
                fileOutputStream.close();
                // The compress result is returned only after a successful close; an IOException on
                // close returns false even if compression succeeded.
                return compressed;
            } catch (IOException ignored) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        } catch (Throwable th) {
            // For non-Exception Throwables the stream is closed on a best-effort basis before the
            // trace is printed.
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Same as createRoundedDrawable: a rectangle with a raw pixel radius f.
     */
    public static GradientDrawable createRoundedDrawableRaw(int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    /**
     * Same flow as saveBitmapAsPng but writes JPEG at quality 90, so any alpha in the bitmap is
     * lost.
     */
    public static boolean saveBitmapAsJpeg(String str, Bitmap bitmap) {
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(str);
        } catch (Exception ignored) {
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
        try {
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            try {
                fileOutputStream.close();
                return compressed;
            } catch (IOException ignored) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        } catch (Throwable th) {
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Rounded card background whose radius is 4/80, or 5%, of the screen width; a 1080 px wide
     * screen gives a radius of 54 px.
     */
    public static GradientDrawable createCardDrawable(Context context, int i) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius((context.getResources().getDisplayMetrics().widthPixels * 4.0f) / 80.0f);
        drawable.setColor(i);
        return drawable;
    }


    /**
     * Puts an app icon of side i into the view. The order of choice is: a non-empty iconPath
     * loaded through Glide; else iconStyle 2 giving a generated day icon; else a non-zero iconRes
     * loaded through Glide; else the bitmap from appItem.loadIcon.
     */
    public static void loadIconInto(ImageView imageView, AppItem appItem, int i) {
        // Colour 0 is fully transparent, which clears any background left from the view's previous
        // use.
        imageView.setBackgroundColor(0);

        if (appItem.iconPath == null || appItem.iconPath.isEmpty()) {
            if (appItem.iconStyle == 2) {

                imageView.setImageBitmap(createDayIcon(imageView.getContext(), i));
            } else if (appItem.iconRes != 0) {
                try {
                    // Glide requests an i×i image, centre-crops it and rounds corners by 42 * i /
                    // 180 in integer maths, so i = 150 gives 35 px.
                    Glide.with(imageView.getContext()).load(appItem.iconRes).apply(new RequestOptions().override(i, i).transform(new CenterCrop(), new RoundedCorners(((42 * i) / 180)))).into(imageView);
                } catch (Exception ignored) {

                }
            } else {

                imageView.setImageBitmap(appItem.loadIcon(imageView.getContext()));
            }
        } else {
            try {
                // Only IllegalArgumentException is caught for the path load; other exceptions
                // propagate to the caller.
                Glide.with(imageView.getContext()).load(appItem.iconPath).apply(new RequestOptions().override(i, i).transform(new CenterCrop(), new RoundedCorners(((42 * i) / 180)))).into(imageView);
            } catch (IllegalArgumentException ignored) {

            }
        }
    }

    /**
     * Like createCardDrawable but with radius 5.1/80 of the screen width; 1080 px gives 68.85 px.
     */
    public static GradientDrawable createLargeCardDrawable(Context context, int i) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius((context.getResources().getDisplayMetrics().widthPixels * 5.1f) / 80.0f);
        drawable.setColor(i);
        return drawable;
    }

    /**
     * Longer side of the current display in pixels, regardless of orientation.
     */
    public static int getScreenMaxSize(Context context) {
        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Returns a square size as {width, height}: 39.4% of the screen width by default, or 85.2%
     * when i is 8 or 16; a 1080 px screen gives 425 or 920 after truncation to int.
     */
    public static int[] computeIconSize(Context context, int i) {
        int[] iArr = new int[2];
        int attribute = (int) ((context.getResources().getDisplayMetrics().widthPixels * 39.4f) / 100.0f);

        if (i == 8 || i == 16) {
            attribute = (int) ((context.getResources().getDisplayMetrics().widthPixels * 85.2f) / 100.0f);
        }
        iArr[0] = attribute;
        iArr[1] = attribute;
        return iArr;
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07" and 12 stays "12"; negative
     * values are padded too, so -5 becomes "0-5".
     */
    public static String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        }
        return "" + i;
    }

    /**
     * Rectangle with only the top-left and top-right corners rounded, with radius 42/120 of i2;
     * radii come in x,y pairs in top-left, top-right, bottom-right, bottom-left order, so i2 = 120
     * gives 42 on the top pair only.
     */
    public static GradientDrawable createTopRoundedDrawable(int i, int i2) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float f = (42.0f * ((float) i2)) / 120.0f;
        drawable.setCornerRadii(new float[]{f, f, f, f, 0.0f, 0.0f, 0.0f, 0.0f});
        drawable.setColor(i);
        return drawable;
    }

    /**
     * Describes a past timestamp relative to now: under a minute gives the now string, under 9
     * hours gives minutes or hours ago, and anything older gives a day label followed by HH:mm. A
     * timestamp in the future has a negative difference and also returns the now string.
     */
    public static String formatRelativeTime(Context context, long j) {
        StringBuilder dateBuilder = new StringBuilder();
        if (System.currentTimeMillis() - j < 60000) {

            // 60000 ms is one minute.
            return context.getString(R.string.now);
        } else if (System.currentTimeMillis() - j < 32400000) {

            Calendar instance = Calendar.getInstance();
            int i = instance.get(Calendar.HOUR_OF_DAY);
            int i2 = instance.get(Calendar.MINUTE);
            instance.setTimeInMillis(j);
            int i3 = instance.get(Calendar.HOUR_OF_DAY);
            int i4 = instance.get(Calendar.MINUTE);
            // Minutes between the two clock times, wrapped modulo 1440 across midnight: now 00:10
            // and event 23:50 give (10 - 1430 + 1440) % 1440 = 20, so the result is "20min ago".
            int minutes = ((i * 60 + i2) - (i3 * 60 + i4) + 1440) % 1440;
            if (minutes < 60) {

                return minutes + "min " + context.getString(R.string.ago);
            }

            // Whole hours, truncated: 150 minutes gives "2h".
            return (minutes / 60) + "h " + context.getString(R.string.ago);
        } else {

            Calendar instance2 = Calendar.getInstance();
            // age is today's day of year; the event's year gap is added below so that both values
            // count from the start of the event's year.
            int age = instance2.get(Calendar.DAY_OF_YEAR);
            int year = instance2.get(Calendar.YEAR);
            instance2.setTimeInMillis(j);
            int i5 = instance2.get(Calendar.DAY_OF_YEAR);
            int yearsBack = year - instance2.get(Calendar.YEAR);
            if (yearsBack > 0) {
                // Adds the length of the event's year per year back; now on day 3 and event on day
                // 364 of a 365-day year gives 3 + 365 = 368, a gap of 4 days, so the short weekday
                // branch is taken.
                age += yearsBack * instance2.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            StringBuilder builder2 = new StringBuilder();
            // Same day of year after the adjustment means the event was today.
            if (i5 == age) {

                builder2.append(context.getString(R.string.today));
            } else if (age - i5 == 1) {

                builder2.append(context.getString(R.string.yesterday));
            } else if (age - i5 <= 7) {

                // instance2 holds the event's time here, so this is the event's weekday, shown in
                // short form for gaps of 2 to 7 days.
                int dayOfWeek = instance2.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek == Calendar.MONDAY) {
                    builder2.append(context.getString(R.string.mon_camel));
                } else if (dayOfWeek == Calendar.TUESDAY) {
                    builder2.append(context.getString(R.string.tue_camel));
                } else if (dayOfWeek == Calendar.WEDNESDAY) {
                    builder2.append(context.getString(R.string.wed_camel));
                } else if (dayOfWeek == Calendar.THURSDAY) {
                    builder2.append(context.getString(R.string.thu_camel));
                } else if (dayOfWeek == Calendar.FRIDAY) {
                    builder2.append(context.getString(R.string.fri_camel));
                } else if (dayOfWeek == Calendar.SATURDAY) {
                    builder2.append(context.getString(R.string.sat_camel));
                } else {
                    builder2.append(context.getString(R.string.sun_camel));
                }
            } else {
                // Gaps over 7 days use the full weekday, the day of month and the full month name,
                // read from a fresh calendar set to the same timestamp.
                StringBuilder builder3 = new StringBuilder();
                Calendar instance3 = Calendar.getInstance();
                instance3.setTimeInMillis(j);
                int i8 = instance3.get(Calendar.DAY_OF_WEEK);
                if (i8 == 2) {
                    builder3.append(context.getString(R.string.monday));
                } else if (i8 == 3) {
                    builder3.append(context.getString(R.string.tuesday));
                } else if (i8 == 4) {
                    builder3.append(context.getString(R.string.wednesday));
                } else if (i8 == 5) {
                    builder3.append(context.getString(R.string.thursday));
                } else if (i8 == 6) {
                    builder3.append(context.getString(R.string.friday));
                } else if (i8 == 7) {
                    builder3.append(context.getString(R.string.saturday));
                } else {
                    builder3.append(context.getString(R.string.sunday));
                }
                builder3.append(", ");
                builder3.append(instance3.get(Calendar.DAY_OF_MONTH));
                builder3.append(" ");
                int i9 = instance3.get(Calendar.MONTH);
                // Month is zero-based: 0 is January and any value other than 0 to 10 falls to
                // December.
                if (i9 == 0) {
                    builder3.append(context.getString(R.string.full_january));
                } else if (i9 == 1) {
                    builder3.append(context.getString(R.string.full_february));
                } else if (i9 == 2) {
                    builder3.append(context.getString(R.string.full_march));
                } else if (i9 == 3) {
                    builder3.append(context.getString(R.string.full_april));
                } else if (i9 == 4) {
                    builder3.append(context.getString(R.string.full_may));
                } else if (i9 == 5) {
                    builder3.append(context.getString(R.string.full_june));
                } else if (i9 == 6) {
                    builder3.append(context.getString(R.string.full_july));
                } else if (i9 == 7) {
                    builder3.append(context.getString(R.string.full_august));
                } else if (i9 == 8) {
                    builder3.append(context.getString(R.string.full_september));
                } else if (i9 == 9) {
                    builder3.append(context.getString(R.string.full_october));
                } else if (i9 == 10) {
                    builder3.append(context.getString(R.string.full_november));
                } else {
                    builder3.append(context.getString(R.string.full_december));
                }
                builder2.append(builder3.toString());
            }
            dateBuilder.append(builder2.toString());


            // instance2 still holds the event time, so the time of day appended to every day label
            // is the event's, padded as HH:mm, for example " 09:05".
            int i10 = instance2.get(Calendar.HOUR_OF_DAY);
            int i11 = instance2.get(Calendar.MINUTE);
            dateBuilder.append(" ");
            if (i10 < 10) {
                dateBuilder.append("0");
            }
            dateBuilder.append(i10);
            dateBuilder.append(":");
            if (i11 < 10) {
                dateBuilder.append("0");
            }
            dateBuilder.append(i11);
            return dateBuilder.toString();
        }
    }

    /**
     * Shorter side of the current display in pixels.
     */
    public static int getScreenMinSize(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * True when the anim folder holds at least one entry; listFiles returns null if the path is
     * not a directory or cannot be read, and that counts as empty. Calling getAnimDir also creates
     * the folder if it is missing.
     */
    public static boolean hasAnimFiles(Context context) {
        File[] files = new File(getAnimDir(context)).listFiles();
        return files != null && files.length != 0;
    }

    /**
     * True if either the GPS or the network provider is enabled; an exception from either check is
     * treated as that provider being off.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }
        return gpsEnabled || networkEnabled;
    }

    /**
     * Deletes, on a new background thread, every direct child of folder str whose full path does
     * not contain str2; the method returns before any deletion happens.
     */
    public static void deleteFilesExcept(String str, String str2) {
        new Thread(() -> {

            File file = new File(str);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File file2 : files) {
                        // The test is a substring match on the whole path, so if str itself
                        // contains str2 every child matches and nothing is deleted; non-empty
                        // sub-folders cannot be removed by File.delete and are left in place.
                        if (!file2.getPath().contains(str2)) {
                            file2.delete();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Turns a drawable into a rounded square icon of side weatherData, 30% of the screen width:
     * the drawable is first rendered at 100×100 to sample its colours, the output is filled with
     * the average edge colour, the drawable is drawn on top, and a rounded mask clips the corners.
     * A 1080 px screen gives a side of 324, a default inset of 32 and a corner radius of 75.
     */
    public static Bitmap createIconFromDrawable(Drawable drawable, Context context) {
        Bitmap bitmap3 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap3);
        drawable.setBounds(new Rect(0, 0, 100, 100));
        drawable.draw(canvas2);
        int weatherData = (context.getResources().getDisplayMetrics().widthPixels * 15) / 50;
        Bitmap createBitmap = Bitmap.createBitmap(weatherData, weatherData, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(createBitmap);
        // Default margin on each side is a tenth of the output side; the corner check below can
        // replace it with a negative value.
        int inset = weatherData / 10;

        // the top half is scanned but does not count toward the average colour
        for (int i13 = 0; i13 < bitmap3.getHeight() / 2; i13++) {
            if (Color.alpha(bitmap3.getPixel(bitmap3.getWidth() / 2, i13)) > 50) {
                for (int i14 = 0; i14 < bitmap3.getWidth(); i14++) {
                    int pixel = bitmap3.getPixel(i14, i13 + 1);
                    if ((pixel >> 24) != 0) {
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                    }
                }
            }
        }
        // Running count and channel sums over the pixels chosen in the three scans below; i18
        // starts as -1 (opaque white), the fill used when no pixel is counted.
        int pixelCount = 0;
        int i12 = 0;
        int i11 = 0;
        int i10 = 0;
        int i18 = -1;
        // bottom half
        for (int y = bitmap3.getHeight() - 1; y > bitmap3.getHeight() / 2; y--) {
            if (Color.alpha(bitmap3.getPixel(bitmap3.getWidth() / 2, y)) > 50) {
                for (int i19 = 0; i19 < bitmap3.getWidth(); i19++) {
                    int pixel2 = bitmap3.getPixel(i19, y - 1);
                    // An arithmetic shift by 24 leaves a non-zero value exactly when the alpha
                    // byte is non-zero, so only fully transparent pixels are skipped.
                    if ((pixel2 >> 24) != 0) {
                        pixelCount++;
                        i12 += Color.red(pixel2);
                        i11 += Color.green(pixel2);
                        i10 += Color.blue(pixel2);
                    }
                }
            }
        }
        // left half
        for (int x = 0; x < bitmap3.getWidth() / 2; x++) {
            if (Color.alpha(bitmap3.getPixel(x, bitmap3.getHeight() / 2)) > 50) {
                for (int i20 = 0; i20 < bitmap3.getHeight(); i20++) {
                    int pixel3 = bitmap3.getPixel(x + 1, i20);
                    if ((pixel3 >> 24) != 0) {
                        pixelCount++;
                        i12 += Color.red(pixel3);
                        i11 += Color.green(pixel3);
                        i10 += Color.blue(pixel3);
                    }
                }
            }
        }
        // right half
        for (int x = bitmap3.getWidth() - 1; x > bitmap3.getWidth() / 2; x--) {
            if (Color.alpha(bitmap3.getPixel(x, bitmap3.getHeight() / 2)) > 50) {
                for (int i21 = 0; i21 < bitmap3.getHeight(); i21++) {
                    int pixel4 = bitmap3.getPixel(x - 1, i21);
                    if ((pixel4 >> 24) != 0) {
                        pixelCount++;
                        i12 += Color.red(pixel4);
                        i11 += Color.green(pixel4);
                        i10 += Color.blue(pixel4);
                    }
                }
            }
        }
        // Per-channel mean over all counted pixels; Color.rgb gives the result full opacity, so
        // the background fill is always opaque.
        if (pixelCount != 0) {
            int i23 = i12 / pixelCount;
            int i24 = i11 / pixelCount;
            int i25 = i10 / pixelCount;
            if (i23 > 255) {
                i23 = 255;
            } else if (i23 < 0) {
                i23 = 0;
            }
            if (i24 > 255) {
                i24 = 255;
            } else if (i24 < 0) {
                i24 = 0;
            }
            if (i25 > 255) {
                i25 = 255;
            } else if (i25 < 0) {
                i25 = 0;
            }
            i18 = Color.rgb(i23, i24, i25);
        }
        canvas3.drawColor(i18);
        // If any of the four sample points 11 px in from the corners of the 100×100 render is
        // non-transparent, the drawable fills its corners, and it is enlarged below so its own
        // edge falls outside the rounded mask.
        if (!((Color.alpha(bitmap3.getPixel(11, 11)) == 0) && (Color.alpha(bitmap3.getPixel(bitmap3.getWidth() - 11, 11)) == 0) && (Color.alpha(bitmap3.getPixel(bitmap3.getWidth() - 11, bitmap3.getHeight() - 11)) == 0) && (Color.alpha(bitmap3.getPixel(11, bitmap3.getHeight() - 11)) == 0))) {
            // opaque icon shape: enlarge it so its own edge is clipped away
            for (int i4 = 0; i4 < 30; i4++) {
                // Walks the diagonal for up to 30 steps to the first pixel with alpha of 254 or
                // more; finding it at step 4 sets inset to -5, so the drawable is drawn from -5 to
                // side + 5. The step is measured on the 100 px render but applied in output
                // pixels.
                if (Color.alpha(bitmap3.getPixel(i4, i4)) >= 254) {
                    inset = -(i4 + 1);
                    break;
                }
            }
        }
        // Bounds are symmetric: the far edge is the side minus the same inset used for the near
        // edge.
        int i26 = weatherData - inset;
        drawable.setBounds(new Rect(inset, inset, i26, i26));
        drawable.draw(canvas3);

        Bitmap createBitmap2 = Bitmap.createBitmap(weatherData, weatherData, Bitmap.Config.ARGB_8888);
        Canvas canvas4 = new Canvas(createBitmap2);
        Paint paint = new Paint(1);
        // weatherData * 42 / 180 is integer division before conversion, so 324 gives 75 and not
        // 75.6.
        float roundSize = weatherData * 42 / 180;
        canvas4.drawRoundRect(new RectF(0.0f, 0.0f, weatherData, weatherData), roundSize, roundSize, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the composed icon only where the rounded mask is opaque, clearing the
        // corners of createBitmap.
        canvas3.drawBitmap(createBitmap2, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Crops by scanning only the middle row for the first and last non-transparent pixels and the
     * middle column for the top and bottom ones; transparent margins elsewhere are not seen. A 100
     * px wide bitmap whose middle row is opaque from x = 10 to 89 gives a crop 80 px wide from x =
     * 10.
     */
    public static Bitmap cropTransparentBorders(Bitmap bitmap) {
        int left = 0;
        int top = 0;
        int right = bitmap.getWidth() - 1;
        // If the middle row or column has no visible pixel, these defaults are kept and that axis
        // is not cropped.
        int bottom = bitmap.getHeight() - 1;

        for (int i = 0; i < bitmap.getWidth(); i++) {
            if (Color.alpha(bitmap.getPixel(i, bitmap.getHeight() / 2)) > 0) {
                left = i;
                break;
            }
        }
        for (int i = 0; i < bitmap.getHeight(); i++) {
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, i)) > 0) {
                top = i;
                break;
            }
        }
        for (int i = bitmap.getWidth() - 1; i >= 0; i--) {
            if (Color.alpha(bitmap.getPixel(i, bitmap.getHeight() / 2)) > 0) {
                right = i;
                break;
            }
        }
        for (int i = bitmap.getHeight() - 1; i >= 0; i--) {
            if (Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, i)) > 0) {
                bottom = i;
                break;
            }
        }
        if (right < left || bottom < top) {
            return null;
        }
        // Bounds are inclusive, hence the +1 in the width and height.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Same mapping as getWeekdayName with the arguments in the other order; 1 and any value
     * outside 2..7 return the Sunday string.
     */
    public static String getWeekdayLabel(Context context, int i) {
        if (i == 2) {
            return context.getResources().getString(R.string.monday);
        } else if (i == 3) {
            return context.getResources().getString(R.string.tuesday);
        } else if (i == 4) {
            return context.getResources().getString(R.string.wednesday);
        } else if (i == 5) {
            return context.getResources().getString(R.string.thursday);
        } else if (i == 6) {
            return context.getResources().getString(R.string.friday);
        } else if (i == 7) {
            return context.getResources().getString(R.string.saturday);
        } else {
            return context.getResources().getString(R.string.sunday);
        }
    }

    /**
     * Draws one 120 px rounded tile with its top-left corner at (i, i2): the caller's paint colour
     * draws a mask with radius 28, then the icon is drawn with SRC_IN so it appears only inside
     * that mask.
     */
    public static void drawIconTile(Context context, int i, int i2, AppItem appItem, Canvas canvas, Paint paint) {
        RectF rectF = new RectF((float) i, (float) i2, (float) (i + 120), (float) (i2 + 120));
        canvas.drawRoundRect(rectF, 28.0f, 28.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int i3 = appItem.iconRes;
        // Icons without a resource, or with iconStyle 1 or 2, come from appItem.loadIcon; the rest
        // are decoded and pre-rounded by roundIcon at 120 px.
        if (i3 == 0 || appItem.iconStyle == 1 || appItem.iconStyle == 2) {
            canvas.drawBitmap(appItem.loadIcon(context), (Rect) null, rectF, paint);
        } else {
            try {
                // An exception from decoding is ignored, which leaves the plain mask tile in
                // place.
                canvas.drawBitmap(roundIcon(context, i3, 120), (Rect) null, rectF, paint);
            } catch (Exception ignored) {
            }
        }
        // Clearing the mode matters because composeIconGrid reuses one paint for all tiles;
        // without it the next tile's mask would be drawn with SRC_IN.
        paint.setXfermode(null);
    }

    /**
     * Scales text so its measured bounds fill 95% of the rect in the tighter dimension, then draws
     * it centred vertically. At 100 px a measured 400×70 text in a 200×50 rect gives min(0.95 *
     * 200 / 400 * 100, 0.95 * 50 / 70 * 100) = min(47.5, 67.9), so the size is 47.5.
     */
    public static void drawFittedText(Canvas canvas, Paint paint, Paint.Align align, String str, Rect rect) {
        // Measuring at 100 px first makes the text size scale linearly with the ratio computed
        // next.
        paint.setTextSize(100.0f);
        paint.setTextAlign(align);
        Rect rect2 = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect2);
        paint.setTextSize(Math.min((((float) rect.width()) * 0.95f) / ((float) rect2.width()) * 100.0f, (((float) rect.height()) * 0.95f) / ((float) rect2.height()) * 100.0f));
        paint.getTextBounds(str, 0, str.length(), rect2);
        float height = ((float) rect.top) + (((float) rect.height()) / 2.0f);
        // Baseline is the rect's vertical centre plus half the measured text height, which puts
        // the text bounds around the centre.
        float height2 = height + (((float) rect2.height()) / 2.0f);
        float left = (float) rect.left;
        // CENTER uses the rect's exact horizontal centre; every other alignment anchors at the
        // rect's left edge.
        if (align == Paint.Align.CENTER) {
            left = rect.exactCenterX();
        }
        canvas.drawText(str, left, height2, paint);
    }

    /**
     * drawFittedText with CENTER alignment.
     */
    public static void drawCenteredText(Canvas canvas, Paint paint, String str, Rect rect) {
        drawFittedText(canvas, paint, Paint.Align.CENTER, str, rect);
    }

    /**
     * Turns a drawable into a bitmap. Null yields a default background resource decoded at a
     * quarter of its width and height (inSampleSize 4); a BitmapDrawable that holds a bitmap
     * returns that bitmap; anything else is drawn into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            options.inDither = false;
            options.inPurgeable = true;
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_bg_def, options);
        }
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colour fills, are rendered into a 1×1
        // bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // stack blur over the RGB channels; alpha is kept
    public static Bitmap blurBitmap(Bitmap originalBitmap, float scale, int radius) {
        // The source is rescaled first, so a scale of 0.25 blurs a quarter-size image; a dimension
        // that rounds to 0 makes createScaledBitmap throw. The scaled copy is then made mutable
        // for setPixels.
        Bitmap sourceBitmap = Bitmap.createScaledBitmap(originalBitmap, Math.round(originalBitmap.getWidth() * scale), Math.round(originalBitmap.getHeight() * scale), false);
        Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        // A radius below 1 returns null, after the scaling and copying have already been done.
        if (radius < 1) {
            return null;
        }
        int w = resultBitmap.getWidth();
        int h = resultBitmap.getHeight();
        int size = w * h;
        int[] pixels = new int[size];
        resultBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window width: radius 2 gives 5 samples, weighted 1, 2, 3, 2, 1.
        int div = radius + radius + 1;
        int[] colorRed = new int[size];
        int[] colorGreen = new int[size];
        int[] colorBlue = new int[size];
        int[] min = new int[Math.max(w, h)];
        // divHalf is radius + 1 and divSquare is the sum of the triangular weights; radius 2 gives
        // 3 and 9, and 1 + 2 + 3 + 2 + 1 = 9.
        int divHalf = div + 1 >> 1;
        int divSquare = divHalf * divHalf;
        // Lookup table from a weighted sum to its average; a weighted sum is at most 255 *
        // divSquare, so divSquare * 256 entries cover every value without a division in the loops.
        int[] divsum = new int[divSquare * 256];
        for (int i = 0; i < divSquare * 256; i++) {
            divsum[i] = i / divSquare;
        }
        // Ring buffer holding the window's RGB samples; divIndex = radius + 1 is the weight of the
        // centre sample.
        int[][] colorStack = new int[div][3];
        int divIndex = radius + 1;
        int yi = 0;
        int yw = 0;

        // Horizontal pass: each row is blurred into the colour arrays; the vertical pass then
        // reads those arrays and writes the final pixels.
        for (int y = 0; y < h; y++) {
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Fills the window for x = 0 with edge clamping, so positions left of the row repeat
            // its first pixel; samples with i > 0 form the incoming right half and the rest the
            // outgoing left half including the centre.
            for (int i = -radius; i <= radius; i++) {
                int p = pixels[Math.min(wm, Math.max(i, 0)) + yi];
                int[] sir = colorStack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = divIndex - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < w; x++) {
                colorRed[yi] = divsum[rSum];
                colorGreen[yi] = divsum[gSum];
                colorBlue[yi] = divsum[bSum];
                // Sliding one step removes the outgoing half once from the weighted sum, then adds
                // the incoming half after the new pixel joins; this moves every sample's weight
                // one step in O(1) per pixel.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = colorStack[(stackPointer - radius + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                // The clamped index of the next pixel to enter is computed only on the first row
                // and reused for every other row, since it depends only on x.
                if (y == 0) {
                    min[x] = Math.min(x + radius + 1, wm);
                }
                int p = pixels[yw + min[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // Advances the ring; the sample now at the centre moves from the incoming sum to
                // the outgoing sum.
                stackPointer = (stackPointer + 1) % div;
                sir = colorStack[stackPointer % div];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi++;
            }
            yw += w;
        }

        // Vertical pass over the horizontally blurred channels, with the same sliding-window
        // method per column.
        for (int x = 0; x < w; x++) {
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // yp starts radius rows above the top, and Math.max(0, yp) clamps those rows to row 0.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = colorStack[i + radius];
                sir[0] = colorRed[index];
                sir[1] = colorGreen[index];
                sir[2] = colorBlue[index];
                int rbs = divIndex - Math.abs(i);
                rSum += colorRed[index] * rbs;
                gSum += colorGreen[index] * rbs;
                bSum += colorBlue[index] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // Stops advancing once i reaches the last row index, so images shorter than the
                // radius reuse their bottom rows instead of reading past the end.
                if (i < hm) {
                    yp += w;
                }
            }
            int index = x;
            int stackPointer = radius;
            for (int y = 0; y < h; y++) {
                // Keeps each pixel's original alpha and replaces only red, green and blue with the
                // averaged values.
                pixels[index] = (pixels[index] & 0xff000000) | (divsum[rSum] << 16) | (divsum[gSum] << 8) | divsum[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = colorStack[(stackPointer - radius + div) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                if (x == 0) {
                    // Caches, once on the first column, the row offset of the row that enters the
                    // window next, clamped to the last row and multiplied by w.
                    min[y] = Math.min(y + divIndex, hm) * w;
                }
                int p = min[y] + x;
                sir[0] = colorRed[p];
                sir[1] = colorGreen[p];
                sir[2] = colorBlue[p];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                sir = colorStack[stackPointer];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                index += w;
            }
        }
        resultBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return resultBitmap;
    }

    /**
     * Parses the latitude and longitude strings and returns the first geocoder match's sub-admin
     * area, else its admin area, else ""; the string form matches what requestLocation reports.
     */
    public static String reverseGeocodeCity(Context context, String str, String str2) {
        try {
            // A non-numeric string makes Double.parseDouble throw NumberFormatException, which
            // propagates to the caller; only IOException from the geocoder becomes "".
            List<Address> fromLocation = new Geocoder(context, Locale.getDefault()).getFromLocation(Double.parseDouble(str), Double.parseDouble(str2), 1);
            if (!(fromLocation == null || fromLocation.size() == 0)) {
                Address address = fromLocation.get(0);
                String subAdminArea = address.getSubAdminArea();
                if (subAdminArea != null && !subAdminArea.isEmpty()) {
                    return subAdminArea;
                }
                String adminArea = address.getAdminArea();
                if (adminArea != null && !adminArea.isEmpty()) {
                    return adminArea;
                }
            }
            return "";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Decodes an asset image by path; if the asset cannot be opened, a bundled drawable resource
     * is decoded instead. Data that cannot be decoded makes decodeStream return null.
     */
    public static Bitmap loadAssetBitmap(Context context, String str) {
        try {
            InputStream open = context.getAssets().open(str);
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            open.close();
            return decodeStream;
        } catch (IOException unused) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bg_app_w);
        }
    }


    /**
     * Same short month mapping as getShortMonthName with the arguments in the other order; used by
     * formatDateLong.
     */
    public static String getMonthName(int i, Context context) {
        if (i == Calendar.JANUARY) {
            return context.getResources().getString(R.string.jan_nor);
        } else if (i == Calendar.FEBRUARY) {
            return context.getResources().getString(R.string.feb_nor);
        } else if (i == Calendar.MARCH) {
            return context.getResources().getString(R.string.mar_nor);
        } else if (i == Calendar.APRIL) {
            return context.getResources().getString(R.string.apr_nor);
        } else if (i == Calendar.MAY) {
            return context.getResources().getString(R.string.may_nor);
        } else if (i == Calendar.JUNE) {
            return context.getResources().getString(R.string.jun_nor);
        } else if (i == Calendar.JULY) {
            return context.getResources().getString(R.string.jul_nor);
        } else if (i == Calendar.AUGUST) {
            return context.getResources().getString(R.string.aug_nor);
        } else if (i == Calendar.SEPTEMBER) {
            return context.getResources().getString(R.string.sep_nor);
        } else if (i == Calendar.OCTOBER) {
            return context.getResources().getString(R.string.oct_nor);
        } else if (i == Calendar.NOVEMBER) {
            return context.getResources().getString(R.string.nov_nor);
        } else {
            return context.getResources().getString(R.string.dec_nor);
        }
    }

    /**
     * Same mapping as getShortWeekday with the arguments in the other order.
     */
    public static String getShortWeekdayByIndex(int i, Context context) {
        if (i == 2) {
            return context.getResources().getString(R.string.mon_camel);
        } else if (i == 3) {
            return context.getResources().getString(R.string.tue_camel);
        } else if (i == 4) {
            return context.getResources().getString(R.string.wed_camel);
        } else if (i == 5) {
            return context.getResources().getString(R.string.thu_camel);
        } else if (i == 6) {
            return context.getResources().getString(R.string.fri_camel);
        } else if (i == 7) {
            return context.getResources().getString(R.string.sat_camel);
        } else {
            return context.getResources().getString(R.string.sun_camel);
        }
    }

    /**
     * formatDateLong followed by the literal " - In".
     */
    public static String formatDateWithSuffix(Context context, long j) {
        return formatDateLong(context, j) + " - In";
    }

    /**
     * Gradient from top-left to bottom-right across the given colours, spread evenly.
     */
    public static GradientDrawable createDiagonalGradientDrawable(int[] colors) {
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
    }

}
