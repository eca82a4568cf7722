package ads.view;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the ad service for the app's ad configuration, naming the app and the kind of visit
 * (first launch, first of the day, or a later one).
 */
public final class ConfigRequest extends StringRequest {

    public final Activity activity;
    public final int visitType;

    public ConfigRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Activity activity, int visitType) {
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
        this.visitType = visitType;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", activity.getPackageName());
        params.put("visit_type", String.valueOf(visitType));
        return params;
    }
}
