package Util;

/**
 * A point: x is the easting or longitude, y the northing or latitude.
 */
public class GeoPoint {
	double x;
	double y;
	
	public GeoPoint(double x, double y){
		this.x = x;
		this.y = y;
	}
	
	public double getLong(){
		return x;
	}
	
	public double getLat(){
		return y;
	}
}
