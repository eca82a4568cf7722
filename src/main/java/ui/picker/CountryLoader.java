/*
 * Loads the country asset off the main thread and hands the result to a CountryPickerView. run
 * fills the shared countries list from the parsed JSON, then posts a message to a main-looper
 * Handler. That Handler's callback copies the same list into both of the picker's adapter lists
 * and refreshes the view.
 */
package ui.picker;

import com.google.gson.Gson;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.city.CityItem;
import app.ui.cities.SelectedCityAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class CountryLoader implements Runnable {

    //Country목록에 속하는 리스트
    public final ArrayList countries;
    public final CountryPickerView picker;

    public CountryLoader(CountryPickerView countryShowView, ArrayList countries2) {
        this.picker = countryShowView;
        this.countries = countries2;
    }

    public final void run() {
        View view = this.picker;
        // The Handler is bound to the main looper, so the adapter is changed on the UI thread even
        // when run executes on the picker's background thread.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public final boolean handleMessage(Message msg) {
                ArrayList arrayList = countries;
                CountryPickerView countryShowView = picker;
                SelectedCityAdapter selectedCityAdapter = countryShowView.adapter;
                // Both lists get the same items because the search filter rebuilds selectedCities
                // (what is shown) from cityList (the full set) on each keystroke.
                selectedCityAdapter.cityList.addAll(arrayList);
                selectedCityAdapter.selectedCities.addAll(arrayList);
                selectedCityAdapter.notifyDataSetChanged();
                return true;
            }
        });

        // If opening or reading the asset throws, str stays empty, parsing is skipped, and the
        // message below still fires, adding nothing.
        String str = "";
        try {
            InputStream inputStream = view.getContext().getAssets().open("country.json");
            byte[] bArr = new byte[inputStream.available()];
            inputStream.read(bArr);
            inputStream.close();
            str = new String(bArr);
        } catch (IOException unused) {
        }

        //읽은 문자렬이 있으면
        if (!str.isEmpty()) {
            //문자렬을 Country항목목록으로 변환한다.
            ArrayList<CityItem> list = (ArrayList<CityItem>) new Gson().fromJson(str, new CountryListType().getType());
            // Gson returns null for blank or "null" JSON, so this guard keeps a missing or empty
            // array from touching countries.
            if (list != null && list.size() > 0) {
                Iterator<CityItem> it = list.iterator();
                while (it.hasNext()) {
                    countries.add(it.next());
                }
            }
        }
        //목록을 갱신하도록 통보를 보낸다.
        handler.sendEmptyMessage(1);
    }
}
