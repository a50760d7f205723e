/*
 * Lists the device's contacts and returns the one the user taps to the calling activity as a
 * result. onCreate sets the layout and title and binds the views, then initView loads the
 * contacts, fills the adapter and registers the tap listener. The listener puts the cleaned phone
 * number and name into the result and finishes, so this screen is meant to be started for a
 * result.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.DirectoryAdapter;
import com.norvoro.avis.specialcar.utils.ContactsInfo;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DirectoryActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView list;
    private String phoneNumber;
    private String name;

    private List<ContactsInfo> infos;

    private DirectoryAdapter adapter;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_listview);
        initTitle("手机通讯录");
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since initView uses the bound list.
        initView();
    }

    private void initView() {
        try {
            // If reading contacts throws, the error is printed, a toast tells the user and the list
            // stays empty.
            infos = Util.getContactsInfos(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            infos = new ArrayList<>();
            ToastUtil.showToast(this, "无法读取手机通讯录");
        }
        adapter = new DirectoryAdapter(this, infos);
        list.setAdapter(adapter);
        adapter.setListener(new DirectoryAdapter.SelectListener() {

            @Override
            public void click(String phone, String name) {
                // A tap on a contact with a null or empty phone is ignored and the screen stays
                // open.
                if (phone != null && !phone.equals("")) {
                    // Spaces are removed from both values, so a number shown as 138 0000 0000 is
                    // returned as 13800000000.
                    phoneNumber = phone.replace(" ", "");
                    DirectoryActivity.this.name = name.replace(" ", "");
                    LogUtil.i("name+ phong = " + DirectoryActivity.this.name + phoneNumber);
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("name", DirectoryActivity.this.name);
                    // The caller reads the extras phoneNumber and name from this result.
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.empty_view);
        list = null;
    }
}
