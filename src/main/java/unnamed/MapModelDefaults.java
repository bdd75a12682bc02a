/*
 * Static counterparts of map model operations that do nothing. The model argument is ignored in
 * each of them.
 */
package unnamed;

import com.calverex.smart.map.bean.ThingCircle;
import com.calverex.smart.map.inter.IIndustryMapMarker;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.mvp.model.IMapModel;

import java.util.ArrayList;
import java.util.List;

/** The map model's default behaviour for a model without a map: nothing is drawn, styled or cleared. */
public final class MapModelDefaults {
    private MapModelDefaults() {
    }

    public static void setCustomStyle(IMapModel<?> model, String path) {
    }

    public static void setMyLocationEnabled(IMapModel<?> model, boolean enabled) {
    }

    /**
     * Returns null rather than a circle, so callers must check for it.
     */
    public static IThingMapCircle addCircle(IMapModel<?> model, ThingCircle circle) {
        return null;
    }

    public static void clearMap(IMapModel<?> model) {
    }

    public static List<IIndustryMapMarker> addIndustryMarkers(IMapModel<?> model, List<?> list) {
        // Each call returns a new empty list, whatever was passed in, so no marker is ever
        // created.
        return new ArrayList<>();
    }
}
