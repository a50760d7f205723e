/*
 * Lets the user pick an airport or train station in a city chosen from a spinner, and returns the
 * pick to the caller. initView reads the tip from the intent, shows it in select_text, decides
 * between the air and train arrays, and wires two listeners. Each spinner selection clears the
 * adapter and refills it through showDestination for that index. Tapping a row finishes with
 * RESULT_OK, carrying the row's name and its location string.
 */
package com.norvoro.avis.specialcar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.LocListAdapter;
import com.norvoro.avis.specialcar.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择地址界面
 */
public class SelectLocalDestination extends BaseActivity {
    @Bind(R.id.city_choice)
    Spinner city_choice;
    @Bind(R.id.list)
    ListView list;

    @Bind(R.id.select_text)
    TextView select_text;

    String[] destination;
    String[] destination_loc;
    LocListAdapter adapter;
    List<String> datas;

    String cityName;
    /**
     * initView replaces this with the intent's tip. isAir becomes true only when the tip equals
     * the literal checked there.
     */
    String tips = "";
    boolean isAir = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_select_local);
        ButterKnife.bind(this);
        // The title is fixed, while the tip text from the intent is shown in select_text instead.
        initTitle("地址选择");
        initView();
    }

    private void initView() {
        tips = getIntent().getStringExtra("tip");
        select_text.setText(tips);
        if (tips.equals("选择机场")) {
            isAir = true;
        } else {
            isAir = false;
        }

        // The list starts empty and is filled only when the spinner reports a selection. Android
        // also reports the spinner's initial item once the spinner is laid out.
        adapter = new LocListAdapter(this, new ArrayList<String>());
        list.setAdapter(adapter);
        city_choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is cleared before each refill, so the list holds only the entries
                // for the newly selected index.
                adapter.clear();
                showDestination(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter.setListener(new LocListAdapter.SelectListener() {
            @Override
            public void click(int postion) {
                Intent it = new Intent();
                it.putExtra("place", destination[postion]);
                it.putExtra("place_loc", destination_loc[postion]);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });
    }

    /**
     * position is the spinner index. Only 0 to 4 load arrays, so any other index leaves
     * destination and destination_loc unchanged.
     */
    private void showDestination(int position) {
        String[] citys = this.getResources().getStringArray(R.array.city);
        cityName = citys[position];
        LogUtil.i("city:" + cityName);
        if (isAir) {
            switch (position) {
                case 0:
                    destination = getResources().getStringArray(R.array.air_shanghai);
                    destination_loc = getResources().getStringArray(R.array.air_shanghai_loc);
                    break;
                case 1:
                    destination = getResources().getStringArray(R.array.air_beijing);
                    destination_loc = getResources().getStringArray(R.array.air_beijing_loc);
                    break;
                case 2:
                    destination = getResources().getStringArray(R.array.air_chengdu);
                    destination_loc = getResources().getStringArray(R.array.air_chengdu_loc);
                    break;
                case 3:
                    destination = getResources().getStringArray(R.array.air_guangzhou);
                    destination_loc = getResources().getStringArray(R.array.air_guangzhou_loc);
                    break;
                case 4:
                    destination = getResources().getStringArray(R.array.air_shenzhen);
                    destination_loc = getResources().getStringArray(R.array.air_shenzhen_loc);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    destination = getResources().getStringArray(R.array.train_shanghai);
                    destination_loc = getResources().getStringArray(R.array.train_shanghai_loc);
                    break;
                case 1:
                    destination = getResources().getStringArray(R.array.train_beijing);
                    destination_loc = getResources().getStringArray(R.array.train_beijing_loc);
                    break;
                case 2:
                    destination = getResources().getStringArray(R.array.train_chengdu);
                    destination_loc = getResources().getStringArray(R.array.train_chengdu_loc);
                    break;
                case 3:
                    destination = getResources().getStringArray(R.array.train_guangzhou);
                    destination_loc = getResources().getStringArray(R.array.train_guangzhou_loc);
                    break;
                case 4:
                    destination = getResources().getStringArray(R.array.train_shenzhen);
                    destination_loc = getResources().getStringArray(R.array.train_shenzhen_loc);
                    break;
            }
        }
        // Each call adds a new copy of destination to the adapter, and the spinner listener clears
        // the adapter before calling here.
        datas = new ArrayList<String>();
        Collections.addAll(datas, destination);
        adapter.addData(datas);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the activity is destroyed, an empty layout is swapped in and all three bound view
        // references are dropped.
        setContentView(R.layout.empty_view);
        list = null;
        city_choice = null;
        select_text = null;
    }
}
