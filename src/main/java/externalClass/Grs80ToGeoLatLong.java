/*
 * Splits an "x/y" value at slashes, converts the point with GeoTrans.convert(3, 0, ...) and
 * returns its latitude and longitude joined by a comma. Parts after the second are ignored.
 */
package externalClass;

import Util.ExternalClass;
import Util.GeoPoint;
import Util.GeoTrans;

public class Grs80ToGeoLatLong implements ExternalClass  {

	public Grs80ToGeoLatLong() {
		System.out.println("Grs80ToGeoLatitudeAndLongitude is launched..");
	}
	
	@Override
	public void setPath(String path) {
	}

	@Override
	public String getString(String _str) {
		try {
			String[] tmp = _str.split("/");
			String x = tmp[0];
			String y = tmp[1];
			
	        GeoPoint in_pt = new GeoPoint(Double.valueOf(x), Double.valueOf(y));
	        GeoPoint out_pt = GeoTrans.convert(3, 0, in_pt);
			
	        return String.valueOf(out_pt.getLat()) + "," + String.valueOf(out_pt.getLong());
		}catch(ArrayIndexOutOfBoundsException e) {
			return "";
		}
	}
	
	public static void main(String[] args) {
		System.out.println(new Grs80ToGeoLatLong().getString("211176.55635400000/449871.58921900000"));
	}
}
