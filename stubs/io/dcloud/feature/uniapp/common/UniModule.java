// Stand-in for DCloud's uni-app base class of native modules.
package io.dcloud.feature.uniapp.common;

public class UniModule {
}
