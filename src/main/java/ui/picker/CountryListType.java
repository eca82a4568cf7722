package ui.picker;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.ui.cities.CountryItem;

//Country항목목록의 형정보
public final class CountryListType extends TypeToken<ArrayList<CountryItem>> {
}
