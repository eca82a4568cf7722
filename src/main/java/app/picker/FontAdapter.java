/*
 * Lists each entry under the assets fonts folder as a row that shows the sample text "AG" in that
 * font. A tap sends the font's file name to the settings host.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import java.io.IOException;

import app.passcode.ViewUtils;
import app.widget5.WidgetSettingsView;

public final class FontAdapter extends RecyclerView.Adapter {
    public String[] fontNames;
    public final FontSelectListener fontSelectListener;
    public final String sampleText;

    public FontAdapter(Context context, FontSelectListener fontSelectListener) {
        this.fontSelectListener = fontSelectListener;
        sampleText = "AG";

        try {
            // Read once here; an IOException leaves an empty array, so the list shows no rows.
            fontNames = context.getAssets().list("fonts");
        } catch (IOException e) {
            fontNames = new String[]{};
        }
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontText;

        public FontViewHolder(View view) {
            super(view);
            this.fontText = view.findViewById(R.id.tv_font);
            // The sample text is set once per holder because it is the same for every row; binding
            // only swaps the typeface.
            this.fontText.setText(sampleText);
            this.fontText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be a WidgetSettingsView.FontListener, because the next line casts to
                    // it.
                    FontSelectListener listener = fontSelectListener;
                    // The bare asset name is sent, without the fonts/ prefix that binding uses.
                    String fontName = fontNames[getLayoutPosition()];
                    ((WidgetSettingsView.FontListener) listener).host.onMessage(fontName);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(ViewUtils.inflate2(parent, R.layout.item_fonts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FontViewHolder) holder).fontText.setTypeface(Typeface.createFromAsset(((FontViewHolder) holder).fontText.getContext().getAssets(), "fonts/" + fontNames[position]));
    }

    @Override
    public int getItemCount() {
        return this.fontNames.length;
    }

    public interface FontSelectListener {
    }
}
