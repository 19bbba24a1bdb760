/*
 * Provides a popup filter panel with a begin date, an end date, a transaction type and a search
 * button. Tapping a date row opens a DatePickerDialog and records in dateStart which field the
 * picked date goes to; tapping the type row opens a second popup whose options set selectType and
 * the type label. The search button sends both dates, widened to whole days, and the chosen type
 * code to a callback held in a static field, so setmPopupCallBack must be called before a search
 * is made.
 */
package com.module.base.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.module.base.R;
import com.module.base.model.servicesmodels.LoginResult;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DialogPopupAgent extends BasePopupWindow implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    private final Activity activity;
    private String selectType="";
    boolean dateStart=false;

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.dialogpopup_agent);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    private  FragmentManager fragmentManager;
    TextView beginTime;
    TextView endTime;
    TextView tvType;
    RelativeLayout popupBegintimeRl;
    RelativeLayout popupEndtimeRl;
    RelativeLayout popupTypeRl;
    StateButton popupSearchBt;

    /**
     * The views are looked up right after super(context), because the popup layout is created from
     * onCreatePopupView during that call. Both date fields are pre-filled from Kits.Date.getYmd()
     * and Kits.Date.backDate(-7).
     */
    public DialogPopupAgent(Activity context,FragmentManager fragmentManager) {
        super(context);
        activity = context;
        this.fragmentManager = fragmentManager;

        beginTime = (TextView) findViewById(R.id.begin_time);
        endTime = (TextView) findViewById(R.id.end_time);
        tvType = (TextView) findViewById(R.id.tv_type);
        popupBegintimeRl = (RelativeLayout) findViewById(R.id.popup_begintime_rl);
        popupEndtimeRl = (RelativeLayout) findViewById(R.id.popup_endtime_rl);
        popupTypeRl = (RelativeLayout) findViewById(R.id.popup_type_rl);
        popupSearchBt = (StateButton) findViewById(R.id.popup_search_bt);


        // Only these four views are registered here; the type-option views live in the separate
        // popup built by showPopup and are registered there.
        setViewClickListener(this, popupBegintimeRl, popupEndtimeRl, popupTypeRl, popupSearchBt);

        String end_time = Kits.Date.getYmd();
        String begin_time = Kits.Date.backDate(-7);

        beginTime.setText(begin_time);
        endTime.setText(end_time);

    }
    /**
     * Static, so a single callback serves every instance and stays set after a popup is dismissed;
     * setting it again replaces the earlier one.
     */
    private static IPopupAgentCallBack iPopupCallBack;
    public static void setmPopupCallBack(IPopupAgentCallBack iPopupCallBack) {
        DialogPopupAgent.iPopupCallBack = iPopupCallBack;
    }
    public interface IPopupAgentCallBack {
        void query(String startTime,String endTime,String type);
    }

    /**
     * Set only while the type popup is shown, and reset to null by popupDissmiss.
     */
    private CustomPopWindow mCustomPopWindow;
    private List<LoginResult.DataBean.ServiceListBean> typelist;


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.popup_begintime_rl) {
            Calendar calendarStart = Calendar.getInstance();
            DatePickerDialog datePickerDialogStart = DatePickerDialog.newInstance(this, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
            datePickerDialogStart.setAccentColor(getContext().getResources().getColor(R.color.progress_golden));
            datePickerDialogStart.setCancelColor(getContext().getResources().getColor(R.color.progress_golden));
            datePickerDialogStart.setThemeDark(true);
            datePickerDialogStart.show(fragmentManager, "Datepickerdialog");
            // The flag is set after show() and is read only later in onDateSet, so it tells that
            // callback which text field to fill.
            dateStart=true;
        } else if (viewId == R.id.popup_endtime_rl) {
            Calendar calendarEnd = Calendar.getInstance();
            DatePickerDialog datePickerDialogEnd = DatePickerDialog.newInstance(this, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
            datePickerDialogEnd.setAccentColor(getContext().getResources().getColor(R.color.progress_golden));
            datePickerDialogEnd.setCancelColor(getContext().getResources().getColor(R.color.progress_golden));
            datePickerDialogEnd.setThemeDark(true);
            datePickerDialogEnd.show(fragmentManager, "Datepickerdialog");
            dateStart=false;
        } else if (viewId == R.id.popup_type_rl) {
            showPopup();
        } else if (viewId == R.id.popup_search_bt) {
            // Appending 00:00:00 and 23:59:59 makes the range cover the whole of both days; an
            // empty selectType is sent when the all option was chosen or no type was picked.
            iPopupCallBack.query(beginTime.getText().toString()+" 00:00:00",endTime.getText().toString()+" 23:59:59",selectType);
        }else if(viewId == R.id.tv_all){
            // Each type option stores its code string in selectType, shows its label and closes
            // the type popup; the codes are sent unchanged in query.
            selectType = "";
            tvType.setText("全部");
            popupDissmiss();
        }else if(viewId == R.id.tv_jingxuan){
            selectType = "29";
            tvType.setText("商户收款(精选)");
            popupDissmiss();
        }else if(viewId == R.id.tv_youxuan){
            selectType = "53";
            tvType.setText("商户收款(优选)");
            popupDissmiss();
        }else if(viewId == R.id.tv_putong){
            selectType = "02";
            tvType.setText("商户收款(普通)");
            popupDissmiss();
        }else if(viewId == R.id.tv_jingwai){
            selectType = "03";
            tvType.setText("境外快捷支付");
            popupDissmiss();
        }else if(viewId == R.id.tv_huangkuang){
            selectType = "60";
            tvType.setText("还款消费");
            popupDissmiss();
        }else if(viewId == R.id.tv_fufei){
            selectType = "97";
            tvType.setText("付费升级");
            popupDissmiss();
        }else if(viewId == R.id.tv_tixian){
            selectType = "01";
            tvType.setText("提现");
            popupDissmiss();
        }
    }

    /**
     * The null check makes repeated or stray calls harmless, and clearing the field lets showPopup
     * build a new window next time.
     */
    private void popupDissmiss() {
        if (mCustomPopWindow != null){
            mCustomPopWindow.dissmiss();
            mCustomPopWindow = null;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports zero-based months, so 1 is added. The text is not zero-padded: month
        // index 2 and day 5 are written as "-3-5".
        monthOfYear = monthOfYear + 1;
        if (dateStart){
            beginTime.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
        }else {
            endTime.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
        }
    }


    /**
     * A new content view and window are built on every call and this popup is registered as the
     * listener for each option, so onClick handles the selections. The window is placed at the
     * centre over the activity view R.id.parent_ll, which must exist in the host layout, with the
     * background dimmed to alpha 0.3.
     */
    private void showPopup() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_agent_condition, null);
        //处理popWindow 显示内容
        TextView all=(TextView) contentView.findViewById(R.id.tv_all);
        TextView tv_jingxuan=(TextView) contentView.findViewById(R.id.tv_jingxuan);
        TextView youXuan=(TextView) contentView.findViewById(R.id.tv_youxuan);
        TextView putong=(TextView) contentView.findViewById(R.id.tv_putong);
        TextView huangkuang=(TextView) contentView.findViewById(R.id.tv_huangkuang);
        TextView fuFei=(TextView) contentView.findViewById(R.id.tv_fufei);
        TextView jingWai=(TextView) contentView.findViewById(R.id.tv_jingwai);
        TextView tiXian=(TextView) contentView.findViewById(R.id.tv_tixian);
        all.setOnClickListener(this);
        tv_jingxuan.setOnClickListener(this);
        youXuan.setOnClickListener(this);
        putong.setOnClickListener(this);
        huangkuang.setOnClickListener(this);
        fuFei.setOnClickListener(this);
        jingWai.setOnClickListener(this);
        tiXian.setOnClickListener(this);


        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .setIsBackgroundDark(true)
                .setBgAlpha(0.3f)
                .create()
                .showAtLocation(activity.findViewById(R.id.parent_ll), Gravity.CENTER,0,0);

    }

}
