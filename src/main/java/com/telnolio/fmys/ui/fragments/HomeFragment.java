/*
 * Runs the home screen fragment. It binds a grid of service tiles, a headline list, a notice
 * marquee, a banner carousel and a credit-card reminder strip, and fills them through public
 * methods such as setBanner, setAriesData, initSimpleMarqueeView and showCardInFo, which take
 * response objects and update the views. initData builds the views, parses a bundled province and
 * city JSON asset into parallel picker lists, and sets up an AMap location client. It then
 * requests location permissions where needed and sends the presenter requests, several of which
 * carry a timestamp and an encrypted user-id-plus-time value. The located or picked city and
 * province are written to AppUser, and the collection tile checks that value before navigating. An
 * IM login opens a customer-service chat, and the matching activity result logs out again.
 */
package com.telnolio.fmys.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.google.gson.Gson;
import com.telnolio.fmys.R;
import com.telnolio.fmys.adapter.HomeAdapter;
import com.telnolio.fmys.present.PHomeFragment;
import com.module.base.adapter.AriesAdapter;
import com.module.base.adapter.HolderView.AdHolderView;
import com.module.base.kit.AppTools;
import com.module.base.kit.AppUser;
import com.module.base.kit.MessageMF;
import com.module.base.model.HomeSource;
import com.module.base.model.servicesmodels.GetArticleListResult;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetCardInFo;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;
import com.module.base.model.servicesmodels.GetNPSMessageResult;
import com.module.base.model.servicesmodels.GetPayUpPushResult;
import com.module.base.model.servicesmodels.JsonBean;
import com.module.base.ui.activitys.ArticleWebActivity;
import com.module.base.ui.activitys.CardMoreActivity;
import com.module.base.ui.activitys.CollectionActivity;
import com.module.base.ui.activitys.CreditCardActivity;
import com.module.base.ui.activitys.InputMoneyActivity;
import com.module.base.ui.activitys.NewsStackActivity;
import com.module.base.ui.activitys.StoreWebActivity;
import com.module.base.ui.activitys.WebActivity;
import com.module.base.ui.activitys.WebXYKActivity;
import com.module.base.ui.activitys.YKWebActivity;
import com.module.base.utils.DateUtil;
import com.module.base.utils.GetJsonDataUtil;
import com.module.base.utils.ScreenSizeUtils;
import com.module.base.widget.CustomPopWindow;
import com.module.base.widget.FitImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fragment whose presenter comes from newP. It also implements AMapLocationListener, but
 * initLocation registers the locationListener field with the client, so location fixes arrive
 * there and the interface method on this class stays empty.
 */
public class HomeFragment extends XFragment<PHomeFragment> implements AMapLocationListener{

    /**
     * Bound to R.id.contentLayout but set up in initAdapter as the four-column service tile grid.
     * It is also the anchor view for showSnackbar.
     */
    @BindView(R.id.contentLayout)
    XRecyclerView recyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewAries;//头条新闻
    /**
     * Created once in initAdapter. changeData and refreshed replace its items, so both need
     * initAdapter to have run first.
     */
    HomeAdapter adapter;
    AriesAdapter ariesAdapter;//头条
    @BindView(R.id.ll_gonggao)
    LinearLayout ll_gonggao;//点击公告处
    @BindView(R.id.simpleMarqueeView)
    SimpleMarqueeView simpleMarqueeView;//公告滚动栏
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//轮播图
    @BindView(R.id.ll_location)
    LinearLayout ll_location;//选择定位的点击区域
    @BindView(R.id.tv_location)
    TextView tv_location;//展示定位

    @BindView(R.id.contentLayout_blank)
    RelativeLayout contentLayout_blank;//信用卡条栏

    @BindView(R.id.tv_blank_date)
    TextView tv_blank_date;//信用卡到期提醒日期时间
    @BindView(R.id.tv_blank_day)
    TextView tv_blank_day;//信用卡 剩余天数
    @BindView(R.id.tv_blank)
    TextView tv_blank;//银行名称
    @BindView(R.id.iv_blank)
    ImageView iv_blank;//银行logo

