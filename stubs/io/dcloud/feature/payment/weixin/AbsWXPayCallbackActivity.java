// Stand-in for DCloud's WeChat payment callback activity; WeChat Pay is not rebuilt here.
// It answers unpaid: it reports no payment as made, and closes as soon as it is created.
package io.dcloud.feature.payment.weixin;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
