package app.iconchange;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pesonal.adsdk.e_2;

public final class DoneClickListener implements View.OnClickListener {

    public final Activity activity;

    public DoneClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toast is shown only from the callback handed to e_2, not directly on click.
        e_2.g(activity)
                .x(activity, new e_2.n_2() {
                    @Override
                    public final void a() {
                        Toast.makeText(activity, "SuccessFully Done", Toast.LENGTH_SHORT).show();
                    }
                }, e_2.K);
    }
}
