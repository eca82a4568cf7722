package ui.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;
import app.util2.IntentLauncher;

import app.dock2.WorkspaceLayout;

import app.overlay.SwipeDismissTouchHandler;

import app.model4.PersonInfo;

import app.ui.cities.CityAdapter;

import app.widget6.ContactsCard;

/**
 * Bottom sheet for picking a contact. A tap on the background, the cancel text or a downward swipe
 * on the list closes it. host must be set first, since every way of closing reads it. This
 * constructor starts no loading, so the rows are whatever adapter.allCities holds.
 */
public final class ContactsPickerView extends RelativeLayout {

    public ContactsCard callback;
    public WorkspaceLayout host;
    public final ImageView clearButton;
    public final EditText searchField;
    public final RelativeLayout panel;
    public final CityAdapter adapter;

    /**
     * At a 1080 px wide screen: padding 48, panel corner 226, panel top offset 280, title text
     * 34.56 px with margins 21 and 43, cancel text 43.2 px and search text 41.04 px.
     */
    public ContactsPickerView(Context context) {
        super(context);

        //바탕을 누르면 창을 닫는다.
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //화면의 폭(화소)
        int width = getResources().getDisplayMetrics().widthPixels;
        //기본여백
        int padding = (int) (((float) width) * 4.5f / 100.0f);
        //본체panel을 창조한다
        panel = new RelativeLayout(context);
        //본체panel의 바탕설정(#1c1c1e)을 창조한다.
        panel.setBackground(AppUtils.createTopRoundedDrawable(Color.parseColor("#1c1c1e"), (width * 21) / 100));
        //본체panel의 크기를 결정한다.(폭:화면의 폭, 높이:화면의 높이)
        LayoutParams linearParams = new LayoutParams(-1, -1);
        //본체panel을 화면폭의 26%만큼 아래로 띄워 설치한다.
        linearParams.setMargins(0, (width * 26) / 100, 0, 0);
        addView(panel, linearParams);

        //가운데의 제목글자를 생성한다.
        TextM tvCountry = new TextM(context);
        // Ids 343 to 346 exist only so RelativeLayout rules can name their anchors. Each must be
        // set before its getId() is passed to a rule, and they must differ within this panel.
        tvCountry.setId(343);
        //제목글자를 설정한다.
        tvCountry.setText(R.string.contacts);
        //글자의 전경색(흰색)
        tvCountry.setTextColor(Color.WHITE);
        //글자크기
        float textlist = (3.2f * ((float) width)) / 100.0f;
        // Unit 0 is pixels, and the same holds for the other text sizes here.
        tvCountry.setTextSize(0, textlist);
        // 제목글자를 어떤 위치에 놓고 배렬할것인가를 결정한다.
        // (폭:-2 = Wrap Content, 높이:-2 = Wrap Content)
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        //제목글자의 여백을 결정한다.-> 위로 화면폭의 2%, 아래로 4%
        titleParams.setMargins(0, width / 50, 0, width / 25);
        //제목글자의 위치를 수평 가운데로 결정한다.
        titleParams.addRule(14);
        //본체panel에 제목글자를 추가한다.
        panel.addView(tvCountry, titleParams);

        //취소단추글자를 생성한다.
        TextM tvCancel = new TextM(context);
        // Set before cancelParams, the search box and the list refer to it.
        tvCancel.setId(344);
        //누르면 창을 닫는다.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        //"취소"글자설정
        tvCancel.setText(R.string.cancel);
        textlist = (4.0f * ((float) width)) / 100.0f;
        tvCancel.setTextSize(0, textlist);
        //전경색설정(#e6a651)
        tvCancel.setTextColor(Color.parseColor("#e6a651"));
        //"취소"의 Padding설정
        tvCancel.setPadding(padding, padding / 2, padding, padding / 2);
        //"취소"를 오른쪽끝에 놓는다(폭:Wrap Content, 높이:Wrap Content)
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(-2, -2);
        cancelParams.addRule(21);
        //"취소"를 제목글자의 아래에 놓는다.
        cancelParams.addRule(3, tvCountry.getId());
        //취소단추를 본체panel에 추가한다.
        panel.addView(tvCancel, cancelParams);

        //검색칸panel을 생성한다.
        RelativeLayout rl = new RelativeLayout(context);
        rl.setFocusableInTouchMode(true);
        //검색칸의 둥근 바탕설정
        rl.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#30ffffff"), (13.5f * ((float) width)) / 100.0f));
        //검색칸의 위치를 결정한다.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-1, -1);
        //취소단추와 웃끝을 맞춘다.
        rlParams.addRule(6, tvCancel.getId());
        //취소단추의 앞쪽에 놓는다.
        rlParams.addRule(16, tvCancel.getId());
        //취소단추와 아래끝을 맞춘다.
        rlParams.addRule(8, tvCancel.getId());
        //왼쪽여백을 준다.
        rlParams.setMargins(padding, 0, 0, 0);
        //검색칸을 본체panel에 추가한다.
        panel.addView(rl, rlParams);

        //검색칸의 왼쪽에 놓이는 돋보기그림을 생성한다.
        ImageView searchIcon = new ImageView(context);
        // The search field is placed at the END of this id.
        searchIcon.setId(345);
        searchIcon.setImageResource(R.drawable.ic_search);
        //돋보기모양의 색을 결정한다.
        searchIcon.setColorFilter(Color.parseColor("#a0a0a7"));
        //돋보기의 여백을 설정한다.
        searchIcon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        //돋보기칸의 너비를 설정하고 rl에 취부한다.
        rl.addView(searchIcon, padding * 2, -1);

        //검색칸의 오른쪽끝에 놓이는 지우기단추를 생성한다.
        this.clearButton = new ImageView(context);
        //누르면 검색글자를 지운다.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing goes through setText, so the watcher below refilters the list and hides
                // this button.
                searchField.setText("");
            }
        });
        //지우기단추를 감춘다.
        this.clearButton.setVisibility(View.GONE);
        //보여줄 자원그림설정
        this.clearButton.setImageResource(R.drawable.ic_del);
        //image의 색을 돋보기와 같게 설정한다.
        this.clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        this.clearButton.setId(346);
        // INVISIBLE, not GONE, keeps the button's width reserved, so the text field keeps the same
        // width when the button appears. This later call decides the starting state.
        this.clearButton.setVisibility(View.INVISIBLE);
        this.clearButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        //지우기단추의 위치를 결정한다.
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(padding * 2, -1);
        //검색칸의 끝쪽에 붙인다.
        clearParams.addRule(21);
        //지우기단추를 검색칸에 추가한다.
        rl.addView(this.clearButton, clearParams);

        //돋보기와 지우기단추사이에 놓이는 검색입력칸을 생성한다.
        searchField = new EditText(context);
        //검색입력칸의 바탕을 투명하게 한다.
        searchField.setBackgroundColor(Color.TRANSPARENT);
        //검색panel의 글자색을 설정한다.(흰색)
        searchField.setTextColor(Color.WHITE);
        //검색panel의 글자크기를 설정한다.
        textlist = (3.8f * ((float) width)) / 100.0f;
        searchField.setTextSize(0, textlist);
        //검색panel의 그라비티를 Center_VERTICAL로 결정한다.
        searchField.setGravity(Gravity.CENTER_VERTICAL);
        //검색panel칸의 hint글자의 전경색을 설정한다.
        searchField.setHintTextColor(Color.parseColor("#a0a0a7"));
        //검색panel칸의 hint글자를 설정한다.
        searchField.setHint(R.string.search);
        // Fills the width left between the magnifier (END_OF 345) and the clear button (START_OF
        // 346).
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(-1, -1);
        //돋보기의 뒤쪽, 지우기단추의 앞쪽에 놓는다.
        searchParams.addRule(17, searchIcon.getId());
        searchParams.addRule(16, clearButton.getId());
        //검색입력칸을 검색칸에 추가한다.
        rl.addView(searchField, searchParams);

        //입력글자가 바뀔때마다 련락처목록을 거른다.
        searchField.addTextChangedListener(new TextWatcher() {
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                //현재의 글자열이 만일 비여있으면,
                if (s.toString().isEmpty()) {
                    // Empty text hides the clear button, and this also runs after the clear button
                    // empties the field.
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                //이름에 입력글자가 들어있는 련락처만 남긴다.
                String query = s.toString().toLowerCase();
                // Only the name is matched. Contacts with a null name are left out of every
                // result, including the empty query, so clearing the field can show fewer rows
                // than allItems.
                adapter.cities.clear();
                for (PersonInfo person : adapter.allCities) {
                    String name = person.name;
                    if (name != null && name.toLowerCase().contains(query)) {
                        adapter.cities.add(person);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            public final void afterTextChanged(Editable s) {
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        //련락처목록을 보여주는 recyclerView를 생성한다.
        RecyclerView recyclerView = new RecyclerView(context);
        CityAdapter.CityListener showCountryListener = new CitySearchViewListener();
        //recyclerView에 Adapter를 설정한다.
        adapter = new CityAdapter(context, showCountryListener);
        // adapter is assigned here, after the watcher above was added. The watcher only reads it
        // when the text changes, which cannot happen before the constructor ends.
        recyclerView.setAdapter(adapter);
        //recyclerView의 LayoutManager를 설정한다. 반드시 설치되여야 한다, 설정하지 않으면 아무것도 표시하지 않는다.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //recyclerView의 position를 설정하고 panel에 추가한다.
        LayoutParams countryParams = new LayoutParams(-1, -1);
        countryParams.addRule(3, tvCancel.getId());
        //취소단추와의 간격을 띄운다.
        countryParams.setMargins(0, padding, 0, 0);
        panel.addView(recyclerView, countryParams);
        //목록을 아래로 끌어당기면 창을 닫는다.
        new SwipeDismissTouchHandler(recyclerView, panel, true, new SwipeDismissTouchHandler.OnSwipeDismissListener() {
            public final void onDismissed() {
                //이 보기를 떼낸다.
                host.removeView(ContactsPickerView.this);
            }
        });
    }

    // 건반을 닫고 본체panel을 아래로 내려보낸 뒤 떼낸다.
    public final void dismiss() {
        //건반을 닫는다.
        IntentLauncher.hideKeyboard(getContext(), searchField);
        // Slides the panel down by the host's full height over 350 ms, with scale set back to 1.
        panel.animate().scaleX(1.0f).scaleY(1.0f).translationY((float) host.getHeight()).setDuration(350).setInterpolator(new DecelerateInterpolator(1.3f)).withEndAction(new Runnable() {
            public final void run() {
                // Removes this view only while it is still a child of getRlAll(), so a repeated
                // dismiss finds nothing left to do.
                if (host.getRlAll().indexOfChild(ContactsPickerView.this) != -1) {
                    host.getRlAll().removeView(ContactsPickerView.this);
                }
            }
        }).start();
    }

    public final class CitySearchViewListener implements CityAdapter.CityListener {
        public final ContactsPickerView picker = ContactsPickerView.this;
    }
}
