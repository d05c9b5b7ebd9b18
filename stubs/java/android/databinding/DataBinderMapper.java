/* Bridge classes between data binding library 1.3.1 and the app's 3.x-style generated code (outside code: normally generated). */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bridge between data binding library 1.3.1 and 3.x-style generated code.
 *
 * Library 1.3.1 expects an app-generated concrete class here: DataBindingUtil does
 * {@code new DataBinderMapper()} and calls getDataBinder/getLayoutId/convertBrIdToString,
 * ViewDataBinding reads {@code TARGET_MIN_SDK}. 3.x-style mappers (the app's DataBinderMapperImpl)
 * extend this class and list further mappers in collectDependencies(). Created directly, this
 * class is the merged mapper of 3.x: it asks the app's mapper and its dependencies in turn.
 */
public class DataBinderMapper {
    /** Read by library 1.3.1's ViewDataBinding; >= 14 makes it keep bindings in view tags. */
    static final int TARGET_MIN_SDK = 19;

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapper() {
        if (getClass() == DataBinderMapper.class) {
            add(new com.pritator.zq.platform.DataBinderMapperImpl());
        }
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper m : mappers) {
            if (m.getClass() == mapper.getClass()) return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) add(dependency);
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding binding = m.getDataBinder(component, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding binding = m.getDataBinder(component, views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers) {
            int id = m.getLayoutId(tag);
            if (id != 0) return id;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mappers) {
            String name = m.convertBrIdToString(id);
            if (name != null) return name;
        }
        return null;
    }
}
