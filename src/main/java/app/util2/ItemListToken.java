/*
 * A Gson type token keeping the element type AppUsage for ArrayList parsing.
 */
package app.util2;

import app.model4.AppUsage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ItemListToken extends TypeToken<ArrayList<AppUsage>> {

}
