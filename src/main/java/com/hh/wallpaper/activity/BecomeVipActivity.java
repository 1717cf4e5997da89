/*
 * Shows the VIP purchase screen: onCreate draws the layout under a transparent status bar, hides
 * the action bar, binds views with ButterKnife and then builds the lists. A horizontal
 * RecyclerView lists packages whose selection follows item clicks, and a GridView shows the VIP
 * benefits. The two pay buttons act as a radio pair driven by payType.
 */
package com.hh.wallpaper.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.VipPackageInfo;
import com.hh.wallpaper.widget.PayButtonView;

import java.util.ArrayList;

import lib.app.core.adapter.VipPowerAdapter;

public class BecomeVipActivity extends AppCompatActivity {

    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.wxPayButton)
    public PayButtonView wxPayButton;
    @BindView(R.id.aliPayButton)
    public PayButtonView aliPayButton;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.tv_service)
    public TextView tv_service;
    @BindView(R.id.gv_vipPower)
    public GridView gv_vipPower;

    public ArrayList<VipPackageInfo> packageInfos = new ArrayList<>();
    public VipPackageAdapter packageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags and transparent status bar are set only on API 21 and up, where
        // setStatusBarColor exists; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_become_vip);
        // bind must follow setContentView because the binding looks up views in the inflated
        // layout, and initView then uses those bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        gv_vipPower.setAdapter(new VipPowerAdapter(this));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        packageAdapter = new VipPackageAdapter(packageInfos);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(packageAdapter);
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives in the adapter; the activity keeps no copy of the chosen
                // package.
                packageAdapter.setSelectIndex(position);
            }
        });


        // Type 0 goes to wxPayButton and type 1 to aliPayButton, the same values clickButtons
        // stores in payType.
        wxPayButton.setType(0);
        aliPayButton.setType(1);
        changPayType();
    }

    @OnClick({R.id.wxPayButton, R.id.aliPayButton, R.id.tv_commit})
    public void clickButtons(View view) {
        switch (view.getId()){
            case R.id.wxPayButton:
                payType = 0;
                changPayType();
                break;
            case R.id.aliPayButton:
                payType = 1;
                changPayType();
                break;
        }
    }

    /**
     * Derives both buttons' selected state from payType, so for 0 or 1 exactly one is selected;
     * for example payType 1 selects aliPayButton and clears wxPayButton.
     */
    private void changPayType() {
        wxPayButton.setSelected(payType == 0);
        aliPayButton.setSelected(payType == 1);
    }

    @OnClick(R.id.img_back)
    public void clickBack(View view) {
        finish();
    }

    /**
     * Set to 0 at construction, before onCreate, so the first changPayType call selects
     * wxPayButton even though the field is declared last.
     */
    public int payType = 0;

}
