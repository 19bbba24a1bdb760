/*
 * Address entry screen with three text fields plus a province-city-county picker; the picked names
 * are kept in three fields and joined into selectCity. The save menu item reads the trimmed field
 * values and selectCity and sends them to the presenter's updateAddressInfo. With them go a
 * platform tag, a timestamp and an encrypted token built from the user id and the current time.
 * The picker reopens on the last chosen region, or on a fixed default before any pick.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.util.LogUtils;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.alibaba.fastjson.JSON;
import com.module.base.R;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.present.PUpdateAddressInfo;
import com.module.base.utils.DateUtil;

import java.util.ArrayList;

public class UpdateAddressInfoActivity extends XActivity<PUpdateAddressInfo> {
    @BindView(R.id.edt_username)
    EditText edt_username;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_detail_address)
    EditText edt_detail_address;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    /**
     * Empty until the first pick. onAddressPicker uses an empty provinceName to choose the default
     * region, and selectCity is sent empty if the user saves without picking.
     */
    private String provinceName="";
    private String cityName="";
    private String countyName="";
    private String selectCity="";

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_address_info;
    }

    @Override
    public PUpdateAddressInfo newP() {
        return new PUpdateAddressInfo();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Compares against R.id.home from this module's resources; in every branch
        // super.onOptionsItemSelected still runs afterwards.
        if (i == R.id.home) {
            finish();
        } else if (i == R.id.menu_text) {
            // Adding the offset back to the parsed server time gives the device time, so curtime
            // is the current moment in yyyyMMddHHmmss form; it is encrypted together with the user
            // id to form the last argument.
            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
            //格式化时间
            String curtime = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + offset, "yyyyMMddHHmmss");
            // Argument order is name, phone, region text and detail address, then the platform
            // tag, timestamp and token; the fields are trimmed but not checked for emptiness here.
            getP().updateAddressInfo(edt_username.getText().toString().trim(),edt_phone.getText().toString().trim(),selectCity,edt_detail_address.getText().toString().trim(),"AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(),"yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + curtime));
        }
        return super.onOptionsItemSelected(item);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);//可以点击
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);//设置返回键的图标
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("填写收货地址");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_select_city})
    public void selectCity(View view) {
        onAddressPicker();
    }

    /**
     * 选择城市
     */

    public void onAddressPicker() {
        try {
            ArrayList<Province> data = new ArrayList<>();
            // The region list is read from assets/city.json and parsed on every open. Any failure
            // in reading, parsing or building the picker is caught below and shown as a toast
            // holding the stack trace.
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));

            AddressPicker picker = new AddressPicker(this, data);
            picker.setCanLoop(true);//开启循环滚动
            picker.setTopBackgroundColor(0xFFE1E1E1);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xFF3E94F1);
            picker.setTopLineHeight(1);
            picker.setTitleText("请选择省市区");
            picker.setTitleTextColor(0xFF999999);
            picker.setTitleTextSize(12);
            picker.setCancelTextColor(0xFF3E94F1);
            picker.setCancelTextSize(13);
            picker.setSubmitTextColor(0xFF3E94F1);
            picker.setSubmitTextSize(13);
            picker.setSelectedTextColor(0xFF3E94F1);
            picker.setUnSelectedTextColor(0xFF999999);
            picker.setTextSize(15);
            picker.setBackgroundColor(0xFFFFFFFF);
            LineConfig config = new LineConfig();
            config.setColor(0xFF3E94F1);//线颜色
            config.setRatio(0.2f);//线比率
            picker.setLineConfig(config);
            // Before the first pick the wheels start on a fixed region; after that they start on
            // the last one chosen.
            if(AppTools.isEmpty(provinceName)){
                picker.setSelectedItem("福建省", "厦门市", "思明区");
            }else{
                picker.setSelectedItem(provinceName, cityName, countyName);
            }

            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Stores each part so the next open can preselect it, and joins them with no
                    // separator. For example, parts A, B and C become "ABC", which is both shown
                    // and later saved.
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    countyName = county.getAreaName();
                    selectCity = provinceName+cityName+countyName;
                    tv_select_city.setText(selectCity);
                }
            });
            picker.show();
        } catch (Exception e) {
            showToast(LogUtils.toStackTraceString(e));
        }
    }

    /**
     * Public wrapper so code outside this class can close the screen.
     */
    public void finishActivity() {
        finish();
    }
}
