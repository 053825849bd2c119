// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.ApplicationContext (not served by any registry).
package com.here.android.mpa.common;

import android.content.Context;

public class ApplicationContext {

    final Context context;

    public ApplicationContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }
}
