/*
 * Gathers app-wide values in one static holder: server endpoint URLs, payment type codes, activity
 * request codes, page size, audio export format and file suffixes. With the export settings, one
 * second of exported audio takes 2 bytes × 2 channels × 44100 samples = 176400 bytes. The two
 * static methods read and store the logged-in user through the SharedPreferencesUtil singleton.
 */
package com.lorvano.common.constant;

import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;

public class Constant {

    public static final String GET_CONFIG = "https://www.api-server.example/api/tools/menus";
    public static final String GET_BANNER = "https://www.api-server.example/api/activity/lists";

    public static final String PAY_TYPE_ALIPAY = "7";


    public static final String PAY_TYPE_WX = "5";


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_NAME = "WX_NAME";
    public static final String OPENID = "openid";
    public static final int WX_REQUEST = 2020;
    public static final int USER_PROTOCOL_REQUEST = 2040;

    public static final int ALI_REQUEST = 2030;

    public static final int SUCCESS = 200;

    public static final int PAGE_SIZE = 20;

    public static final boolean Debug = false;
    //导出的音频的字节位
    public static final int ExportByteNumber = 2;
    //导出的音频的通道数
    public static final int ExportChannelNumber = 2;
    //导出的音频的采样率
    public static final int ExportSampleRate = 44100;

    public static final int OneSecond = 1000;

    public static final int NormalMaxProgress = 100;

    public static final String NAME = "SAMPLE APP";

    public static final String GET_CHECK_APP = "https://www.api-server.example/api/app/init";

    public static final String USERINCOME = "https://www.api-server.example/api/userIncome";

    public static final String BINDCASH = "https://www.api-server.example/api/user/bindCash";

    public static final String CASHOUTAPPLY = "https://www.api-server.example/api/cashOutApply";

    public static final String CASHOUTLIST = "https://www.api-server.example/api/cashOutList";



    public static final String GETUSERINFOBYTOKEN = "https://www.api-server.example/api/getUserInfoByToken";

    //判断大小端
    public static boolean isBigEndian = false;

    //透明度
    public static final int TRANSPARENCY = 255;


    /**
     * Unlike most fields here, this suffix and SUFFIX_WAV are not final, so any code may reassign
     * them at runtime.
     */
    public static String SUFFIX_PCM = ".pcm";
    public static String SUFFIX_WAV = ".wav";



    /**
     * Reads the user from preferences on every call; nothing is cached in this class.
     */
    public static User getLoginUser() {
        return SharedPreferencesUtil.getInstance().getUserInfo();
    }

    /**
     * Saves the user, then its token, and only then calls addToken on the Retrofit wrapper, so the
     * token is already stored when that call runs. A null user throws NullPointerException at
     * getToken after saveUserInfo has run. Returns the same user it was given.
     */
    public static User setLoginUser(User user) {
        SharedPreferencesUtil.getInstance().saveUserInfo(user);
        SharedPreferencesUtil.getInstance().saveToken(user.getToken());
        RetrofitWrapper.getInstance().addToken();
        return user;
    }

}
