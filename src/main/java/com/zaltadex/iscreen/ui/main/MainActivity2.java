package com.zaltadex.iscreen.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.ActivityPolicy;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;
import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;

/**
 * The app's main screen, where the start-up screens end. Its pages open in {@link #container}.
 */
public class MainActivity2 extends AppCompatActivity {
    public MainActivity2 host;
    public RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        host = this;
        container = findViewById(R.id.container);
        findViewById(R.id.item_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, ActivityPolicy.class));
            }
        });
        findViewById(R.id.item_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, ActivitySettingWallpaper.class));
            }
        });
        findViewById(R.id.item_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, ActivityWallpaper.class));
            }
        });
    }
}
