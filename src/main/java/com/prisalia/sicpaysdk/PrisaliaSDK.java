/*
 * Holds the SDK's static setup calls: merchant registration, runtime environment selection and app
 * language. registerRuntimeEnvironment stores the environment value, the matching server addresses
 * and the key file names as global parameters in PrisaliaRunningInfo. isTestEnvironment reads the
 * stored environment value back from there. registerRuntimeEnvironment also configures the shared
 * ImageLoader on every call. changeLanguage saves a locale and then applies it to resources.
 */
package com.prisalia.sicpaysdk;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.prisalia.PrisaliaFlags;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.SystemUtil;

import java.io.IOException;
import java.util.Locale;

/**
 * 提供SDK的服务
 *
 *
 */
public class PrisaliaSDK {

    /**
     * 支付获取数据Key
     */
    public static final String PRISALIA_PAYRESULT_RETRUN_ID = "return_id";
    /**
     * 支付获取数据Value-立即返回数据
     */
    public static final String PRISALIA_PAYRESULT_RETRUN_ID_CONTINE = "2";
    /**
     * 支付获取数据Value-结果页返回数据
     */
    public static final String PRISALIA_PAYRESULT_RETRUN_ID_DETAIL = "3";
    /**
     * 支付获取数据Value-主页面返回数据
     */
    public static final String PRISALIA_PAYRESULT_RETRUN_ID_MAIN = "1";

    /**
     * 商业环境
     */
    public static final int PRISALIA_PRODUCT_ENVIRONMENT = 1;
    /**
     * 测试环境
     */
    public static final int PRISALIA_TEST_ENVIRONMENT = 0;

    /**
     * 银联支付(UPOP)是否显示商户号,控制页面是否显示商户号
     */
    public static final String PRISALIA_UPOP_SHOW_MID = "show_upop_mid";

    /**
     * 银联支付(UPOP)是否显示商户号,传递给银联的商户号
     */
    public static final String PRISALIA_UPOP_MID_CUSTOMER_TITLE = "upop_mid_customer_title";

    /**
     * 注册商家后台Code和终端号
     * @param context
     * @param merchantcode 商家后台提供的code
     * @param terminal 商家终端号
     */
    public static void registerMerchantCode(Context context ,String merchantcode ,String terminal){
        // Forwards to MerchantParams with an empty string as the final argument.
        MerchantParams.initMerchantParams(context, merchantcode, terminal, "");
    }

    /**
     * 注册运行环境
     * @param context
     * @param environment 0为测试环境。其他参数使用商业环境地址
     */
    public static void registerRuntimeEnvironment(Context context, int environment){
        // Runs only when PrisaliaFlags.followSystem is off, and then passes false.
        if (!PrisaliaFlags.followSystem){
            SystemUtil.isFollowSystem(context, false);
        }
        // The image loader is set up here, so registering the environment also prepares image
        // loading.
        initImageLoader(context);
        // Stored as a string, so 0 becomes "0". isTestEnvironment compares against "0".
        PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT", String.valueOf(environment));
        // Only exactly 0 selects the test set; 1 and any other value, negative ones included,
        // select production.
        if (environment == PRISALIA_TEST_ENVIRONMENT){
            // Each branch writes the same five keys, so switching environment overwrites all
            // earlier values.
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP", "https://testapp.gateway.example/interfaceWeb/");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER", "https://testpay.gateway.example/");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME", "test_rsa_public_key_2048.pem");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME", "app_private_test.pem");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME", "app_public.pem");
        }else {
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP", "https://gate.gateway.example:8087/interfaceWeb/");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER", "https://gate.gateway.example:8087/");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME", "GHT_ROOT.pem");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME", "app_private_hk.pem");
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME", "app_public_hk.pem");
        }
    }

    /**
     * 确定当前运行环境
     * @param context
     */
    public static boolean isTestEnvironment(Context context){
        String environmentValue = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        // Only "0" counts as test, as does a value that was never registered.
        return environmentValue == null || environmentValue.length() == 0
                || String.valueOf(PRISALIA_TEST_ENVIRONMENT).equals(environmentValue);
    }

    /**
     * 初始化图片加载
     * @param context
     */
    static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 4, with a pool of three
        // threads.
        config.threadPriority(Thread.NORM_PRIORITY - 1);
        config.threadPoolSize(3);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.imageDownloader(new BaseImageDownloader(context));
        config.imageDecoder(new BaseImageDecoder(false));
        config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // LIFO makes the most recently queued image request load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        try {
            // The disk cache is an LRU cache with MD5-hashed file names, capped at 800 * 1024 *
            // 1024 = 838,860,800 bytes and 800 files; the byte count fits in an int.
            config.diskCache(new LruDiskCache(FileUtil.getImageCacheDir(), null, new Md5FileNameGenerator(), 800 * 1024 * 1024, 800));
        } catch (IOException e) {
            // If the LRU cache cannot be created, the same size and file limits go to the builder
            // instead, which then creates the disk cache itself.
            config.diskCacheFileCount(800)
                    .diskCacheSize(800 * 1024 * 1024);
        }

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 切换App运行的语言
     * @param locale
     */
    public static void changeLanguage(Context context, Locale locale){
        // changeResourceLocale gets no locale argument, so the setting is saved before it runs.
        SystemUtil.saveLanguageSetting(context, locale);
        SystemUtil.changeResourceLocale(context);
    }

}
