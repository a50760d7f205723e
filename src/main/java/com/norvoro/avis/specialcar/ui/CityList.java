/*
 * Shows the cities from the R.array.city resource and returns the one the user taps. The adapter
 * is filled from the same array, so a tapped position indexes straight back into citys. A click
 * stores the city name and position in the user preferences, then hands the position back to the
 * caller as the "position" extra before finishing.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.CityListAdapter;
import com.norvoro.avis.specialcar.utils.LocalContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityList extends BaseActivity {


    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rel_city)
    LinearLayout rel_city;

    CityListAdapter adapter;
    String city_name;
    String[] citys;
    List<String> datas;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_listview);
        ButterKnife.bind(this);
        initTitle("城市选择");
        initView();
    }

    private void initView() {
        rel_city.setVisibility(View.VISIBLE);
        adapter = new CityListAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        citys = getResources().getStringArray(R.array.city);
        datas = new ArrayList<>();
        Collections.addAll(datas, citys);
        adapter.addData(datas);
        adapter.setListener(new CityListAdapter.SelectListener() {
            @Override
            public void click(int position) {
                city_name = citys[position];
                CityList.this.position = position;
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a caller that reads them in onActivityResult already sees the new
                // city.
                sharedPreferences_user
                        .edit()
                        .putString(LocalContext.LOGIN_CITYNAME, city_name)
                        .putInt(LocalContext.MAIN_POSITION, CityList.this.position)
                        .apply();
                Intent intent = new Intent();
                intent.putExtra("position", CityList.this.position);
                // The result is set before finish() so it reaches the caller; for example, tapping
                // the third city returns position 2.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.empty_view);
        list = null;
        rel_city = null;
    }
}
