// Stand-in for DCloud's WeChat Pay callback activity: it reports no payment and closes once created.
package io.dcloud.feature.payment.weixin;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
