package Util;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Converts points between coordinate systems named by number: 0 is geographic degrees and 3 is
 * Korea's GRS80 central-belt TM (origin 38N 127E, false easting 200000 m, northing 500000 m).
 */
public class GeoTrans {
	private static final Map<Integer, String> PARAMETERS = new HashMap<Integer, String>();
	static {
		PARAMETERS.put(0, "+proj=longlat +ellps=GRS80 +no_defs");
		PARAMETERS.put(3, "+proj=tmerc +lat_0=38 +lon_0=127 +k=1 +x_0=200000 +y_0=500000 +ellps=GRS80 +units=m +no_defs");
	}
	// One transform per pair of systems, built on first use.
	private static final Map<String, CoordinateTransform> TRANSFORMS = new HashMap<String, CoordinateTransform>();
	
	public static GeoPoint convert(int srcType, int dstType, GeoPoint point){
		CoordinateTransform transform = TRANSFORMS.computeIfAbsent(srcType + ">" + dstType, key -> {
			CRSFactory crs = new CRSFactory();
			return new CoordinateTransformFactory().createTransform(crs.createFromParameters(null, PARAMETERS.get(srcType)),
					crs.createFromParameters(null, PARAMETERS.get(dstType)));
		});
		ProjCoordinate out = new ProjCoordinate();
		transform.transform(new ProjCoordinate(point.x, point.y), out);
		return new GeoPoint(out.x, out.y);
	}
}
