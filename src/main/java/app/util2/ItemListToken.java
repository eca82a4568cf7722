package app.util2;

import app.model4.AppUsage;
import util.typetoken.a_2;

import java.util.ArrayList;

public final class ItemListToken extends a_2<ArrayList<AppUsage>> {

}
