/*
 * Parses an XML file into a DOM and turns every element with a given tag name into one row,
 * mapping the names of its child elements to their text.
 */
package Aggregator;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLAggregator {
	String sourceFile;
	
	public XMLAggregator(String sourceFile){
		this.sourceFile = sourceFile;
	}
	
	/**
	 * Every element named recursiveRoot is one row: each child element's name maps to its trimmed
	 * text.
	 */
	public List<Hashtable<String,String>> getXMLData(String recursiveRoot) throws Exception{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sourceFile));
		NodeList roots = doc.getElementsByTagName(recursiveRoot);
		List<Hashtable<String,String>> list = new ArrayList<Hashtable<String,String>>();
		for(int i = 0; i < roots.getLength(); i++){
			Hashtable<String,String> data = new Hashtable<String,String>();
			NodeList children = roots.item(i).getChildNodes();
			for(int j = 0; j < children.getLength(); j++){
				Node child = children.item(j);
				// Text, whitespace and comment nodes between the child elements are skipped.
				if(child.getNodeType() != Node.ELEMENT_NODE) continue;
				// getTextContent joins the text of all descendants, so a nested child gives its
				// inner text run together, and a repeated child name keeps only the last value.
				String value = child.getTextContent().trim();
				// The mappers test for an empty value with == "".
				data.put(child.getNodeName(), value.isEmpty() ? "" : value);
			}
			list.add(data);
		}
		return list;
	}
}
