// Stand-in for DCloud's WeChat login/share callback activity; WeChat's services are not rebuilt here.
// It shows nothing and closes as soon as it is created.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
