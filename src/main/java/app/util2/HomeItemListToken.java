/*
 * A Gson type token for ArrayList<DownloadNotifier>, used by RemoteAnimLoader.
 */
package app.util2;

import app.model4.DownloadNotifier;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class HomeItemListToken extends TypeToken<ArrayList<DownloadNotifier>> {

}
