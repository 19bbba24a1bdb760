// Stand-in for android-pickers' AddressPicker (library not served): a bottom dialog picking province → city → county.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnLinkageListener onLinkageListener;

    private boolean canLoop;    // 列表不循环，只记下
    private int topBackgroundColor = 0xFFFFFFFF;
    private int topHeight = 40;    // dp
    private int topLineColor = 0xFFDDDDDD;
    private int topLineHeight = 1;    // px
    private String titleText = "";
    private int titleTextColor = 0xFF000000;
    private int titleTextSize = 14;
    private int cancelTextColor = 0xFF000000;
    private int cancelTextSize = 14;
    private int submitTextColor = 0xFF000000;
    private int submitTextSize = 14;
    private int selectedTextColor = 0xFF0288ce;
    private int unSelectedTextColor = 0xFF999999;
    private int textSize = 16;
    private int backgroundColor = 0xFFFFFFFF;
    private LineConfig lineConfig = new LineConfig();
    private int selectedProvince;
    private int selectedCity;
    private int selectedCounty;

    private Dialog dialog;
    private WheelList provinceWheel;
    private WheelList cityWheel;
    private WheelList countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig == null ? new LineConfig() : lineConfig;
    }

    /** Opens at these names; a name not found keeps the first entry of its column. */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = indexOf(names(provinces), province);
        List<City> cities = citiesOf(selectedProvince);
        selectedCity = indexOf(names(cities), city);
        selectedCounty = indexOf(names(countiesOf(cities, selectedCity)), county);
    }

    public void setOnLinkageListener(OnLinkageListener onLinkageListener) {
        this.onLinkageListener = onLinkageListener;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize);
        TextView title = text(titleText, titleTextColor, titleTextSize);
        TextView submit = text("确定", submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topLineHeight));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        // Each column is a tappable list rather than the library's scrolling wheel, so a province,
        // city or county changes only when its row is tapped.
        provinceWheel = wheel();
        cityWheel = wheel();
        countyWheel = wheel();
        body.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        body.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        body.addView(countyWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

        provinceWheel.setItems(names(provinces), selectedProvince);
        fillCities(selectedCity, selectedCounty);
        provinceWheel.onPickListener = new WheelList.OnPickListener() {
            @Override
            public void onPick(int index) {
                fillCities(0, 0);
            }
        };
        cityWheel.onPickListener = new WheelList.OnPickListener() {
            @Override
            public void onPick(int index) {
                fillCounties(0);
            }
        };
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onLinkageListener == null || provinces.isEmpty()) {
                    return;
                }
                Province province = provinces.get(provinceWheel.getSelectedIndex());
                List<City> cities = citiesOf(provinceWheel.getSelectedIndex());
                City city = cities.isEmpty() ? null : cities.get(cityWheel.getSelectedIndex());
                List<County> counties = countiesOf(cities, cityWheel.getSelectedIndex());
                County county = counties.isEmpty() ? null : counties.get(countyWheel.getSelectedIndex());
                onLinkageListener.onAddressPicked(province, city, county);
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private void fillCities(int city, int county) {
        cityWheel.setItems(names(citiesOf(provinceWheel.getSelectedIndex())), city);
        fillCounties(county);
    }

    private void fillCounties(int county) {
        List<City> cities = citiesOf(provinceWheel.getSelectedIndex());
        countyWheel.setItems(names(countiesOf(cities, cityWheel.getSelectedIndex())), county);
    }

    private List<City> citiesOf(int province) {
        if (province < 0 || province >= provinces.size() || provinces.get(province).getCities() == null) {
            return Collections.emptyList();
        }
        return provinces.get(province).getCities();
    }

    private static List<County> countiesOf(List<City> cities, int city) {
        if (city < 0 || city >= cities.size() || cities.get(city).getCounties() == null) {
            return Collections.emptyList();
        }
        return cities.get(city).getCounties();
    }

    private static List<String> names(List<?> areas) {
        List<String> out = new ArrayList<>();
        for (Object o : areas) {
            if (o instanceof Province) {
                out.add(((Province) o).getAreaName());
            } else if (o instanceof City) {
                out.add(((City) o).getAreaName());
            } else if (o instanceof County) {
                out.add(((County) o).getAreaName());
            }
        }
        return out;
    }

    private static int indexOf(List<String> names, String name) {
        int i = name == null ? -1 : names.indexOf(name);
        return Math.max(i, 0);
    }

    private WheelList wheel() {
        WheelList wheel = new WheelList(activity);
        wheel.selectedColor = selectedTextColor;
        wheel.unSelectedColor = unSelectedTextColor;
        wheel.textSize = textSize;
        wheel.lineColor = lineConfig.getColor();
        wheel.lineRatio = lineConfig.getRatio();
        return wheel;
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return tv;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
