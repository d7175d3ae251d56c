/*
 * WeChat callback activity; all behaviour comes from the DCloud base class.
 */
package io.lansano.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
