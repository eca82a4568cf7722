/*
 * Pages the emoji picker through seven fixed categories, each page a seven-column grid backed by
 * an EmojiAdapter. Every page view holder owns one emoji list and one EmojiAdapter built over it,
 * and they share the insert listener given to this pager. Binding a position swaps that list's
 * contents for the category's array and notifies the inner adapter.
 */
package app.color;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.zaltadex.iscreen.R;

import emoji.ActivityEmojis;
import emoji.AnimalEmojis;
import emoji.Emoji;
import emoji.FoodEmojis;
import emoji.ObjectEmojis;
import emoji.SmileyEmojis;
import emoji.SymbolEmojis;
import emoji.TransportEmojis;

import java.util.ArrayList;
import java.util.Arrays;

public final class EmojiPagerAdapter extends RecyclerView.Adapter {

    public final EmojiAdapter.EmojiInsertListener callback;

    public EmojiPagerAdapter(EmojiAdapter.EmojiInsertListener emojiInsertListener) {
        this.callback = emojiInsertListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        EmojiPageViewHolder emojiPageViewHolder = (EmojiPageViewHolder) holder;
        Log.e("i----------", String.valueOf(i2));
        // Positions 0 to 5 pick smileys, animals, food, activities, transport and objects. Any
        // other position shows symbols; with a count of 7 that is only position 6.
        if (i2 == 0) {
            emojiPageViewHolder.setEmojis(SmileyEmojis.smileyIcons);
        } else if (i2 == 1) {
            emojiPageViewHolder.setEmojis(AnimalEmojis.animalIcons);
        } else if (i2 == 2) {
            emojiPageViewHolder.setEmojis(FoodEmojis.foodIcons);
        } else if (i2 == 3) {
            emojiPageViewHolder.setEmojis(ActivityEmojis.activityIcons);
        } else if (i2 == 4) {
            emojiPageViewHolder.setEmojis(TransportEmojis.transportIcons);
        } else if (i2 == 5) {
            emojiPageViewHolder.setEmojis(ObjectEmojis.objectIcons);
        } else {
            emojiPageViewHolder.setEmojis(SymbolEmojis.symbolIcons);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new EmojiPageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_page, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        // Matches the seven category branches in onBindViewHolder; a larger count without new
        // branches would repeat the symbol page.
        return 7;
    }

    public final class EmojiPageViewHolder extends RecyclerView.ViewHolder {
        public final ArrayList<Emoji> emojis = new ArrayList<>();
        /**
         * Declared after emojis so that list already exists when this initializer runs; swapping
         * the two lines would hand EmojiAdapter a null list.
         */
        public final EmojiAdapter adapter = new EmojiAdapter(this.emojis, EmojiPagerAdapter.this.callback);

        public EmojiPageViewHolder(View view) {
            super(view);
            // The inflated layout_page must contain a RecyclerView with id rv, or setAdapter fails
            // on null.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            recyclerView.setAdapter(this.adapter);
            // Seven spans, vertical orientation (1), not reversed, which fits EmojiCell's width of
            // one seventh of the screen.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 7, 1, false));
        }

        public final void setEmojis(Emoji[] emojiArr) {
            // Clears and refills rather than assigning a new list, because the inner adapter holds
            // this exact list object.
            this.emojis.clear();
            this.emojis.addAll(Arrays.asList(emojiArr));
            this.adapter.notifyDataSetChanged();
        }
    }
}
