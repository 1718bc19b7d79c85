/* Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by
 * Maven Central): DataBindingUtil with the members the project calls. There are no binding
 * components, and a view's binding is its tag (see ViewDataBinding). */
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {

    public static Object getDefaultComponent() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return view.getTag() instanceof ViewDataBinding ? (T) view.getTag() : null;
    }
}
