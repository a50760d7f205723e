/*
 * Lets the user pick a pickup or drop-off place and returns it with setResult, as a PoiItem under
 * "data" and an int under "pos". The list first shows saved common addresses and recent picks,
 * decoded with Gson from preferences. Typing requests input tips from the map SDK, and each
 * successful reply starts a POI search limited to the chosen city. Results reach the adapter
 * through the handler's message 1, which puts the saved items in front while the keyword box is
 * blank. The home and company shortcuts either return their saved place or open CommonAddressAdd
 * to set one.
 */
package com.norvoro.avis.specialcar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.PoiSearchAdapter;
import com.norvoro.avis.specialcar.response.CommonData;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDestination extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher,
        PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    @Bind(R.id.city_choice)
    Spinner city_choice;
    @Bind(R.id.keyWord)
    AutoCompleteTextView keyWord;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.lin_home)
    LinearLayout lin_home;
    @Bind(R.id.lin_company)
    LinearLayout lin_company;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.home)
    TextView home;
    @Bind(R.id.lin_location)
    LinearLayout lin_location;
    @Bind(R.id.my_location)
    TextView my_location;
    /**
     * This is reset to 0 before every query, so only the first page of results is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Holds the latest query. onPoiSearched ignores any reply whose query differs, so a slow reply
     * to an older keyword cannot overwrite newer results.
     */
    private PoiSearch.Query query;// Poi查询条件类

    /**
     * initView overwrites this with the stored spinner entry before any search runs.
     */
    String cityName = "上海";

    List<PoiItem> poiItems;// poi数据
    PoiSearchAdapter adapter;
    boolean has_home = false;
    boolean has_company = false;
    /**
     * Request codes for CommonAddressAdd, matched again in onActivityResult.
     */
    static final int HOME = 1;
    static final int COMPANY = 2;
    CommonData cData = new CommonData();
    /**
     * Saved common addresses from the COMMON preference. cCount is their number and stays 0 when
     * none are stored.
     */
    List<PoiItem> datas = new ArrayList<>();
    CommonData lastData = new CommonData();
    /**
     * Recent picks from LASTPOI, oldest first. doSelected appends to this list and writes it back.
     */
    List<PoiItem> last_datas = new ArrayList<>();
    Intent intent;
    Handler handler;
    PoiItem company_data, home_data;
    /**
     * postion is the stored spinner index. pressed_position follows later spinner changes and is
     * copied into pos when a list is shown.
     */
    int postion, cCount = 0;
    int pos_home, pos_company;
    /**
     * True while the keyword box holds non-blank text. It decides whether message 1 prepends the
     * saved items.
     */
    boolean isEdit = false;
    String[] citys;
    int pressed_position;
    int pos;
    /**
     * Set from the "isup" extra. True means pickup mode, which also offers the current location
     * row.
     */
    boolean isup;
    private LatLonPoint myLocPoint;
    private PoiItem myLoc;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_select_destination);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        has_home = sharedPreferences_setting.getBoolean(LocalContext.HOME_HAS, false);
        has_company = sharedPreferences_setting.getBoolean(LocalContext.COMPANY_HAS, false);
        isup = getIntent().getBooleanExtra("isup", false);
        // loc_address and loc_city are inherited fields; a placeholder text is shown when no
        // address has been located yet.
        if (StringUtils.isEmpty(loc_address))
            loc_address = "暂未获取定位信息";
        if (isup) {
            initTitle("选择上车地点");
            keyWord.setHint("您在哪里上车");
            lin_location.setVisibility(View.VISIBLE);
            my_location.setText(loc_address);
            String loc_lon = sharedPreferences_setting.getString(LocalContext.LOCLng, "");
            String loc_lat = sharedPreferences_setting.getString(LocalContext.LOCLat, "");
            // Both stored coordinates are needed to build the current-location item. A non-numeric
            // stored string makes parseDouble throw, and without the coordinates myLoc stays null.
            if (!StringUtils.isEmpty(loc_lon) && !StringUtils.isEmpty(loc_lat)) {
                Double lon = Double.parseDouble(loc_lon);
                Double lat = Double.parseDouble(loc_lat);
                // LatLonPoint takes latitude first, the reverse of the order the strings were
                // read.
                myLocPoint = new LatLonPoint(lat, lon);
                myLoc = new PoiItem("当前位置", myLocPoint, loc_address, loc_address);
                myLoc.setCityName(loc_city);
            } else
                myLoc = null;
        } else {
            initTitle("选择下车地点");
            keyWord.setHint("您在哪里下车");
            lin_location.setVisibility(View.GONE);
        }
        // Gson returns null for the empty default string, so lastData is null when nothing was
        // ever saved and last_datas keeps its empty list.
        lastData = (new Gson()).fromJson(sharedPreferences_setting.getString(LocalContext.LASTPOI, ""),
                CommonData.class);
        if (lastData != null) {
            last_datas = lastData.getData();
        }
        // The flag, not the JSON, decides whether a saved home is shown; pos_home falls back to 0.
        if (has_home) {
            home_data = (new Gson()).fromJson(sharedPreferences_setting.getString(LocalContext.HOME_DATA, ""),
                    PoiItem.class);
            pos_home = sharedPreferences_setting.getInt(LocalContext.HOME_POS, 0);
            home.setText(home_data.getTitle());
        } else {
            home.setText("设置家庭地址");
        }
        if (has_company) {
            company_data = (new Gson()).fromJson(sharedPreferences_setting.getString(LocalContext.COMPANY_DATA, ""),
                    PoiItem.class);
            pos_company = sharedPreferences_setting.getInt(LocalContext.COMPANY_POS, 0);
            company.setText(company_data.getTitle());
        } else {
            company.setText("设置公司地址");
        }
        keyWord.addTextChangedListener(this);
        keyWord.setOnEditorActionListener(this);
        adapter = new PoiSearchAdapter(this, new ArrayList<PoiItem>());
        list.setAdapter(adapter);


        // One stored index selects both the spinner entry and the city name from R.array.city.
        postion = sharedPreferences_user.getInt(LocalContext.MAIN_POSITION, 0);
        city_choice.setSelection(postion);
        citys = getResources().getStringArray(R.array.city);
        cityName = citys[postion];
        pressed_position = postion;
        cData = (new Gson()).fromJson(sharedPreferences_setting.getString(LocalContext.COMMON, ""),
                CommonData.class);
        if (cData != null) {
            datas = cData.getData();
            // Counted once here; message 1 uses cCount as the boundary between common and recent
            // items.
            cCount = datas.size();
        }
        city_choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the keyword fires onTextChanged with blank text, which sets isEdit to
                // false. A new search by city name runs only when no saved lists exist; otherwise
                // the list stays as it was.
                cityName = citys[position];
                LogUtil.i("city:" + cityName);
                pressed_position = position;
                keyWord.setText("");
                if (lastData == null && cData == null) {
                    doSearchQuery(cityName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // With no keyword, saved items go in front of poiItems. Inserting each at
                        // 0 reverses the common list, and inserting each at cCount reverses the
                        // recent list. For example, common [A,B], recent [X,Y] and results [P]
                        // give [B,A,P], then [B,A,X,P], then [B,A,Y,X,P], so the newest pick comes
                        // first after the common entries.
                        if (!isEdit) {
                            for (int j = 0; j < cCount; j++) {
                                poiItems.add(0, datas.get(j));
                            }
                            for (int i = 0; i < last_datas.size(); i++) {
                                poiItems.add(cCount, last_datas.get(i));
                            }
                            adapter.addData(poiItems, cCount);
                        } else {
                            // While editing, nothing was prepended, so 0 is passed where cCount
                            // would be.
                            adapter.addData(poiItems, 0);
                        }
                        // The city in effect when this list was shown is what a later pick reports
                        // as pos.
                        pos = pressed_position;
                        break;
                }
            }
        };
        adapter.setLayoutListener(new PoiSearchAdapter.LayoutListener() {

            @Override
            public void doSelected(PoiItem data) {
                imm.hideSoftInputFromWindow(keyWord.getWindowToken(), 0);
                // Keeps at most five recent picks. With five stored, the oldest at index 0 is
                // removed before the new one is appended, leaving five.
                if (last_datas != null && last_datas.size() > 4) last_datas.remove(0);
                last_datas.add(data);
                // lastData is null when nothing was saved before, so it is created here before
                // being written back as JSON.
                if (lastData == null) lastData = new CommonData();
                lastData.setData(last_datas);
                String res_json = (new Gson()).toJson(lastData);
                sharedPreferences_setting.edit().putString(LocalContext.LASTPOI, res_json).apply();
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("data", data);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("pos", pos);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        });
        // With nothing saved, the list starts from a search for the city name itself. Otherwise an
        // empty poiItems lets message 1 show only the saved items.
        if (lastData == null && cData == null) {
            doSearchQuery(cityName);
        } else {
            poiItems = new ArrayList<>();
            handler.sendEmptyMessage(1);
        }
    }

    @OnClick(R.id.lin_location)
    void locationSearch() {
        // Returns the current-location item built in initView, reporting main_postion rather than
        // pos. Without stored coordinates the tap is ignored.
        if (myLoc != null) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("data", myLoc);
            mIntent.putExtras(mBundle);
            mIntent.putExtra("pos", main_postion);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }

    @OnClick(R.id.search)
    void doCancel() {
        finish();
    }

    @OnClick(R.id.lin_home)
    void homeSearch() {
        // A saved home is returned at once with its own stored position. Otherwise
        // CommonAddressAdd opens, and its answer arrives in onActivityResult under request code
        // HOME.
        if (has_home) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("data", home_data);
            mIntent.putExtras(mBundle);
            mIntent.putExtra("pos", pos_home);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        } else {
            intent = new Intent(this, CommonAddressAdd.class);
            intent.putExtra("title", "设置家庭地址");
            startActivityForResult(intent, HOME);
        }
    }

    @OnClick(R.id.lin_company)
    void companySearch() {
        // Same flow as homeSearch, using the company fields and request code COMPANY.
        if (has_company) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("data", company_data);
            mIntent.putExtras(mBundle);
            mIntent.putExtra("pos", pos_company);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        } else {
            intent = new Intent(this, CommonAddressAdd.class);
            intent.putExtra("title", "设置公司地址");
            startActivityForResult(intent, COMPANY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent is handled, and resultCode is not checked; a missing "pos"
        // extra gives 0.
        if (data != null) switch (requestCode) {
            case HOME:
                home_data = data.getParcelableExtra("data");
                pos_home = data.getIntExtra("pos", 0);
                if (home_data != null) {
                    has_home = true;
                    // HOME_DATA, its city and HOME_HAS are written in one edit, so initView never
                    // sees the flag without the data.
                    sharedPreferences_setting.edit()
                            .putString(LocalContext.HOME_DATA, new Gson().toJson(home_data))
                            .putInt(LocalContext.HOME_POS, pos_home)
                            .putBoolean(LocalContext.HOME_HAS, true)
                            .apply();
                    home.setText(home_data.getTitle());
                }
                break;
            case COMPANY:
                company_data = data.getParcelableExtra("data");
                pos_company = data.getIntExtra("pos", 0);
                // Data, position and flag go in one apply, under the keys initView reads.
                if (company_data != null) {
                    has_company = true;
                    sharedPreferences_setting.edit()
                            .putString(LocalContext.COMPANY_DATA, new Gson().toJson(company_data))
                            .putInt(LocalContext.COMPANY_POS, pos_company)
                            .putBoolean(LocalContext.COMPANY_HAS, true)
                            .apply();
                    company.setText(company_data.getTitle());
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The tip list itself is unused. A successful reply only triggers a POI search with
        // whatever the keyword box holds at that moment.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            doSearchQuery();
        } else {
            ToastUtil.showerror(SelectDestination.this, rCode);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each change to non-blank text fires an asynchronous tips request for the current city.
        // Blank text only clears isEdit and leaves the list as it is.
        String newText = s.toString().trim();
        if (!Util.isNull(newText)) {
            isEdit = true;
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
            Inputtips inputTips = new Inputtips(SelectDestination.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();

        } else isEdit = false;

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; other actions return false and are left to default
        // handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!Util.isNull(keyWord.getText().toString().trim())) {
                    isEdit = true;
                    doSearchQuery();
                } else isEdit = false;
                handled = true;
                break;

        }
        return handled;
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        currentPage = 0;
        // Searches the keyword box text with no type filter; setCityLimit keeps results inside
        // cityName.
        query = new PoiSearch.Query(keyWord.getText().toString(), "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        query.setCityLimit(true);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
        LogUtil.i("has do search");
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String s) {
        // This works like the no-argument version but takes the keyword as a parameter; it is
        // called with the city name when no saved items exist.
        currentPage = 0;
        query = new PoiSearch.Query(s, "", cityName);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        query.setCityLimit(true);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
        LogUtil.i("has do search");
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // The adapter is cleared before the new list is handed over, so an empty
                    // result leaves the list empty while suggested cities or a no-result message
                    // are shown.
                    adapter.clear();
                    if (poiItems != null && poiItems.size() > 0) {
                        handler.sendEmptyMessage(1);
                        LogUtil.i("has item");
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtil.showToast(SelectDestination.this,
                                R.string.no_result);
                    }
                }
            } else {
                ToastUtil.showToast(SelectDestination.this,
                        R.string.no_result);
            }
        } else {
            ToastUtil.showerror(SelectDestination.this, rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 提示推荐城市信息
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        // Joins each suggested city's name, city code and ad code into one toast text, one line
        // per city.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.showToast(SelectDestination.this, infomation);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is left, including after finish.
        imm.hideSoftInputFromWindow(keyWord.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swapping to an empty layout and nulling the bound fields releases this activity's view
        // references once it is destroyed.
        setContentView(R.layout.empty_view);
        city_choice = null;
        keyWord = null;
        list = null;
        search = null;
        lin_home = null;
        lin_company = null;
        company = null;
        home = null;
    }
}
