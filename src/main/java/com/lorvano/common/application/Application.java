/*
 * Sets up the app process in this order: WeChat registration with re-registration on its refresh
 * broadcast, the shared image loader, the singleton and context fields, then the RongCloud IM SDK
 * with this object as its message listener. Incoming messages with a blank extra have it read by
 * reflection from their content. A JSON extra with nick and avatar becomes sender info that is
 * passed to Rong's user info manager. A video caching proxy is built lazily, once per application,
 * through getProxy.
 */
package com.lorvano.common.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.utils.reflect.ClassUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class Application extends android.app.Application implements RongIMClient.OnReceiveMessageListener {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Set in onCreate; newProxy builds its cache server from this, so it must run only after
     * onCreate.
     */
    private static Context context;

    private static IWXAPI api;

    /**
     * 获取微信注册api
     */
    public static IWXAPI getIWXAPI() {
        return api;
    }

    private static Application sInstance;
    public Handler mHandler;

    public static Context getContext() {
        return context;
    }

    public static Application getInstance() {
        return sInstance;
    }

    /**
     * 向微信注册
     */
    private void registerWX() {
        // Held in a static field so getIWXAPI and the refresh receiver below use the same api
        // object.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        MobSDK.init(this);
        // 微信刷新时重新注册
        registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MultiDex is installed first, before registerWX touches other SDK classes.
        MultiDex.install(this);
        // 微信注册
        registerWX();

        initUniversalImageLoader();
        sInstance = this;
        mHandler = new Handler();
        // Static context is set only after registerWX and image loader setup, so getContext returns
        // null inside them.
        context = getApplicationContext();

        /**
         * 初始化 SDK，在整个应用程序全局，只需要调用一次。
         * 参数：
         * context 上下文
         * appKey 在开发者后台申请的 App Key。
         */
        RongIM.init(this, "YOUR_RONGCLOUD_APP_KEY");
        RongIM.setOnReceiveMessageListener(this);

    }

    public static HttpProxyCacheServer getProxy(Context context) {
        Application app = (Application) context.getApplicationContext();
        // The context's application context is cast to Application, so it must belong to this app.
        return app.proxy == null ? (app.proxy = newProxy()) : app.proxy;
    }

    public static HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes, which still fits in an int; the cache also
        // stops at 500 files.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb 缓存
                .maxCacheFilesCount(500)
                .build();
    }

    private HttpProxyCacheServer proxy;

    /**
     * 初始化图片加载器
     */
    private void initUniversalImageLoader() {

        // Sets up the global ImageLoader once; display calls that pass no options use the defaults
        // below.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());

        // NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2); // 线程
        config.denyCacheImageMultipleSizesInMemory(); // 内存中不缓存同一图片的多种尺寸
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB sd卡(本地)缓存的最大值
        config.diskCacheFileCount(500);// 可以缓存的文件数量
        config.tasksProcessingOrder(QueueProcessingType.LIFO); // 设置加载显示图片队列进程
        config.writeDebugLogs();
        config.defaultDisplayImageOptions(getDefaultDisplayImageOption());
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 获取默认的ImageLoader显示参数
     */
    public static DisplayImageOptions getDefaultDisplayImageOption() {
        // Images are cached on disk only, decoded as RGB_565 at 2 bytes per pixel, scaled down by
        // whole-number sample sizes, rotated per EXIF, and loaded after a 300 ms delay.
        return new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).delayBeforeLoading(300).build();
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running app processes; returns null when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // A message that already carries an extra is only logged.
        if (StringUtils.isBlank(message.getExtra())) {
            try {
                // The content type is unknown here, so its extra field is read by reflection. Any
                // failure, such as a missing field or bad JSON, is printed and the message's extra
                // is left as it was.
                Field field = ClassUtil.getAccessibleField(message.getContent().getClass(), "extra");
                String extra = (String) field.get(message.getContent());
                if (!StringUtils.isBlank(extra)) {
                    JSONObject jsonObject = new JSONObject(extra);
                    android.os.Message msg = new android.os.Message();
                    Uri avatar = null;
                    if (jsonObject.has("avatar")) {
                        avatar = Uri.parse(jsonObject.getString("avatar"));
                    }
                    // With no nick key the sender id is used as the name; with no avatar key the
                    // avatar stays null.
                    msg.obj = new UserInfo(message.getSenderUserId(), jsonObject.has("nick") ? jsonObject.getString("nick") : message.getSenderUserId(), avatar);
                    msg.what = 7;
                    RongUserInfoManager.getInstance().handleMessage(msg);
                }
                // Later getExtra calls on this message return the copied value; this also runs
                // when the field held a blank string.
                message.setExtra(extra);
            } catch (Exception c) {
                c.printStackTrace();
            }
        }
        Log.d("TAG", "接受到消息------》onReceived" + message.getTargetId() + "--" + message.getContent());
        return false;
    }
}
