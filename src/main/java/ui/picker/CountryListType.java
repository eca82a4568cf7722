package ui.picker;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.city.CityItem;

//Country항목목록의 형정보
public final class CountryListType extends TypeToken<ArrayList<CityItem>> {
}
