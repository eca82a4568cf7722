/*
 * Fills a canvas with repeating patterns of short strings, typically emoji, taken in turn from a
 * list that wraps back to its start. The patterns are square grids of 3, 5 or 7 columns, the same
 * grids tilted 45 degrees, a staggered triangular lattice, concentric rings and twelve swirled
 * rays. Each pattern first calls fitTextSize, which sizes the shared Paint from the list's first
 * entry and switches it to centered alignment, so every later drawText x is the glyph's horizontal
 * center. Patterns then measure each string with getTextBounds to center it vertically. Every list
 * must hold at least one entry, because each pattern reads index 0.
 */
package app.colorpicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

public final class EmojiPatterns {

    /**
     * Tiles the canvas with cells of cellSize = width / 7 pixels, filling rows top to bottom. The
     * list index is not reset at row ends, so a list whose length is not a multiple of the row's
     * column count shifts from row to row.
     */
    public static void drawGrid7(ArrayList<String> backgroundList,Canvas canvas, Paint paint) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int cellSize = width / 7;

        // Glyphs are fitted to 87% of a cell, and fitTextSize keeps a further 5% margin, leaving a
        // gap between neighbours.
        float targetWidth = cellSize * 87 / 100f;

        String sampleText = backgroundList.get(0);

        fitTextSize(paint, sampleText, targetWidth);

        Rect bounds = new Rect();

        int j = 0;
        int backIndex = 0;

