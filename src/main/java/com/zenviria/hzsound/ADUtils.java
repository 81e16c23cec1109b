/*
 * Static checks that gate ad display: a network test, reads of a stored flag, a random coin flip,
 * and a twenty-second throttle whose timestamp SPUtils persists.
 */
package com.zenviria.hzsound;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SPUtils;

import java.util.Random;

public class ADUtils {

    private static final long TWENTY_SECONDS_IN_MILLIS = 20 * 1000;
    /**
     * False when the service is unavailable or there is no connected active network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public static boolean isNoAD(){
        // A missing flag reads as "0"; only exactly "1" gives true.
        String no_kaiping_ad = SPUtils.getString("sp_file_name", SPUtils.no_kaiping_ad, "0");
        LogUtils.Sming("  **** no_kaiping_ad "+no_kaiping_ad);
        if(no_kaiping_ad.equals("1")){
            return true;
        }
        return false;
    }
    public static boolean isOpenJD(){
        // Drawn anew on each call, so with the flag at "0" the result is true about half the time;
        // any other flag value gives false.
        boolean shouldExecute = executeWithProbability(0.5);
        String no_kaiping_ad = SPUtils.getString("sp_file_name", SPUtils.no_kaiping_ad, "0");

        if(!shouldExecute && no_kaiping_ad.equals("0")){
            return true;
        }

        return false;
    }

    public static boolean isNeedShowAD() {
       // A default of 1 makes the gap roughly the current time on first use, so the first call
       // returns true.
       long lastShowTime= SPUtils.getLong("sp_file_name",SPUtils.ad_show_time,1);
       long currentTime=System.currentTimeMillis();
        LogUtils.Sming("  isShowTime "+lastShowTime);
        LogUtils.Sming("  isShowTime currentTime "+currentTime);
        long timeDiff = currentTime - lastShowTime;
        LogUtils.Sming("  isShowTime currentTime  时间差 "+timeDiff);
        if (timeDiff >= TWENTY_SECONDS_IN_MILLIS) {
            //可以显示广告
            LogUtils.Sming("  我应该显示广告不  ");
            // Saving the time makes this call change state: for stored 10,000 and now 25,000 the
            // gap is 15,000, so it returns false until the gap reaches 20,000.
            SPUtils.saveValue("sp_file_name",SPUtils.ad_show_time,System.currentTimeMillis());
            return true;
        }
        LogUtils.Sming("  我应该显示广告不 ******  ");
        return false;
    }


    private static boolean executeWithProbability( double probability) {
        Random random = new Random();
       // nextDouble lies in [0, 1), so a probability of 0 never passes and 1 always does.
       return random.nextDouble() < probability;
    }

}
