/*
 * Withdrawal screen that reads serviceId from the launching intent and sets the title, available
 * balance and per-transaction fee label for the matching balance type. The user enters an amount
 * on an on-screen keypad. Key presses go through changeKey, which builds the amount in sb and
 * mirrors it into withdrawAmtEt, while isPoint and isTwoNum track whether a decimal point and then
 * two decimals have been typed. The confirm button sends the typed amount to the PWithDraw
 * presenter, and withdraw_tv sends a balance-minus-fee figure instead. Service ids 66 and 67 go
 * through withDlsDraw with a timestamp and an encrypted token; the others go through withDraw.
 */
package com.module.base.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppKit;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.utils.StatusBarUtil;
import com.module.base.present.PWithDraw;
import com.module.base.utils.DateUtil;
import com.module.base.widget.StateButton;

public class WithDrawActivity extends XActivity<PWithDraw> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.withdraw_amt_et)
    EditText withdrawAmtEt;
    @BindView(R.id.withdraw_avlamt_tv)
    TextView withdrawAvlamtTv;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    @BindView(R.id.withdraw_queery_tv)
    TextView withdrawQueeryTv;
    @BindView(R.id.withdraw_confirm_bt)
    StateButton withdrawConfirmBt;
    @BindView(R.id.id_keypad_0)
    StateButton idKeypad0;
    @BindView(R.id.id_keypad_1)
    StateButton idKeypad1;
    @BindView(R.id.id_keypad_2)
    StateButton idKeypad2;
    @BindView(R.id.id_keypad_3)
    StateButton idKeypad3;
    @BindView(R.id.id_keypad_4)
    StateButton idKeypad4;
    @BindView(R.id.id_keypad_point)
    StateButton idKeypadPoint;
    @BindView(R.id.id_keypad_5)
    StateButton idKeypad5;
    @BindView(R.id.id_keypad_6)
    StateButton idKeypad6;
    @BindView(R.id.id_keypad_7)
    StateButton idKeypad7;
    @BindView(R.id.id_keypad_8)
    StateButton idKeypad8;
    @BindView(R.id.id_keypad_9)
    StateButton idKeypad9;
    @BindView(R.id.id_keypad_del)
    ImageView idKeypadDel;
    @BindView(R.id.withdraw_fee_tv)
    TextView withdrawFeeTv;
    /**
     * Set once in initData from the intent extra. Every click branch calls equals on it, so the
     * screen needs this extra to be present.
     */
    private String serviceId;
    private StringBuffer sb;// 输入的金额
    /**
     * isPoint turns true once sb holds a '.', and isTwoNum once two digits follow it. From then on
     * a digit key replaces the last digit instead of appending.
     */
    private boolean isPoint = false;// 是否是小数点
    private boolean isTwoNum = false;// 是否输入完整的金额

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        serviceId = getIntent().getStringExtra("serviceId");
        // Labels are set only for the serviceId values checked below. Any other non-empty value
        // leaves the title, balance and fee text as the layout defines them.
        if (!AppTools.isEmpty(serviceId)) {
            if (serviceId.equals("14")) {
                title.setText("刷卡提现");
                // The avl_withdraw_amt resource is a format pattern, filled here with this type's
                // balance. When AppConfig.PRODUCTID equals "YLM", the fee label gains a second
                // line.
                withdrawAvlamtTv.setText(String.format(getResources().getString(R.string.avl_withdraw_amt), AppUser.getInstance().getAVL_AMT()));
                if (AppConfig.PRODUCTID.equals("YLM")) {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔\n6%税费");
                } else {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔");
                }
            }
            if (serviceId.equals("hbtx")) {
                title.setText("红包余额提现");
                withdrawAvlamtTv.setText(String.format(getResources().getString(R.string.avl_withdraw_amt), AppUser.getInstance().getRedAVL_AMT()));
                if (AppConfig.PRODUCTID.equals("YLM")) {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔\n6%税费");
                } else {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔");
                }
            }
            if (serviceId.equals("98")) {
                title.setText("微创业提现");
                withdrawAvlamtTv.setText(String.format(getResources().getString(R.string.avl_withdraw_amt), AppUser.getInstance().getSY_AMT()));
                if (AppConfig.PRODUCTID.equals("YLM")) {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔\n6%税费");
                } else {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔");
                }
            }
            // Types 66 and 67 use getDlsFee where the other types use getFee. The same split
            // applies when withdraw_tv submits the balance minus fee.
            if (serviceId.equals("66")) {
                title.setText("代理商交易分润提现");
                withdrawAvlamtTv.setText(String.format(getResources().getString(R.string.avl_withdraw_amt), AppUser.getInstance().getDLS_AMT()));
                if (AppConfig.PRODUCTID.equals("YLM")) {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getDlsFee() + "元/笔\n6%税费");
                } else {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getDlsFee() + "元/笔");
                }
            }
            if (serviceId.equals("67")) {
                title.setText("代理商升级分润提现");
                withdrawAvlamtTv.setText(String.format(getResources().getString(R.string.avl_withdraw_amt), AppUser.getInstance().getDLSFF_AMT()));
                if (AppConfig.PRODUCTID.equals("YLM")) {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getDlsFee() + "元/笔\n6%税费");
                } else {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getDlsFee() + "元/笔");
                }
            }
            if (serviceId.equals("114")) {
                title.setText("付费升级提现");
                withdrawAvlamtTv.setText(String.format(getResources().getString(R.string.avl_withdraw_amt), AppUser.getInstance().getFF_AMT()));
                if (AppConfig.PRODUCTID.equals("YLM")) {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔\n6%税费");
                } else {
                    withdrawFeeTv.setText("提现服务费" + AppUser.getInstance().getFee() + "元/笔");
                }
            }

        }
        // sb must exist before any keypad press, because changeKey and the delete key read it
        // without a null check.
        sb = new StringBuffer();
        sb.delete(0, sb.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public PWithDraw newP() {
        return new PWithDraw();
    }

    private void initView() {
        initToolbar();
    }

    /**
     * description: 初始化ToolBar
     */
    private void initToolbar() {
        StatusBarUtil.setStatusBarColor(context, R.color.bg_white);
        StatusBarUtil.StatusBarLightMode(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * description: 跳转页面
     */

    public void JumpActivity(Class<?> cls, boolean IsFinish) {
        // Any loading indicator shown for a request is dismissed before navigating. With IsFinish
        // true, the current screen is popped after the new one is launched.
        getvDelegate().dismissLoading();
        Router.newIntent(context)
                .to(cls)
                .launch();
        if (IsFinish) {
            Router.pop(context);
        }
    }


    @OnClick({R.id.withdraw_tv, R.id.withdraw_queery_tv, R.id.withdraw_confirm_bt, R.id.id_keypad_1, R.id.id_keypad_4, R.id.id_keypad_7, R.id.id_keypad_point, R.id.id_keypad_2, R.id.id_keypad_5, R.id.id_keypad_8, R.id.id_keypad_0, R.id.id_keypad_3, R.id.id_keypad_6, R.id.id_keypad_9, R.id.id_keypad_del})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.withdraw_tv) {
            // Sends the value AppKit.subString returns for the chosen balance and its fee, rather
            // than the typed amount. Here 114 uses withDraw and getFee, matching the fee label
            // set in initData.
            getvDelegate().showLoading();
            if (serviceId.equals("14")) {
                getP().withDraw(serviceId, String.valueOf(AppKit.subString(AppUser.getInstance().getAVL_AMT(), AppUser.getInstance().getFee())));
            } else if (serviceId.equals("hbtx")) {
                getP().withDraw(serviceId, String.valueOf(AppKit.subString(AppUser.getInstance().getRedAVL_AMT(), AppUser.getInstance().getFee())));
            } else if (serviceId.equals("98")) {
                getP().withDraw(serviceId, String.valueOf(AppKit.subString(AppUser.getInstance().getSY_AMT(), AppUser.getInstance().getFee())));
            } else if (serviceId.equals("66")) {
                // chSecond is the gap between now and the stored service time, so adding it back
                // to the parsed service time gives the current time. For example, service time T
                // and now N give T + (N - T) = N, so newTimeStamp is N formatted as
                // yyyyMMddHHmmss.
                long chSecond = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String newTimeStamp = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + chSecond, "yyyyMMddHHmmss");
                // The last argument is AppTools.appEncrypt of the user id joined with that
                // timestamp. It is sent together with the fixed "AND" argument and the current
                // time in the same format.
                getP().withDlsDraw(String.valueOf(AppKit.subString(AppUser.getInstance().getDLS_AMT(), AppUser.getInstance().getDlsFee())), serviceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + newTimeStamp));
            } else if (serviceId.equals("67")) {
                long chSecond = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String newTimeStamp = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + chSecond, "yyyyMMddHHmmss");
                getP().withDlsDraw(String.valueOf(AppKit.subString(AppUser.getInstance().getDLSFF_AMT(), AppUser.getInstance().getDlsFee())), serviceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + newTimeStamp));
            } else if (serviceId.equals("114")) {
                getP().withDraw(serviceId, String.valueOf(AppKit.subString(AppUser.getInstance().getFF_AMT(), AppUser.getInstance().getFee())));
            }
        } else if (id == R.id.withdraw_queery_tv) {
            // The query link opens MerchFeeActivity without closing this screen.
            JumpActivity(MerchFeeActivity.class, false);
        } else if (id == R.id.withdraw_confirm_bt) {
            getvDelegate().showLoading();
            // Confirm submits the text of withdrawAmtEt, which the keypad keeps in step with sb.
            // Types 66 and 67 use the same timestamp-and-token scheme as the withdraw_tv branch.
            if (serviceId.equals("66") || serviceId.equals("67")) {
                long chSecond = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
                String newTimeStamp = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + chSecond, "yyyyMMddHHmmss");
                getP().withDlsDraw(withdrawAmtEt.getText().toString(), serviceId, "AND", DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"), AppTools.appEncrypt(AppUser.getInstance().getUserId() + newTimeStamp));
            } else {
                getP().withDraw(serviceId, withdrawAmtEt.getText().toString());
            }
        } else if (id == R.id.id_keypad_1) {
            changeKey("1");
        } else if (id == R.id.id_keypad_4) {
            changeKey("4");
        } else if (id == R.id.id_keypad_7) {
            changeKey("7");
        } else if (id == R.id.id_keypad_point) {
            // A second decimal point is refused here, so the point key never adds another '.' to
            // sb.
            if (!sb.toString().contains(".")) {
                changeKey(".");
            }
        } else if (id == R.id.id_keypad_2) {
            changeKey("2");
        } else if (id == R.id.id_keypad_5) {
            changeKey("5");
        } else if (id == R.id.id_keypad_8) {
            changeKey("8");
        } else if (id == R.id.id_keypad_0) {
            changeKey("0");
        } else if (id == R.id.id_keypad_3) {
            changeKey("3");
        } else if (id == R.id.id_keypad_6) {
            changeKey("6");
        } else if (id == R.id.id_keypad_9) {
            changeKey("9");
        } else if (id == R.id.id_keypad_del) {
            // Deleting keeps the flags in step with sb. If a '.' remains, only the two-decimal
            // state is cleared ("0.12" becomes "0.1"); if not, the point state is cleared ("0."
            // becomes "0").
            if (sb.length() != 0) {
                withdrawAmtEt.setText(sb.deleteCharAt(sb.length() - 1));
                if (sb.toString().contains(".")) {
                    isTwoNum = false;
                } else {
                    isPoint = false;
                }
                if (withdrawAmtEt.getText() == null) {
                    sb.delete(0, sb.length());
                    sb = new StringBuffer();
                }
            } else {
                // With nothing left to delete, both flags are reset so the next key starts a fresh
                // amount.
                isPoint = false;
                isTwoNum = false;
            }
        }
    }

    public void activityFinish() {
        finish();
    }

    /**
     * Appends one keypad character to sb under the amount rules and redisplays it. Input is capped
     * at 10 characters, and after the point only two decimals are kept.
     */
    private void changeKey(String str) {
        if (sb.length() < 10) {
            if (isPoint) {
                // With two decimals already typed, the new digit replaces the last one; for
                // example, "0.12" plus 3 gives "0.13".
                if (isTwoNum) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(str);
                } else {
                    sb.append(str);
                    String sPoint = "\\" + ".";
                    // Splitting on an escaped '.' separates the integer and fraction parts. Since
                    // a digit was just appended after the point, the second part is the fraction
                    // whose length is checked.
                    String[] tempArray = sb.toString().split(sPoint);
                    if (tempArray[1].length() == 2) {
                        isTwoNum = true;
                    }

                }
            } else {
                sb.append(str);
                // A leading '.' is refused: it is removed again and the method returns early, so
                // "" plus "." stays "".
                if (".".equals(sb.substring(0, 1))) {
                    sb.deleteCharAt(sb.length() - 1);
                    withdrawAmtEt.setText(sb);
                    return;
                }
                int index = sb.length();
                // This handles a leading zero when the second character arrives. "0" plus 0 stays
                // "0", "0" plus 5 becomes "5" by dropping the zero, and "0" plus "." is kept as
                // "0.".
                if (index == 2 && "0".equals(sb.substring(0, 1))) {
                    if ("0".equals(sb.substring(1, index))) {
                        sb.deleteCharAt(sb.length() - 1);
                    } else {
                        if (!".".equals(sb.substring(1, index))) {
                            sb.deleteCharAt(sb.length() - 2);
                        }
                    }
                }
                if (sb.toString().contains(".")) {
                    isPoint = true;
                }
            }
        }
        // At the 10-character cap a further key replaces the last character instead of growing sb.
        // For example, a 10-digit sb ending in 9 ends in 4 after 4 is pressed. When the key itself
        // filled the tenth slot, the replacement just puts back the same character.
        if (sb.length() == 10 && isTwoNum) {
            sb.deleteCharAt(sb.length() - 1);
            sb.append(str);
        }
        if (sb.length() == 10) {
            sb.deleteCharAt(sb.length() - 1);
            sb.append(str);
        }
        // The EditText is refreshed from sb on this path as well as on the early-return path, so
        // it shows what sb holds after the rules above.
        withdrawAmtEt.setText(sb);
    }

}
