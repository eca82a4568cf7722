package app.util2;

import app.model4.DownloadNotifier;
import util.typetoken.a_2;

import java.util.ArrayList;

public final class HomeItemListToken extends a_2<ArrayList<DownloadNotifier>> {

}
