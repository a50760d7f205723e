/*
 * Collects a contact's name and phone number and returns them to the caller as a result. The user
 * can type both values, or pick a contact from DirectoryActivity, which fills the fields through
 * onActivityResult. Tapping the title's right button checks both fields and finishes with extras
 * "phoneNumber" and "name". Opening the picker on API 23 and up needs the WRITE_CONTACTS
 * permission.
 */
package com.norvoro.avis.specialcar.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 添加联系人
 */
public class AddUserActivity extends BaseActivity {

    @Bind(R.id.contacts)
    TextView contacts;

    @Bind(R.id.name)
    EditText name;

    @Bind(R.id.tel)
    EditText tel;

    /**
     * CONTACT is the request code for the picker; onActivityResult fills the fields only for this
     * code.
     */
    static final int CONTACT = 8;
    Intent intent;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_add_user);
        ButterKnife.bind(this);
        initTitle("添加用户", "确认");
        this.initView();
    }

    /**
     * On API 23 and up, WRITE_CONTACTS is requested as soon as the screen opens. The grant result
     * is not handled here, and doContact checks the permission again.
     */
    private void initView() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @OnClick(R.id.contacts)
    void doContact() {

        // If the permission is still missing, a tap only asks for it again. The user has to tap
        // once more after granting it for the picker to open. Below API 23 the permission is
        // granted at install, so the picker opens straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                intent = new Intent(this, DirectoryActivity.class);
                startActivityForResult(intent, CONTACT);
            }
        } else {
            intent = new Intent(this, DirectoryActivity.class);
            startActivityForResult(intent, CONTACT);
        }

    }

    /**
     * Both values are trimmed first, so a field holding only spaces counts as empty. In that case
     * a toast is shown and the screen stays open. For example, " Li " is returned as "Li".
     */
    @Override
    protected void RightClick() {
        super.RightClick();
        String telnum = tel.getText().toString().trim();
        String namestring = name.getText().toString().trim();
        if (StringUtils.isEmpty(namestring) || StringUtils.isEmpty(telnum)) {
            ToastUtil.showToast(getApplicationContext(), "联系人信息不完整！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("phoneNumber", telnum);
            intent.putExtra("name", namestring);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the picker closes without a result, for example on back, and the
        // fields are left as they were.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case CONTACT:
                String phoneNumber = data.getStringExtra("phoneNumber");
                String phoneName = data.getStringExtra("name");
                // If either picker value fails Util.isNull, neither field is changed, so a partial
                // pick never overwrites what was typed.
                if (Util.isNull(phoneName) || Util.isNull(phoneNumber)) {
                    return;
                }
                name.setText(phoneName);
                tel.setText(phoneNumber);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden for both fields so it does not stay open when the screen loses
        // focus.
        imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tel.getWindowToken(), 0);
    }
}
