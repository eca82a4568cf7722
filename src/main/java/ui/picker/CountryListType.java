package ui.picker;

import java.util.ArrayList;

import app.ui.cities.CountryItem;

//Country항목목록의 형정보
public final class CountryListType extends h8.a_2<ArrayList<CountryItem>> {
}
