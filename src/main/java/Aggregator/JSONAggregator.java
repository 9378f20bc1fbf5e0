package Aggregator;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Reads a JSON document from a web API or a file: URL.
 */
public class JSONAggregator {
	String url;
	
	public JSONAggregator(String url){
		this.url = url;
	}
	
	/**
	 * The top-level member rootObject holds the array parentObject, and each record of it is one row
	 * that maps each member's name to its value as text.
	 */
	public List<Hashtable<String,String>> getJSONResult(String rootObject, String parentObject) throws Exception{
		JSONObject top;
		try(Reader in = new InputStreamReader(new URL(url).openStream(), "UTF-8")){
			top = (JSONObject) new JSONParser().parse(in);
		}
		JSONArray records = (JSONArray) ((JSONObject) top.get(rootObject)).get(parentObject);
		List<Hashtable<String,String>> list = new ArrayList<Hashtable<String,String>>();
		for(Object record : records){
			Hashtable<String,String> data = new Hashtable<String,String>();
			for(Object o : ((JSONObject) record).entrySet()){
				Map.Entry<?,?> entry = (Map.Entry<?,?>) o;
				String value = entry.getValue() == null ? "" : entry.getValue().toString();
				// The mappers test for an empty value with == "".
				data.put(entry.getKey().toString(), value.isEmpty() ? "" : value);
			}
			list.add(data);
		}
		return list;
	}
}
