// Stand-in for the uni-app host's (DCloud's SDK) callback into JS; the host hands one to each JS method call.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
