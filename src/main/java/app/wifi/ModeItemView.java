package app.wifi;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;

//첨부항목들을 표시해주는 Item보기 LinearLayout이다.
public final class ModeItemView extends LinearLayout {

    //첨부항목의 표지그림칸
    public final ImageView icon;
    public final TextB title;
    public final TextM subtitle;

    /**
     * Every size below scales with the screen's smaller side. At 1080 px this gives side padding
     * 43, a 151 px square icon cell with a 9 px inset, 29.16 px text and a 13 px gap above the
     * title.
     */
    public ModeItemView(Context context) {
        super(context);

        //화면크기기준자
        int currScreenSize = AppUtils.getScreenMinSize(context);

        //기준너비
        int padding = currScreenSize / 25;

        //렬로 설정
        setOrientation(1);
        //LinearLayout나름의 중심설정
        setGravity(1);

        //좌우 4%짜리 여백
        setPadding(padding, 0, padding, 0);//자체의 padding설정

        //첨부항목의 표지칸의 크기
        int iconSize = 14 * currScreenSize / 100;
        //첨부항목의 표지칸에서 그림의 주위를 둘러싸고있는 여백
        int iconPadding = currScreenSize / 110;
        icon = new ImageView(context);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);//그림의 주위를 둘러싸고있는 여백크기
        // The cell is a fixed square, so the background drawn behind the padded image always has
        // equal sides.
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        addView(icon, params);

        //첨부항목의 이름을 표시하는 글자Text보기
        title = new TextB(context);
        title.setTextColor(Color.WHITE);
        //글자크기
        float textSize = 2.7f * currScreenSize / 100.0f;
        // Unit 0 is pixels, so the computed size is applied without any further scaling.
        title.setTextSize(0, textSize);
        //한줄배렬
        title.setSingleLine();
        //넘는 부분은 끝에서 줄임표로 자르기
        title.setEllipsize(TextUtils.TruncateAt.END);

        //LinearLayout의 띄우기여백 설정
        LayoutParams linearParams = new LayoutParams(-2, -2);
        linearParams.setMargins(0, currScreenSize / 80, 0, 0);
        //첨부항목표지그림 아래에 이름을 표시해주는 글자Text보기를 설치한다.
        addView(title, linearParams);

        //첨부항목의 현재설정값을 표시하는 글자Text보기
        subtitle = new TextM(context);
        subtitle.setTextColor(Color.WHITE);
        // The subtitle uses the same pixel size as the title.
        subtitle.setTextSize(0, textSize);
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(subtitle, -2, -2);
    }

    //첨부항목Item자료들을 설정한다.
    public final void setItem(int resId, int resTextId) {
        //첨부항목의 표지그림칸을 설정한다.
        icon.setImageResource(resId);
        //첨부항목의 표지해설칸을 설정한다.
        title.setText(resTextId);
    }

    //첨부항목의 켜짐/꺼짐 상태를 표시한다.
    public final void setSelected(boolean isSelected, int color) {
        // This two-argument overload is separate from View.setSelected(boolean), and the
        // one-argument form changes neither the subtitle nor the background. A later setContent
        // call replaces the on/off text written here.
        if (isSelected) {
            //첨부항목의 설명 켜짐설정
            subtitle.setText(R.string.on);
            icon.setBackground(AppUtils.createCircleDrawable(color));
        } else {
            //첨부항목의 설명 끔설정
            subtitle.setText(R.string.off);
            // The off state ignores the color argument and uses white at alpha 0x30, about 19%.
            icon.setBackground(AppUtils.createCircleDrawable(Color.parseColor("#30ffffff")));
        }
    }

    //첨부항목중 어느 하나의 현재설정값을 갱신한다.
    public void setContent(String s) {
        //현재설정값을 표시하는 글자Text보기의 값을 갱신한다.
        subtitle.setText(s);
    }

    //첨부항목중 어느 하나의 현재설정값을 갱신한다.
    public void setContent(int stringResourceId) {
        //현재설정값을 표시하는 글자Text보기의 값을 갱신한다.
        subtitle.setText(stringResourceId);
    }
}
