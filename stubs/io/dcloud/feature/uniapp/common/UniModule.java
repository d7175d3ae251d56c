// Stand-in for the uni-app host's (DCloud's SDK) base class of native modules; the host is not rebuilt here.
package io.dcloud.feature.uniapp.common;

public class UniModule {
}