    @BindView(R.id.viewClick)
    View viewClick;//点击公告栏从哪里跳转

    /**
     * Holds only the latest notice title. initSimpleMarqueeView clears it before adding, so the
     * marquee always shows exactly one line.
     */
    private List<String> dataNPS = new ArrayList<>();

    /**
     * Grows through setBanner and is never cleared there, so repeated banner responses append to
     * it. Banner clicks look up their entry here by page position.
     */
    private List<GetBannerListResult.DataBean> bannerList =new ArrayList<>();//轮播图List
    private List<GetArticleListResult.DataBean> ariesList =new ArrayList<>();//头条List

    /**
     * Passed to getBannerList in initData to choose which banner set the server returns.
     */
    public String BANNER_LIST="02";//轮播图标识 “02”

    private IYWLoginService loginService;//阿里im
    /**
     * 0x5b is 91. onActivityResult matches this code to log out of IM once the chat screen opened
     * by initYWAPI returns.
     */
    private int ZXKF_REQUESTCDE=0x5b;//客服回调id
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Parallel picker lists filled by initJsonData. options1Items.get(i) is a province name,
     * options2Items.get(i) holds that province's city names, and options3Items.get(i).get(c) holds
     * the areas of city c, with at least one entry per city.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private CustomPopWindow mCustomPopWindow;

    /**
     * Set to true on the handler's thread when MSG_LOAD_SUCCESS arrives. The location area ignores
     * taps until then, so the picker opens only after a parse has finished.
     */
    private boolean isLoaded = false;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;

