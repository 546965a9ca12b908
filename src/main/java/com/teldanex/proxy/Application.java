/*
 * Stores itself in instance before super.onCreate, then initialises KyzhSdk after the Quick SDK
 * application setup.
 */
package com.teldanex.proxy;

import com.quicksdk.QuickSdkApplication;
import com.tellerel.sdk2.init.KyzhSdk;

public class Application extends QuickSdkApplication {

    public static Application instance = null;

    @Override
    public void onCreate(){
        instance = this;
        super.onCreate();
        KyzhSdk.init(this);
    }
}
