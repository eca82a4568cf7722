/*
 * Lists music apps in a vertical RecyclerView through MusicAppAdapter, with LoadMusicAppsTask
 * started to load them. The activity registers itself as the adapter's click listener. A tap
 * stores the chosen app as a JSON string under "key_music_player" in the default
 * SharedPreferences. The activity does not close after a tap; the back icon or back press closes
 * it.
 */
package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.screen.adapter.MusicAppAdapter;
import app.main.core.screen.data.AppInfo;
import app.main.core.screen.data.OnAppClickListener;
import app.main.core.screen.task.LoadMusicAppsTask;
import app.dialog.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.R;

import org.json.JSONObject;

public class ChooseAppActivity extends AppCompatActivity implements OnAppClickListener {
    public RecyclerView recyclerView;
    public MusicAppAdapter adapter;
    public ImageView back_view;
    public LoadingDialog dialog;
    public int pos_item = -1;
    public LoadingDialog loadingDialog;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selected_music);
        back_view = (ImageView) findViewById(R.id.iv_back_music_activity);
        recyclerView = findViewById(R.id.rv_music_app);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MusicAppAdapter(this);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        try {
            // The loading dialog is set up but not shown here. Any failure while building it is
            // only printed.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.message = "Loading...";
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task gets this activity; the adapter must already be attached by this point.
        new LoadMusicAppsTask(this).execute();
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Closes directly, with no ad step, unlike the favourite-app screen.
        finish();
    }


    @Override
    public void onDestroy() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AppInfo z) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app", z.app);
            jsonObject.put("pkg", z.pkg);
            jsonObject.put("name", z.name);
            SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(this);
            String json = jsonObject.toString();
            sharedpref.edit().putString("key_music_player", json).apply();
            Log.e("ChooseAppActivity", "Click_Item: " + z);
        } catch (Throwable th) {
            th.getMessage();
        }
    }
}