    /**
     * Background parse thread. The MSG_LOAD_DATA branch creates it at most once and reuses the
     * existing reference afterwards.
     */
    private Thread thread;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment, and handleMessage runs there. MSG_LOAD_DATA starts the parse thread, and
     * MSG_LOAD_SUCCESS marks the picker lists ready.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only forwards to the superclass. Visibility changes start no loading in this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Order matters here. initView must attach the adapters before any response can update them,
     * and initLocation must create locationClient before checkAndRequestPermission or
     * startLocation uses it. initJsonData runs here on the calling thread and posts
     * MSG_LOAD_SUCCESS when it finishes.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化View
        initView();
        //加载省市数据
        initJsonData();
        //定位初始化
        initLocation();

        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }else {
            startLocation();
        }
        //公共参数获取
        getP().publicParam();
        // The token refresh is sent only when the user status differs from "00". A null status
        // also takes this branch, because the literal is the receiver of equals.
        if (!"00".equals(AppUser.getInstance().getStatus())){
            // The difference is added back to the same parsed time on the next line, so signTime
            // always equals the current time read here. With a service time of 1,000 and a current
            // time of 1,500, offset is 500 and signTime is 1,500. strTime is therefore the current
            // time in yyyyMMddHHmmss, and it is appended to the user id before encryption.
            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
            long signTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+offset;
            String strTime = DateUtil.getDateToString(signTime,"yyyyMMddHHmmss");
            getP().refresh(AppUser.getInstance().getUserId(),
                    "AND",
                    DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                    AppTools.appEncrypt(AppUser.getInstance().getUserId() + strTime));
        }
        //获取轮播图
        getP().getBannerList(BANNER_LIST);
        //获取公告信息
        getP().getNPSMessage();
        //获取信用卡信息
        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
        // Same time computation as in the branch above, repeated in this scope. The resulting
        // strTime is reused for both the card request and the agent request below.
        long signTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+offset;
        String strTime = DateUtil.getDateToString(signTime,"yyyyMMddHHmmss");
        // Each of these requests sends the platform tag "AND", the current time as yyyyMMddHHmmss,
        // and the encrypted user id joined with strTime.
        getP().getCardInFo(
                "AND",
                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + strTime));
        //获取是否为代理商用户
        getP().getIsBranch(
                "AND",
                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                AppTools.appEncrypt(AppUser.getInstance().getUserId() + strTime));
        //获取头条信息
        getP().getArticleList();
    }

    /**
     * Collects every one of the six permissions that is not yet granted. If none are missing,
     * location starts at once. Otherwise all missing permissions are requested together under code
     * 1024, and location starts later in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_WIFI_STATE);
        }

        if (!(context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.CHANGE_WIFI_STATE);
        }

        if (!(context.checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }
        if (!(context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.BLUETOOTH);
        }
        if (!(context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.BLUETOOTH_ADMIN);
        }

        if (lackedPermission.size() == 0) {
            startLocation();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 must match the check in onRequestPermissionsResult, or location
            // never starts after the user grants the permissions.
            requestPermissions(requestPermissions, 1024);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only when the code is 1024 and every result was granted. Any other
        // outcome shows the denial toast. An empty grant array counts as all granted, by
        // hasAllPermissionsGranted.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            startLocation();
        } else {
            // Permission Denied
            showToast("您拒绝了定位的某些必要权限");
        }
    }

    /**
     * Returns false at the first denied entry and true otherwise, including for an empty array.
     * For example, {GRANTED, DENIED} gives false.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads province.json from assets and turns each province into one entry of each parallel
     * list, then posts MSG_LOAD_SUCCESS. options2Items and options3Items are appended to, while
     * options1Items is replaced at the end.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        ArrayList<String> Name = new ArrayList<>();
        // For a province with two cities, the first with areas a and b and the second with none,
        // CityList ends with both city names and Province_AreaList with two lists: [a, b] and a
        // single placeholder entry.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            Name.add(jsonBean.get(i).getName());
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数组越界
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                } else
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Assigned only after the loop completes, so options1Items never names a province whose
        // city lists were not built. The success message then sets isLoaded on the handler's
        // thread.
        options1Items = Name;
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson. Any
     * exception, such as text that is not an array or an element that is not an object, is
     * printed, and the entries converted before it are returned. Bad input therefore yields a
     * short or empty list instead of an error.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Creates the client with the default options and registers the locationListener field, not
     * this fragment, as the receiver of fixes. It does not start location; startLocation does
     * that.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(getContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Requires locationClient to exist, which means initLocation has run and onDestroyView has not
     * yet cleared it. The options are applied again before each start.
     */
    private void startLocation(){
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Continuous mode: with one-shot location off and a 2000 ms interval, the client keeps
        // reporting until stopLocation. The listener calls stopLocation after the first successful
        // fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30*1000);//可选，设置网络请求超时时间为30秒
        mOption.setInterval(2000);//可选，设置定位间隔为2秒
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // This protocol setter is called on the class, so it applies to every
        // AMapLocationClientOption in the process, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }
    private void initView() {

        initAdapter();
        initAriesAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public PHomeFragment newP() {
        return new PHomeFragment();
    }

    /**
     * Builds the headline adapter only once. A tap opens the article page with the item's detail
     * URL, share URL, title, sketch and thumbnail. The RecyclerView setup below runs on every call
     * and reattaches the same adapter.
     */
    private void initAriesAdapter() {
        if (ariesAdapter == null) {
            ariesAdapter = new AriesAdapter(context);
            ariesAdapter.setRecItemClick(new RecyclerItemCallback<GetArticleListResult.DataBean, AriesAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetArticleListResult.DataBean model, int tag, AriesAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    ArticleWebActivity.launch(context,model.getDetailUrl(),model.getShareUrl(),model.getArticleTitle(),
                            model.getArticleSketch(),model.getArticleThumbnail());
                }
            });
        }
        recyclerViewAries.setHasFixedSize(true);
        recyclerViewAries.setNestedScrollingEnabled(false);
        recyclerViewAries.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewAries.setAdapter(ariesAdapter);
    }

    /**
     * 设置头条数据刷新适配器
     */
    public void setAriesData(List<GetArticleListResult.DataBean> list ){
        // Replaces the headline contents with the given list and hands ariesList to the adapter.
        // The list must be non-null, because addAll reads it.
        ariesList.clear();
        ariesList.addAll(list);
        ariesAdapter.setData(ariesList);
    }

    /**
     * Creates the tile adapter only once, filling it with the default tiles from getData. Its
     * click handler passes the tapped HomeSource to the presenter's toPay. The grid layout manager
     * and the adapter are attached on every call.
     */
    public void initAdapter() {
        if (adapter == null) {
            adapter = new HomeAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<HomeSource, HomeAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, HomeSource item, int tag, HomeAdapter.ViewHolder holder) {
                    super.onItemClick(position, item, tag, holder);
                    // Only TAG_VIEW is handled, and other tags do nothing.
                    switch (tag) {
                        case HomeAdapter.TAG_VIEW:
                            getP().toPay(item);
                            break;
                        default:
                            break;
                    }
                }
            });
            adapter.setData(getData());
        }
        // Four columns, so the seven default tiles lay out as one row of four and one row of
        // three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 公告信息加载
     * @param getNPSMessageResult
     */
    public void initSimpleMarqueeView(GetNPSMessageResult getNPSMessageResult) {
        // Shows only the response's single title, so getData() must be non-null. This method also
        // installs the click listeners for the notice bar, the viewClick overlay and the location
        // area. Those areas do nothing until a notice response has been shown.
        dataNPS.clear();
        dataNPS.add(getNPSMessageResult.getData().getMsgTitle());
        MessageMF<String> marqueeFactory = new MessageMF<>(context);
        marqueeFactory.setData(dataNPS);
        simpleMarqueeView.setMarqueeFactory(marqueeFactory);
        simpleMarqueeView.startFlipping();

        // This listener has an empty body, so taps on this area do nothing here. The viewClick
        // overlay below is what opens the news list.
        ll_gonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        /**
         * 点击公告栏的动作
         */
        viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivity(NewsStackActivity.class);
            }
        });
        /**
         * 点击定位区域选择城市
         */
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before the province data has been parsed are ignored silently.
                if (isLoaded){
                    showPickerView();
                }
            }
        });

    }

    /**
     * Builds a new two-column picker on each tap from options1Items and options2Items.
     * options3Items is not passed to it, so the options3 value in the callback is not used.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                AppUser.getInstance().setCity(options2Items.get(options1).get(options2));
                // options1 indexes the province and options2 the city within it. For example,
                // options1 = 2 and options2 = 0 store the first city of the third province,
                // together with that province's name, in AppUser and show the city.
                AppUser.getInstance().setProvince(options1Items.get(options1));
                tv_location.setText(options2Items.get(options1).get(options2));
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    /**
     * 信用卡条的展示效果
     */
    @SuppressLint("SetTextI18n")
    public void showCardInFo(GetCardInFo data) {
        // The strip's click listener is set whether or not a card exists. With no cards the strip
        // is hidden, so the listener cannot be reached.
        contentLayout_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpActivity(CardMoreActivity.class);
            }
        });
        // data.getData() must be non-null. An empty list hides the strip.
        if (data.getData().size()>0){
            // Only the first card is shown. The account number must have at least 4 characters, or
            // substring throws; "6222000012345678" gives "5678". payDateTime must have year, month and
            // day between dashes for the date text below.
            String cardNum = data.getData().get(0).getAcctNo().substring(data.getData().get(0).getAcctNo().length() - 4);//截取末尾4位
            // Loads the bank logo from the card's URL with center-crop, and shows loading_fail_img
            // if loading fails.
            ILFactory.getLoader().loadNet(iv_blank, data.getData().get(0).getCardLogo(), new ILoader.Options(-1, R.mipmap.loading_fail_img)
                            .scaleType(ImageView.ScaleType.CENTER_CROP),
                    true);

            tv_blank.setText(data.getData().get(0).getCardDesc()+"  "+cardNum);
            // Days until the payment date, shown as a plain number string.
            tv_blank_day.setText(""+data.getData().get(0).getDistancePayDate());
            String[] payDate = data.getData().get(0).getPayDateTime().split("-");
            tv_blank_date.setText(payDate[0]+"年"+payDate[1]+"月"+payDate[2]+"日");
            contentLayout_blank.setVisibility(View.VISIBLE);
        }else {
            contentLayout_blank.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty data leaves bannerList unchanged, but showBanner still runs with whatever
     * entries the list already holds.
     */
    public void setBanner(GetBannerListResult getBannerListResult) {
        if (getBannerListResult.getData() != null && getBannerListResult.getData().size() > 0) {
            this.bannerList.addAll(getBannerListResult.getData());
        }
       showBanner();
    }

    /**
     * Pages are set only for a non-empty list. Auto-turning every 5000 ms and manual paging are
     * turned on only with two or more banners, so a single banner stays still.
     */
    private void showBanner() {
        if (bannerList.size()>0){
            //设置图片列表
            convenientBanner.setPages(new CBViewHolderCreator<AdHolderView>() {
                @Override
                public AdHolderView createHolder() {
                    return new AdHolderView();
                }
            }, bannerList)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //点击时触发的事件
                            GetBannerListResult.DataBean dataBean = bannerList.get(position);
                            // Target type "1" opens a web page with the banner's URL and name.
                            // Type "2" opens the amount-entry screen with serviceId "1", but only
                            // if the user passes verification. Type "3" opens the credit card
                            // screen with serviceId "1". Any other type does nothing.
                            String type = dataBean.getTargetType();
                            if ("1".equals(type)){//网页
                                WebActivity.launch(context,dataBean.getTargetUrl(),dataBean.getBannerName());
                            }else if ("2".equals(type)){//跳转页面2
                                if (getP().isVerifyPass(AppUser.getInstance().getStatus())){
                                    JumpActivity(InputMoneyActivity.class,"1");
                                }
                            }else if ("3".equals(type)){//跳转页面3
                                JumpActivity(CreditCardActivity.class,"1");
                            }
                        }
                    });
        }

        if (bannerList.size()>1){
            convenientBanner.startTurning(5000);
             convenientBanner.setManualPageable(true);//设置可手动翻页
        }
    }
    /**
     * Shows the first banner of the response as a dialog that cannot be cancelled. Its close
     * button dismisses it and, if a second entry exists, shows that entry through showADPopup2, so
     * at most two ads appear in sequence. getData() must be non-null.
     */
    public void showADPopup(GetBannerListResult getBannerListResult) {
        if (getBannerListResult.getData().size()>0){
            GetBannerListResult.DataBean data = getBannerListResult.getData().get(0);
            android.support.v7.app.AlertDialog.Builder adDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.popup_ad_main,null);
            adDialogBuilder.setView(dialogView);
            adDialogBuilder.setCancelable(false);
            adDialogBuilder.create();
            final android.support.v7.app.AlertDialog adDialog = adDialogBuilder.show();
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDialog.dismiss();
                    if (getBannerListResult.getData().size()>1){
                        showADPopup2(getBannerListResult.getData().get(1));
                    }
                }
            });
            FitImageView iv_popup = (FitImageView) dialogView.findViewById(R.id.iv_popup);

            iv_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type "4" reacts to a tap. For a verified user it sends the POS
                    // application query, and the dialog closes either way. With any other type the
                    // dialog stays open until the close button is pressed.
                    if (getBannerListResult.getData().get(0).getTargetType().equals("4")){
                        if (getP().isVerifyPass(AppUser.getInstance().getStatus())){
                            long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                            long signTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+offset;
                            String strTime = DateUtil.getDateToString(signTime,"yyyyMMddHHmmss");
                            getP().queryMerchPosApply("AND",
                                    DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                                    AppTools.appEncrypt(AppUser.getInstance().getUserId() + strTime));
                        }
                        adDialog.dismiss();
                    }
                }
            });
            ILFactory.getLoader().loadNet(iv_popup, data.getBannerUrl(), new ILoader.Options(-1, R.mipmap.loading_fail_img)
                            .scaleType(ImageView.ScaleType.FIT_XY),
                    true);

            // Applied after show(), since adDialog is only obtained from show(). The width is 75%
            // of the screen width, so a 1080 px screen gives 810 px, and the height wraps the
            // image.
            final Window window = adDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.animation_bottom_menu);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (ScreenSizeUtils.getInstance(context).getScreenWidth() * 0.75f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
    /**
     * Same dialog as showADPopup but for a single entry. Closing it shows no further ad.
     */
    public void showADPopup2(final GetBannerListResult.DataBean dataBean) {
        android.support.v7.app.AlertDialog.Builder adDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popup_ad_main,null);
        adDialogBuilder.setView(dialogView);
        adDialogBuilder.setCancelable(false);
        adDialogBuilder.create();
        final android.support.v7.app.AlertDialog adDialog = adDialogBuilder.show();
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });
        FitImageView iv_popup = (FitImageView) dialogView.findViewById(R.id.iv_popup);

        iv_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getTargetType().equals("4")){
                    if (getP().isVerifyPass(AppUser.getInstance().getStatus())){
                        long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                        long signTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+offset;
                        String strTime = DateUtil.getDateToString(signTime,"yyyyMMddHHmmss");
                        getP().queryMerchPosApply("AND",
                                DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                                AppTools.appEncrypt(AppUser.getInstance().getUserId() + strTime));
                    }
                    adDialog.dismiss();
                }
            }
        });

        ILFactory.getLoader().loadNet(iv_popup, dataBean.getBannerUrl(), new ILoader.Options(-1, R.mipmap.loading_fail_img)
                        .scaleType(ImageView.ScaleType.FIT_XY),
                true);

        final Window window = adDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.animation_bottom_menu);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(context).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Handles the three bound tiles. Each action first needs the presenter's verification check to
     * pass for the current user status.
     */
    @OnClick({R.id.ll_pos, R.id.ll_ylsk, R.id.ll_smsk})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pos://POS
                if (getP().isVerifyPass(AppUser.getInstance().getStatus())){
                    // Same signing steps as in initData: the current time plus the encrypted user
                    // id joined with the time.
                    long offset = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss");
                    long signTime = DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(),"yyyyMMddHHmmss")+offset;
                    String strTime = DateUtil.getDateToString(signTime,"yyyyMMddHHmmss");
                    getP().queryMerchPosApply("AND",
                            DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss"),
                            AppTools.appEncrypt(AppUser.getInstance().getUserId() + strTime));
                }
                break;
            case R.id.ll_ylsk:
                if (getP().isVerifyPass(AppUser.getInstance().getStatus())){
                    // The city comes either from a successful location fix or from the picker.
                    // Without one, the user is asked to choose a location first.
                    if (null!=AppUser.getInstance().getCity()){
                        JumpActivity(CollectionActivity.class);
                    }else {
                        showToast("请先选择定位");
                    }
                }
                break;
            case R.id.ll_smsk://扫码收款
                if (getP().isVerifyPass(AppUser.getInstance().getStatus())){
                    showToast("开发中，敬请期待。。");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the loading indicator and logs into IM with the given credentials. On success it opens
     * the customer-service chat for a result under ZXKF_REQUESTCDE. Both the success and error
     * callbacks dismiss the indicator. loginService is kept for the logout in onActivityResult.
     */
    public void initYWAPI(String userid, String password) {
        getvDelegate().showLoading();
        YWIMKit mIMKit = YWAPI.getIMKitInstance(userid, "YOUR_IM_APP_KEY");
        //开始登录
        loginService = mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        loginService.login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                getvDelegate().dismissLoading();
                //打开客服会话
            EServiceContact contact = new EServiceContact("米联运营1号", 0);
            Intent intent = mIMKit.getChattingActivityIntent(contact);
            startActivityForResult(intent,ZXKF_REQUESTCDE);
            }

            @Override
            public void onProgress(int arg0) {
                // Login progress is only logged.
                Log.e("---progress",""+arg0);
            }

            @Override
            public void onError(int errCode, String description) {
                getvDelegate().dismissLoading();
                showToast("启动失败");
                Log.e("---onError",description+"  "+errCode);
            }
        });
    }
    /**
     * Replaces the tile at position 3, the fourth tile and id 3 in getData's order, with an
     * agent-upgrade tile that carries the response data.
     */
    public void changeData(GetPayUpPushResult data) {
        HomeSource pay = new HomeSource();
        pay.setId(3);
        pay.setImgRes(R.mipmap.icon_sy_04);
        pay.setStrRes("升级代理");
        pay.setData(data.getData());
        adapter.removeElement(3);
        adapter.addElement(3,pay);
    }
    /**
     * Same replacement of position 3 as above, but with no attached data.
     */
    public void changeData() {
        HomeSource pay = new HomeSource();
        pay.setId(3);
        pay.setImgRes(R.mipmap.icon_sy_04);
        pay.setStrRes("升级代理");
        adapter.removeElement(3);
        adapter.addElement(3,pay);
    }

    /**
     * Builds the default tiles. The list holds seven tiles in the order they are added: ids 0 to 3
     * at positions 0 to 3, then ids 5, 6 and 7 at positions 4 to 6. From position 4 on, position
     * and id differ.
     */
    private List<HomeSource> getData() {
        List<HomeSource> list = new ArrayList<>();
         HomeSource pay = new HomeSource();
        pay.setId(0);
        pay.setImgRes(R.mipmap.icon_sy_01);
        pay.setStrRes("信用卡申请");
        HomeSource app = new HomeSource();
        app.setId(1);
        app.setImgRes(R.mipmap.icon_sy_02);
        app.setStrRes("贷款申请");
        HomeSource pay2 = new HomeSource();
        pay2.setId(2);
        pay2.setImgRes(R.mipmap.icon_sy_03);
        pay2.setStrRes("境外消费");
        HomeSource pay3 = new HomeSource();
        pay3.setId(3);
        pay3.setImgRes(R.mipmap.icon_sy_04);
        pay3.setStrRes("大数据征信");
        HomeSource pay4 = new HomeSource();
        pay4.setId(4);
        pay4.setImgRes(R.mipmap.icon_sy_05);
        pay4.setStrRes("我的红包");
        HomeSource pay5 = new HomeSource();
        pay5.setId(5);
        pay5.setImgRes(R.mipmap.icon_sy_06);
        pay5.setStrRes("生活圈");
        HomeSource pay6 = new HomeSource();
        pay6.setId(6);
        pay6.setImgRes(R.mipmap.icon_sy_07);
        pay6.setStrRes("生活缴费");
        HomeSource 在线客服 = new HomeSource();
        在线客服.setId(7);
        在线客服.setImgRes(R.mipmap.icon_sy_08);
        在线客服.setStrRes("在线客服");
        list.add(pay);
        list.add(app);
        list.add(pay2);
        list.add(pay3);
        list.add(pay5);
        list.add(pay6);
        list.add(在线客服);
        return list;
    }

    /**
     * 跳转地址
     * @param url
     * @param title
     */
    public void JumpWebActivity(String url,String title) {
        WebActivity.launch(context,url,title);
    }

    public void JumpWebXYKActivity(String url,String title) {
        WebXYKActivity.launch(context,url,title);
    }

    public void JumpStoreWebActivity(String url,String title) {
        // Launches only when AppTools.isEmpty returns false for the URL. Otherwise it shows an
        // invalid-link toast.
        if (!AppTools.isEmpty(url)){
            StoreWebActivity.launch(context,url,title);
        }else {
            showToast("无效链接");
        }
    }
    public void JumpYKWebActivity(String url,String title) {
        // Same check as JumpStoreWebActivity, and the URL is logged before launching.
        if (!AppTools.isEmpty(url)){
            Log.e("---url---",url);
            YKWebActivity.launch(context,url,title);
        }else {
            showToast("无效链接");
        }
    }

    public void JumpActivity(Class<?> activity) {
        Router.newIntent(context).to(activity).launch();
    }
    public void JumpActivity(Class<?> activity, GetMerchPosApplyResult.DataBean dataBean) {
        // Stores index 3 in SharedPref when the status is "05" and index 5 otherwise, then
        // launches with the item as a serializable extra. The status must be non-null, because
        // equals is called on it.
        if (dataBean.getStatus().equals("05")){
            SharedPref.getInstance(context).putInt("index",3);
        }else {
            SharedPref.getInstance(context).putInt("index",5);
        }
        Router.newIntent(context).to(activity).putSerializable("item",dataBean).launch();
    }
    public void JumpActivity(Class<?> activity, String serviceId) {
        // Passes serviceId as a string extra. The banner and tile handlers above use "1".
        Router.newIntent(context).to(activity).putString("serviceId",serviceId).launch();
    }

    /**
     * Resets the grid to the default tiles, undoing any changeData replacement.
     */
    public void refreshed() {
        adapter.setData(getData());
    }

    /**
     * Empty override. initYWAPI calls getvDelegate().showLoading() directly rather than this
     * method.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showNoticeDialog(String msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        super.showNoticeDialog(msg, singleButtonCallback);

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Empty override, so network errors reported here show nothing from this fragment.
     */
    @Override
    public void showError(NetError error) {

    }

    @Override
    public void showErrorDialog(String msg) {
        super.showErrorDialog(msg);

    }

    /**
     * Anchored to the tile grid. The action button shows the same text as a toast.
     */
    public void showSnackbar(String s) {
        getvDelegate().showSnackbar(recyclerView, s, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(s);
            }
        });
    }

    /**
     * Shows a notice title and its content in a dimmed popup centred on the activity view with id
     * parent. The confirm button closes the popup and opens the news list. The button listener
     * reads mCustomPopWindow only when clicked, after the assignment below.
     */
    public void showPopup(final GetNPSMessageResult.DataBean dataBean) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_sub_merch, null);
        TextView tv_sub_title = (TextView) contentView.findViewById(R.id.tv_sub_title);
        TextView tv_conent = (TextView) contentView.findViewById(R.id.tv_conent_sub_merch);
        tv_sub_title.setText(dataBean.getMsgTitle());
        tv_conent.setText(dataBean.getMsgContent());
        contentView.findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
                JumpActivity(NewsStackActivity.class);
            }
        });
        //显示PopupWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setIsBackgroundDark(true)
                .setBgAlpha(0.4f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create()
                .showAtLocation(getActivity().findViewById(R.id.parent), Gravity.CENTER, 0, 0);
    }

    /**
     * Passes the notice item under the key "GetNewsResult.DataBean".
     */
    public void JumpActivity(Class<?> activity, GetNPSMessageResult.DataBean item) {
        Router.newIntent(context).to(activity).putSerializable("GetNewsResult.DataBean",item).launch();
    }
    //定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with error code 0 stores city and province in AppUser, shows the city and
            // stops updates. A non-zero code leaves the client reporting every 2 seconds. A null
            // location calls startLocation again.
            if (null != location) {
                //解析定位结果
                if (location.getErrorCode()==0) {
                    System.out.println("定位信息是" + location.getCity());
                    AppUser.getInstance().setCity(location.getCity());
                    AppUser.getInstance().setProvince(location.getProvince());
                    tv_location.setText(""+location.getCity());
                    stopLocation();
                }
            } else {
                startLocation();
            }
        }
    };
    /**
     * Empty. The client was given locationListener, so initLocation's client does not report to
     * this method.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * Stops and destroys the client and clears the field. After this, startLocation would hit a
     * null client, so location must not be started once the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chat request code triggers the logout. loginService is set by initYWAPI, which
        // must have run for this code to come back.
        if (requestCode==ZXKF_REQUESTCDE){
            loginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    Log.e("----logout", "onSuccess");
                }

                @Override
                public void onError(int i, String s) {
                    Log.e("----logout", "onError");
                }

                @Override
                public void onProgress(int i) {
                    Log.e("----logout", "onProgress: "+i);
                }
            });
        }
    }
}
