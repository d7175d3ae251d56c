// Stand-in for the uni-app host's (DCloud's SDK) mark of a module method that JS may call.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UniJSMethod {
    /** Whether the host calls the method on the main (UI) thread. */
    boolean uiThread() default true;
}
