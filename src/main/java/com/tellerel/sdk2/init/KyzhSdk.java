/*
 * Sets up the SDK from an Application: it initializes SPUtils, marks SdkConfig as initialized,
 * picks the author and channel values, and registers lifecycle callbacks that show the float view
 * when an activity resumes and hide it when one pauses. Author and channel come from the Walle
 * channel info when that info is present and non-empty, and from the manifest otherwise. Both
 * static activity lists are read by those callbacks, and a destroyed activity is removed from
 * each.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.SdkConfig;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.utils.ManifestUtil;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.log.LogU;
import com.tellerel.sdk2.utils.walle.WalleChannelReader;

import java.util.ArrayList;


public class KyzhSdk {


    /**
     * Set by init and null before init runs.
     */
    public static Application Kyzhcontext;

    private static final String TAG = "KyzhSdk";

    /**
     * Activities in this list are skipped by the resume and pause handlers, so no float view is
     * shown or hidden for them.
     */
    public static ArrayList<Activity> activitys = new ArrayList<Activity>();

    /**
     * Each created activity is added once, because contains is checked first, and is removed when
     * it is destroyed.
     */
    public static ArrayList<Activity> finishActivitys = new ArrayList<Activity>();


    /**
     * 程序必须初始化
     */

    public static void init(final Application context) {
        SPUtils.init(context);
        SdkConfig.isInit = Boolean.TRUE;
        KyzhSdk.Kyzhcontext = context;
        // When Walle info exists, each value is chosen on its own. An empty author falls back to
        // the manifest author, and an empty coid falls back to the manifest channel. For example,
        // a set author with an empty coid gives the Walle author and the manifest channel.
        if (WalleChannelReader.getChannelInfoMap(context) != null) {
            String author = WalleChannelReader.get(context, "author");
            String coid = WalleChannelReader.get(context, "coid");
            if (TextUtils.isEmpty(author)) {
                SdkConfig.author = ManifestUtil.getAuthor(Kyzhcontext);
            } else {
                SdkConfig.author = author;
                LogU.getInstance("").e("使用了waAUTHOR" + SdkConfig.author);
            }

            if (!TextUtils.isEmpty(coid)) {
                SdkConfig.channel = coid;
                LogU.getInstance("").e("使用了waCOID" + SdkConfig.channel);
            } else {
                SdkConfig.channel = ManifestUtil.getChannel(Kyzhcontext);
            }
        } else {
            SdkConfig.author = ManifestUtil.getAuthor(Kyzhcontext);
            SdkConfig.channel = ManifestUtil.getChannel(Kyzhcontext);
        }
        LogU.getInstance("").e("AUTHOR:" + SdkConfig.author + "   COID:" + SdkConfig.channel);

        /*当应用处于前台注册悬浮框监听*/
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogU.getInstance("").e("弹窗测试:onActivityCreated" + activity.getLocalClassName());
                if (!finishActivitys.contains(activity)) {
                    finishActivitys.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogU.getInstance("").e("弹窗测试:onActivityStarted" + activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!activitys.contains(activity)) {
                    // The float view is shown only when SdkConfig.floatTheme is non-empty and
                    // floatEnabled is true. Its visibility is set and any FloatController listener
                    // is refreshed before show is called.
                    if (!TextUtils.isEmpty(SdkConfig.floatTheme) && SdkConfig.floatEnabled) {
                        LogU.getInstance("").e("弹窗测试:onActivityResumed2");
                        FloatView.getInstance(activity).setVisibility(View.VISIBLE);
                        if (FloatController.listener != null)
                            FloatController.listener.refresh();
                        FloatController.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        FloatController.show(activity);
                        LogU.getInstance("").e("弹窗测试:onActivityResumed3");
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogU.getInstance("").e("弹窗测试:onActivityPaused" + activity.getLocalClassName());
                if (!activitys.contains(activity)) {
                    // Hides the float for every paused activity that is not in activitys, whatever
                    // the float settings checked on resume.
                    FloatController.hide(1);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogU.getInstance("").e("弹窗测试:onActivityStopped" + activity.getLocalClassName());

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing an activity that is not in a list leaves that list unchanged, so this
                // is harmless for every destroyed activity.
                activitys.remove(activity);
                finishActivitys.remove(activity);
            }
        });


    }


}
