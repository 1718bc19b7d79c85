/* Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by
 * Maven Central): ViewDataBinding with the members the project's binding classes call. A binding
 * keeps its root view and is that view's tag; the binding class for a layout comes from the
 * project's DataBinderMapperImpl, as with the real runtime. */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        root.setTag(this);
    }

    public View getRoot() {
        return root;
    }

    /** Inflates the layout and binds its root; the project inflates with attachToParent false only. */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return (T) bind(bindingComponent, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return DataBinderMapperImpl.getDataBinder(bindingComponent, root, layoutId);
    }
}
