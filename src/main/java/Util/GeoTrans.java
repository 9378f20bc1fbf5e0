package Util;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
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
	private static final CRSFactory CRS = new CRSFactory();
	
	public static GeoPoint convert(int srcType, int dstType, GeoPoint point){
		CoordinateReferenceSystem src = CRS.createFromParameters("src" + srcType, PARAMETERS.get(srcType));
		CoordinateReferenceSystem dst = CRS.createFromParameters("dst" + dstType, PARAMETERS.get(dstType));
		ProjCoordinate out = new ProjCoordinate();
		new CoordinateTransformFactory().createTransform(src, dst).transform(new ProjCoordinate(point.x, point.y), out);
		return new GeoPoint(out.x, out.y);
	}
}
