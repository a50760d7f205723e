/*
 * Manages the user's saved places: a home address, a company address and a short list of other
 * common addresses, all kept as Gson JSON in the settings preferences. onCreate loads the common
 * list once, and onResume rereads the home and company labels each time the screen comes back.
 * Each editor is opened with startActivityForResult and reports back through onActivityResult.
 * There the request code decides which slot the returned PoiItem fills and which preference keys
 * are written.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.CommonAdapter;
import com.norvoro.avis.specialcar.response.CommonData;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CommonAddress extends BaseActivity {


    @Bind(R.id.rel_home)
    RelativeLayout rel_home;
    @Bind(R.id.rel_company)
    RelativeLayout rel_company;
    @Bind(R.id.home)
    TextView home;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.list)
    ListView list;

    CommonAdapter adapter;
    Intent intent;
    /**
     * These hold the latest PoiItem returned for each slot; home_data and company_data are also
     * restored from preferences in initView.
     */
    PoiItem home_data, company_data, common_data;
    boolean has_home = false, has_company = false;
    CommonData cData = new CommonData();
    List<PoiItem> datas = new ArrayList<>();

    /**
     * Request codes for CommonAddressAdd; onActivityResult uses them to send the returned place to
     * the common list, home or company.
     */
    static final int ADD_COMMON = 1;
    static final int ADD_HOME = 2;
    static final int ADD_COMPANY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_address);
        ButterKnife.bind(this);
        initTitle("常用地址", "添加");
        adapter = new CommonAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        // With nothing stored, the default "" makes Gson return null, so cData becomes null and
        // datas keeps its empty initial list.
        cData = new Gson().fromJson(sharedPreferences_setting.getString(LocalContext.COMMON, ""), CommonData.class);
        if (cData != null) {
            datas = cData.getData();
            adapter.addData(datas);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initView here rather than in onCreate refreshes the labels every time the user
        // comes back, including after an editor closes.
        initView();
    }

    @OnClick(R.id.rel_home)
    void goHomeAddress() {
        intent = new Intent(this, CommonAddressAdd.class);
        intent.putExtra("title", "设置家庭地址");
        startActivityForResult(intent, ADD_HOME);
    }


    @OnClick(R.id.rel_company)
    void goCompanyAddress() {
        intent = new Intent(this, CommonAddressAdd.class);
        intent.putExtra("title", "设置公司地址");
        startActivityForResult(intent, ADD_COMPANY);
    }


    private void initView() {
        has_home = sharedPreferences_setting.getBoolean(LocalContext.HOME_HAS, false);
        has_company = sharedPreferences_setting.getBoolean(LocalContext.COMPANY_HAS, false);
        // The flag is checked first because the data key has no usable default: parsing "" would
        // leave home_data null.
        if (has_home) {
            home_data = new Gson().fromJson(sharedPreferences_setting.getString(LocalContext.HOME_DATA, ""), PoiItem.class);
            home.setText(home_data.getTitle());
        } else {
            home.setText("");
        }
        if (has_company) {
            company_data = new Gson().fromJson(sharedPreferences_setting.getString(LocalContext.COMPANY_DATA, ""), PoiItem.class);
            company.setText(company_data.getTitle());
        } else {
            company.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of a data intent is tested; resultCode is not consulted here.
        if (data != null) {
            switch (requestCode) {
                case ADD_HOME:
                    home_data = data.getParcelableExtra("data");
                    if (home_data != null) {
                        has_home = true;
                        // All three keys go through one editor, so they are applied together.
                        // HOME_HAS is what initView reads before trusting HOME_DATA, and "pos"
                        // falls back to 0 when the editor sends none.
                        sharedPreferences_setting
                                .edit()
                                .putString(LocalContext.HOME_DATA, new Gson().toJson(home_data))
                                .putInt(LocalContext.HOME_POS, data.getIntExtra("pos", 0))
                                .putBoolean(LocalContext.HOME_HAS, true)
                                .apply();
                        home.setText(home_data.getTitle());
                    }
                    break;
                case ADD_COMPANY:
                    company_data = data.getParcelableExtra("data");
                    if (company_data != null) {
                        has_company = true;
                        sharedPreferences_setting
                                .edit()
                                .putString(LocalContext.COMPANY_DATA, new Gson().toJson(company_data))
                                .putInt(LocalContext.COMPANY_POS, data.getIntExtra("pos", 0))
                                .putBoolean(LocalContext.COMPANY_HAS, true)
                                .apply();
                        company.setText(company_data.getTitle());
                    }
                    break;
                case ADD_COMMON:
                    common_data = data.getParcelableExtra("data");
                    if (common_data != null) {
                        // keep at most five common addresses, dropping the oldest
                        if (datas != null && datas.size() > 4) {
                            datas.remove(0);
                        }
                        datas.add(common_data);
                        if (cData == null) {
                            cData = new CommonData();
                        }
                        cData.setData(datas);
                        // The adapter is cleared first so that refilling it from datas does not
                        // append duplicates of the entries it already shows.
                        adapter.clear();
                        adapter.addData(datas);
                        String res_json = new Gson().toJson(cData);
                        sharedPreferences_setting.edit().putString(LocalContext.COMMON, res_json).apply();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void RightClick() {
        super.RightClick();
        // The right title button opens the editor for a new common address under ADD_COMMON.
        intent = new Intent(this, CommonAddressAdd.class);
        intent.putExtra("title", "添加常用地址");
        startActivityForResult(intent, ADD_COMMON);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty layout followed by nulled bound views releases this screen's references to the
        // old view tree.
        setContentView(R.layout.empty_view);
        rel_home = null;
        rel_company = null;
        home = null;
        company = null;
        list = null;
    }
}