        // j is incremented before use, so the first row's y is cellSize, the bottom edge of that
        // row; each row spans y - cellSize to y. Both loops are capped at 1000 passes.
        while (j++ < 1000) {
            int y = j * cellSize;
            for (int k = 0; k < 1000; k++) {
                // x is the center of column k, matching the centered alignment set by fitTextSize.
                int x = (k) * cellSize + (cellSize / 2);
                // The baseline y - (cellSize - textHeight) / 2 puts the measured glyph box midway
                // in the cell: with cellSize 100 and a glyph 60 high, the baseline sits 20 above
                // the cell's bottom edge, leaving 20 above the glyph as well.
                String emoji = backgroundList.get(backIndex);
                // Đo kích thước chữ
                paint.getTextBounds(emoji, 0, emoji.length(), bounds);
                // Vẽ chữ theo tâm ô
                canvas.drawText(emoji, x, y - (cellSize - bounds.height()) / 2f, paint);
                backIndex++;
                // Wraps the index to 0 at the list's end; the index carries over into the next
                // row.
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
                // Stops after the cell whose right edge reaches the width. With width 700,
                // cellSize is 100 and k = 6 ends at 700, giving 7 columns; with width 720,
                // cellSize is 102 and k = 6 ends at 714, so an eighth column at x = 765 is drawn
                // partly off the canvas.
                if (x + (cellSize / 2) >= width) {
                    break;
                }
            }
            // The row whose bottom edge reaches the height is still drawn, so the last row may be
            // cut off.
            if (y >= height) {
                break;
            }

            
        }
    }

    /**
     * Draws a five-column grid like drawGrid5, but with the whole grid tilted 45 degrees while
     * each glyph stays upright on screen.
     */
    public static void drawRotatedDiagonal5(ArrayList<String> backgroundList,Canvas canvas, Paint paint) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();


        int cellSize = width / 5;

        float targetWidth = cellSize * 87 / 100f;

        String sampleText = backgroundList.get(0);
        fitTextSize(paint, sampleText, targetWidth);

        Rect bounds = new Rect();
        
        // The outer save pairs with the final restore, so the tilt and shift do not carry into
        // later drawing on the same canvas.
        canvas.save(); // Lưu trạng thái ban đầu

        // Rotating about the origin makes rows run up and to the right. The translate then shifts
        // each row's start back along that diagonal by width + 2 * cellSize (1400 for width 1000,
        // where cellSize is 200), moving the first cells off the left edge instead of anchoring
        // the grid at the top-left corner.
        canvas.rotate(-45f); // KHÔNG cần tâm xoay
        canvas.translate(-(canvas.getWidth()) - (cellSize * 2), 0);
   

        int j = 0;
        int backIndex = 0;

        // Rows and columns run to twice the height and width because the tilted grid's footprint
        // is larger than the canvas; cells that land outside are clipped.
        while (j++ < 1000) {
            int y = j * cellSize;
            // The per-row save/restore resets any rotation left over from the glyph loop before
            // the next row begins.
            canvas.save(); // Lưu trạng thái trước khi xoay từng dòng chữ

            for (int k = 0; k < 1000; k++) {
                int x = (k) * cellSize +(cellSize / 2);
                String ketQua = backgroundList.get(backIndex);
                // Each glyph is turned +45 degrees about its cell center (x, y - cellSize / 2),
                // cancelling the grid's -45 tilt so it reads upright. It is then turned back so
                // the next cell is placed in the tilted frame.
                paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                // Xoay chữ 45 độ theo tâm chữ
                canvas.rotate(45f, x, y - (cellSize / 2f));
                // Vẽ chữ theo tâm chữ
                canvas.drawText(
                        ketQua,
                        x,
                        y - (cellSize - bounds.height()) / 2f,
                        paint
                );
                // Khôi phục góc xoay
                canvas.rotate(-45f, x, y - (cellSize / 2f));
                
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
                // Unlike the flat grids, this checks the cell center rather than its right edge.
                if (x >= width * 2) {
                    break;
                }
            }
            canvas.restore(); // Khôi phục trạng thái để reset các phép xoay
            if (y >= height * 2) {
                break;
            }
        }

        canvas.restore(); // Khôi phục trạng thái ban đầu
    }

    /**
     * Same layout as drawGrid7 with five columns per row (cellSize = width / 5); the row, column
     * and baseline arithmetic is identical.
     */
    public static void drawGrid5(ArrayList<String> backgroundList,Canvas canvas, Paint paint) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int cellSize = width / 5;

        float targetWidth = cellSize * 87 / 100f;

        String sampleText = backgroundList.get(0);

        fitTextSize(paint, sampleText, targetWidth);

        Rect bounds = new Rect();
        Log.e("emoji---", String.valueOf(0));

        int j = 0;
        int backIndex = 0;

        while (j++ < 1000) {
            int y = j * cellSize;
            for (int k = 0; k < 1000; k++) {
                int x = (k) * cellSize + (cellSize / 2);
                String ketQua = backgroundList.get(backIndex);
                // Đo kích thước chữ
                paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                // Vẽ chữ theo tâm ô
                canvas.drawText(ketQua, x, y - (cellSize - bounds.height()) / 2f, paint);
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
                if (x + (cellSize / 2) >= width) {
                    break;
                }
            }
            if (y >= height) {
                break;
            }

            
        }
    }

    /**
     * Three-column version of the flat grid: for width 1080, cellSize is 360 and glyphs are fitted
     * to 313.2 pixels before the 5% margin.
     */
    public static void drawGrid3(ArrayList<String> backgroundList,Canvas canvas, Paint paint) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int cellSize = width / 3;

        float targetWidth = cellSize * 87 / 100f;

        String sampleText = backgroundList.get(0);

        fitTextSize(paint, sampleText, targetWidth);

        Rect bounds = new Rect();

        int j = 0;
        int backIndex = 0;

        while (j++ < 1000) {
            int y = j * cellSize;
            for (int k = 0; k < 1000; k++) {
                int x = (k) * cellSize + (cellSize / 2);
                String emoji = backgroundList.get(backIndex);

                // Đo kích thước chữ
                paint.getTextBounds(emoji, 0, emoji.length(), bounds);
                // Vẽ chữ theo tâm ô
                canvas.drawText(emoji, x, y - (cellSize - bounds.height()) / 2f, paint);
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
                if (x + (cellSize / 2) >= width) {
                    break;
                }
            }
            if (y >= height) {
                break;
            }

            
        }
    }

    /**
     * Tilted grid like drawRotatedDiagonal5, but with four cells per row. The start shift adds
     * extra = cellSize / 5: width 1000 gives cellSize 250 and a shift of 1000 + 500 + 50 = 1550.
     */
    public static void drawRotatedDiagonal4(ArrayList<String> backgroundList, Canvas canvas, Paint paint) {
         int width = canvas.getWidth();
        int height = canvas.getHeight();

        int cellSize = width / 4;

        float targetWidth = cellSize * 87 / 100f;

        String sampleText = backgroundList.get(0);
        fitTextSize(paint, sampleText, targetWidth);

        Rect bounds = new Rect();
        
        canvas.save(); // Lưu trạng thái ban đầu

        float extra = cellSize / 5f;
        canvas.rotate(-45f); // KHÔNG cần tâm xoay
        canvas.translate(-(canvas.getWidth()) - (cellSize * 2) - extra, 0);
   

        int j = 0;
        int backIndex = 0;

        while (j++ < 1000) {
            int y = j * cellSize;
            canvas.save(); // Lưu trạng thái trước khi xoay từng dòng chữ

            for (int k = 0; k < 1000; k++) {
                int x = (k) * cellSize +(cellSize / 2);
                String ketQua = backgroundList.get(backIndex);
                paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                // Xoay chữ 45 độ theo tâm chữ
                canvas.rotate(45f, x, y - (cellSize / 2f));
                // Vẽ chữ theo tâm chữ
                canvas.drawText(
                        ketQua,
                        x,
                        y - (cellSize - bounds.height()) / 2f,
                        paint
                );
                // Khôi phục góc xoay
                canvas.rotate(-45f, x, y - (cellSize / 2f));
                
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
                if (x >= width * 2) {
                    break;
                }
            }
            canvas.restore(); // Khôi phục trạng thái để reset các phép xoay
            if (y >= height * 2) {
                break;
            }
        }

        canvas.restore(); // Khôi phục trạng thái ban đầu
    }

    /**
     * Lays out a staggered lattice of large glyphs in alternating rows of four and three, with
     * four small glyphs clustered around each large one in the rows of four. Large glyphs advance
     * backIndex and small ones advance a separate num2, so the two sequences each start at the
     * list's first entry and wrap independently.
     */
    public static void drawTriplets(ArrayList<String> backgroundList, Canvas canvas, Paint paint) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        float paddingY = 19.6f * width / 100f;
        float paddingX = width / 100f;
        

        // The large size is fitted to 17% of the width and kept in textSize. The same paint is
        // then refitted to 6.1% for the small size, so both sizes are captured before drawing and
        // swapped in with setTextSize per glyph.
        float targetWidth = width * 17 / 100f;

        String sampleText = backgroundList.get(0);
        fitTextSize(paint, sampleText, targetWidth);

        Rect bounds = new Rect();
        float textSize = paint.getTextSize();

        float targetWidth2 = 6.1f * width / 100f;

        sampleText = backgroundList.get(0);
        fitTextSize(paint, sampleText, targetWidth2);

        Rect bounds2 = new Rect();
        float textSize2 = paint.getTextSize();


        // This spacing keeps the outer large glyphs just inside paddingX: the last center is
        // xOffsetBase + 3 * spaceX = width - paddingX - targetWidth / 2. With width 1000, paddingX
        // is 10, targetWidth 170 and spaceX 270, giving centers at 95, 365, 635 and 905.
        float spaceX = (width - 2 * paddingX - targetWidth) / 3f;
        // A row pitch of spaceX * cos 30° (about 233.8 for spaceX 270) gives hex-lattice spacing
        // once odd rows are shifted by half a step.
        float spaceY = (float) (spaceX * Math.cos(Math.toRadians(30))); // chiều cao mỗi dòng

        float xOffsetBase = targetWidth / 2f + paddingX; // dịch giữa chữ

        // Small glyphs above and below sit two thirds of a row pitch from the large center; those
        // to the right sit half a step across and a third of a pitch up or down.
        float offSetMini = 2 * spaceY / 3; // khoảng cách giữa các dòng


        int num2 = 0;
        int backIndex = 0;
        for (int j = 0; j < 1000; j++) {
            // Rows start paddingY below the top, which is 19.6% of the width (196 for width 1000).
            float y = j * spaceY + paddingY;

            if (j % 2 == 0) {
                // 4 emoji lớn, mỗi emoji có 4 emoji nhỏ xung quanh
                for (int k = 0; k < 4; k++) {
                    float x = xOffsetBase + k * spaceX;
                    paint.setTextSize(textSize);
                    String ketQua = backgroundList.get(backIndex);
                    paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                    // Large glyphs add a third of their height to the baseline, so their box
                    // centers a sixth of a height above y. Small glyphs add half, which centers
                    // them exactly on their target y.
                    canvas.drawText(ketQua, x, y + bounds.height() / 3f, paint);
                    backIndex++;
                    if(backIndex >= backgroundList.size())
                    {
                        backIndex = 0;
                    }

                    paint.setTextSize(textSize2);
                    ketQua = backgroundList.get(num2);
                    paint.getTextBounds(ketQua, 0, ketQua.length(), bounds2);
                    canvas.drawText(ketQua, x, y - offSetMini + bounds2.height() / 2f, paint);
                    num2++;
                    if (num2 >= backgroundList.size()) {num2 = 0;}

                    ketQua = backgroundList.get(num2);
                    paint.getTextBounds(ketQua, 0, ketQua.length(), bounds2);
                    canvas.drawText(ketQua, x + spaceX/2f, y - spaceY/3f + bounds2.height() / 2f, paint);
                    num2++;
                    if (num2 >= backgroundList.size()) {num2 = 0;}

                    ketQua = backgroundList.get(num2);
                    paint.getTextBounds(ketQua, 0, ketQua.length(), bounds2);
                    canvas.drawText(ketQua, x + spaceX/2f, y + spaceY/3f + bounds2.height() / 2f, paint);
                    num2++;
                    if (num2 >= backgroundList.size()) {num2 = 0;}

                    ketQua = backgroundList.get(num2);
                    paint.getTextBounds(ketQua, 0, ketQua.length(), bounds2);
                    canvas.drawText(ketQua, x, y + offSetMini + bounds2.height() / 2f, paint);
                    
                    num2++;
                    if (num2 >= backgroundList.size()) {num2 = 0;}
                }
            } else {
                // Odd rows place three large glyphs at width / 2 and one spaceX to either side.
                // For width 1000 these are 230, 500 and 770, the midpoints between the even-row
                // centers, which produces the stagger.
                paint.setTextSize(textSize);
                String ketQua = backgroundList.get(backIndex);
                paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                canvas.drawText(ketQua, canvas.getWidth() / 2f - spaceX, y + bounds.height() / 3f, paint);
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
      
                ketQua = backgroundList.get(backIndex);
                paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                canvas.drawText(ketQua, canvas.getWidth() / 2f, y +bounds.height() / 3f, paint);
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
                ketQua = backgroundList.get(backIndex);
                paint.getTextBounds(ketQua, 0, ketQua.length(), bounds);
                canvas.drawText(ketQua, canvas.getWidth() / 2f + spaceX, y +bounds.height() / 3f, paint);
                backIndex++;
                if(backIndex >= backgroundList.size())
                {
                    backIndex = 0;
                }
            }

            // As in the grids, the row that reaches the height is still drawn.
            if (y >= height) {
                break;
            }
        }
    }

    /**
     * Draws concentric rings around the canvas center. Ring 0 is a single glyph at the center, and
     * ring i places glyphs 360 / (6 * i) degrees apart. Every glyph in a ring uses the same list
     * entry, and the entry advances once per ring.
     */
    public static void drawSpiral(ArrayList<String> backgroundList, Canvas canvas, Paint paint) {
       

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // An eighth of the width sets both the glyph size and the gap between rings.
        int cellSize = width / 8;

        fitTextSize(paint, backgroundList.get(0), cellSize * 87 / 100f);

        Rect bounds = new Rect();
        int backIndex = 0;

        for (int i = 0; i < 1000; i++) {
            String emoji = backgroundList.get(backIndex);
            backIndex++;
            if(backIndex >= backgroundList.size())
            {
                backIndex = 0;
            }
            if (i == 0) {
                // Vẽ tâm
                paint.getTextBounds(emoji, 0, emoji.length(), bounds);
                // Adding half the glyph height to the baseline centers the glyph vertically on the
                // canvas center.
                canvas.drawText(emoji, width / 2f, height / 2f + (bounds.height() / 2f), paint);
            }
            else
            {
                
                float radius = i * cellSize ; // bán kính tăng mỗi vòng
                // With 6 * i slots, the arc between neighbours stays near one cellSize on every
                // ring: ring 1 spaces slots 60 degrees apart, ring 2 spaces them 30 degrees apart.
                int countInCircle = i * 3 * 2; // số lượng emoji mỗi vòng

                float angleStep = 360f / countInCircle;
                for (int j = 0; j < countInCircle * 6; j++) {
                    float angleDeg = j * angleStep;
            
                    canvas.save();
                    // The canvas is rotated about the center to swing the top-of-ring slot into
                    // place, then rotated back by the same angle about the glyph's own point. The
                    // glyph therefore lands at the rotated position but stays upright, and restore
                    // drops both rotations.
                    canvas.rotate(angleDeg, width / 2f, height / 2f);
                    float x = width / 2f;
                    // The glyph's center sits radius + cellSize / 2 above the canvas center.
                    float y = height / 2f - radius - (cellSize / 2f); // đặt lên tâm ô đầu tiên

                    paint.getTextBounds(emoji, 0, emoji.length(), bounds);
                    
                    canvas.rotate(-angleDeg, x, y);
                    canvas.drawText(emoji, x, y + (bounds.height() / 2f), paint);
                    canvas.restore();
                }

                // Stops once the radius reaches half the larger canvas side plus one cell. For an
                // 800 x 1600 canvas (cellSize 100) that is radius 900, which is ring 9.
                if (radius >= (Math.max(canvas.getWidth(), canvas.getHeight()) / 2f) + cellSize) {
                    break; // Đã đủ lớn để bao toàn bộ màn hình
                }
            }
           

            
        }
    }

    /**
     * Draws twelve rays from the canvas center, 30 degrees apart, each made of 25 copies of one
     * list entry. The copies grow in size and distance and turn a further 12 degrees per step, so
     * each ray curls into a swirl arm; the entry advances once per ray.
     */
    public static void drawRadialRays(ArrayList<String> backgroundList, Canvas canvas, Paint paint) {
        // Resize to 10% of the width
        fitTextSize(paint, backgroundList.get(0), canvas.getWidth() / 10f);
        // startingSize, fitted to a tenth of the width, is the 100% reference for the per-step
        // sizes below.
        float startingSize = paint.getTextSize();


        canvas.save(); // Lưu trạng thái ban đầu
        int backIndex = 0;
        
        for (int i = 0; i < 12; i++) {
    
            canvas.rotate(i * 30, (float)canvas.getWidth() / 2f, (float)canvas.getHeight() /2f);

            int backIndex2 = backIndex;

            Log.e("emoji---", String.valueOf(backIndex2));
            String emoji = backgroundList.get(backIndex2);
            canvas.save(); // Lưu trạng thái trước khi resize emoji

            for (int k = 0; k < 25; k++) {
                
                int ketQua = 12 * k;
                float emojiX = 12 * k;
                // Step k draws at 12 * k percent of startingSize, so k = 0 draws at size 0 and k =
                // 24 reaches 288%.
                paint.setTextSize((float) emojiX * startingSize / 100); // kích thước emoji lớn dần mỗi dòng

                // The distance from the center is 12 * k * π * width / 800. For width 1000 and k =
                // 5 that is about 235.6 pixels, drawn at 60% size and turned a further 60 degrees.
                float emojiY = (float) (ketQua * Math.PI * canvas.getWidth() / 800.0);
                // Vẽ emoji dọc theo tia
                canvas.rotate(ketQua, (float)canvas.getWidth() / 2f, (float)canvas.getHeight() /2f);  // Xoay emoji trước khi vẽ
                canvas.drawText(emoji, (float)canvas.getWidth() / 2f, (float)canvas.getHeight() /2f - emojiY, paint);
                canvas.rotate(-ketQua, (float)canvas.getWidth() / 2f, (float)canvas.getHeight() /2f);  // Xoay lại sau khi vẽ
            }

            canvas.restore(); // Khôi phục trạng thái resize emoji
            // The save above was taken after the ray rotation, so restore leaves that rotation in
            // place. This reverse turn removes it, which keeps each ray's angle i * 30 absolute
            // rather than cumulative.
            canvas.rotate(-(i * 30), (float)canvas.getWidth() / 2f, (float)canvas.getHeight() /2f);

            backIndex++;
            if(backIndex >= backgroundList.size())
            {
                backIndex = 0;
            }
        }
        

        canvas.restore(); // Khôi phục trạng thái ban đầu
    }


    /**
     * Sizes paint so the text fits in a square of 95% of targetWidth. It measures at size 100 and
     * scales by whichever of width or height is tighter, assuming bounds grow in proportion to
     * text size. For targetWidth 87 and bounds of 120 x 110, the scales are 0.689 and 0.751,
     * giving size 68.9. It also leaves the paint center-aligned, which every pattern relies on.
     */
    public static void fitTextSize(Paint paint, String text, float targetWidth) {
        paint.setTextSize(100); // base size
        paint.setTextAlign(Paint.Align.CENTER);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        float scaleX = (targetWidth * 0.95f) / bounds.width();
        float scaleY = (targetWidth * 0.95f) / bounds.height();
        float scale = Math.min(scaleX, scaleY); // giữ đúng tỉ lệ

        float fontSize = 100 * scale;
        paint.setTextSize(fontSize);
    }

}
