/*
 * Supplies the icon choices for the assistive button: two generated shapes followed by every image
 * in the emoji asset folder. A background thread draws the two shapes into bitmaps using the saved
 * assistive color and size. It then posts to the main looper so that only positions 0 and 1
 * rebind, and until then those cells stay empty. A tap stores the choice in AppSettings, starts
 * the assistive panel's service with an intent from the panel and closes the icon dialog.
 */
package app.picker3;

import app.passcode.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.emoji.EmojiChoiceListener;
import app.dialog.IconDialog;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;

import app.util2.AppSettings;

import java.io.IOException;
import java.util.ArrayList;

import app.assistive.AssistiveTouchPanel;

public final class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final EmojiChoiceListener listener;
    public final ArrayList<String> items;
    /**
     * Written by the drawing thread and read during binding; null means the shape has not been
     * drawn yet.
     */
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;

    public EmojiAdapter(final Context context, EmojiChoiceListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
        // Two null placeholders hold positions 0 and 1 for the drawn rounded square and circle;
        // binding and the click handler both rely on this order.
        items.add(null);
        items.add(null);
        try {
            // If listing the assets throws, the stack trace is printed and only the two
            // placeholders remain.
            String[] drawables = context.getAssets().list("emoji");
            for (String s : drawables) {
                items.add("file:///android_asset/emoji/" + s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The handler is built on the main looper so notifyItemRangeChanged runs on the UI
                // thread, which RecyclerView requires.
                Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        notifyItemRangeChanged(0, 2);
                        return true;
                    }
                });
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                // Both bitmaps are squares whose side in pixels equals the stored assistive size.
                int size = AppSettings.getAssistiveSize(context);
                firstBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                secondBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(firstBitmap);
                Canvas canvas2 = new Canvas(secondBitmap);
                int[] assistiveColor = AppSettings.getAssistiveColor(context).toArray();
                // false draws the rounded square for position 0, true draws the circle for
                // position 1.
                drawEmoji(canvas1, paint, size, false, assistiveColor);
                drawEmoji(canvas2, paint, size, true, assistiveColor);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Fills the background shape, then stacks three white discs on it. With size 120 the corner
     * radius is 30 and the stroke is 10. The disc radii are 60-15 = 45 and 60-23 = 37 at alpha 90,
     * and 60-31 = 29 at alpha 220. Because the discs overlap, the area inside radius 37 gets both
     * faint layers, which produces stepped rings.
     */
    public void drawEmoji(Canvas canvas, Paint paint, int size, boolean circle, int[] assistiveColor) {
        if (assistiveColor.length == 1) {
            paint.setColor(assistiveColor[0]);
        } else {
            // A null positions array spreads the colors evenly along the diagonal from the
            // top-left corner to the bottom-right corner.
            Shader shader = new LinearGradient(0, 0, size, size, assistiveColor, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        if (circle) {
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        } else {
            RectF rectF = new RectF(0, 0, size, size);
            canvas.drawRoundRect(rectF, size / 4f, size / 4f, paint);
        }
        // The shader must be cleared or the white discs would be painted with the gradient; the
        // same Paint is also reused for the second shape.
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setAlpha(90);
        float stroke = size / 12f;
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 1.5f * stroke, paint);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2.3f * stroke, paint);
        paint.setAlpha(220);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 3.1f * stroke, paint);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View pickerView = ViewUtils.inflate2(parent, R.layout.item_emoji, parent, false);
        return new EmojiHolder(pickerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        // Only null entries, which sit at positions 0 and 1, use the drawn bitmaps; asset paths
        // are loaded through Glide.
        if (item != null)
            Glide.with(((EmojiHolder) holder).image.getContext()).load(item).into(((EmojiHolder) holder).image);
        else if (position == 0) {
            // If drawing has not finished, nothing is set now; the later range change rebinds this
            // cell.
            if (firstBitmap != null) {
                ((EmojiHolder) holder).image.setImageBitmap(firstBitmap);
            }
        } else {
            if (secondBitmap != null) {
                ((EmojiHolder) holder).image.setImageBitmap(secondBitmap);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class EmojiHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public EmojiHolder(View pickerView) {
            super(pickerView);
            int photo = pickerView.getResources().getDisplayMetrics().widthPixels;
            // On a 1080-pixel-wide screen the cell is 18*1080/100 = 194 pixels square with 194/6 =
            // 32 pixels of padding per side, which leaves about 130 pixels for the image.
            int shear = 18 * photo / 100;  //size of the item
            int gain = shear / 6; //pad
            image = pickerView.findViewById(R.id.im_emoji);
            image.setPadding(gain, gain, gain, gain);
            image.setLayoutParams(new LinearLayout.LayoutParams(shear, shear));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmojiChoiceListener choiceListener = EmojiHolder.this.getOuter().listener;
                    int position = EmojiHolder.this.getLayoutPosition();
                    String emoji = EmojiHolder.this.getOuter().items.get(EmojiHolder.this.getLayoutPosition());
                    // The listener must be an IconDialog.ChoiceHandler, and the dialog's listener
                    // an AssistiveTouchPanel.EmojiCallback. Anything else throws
                    // ClassCastException.
                    IconDialog dialog = ((IconDialog.ChoiceHandler) choiceListener).getOuter();
                    // Positions 0 and 1 both store an empty custom value and differ only in the
                    // circle flag; any other position stores the asset URL and leaves the circle
                    // flag as it was.
                    if (position == 0) {
                        AppSettings.setCustomAssistive(dialog.dialog.getContext(), "");
                        AppSettings.setAssistiveCircle(dialog.dialog.getContext(), false);
                    } else if (position == 1) {
                        AppSettings.setCustomAssistive(dialog.dialog.getContext(), "");
                        AppSettings.setAssistiveCircle(dialog.dialog.getContext(), true);
                    } else {
                        AppSettings.setCustomAssistive(dialog.dialog.getContext(), emoji);
                    }

                    AssistiveTouchPanel panel = ((AssistiveTouchPanel.EmojiCallback) dialog.listener).getOuter();
                    // This runs only after the settings above are written, and the dialog is
                    // closed afterwards.
                    panel.getContext().startService(panel.createServiceIntent(21));
                    dialog.dialog.cancel();
                }
            });
        }

        final EmojiAdapter getOuter() {
            return EmojiAdapter.this;
        }
    }
}
