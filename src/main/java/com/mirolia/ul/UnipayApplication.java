/*
 * Application subclass whose startup is left entirely to CKApplication.
 */
package com.mirolia.ul;

import com.ck.sdk.CKApplication;

public class UnipayApplication extends CKApplication {

    @Override
    public void onCreate() {
        super.onCreate();//初始化application
    }

}
