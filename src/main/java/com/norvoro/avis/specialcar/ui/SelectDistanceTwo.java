/*
 * Shows the airport or train-station list for one city and returns the picked entry to the caller.
 * initView reads the tip, the city index and the previously picked row from the starting intent,
 * builds an empty adapter and fills it through showDestination. Tapping rel_shift opens
 * SelectCityOne with request code 1, and onActivityResult reloads the list for the city index that
 * comes back. Tapping a row finishes with RESULT_OK, carrying the row's name, its location string,
 * the city index and the row index.
 */
package com.norvoro.avis.specialcar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.LocListAdapter;
import com.norvoro.avis.specialcar.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 机场火车站列表界面
 */
public class SelectDistanceTwo extends BaseActivity {
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rel_shift)
    RelativeLayout rel_shift;

    /**
     * destination and destination_loc are parallel arrays: the row index chosen in the adapter
     * indexes both, so for every city they must have matching lengths.
     */
    String[] destination;
    String[] citys;
    String[] destination_loc;
    LocListAdapter adapter;
    List<String> datas;

    String cityName;
    /**
     * This is true only when the tip equals the literal checked in initView. It makes
     * showDestination load the air_* arrays instead of the train_* arrays.
     */
    boolean isAir = false;

    String tips;
    int selectLocPos;

    /**
     * last_pos is the city index handed to SelectCityOne and compared with position after it
     * returns. It starts equal to the incoming city index.
     */
    int last_pos = 0;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_list_loc);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tips = getIntent().getStringExtra("tip");
        position = getIntent().getIntExtra("position", 0);
        selectLocPos = getIntent().getIntExtra("position_loc", 0);
        last_pos = position;
        if (tips.equals("选择机场")) {
            isAir = true;
        } else {
            isAir = false;
        }
        initTitle(tips);
        // The adapter starts empty, and showDestination adds the current city's entries further
        // down in this method.
        adapter = new LocListAdapter(this, new ArrayList<String>());
        list.setAdapter(adapter);

        datas = new ArrayList<String>();
        adapter.addData(datas);

        adapter.setListener(new LocListAdapter.SelectListener() {
            @Override
            public void click(int postion) {
                // postion is the tapped row. It indexes both parallel arrays and is returned as
                // selectLocPos together with the current city index.
                selectLocPos = postion;
                Intent it = new Intent();
                it.putExtra("place", destination[postion]);
                it.putExtra("place_loc", destination_loc[postion]);
                it.putExtra("position", position);
                it.putExtra("selectLocPos", selectLocPos);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });

        // The list is filled first, and then the row given by position_loc is marked; that row is
        // 0 when the extra is absent.
        showDestination(position);
        adapter.setSelected(selectLocPos);
    }

    @OnClick(R.id.rel_shift)
    void selectCity() {
        Intent intent = new Intent(getApplicationContext(), SelectCityOne.class);
        intent.putExtra("last_pos", last_pos);
        // Request code 1 is the only case that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no intent comes back, the list, position and last_pos stay as they were.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Missing extras fall back: position keeps its current value, and last_pos takes
                // the new position. Example: the list was opened for city 1 with row 3 marked, and
                // the picker returns position 2 and last_pos 1. The list for city 2 is then shown
                // and row 3 is unselected, because last_pos and position differ. If last_pos is
                // missing, the two match and row 3 stays selected.
                position = data.getIntExtra("position", position);
                last_pos = data.getIntExtra("last_pos", position);
                adapter.clear();
                showDestination(position);
                if (last_pos != position)
                    adapter.setUnselected(selectLocPos);
                else
                    adapter.setSelected(selectLocPos);
                break;
        }
    }

    private void showDestination(int position) {
        // Only indices 0 to 4 load arrays. Any other index leaves destination and destination_loc
        // unchanged, and the list is refilled from those earlier arrays.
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
        // Each call adds a new copy of destination to the adapter. onActivityResult clears the
        // adapter before calling here when the city changes.
        datas = new ArrayList<String>();
        Collections.addAll(datas, destination);
        adapter.addData(datas);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destruction, the layout is swapped for an empty view and the references to the
        // bound views are dropped.
        setContentView(R.layout.empty_view);
        list = null;
        rel_shift = null;
    }
}
