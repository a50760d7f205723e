/*
 * Shows the fare breakdown for a special-car trip. onCreate inflates the layout, has Butter Knife
 * fill the bound view fields and sets the title. initView then fills those views from the
 * launching Intent: the car picture comes from the carTag extra, and six fee amounts come from a
 * serialized FeeDetailData under "fee_two". Tapping the underlined detail text opens HelpActivity
 * with a title extra and type 1. onDestroy swaps in an empty layout and drops every view
 * reference.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.response.FeeDetailData;
import com.norvoro.avis.specialcar.utils.ToastUtil;

import in.srain.cube.image.CubeImageView;

public class RunningCostDetail extends BaseActivity {
    FeeDetailData feeDetailData;
    @Bind(R.id.img_car)
    CubeImageView img_car;
    @Bind(R.id.detail)
    TextView detail;
    /**起步价*/
    @Bind(R.id.startFee)
    TextView startFee;
    /**路程费*/
    @Bind(R.id.mailFee)
    TextView mailFee;
    /**时间费*/
    @Bind(R.id.timeFee)
    TextView timeFee;
    /**超时费*/
    @Bind(R.id.longTimeFee)
    TextView longTimeFee;
    /**长途费*/
    @Bind(R.id.longTripFee)
    TextView longTripFee;
    /**夜晚费*/
    @Bind(R.id.nightFee)
    TextView nightFee;
    String carTag;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_running_cost);
        // This must follow setContentView, because the bound views are looked up in the inflated
        // layout, and initView relies on them being set.
        ButterKnife.bind(this);
        initTitle("计价详情");
        initView();
    }

    private void initView() {
        // setFlags replaces all paint flags with the underline flag, which clears anti-aliasing,
        // so the next line turns it back on.
        detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        detail.getPaint().setAntiAlias(true);
        // When this extra is absent, feeDetailData stays null, only a toast is shown, and the fee views
        // keep their layout text.
        feeDetailData = (FeeDetailData) getIntent().getSerializableExtra("fee_two");
        carTag= getIntent().getStringExtra("carTag");
        // A missing tag, or one that matches none of the three types, leaves the car image without
        // a background.
        if ("舒适型".equals(carTag)) {
            img_car.setBackgroundResource(R.drawable.shushi_car);
        } else if ("豪华型".equals(carTag)) {
            img_car.setBackgroundResource(R.drawable.haohua_car);
        } else if ("商务型".equals(carTag)) {
            img_car.setBackgroundResource(R.drawable.shangwu_car);
        }
        if (feeDetailData == null) {
            ToastUtil.showToast(RunningCostDetail.this, "暂时未获取到价格详情");
        }else {
            // Appending an empty string turns whatever the getter returns into its String form for
            // setText.
            startFee.setText(feeDetailData.getStartMilesFee()+"");
            mailFee.setText(feeDetailData.getMilesFee()+"");
            timeFee.setText(feeDetailData.getTimeFee()+"");
            longTripFee.setText(feeDetailData.getDistanceFee()+"");
            nightFee.setText(feeDetailData.getNightFee()+"");
            longTimeFee.setText(feeDetailData.getOvertimeFee()+"");
        }
    }


    @OnClick(R.id.detail)void goPriceRule(){
            // The Intent is kept in the intent field and replaced with a new one on each tap.
            intent = new Intent(RunningCostDetail.this, HelpActivity.class);
            intent.putExtra("title", "计价规则");
            intent.putExtra("type",1);
            startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swapping in an empty layout and then nulling the fields leaves the activity holding none
        // of the fee views after it is destroyed.
        setContentView(R.layout.empty_view);
        img_car = null;
        detail=null;
        startFee=null;
        mailFee=null;
        timeFee=null;
        longTimeFee=null;
        longTripFee=null;
        nightFee=null;
    }
}
