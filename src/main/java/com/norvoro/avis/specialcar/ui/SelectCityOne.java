/*
 * Lets the user pick a city from the R.array.city resource and returns the choice to the caller.
 * initView fills a CityListAdapter with that array. The adapter's select callback sends back the
 * tapped index as "position", together with the "last_pos" value this screen was started with, and
 * then closes the screen. A result that comes back to this screen with request code 1 is passed on
 * to the caller as "place" and "place_loc", which also closes the screen.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//用于城市筛选
public class SelectCityOne extends BaseActivity {
    @Bind(R.id.list)
    ListView list;
    CityListAdapter adapter;
    List<String> datas;
    String tips;
    String[] citys;
    String city_name;//城市
    int position;
    int last_pos;
    @Bind(R.id.rel_city)
    LinearLayout rel_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_listview);
        ButterKnife.bind(this);
        initTitle("城市选择");
        initView();
    }

    private void initView() {
        tips = getIntent().getStringExtra("tip");
        // This defaults to 0 when the caller supplies no last_pos; it is only echoed back
        // unchanged in the result.
        last_pos = getIntent().getIntExtra("last_pos", 0);
        adapter = new CityListAdapter(this, new ArrayList<String>());
        list.setAdapter(adapter);
        //获取城市信息
        citys = getResources().getStringArray(R.array.city);
        datas = new ArrayList<>();
        // datas copies citys in the same order, so adapter position pos maps straight to
        // citys[pos]; for example, pos 0 is the first entry of the array.
        Collections.addAll(datas, citys);
        adapter.addData(datas);
        adapter.setListener(new CityListAdapter.SelectListener() {
            @Override
            public void click(int pos) {
                city_name = citys[pos];
                position = pos;
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("last_pos", last_pos);
                // setResult has to run before finish for the caller to receive RESULT_OK with
                // these extras; the result carries the index, not the city name.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is ignored and leaves this screen open, and so is any request code
        // other than 1.
        if (null != data) {
            switch (requestCode) {
                case 1:
                    String place = data.getStringExtra("place");
                    String place_loc = data.getStringExtra("place_loc");
                    Intent intent = new Intent();
                    intent.putExtra("place", place);
                    intent.putExtra("place_loc", place_loc);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.empty_view);
        list=null;
        rel_city=null;

    }
}
