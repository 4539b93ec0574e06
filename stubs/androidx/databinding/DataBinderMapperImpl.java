// Stand-in for the mapper that the data-binding build step generates in every app: it joins the
// app's own mapper (io.moreless.islanding.LayoutDataBinderMapper) with the mappers it depends on.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.moreless.islanding.LayoutDataBinderMapper;

public final class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(new LayoutDataBinderMapper());
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // When no mapper knows the layout this stub gives null at once, unlike the library's
        // merged mapper, which first tries to load any dynamic-feature mappers and asks again.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
