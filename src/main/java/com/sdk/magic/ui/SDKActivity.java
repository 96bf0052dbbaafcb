/*
 * Empty Activity whose onCreate only calls the platform default.
 */
package com.sdk.magic.ui;

import android.app.Activity;
import android.os.Bundle;

public class SDKActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
