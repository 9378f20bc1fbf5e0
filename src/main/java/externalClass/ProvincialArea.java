/*
 * Maps a place name to the area it belongs to, using a UTF-8 tab-separated dictionary at path plus
 * /dic/dic_provincial.txt. setPath stores the directory and loads the file into table, keying each
 * later column of a line to that line's first column. getString then looks up the first
 * space-separated word of its input. Until setPath runs, table is empty and every lookup yields an
 * empty string.
 */
package externalClass;

import Util.ExternalClass;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ProvincialArea implements ExternalClass {


	String path = ".";
	String filename = "/dic/dic_provincial.txt";
	
	HashSet<String> list = new HashSet<String>();
	Hashtable<String, String> table = new Hashtable<String, String>();
	
	private void setWord() {
		
		
		list.add("강서구");
		list.add("남구");
		list.add("동구");
		list.add("북구");
		list.add("서구");
		list.add("중구");
		list.add("고성군");
		list.add("고성");

	}
	
	public ProvincialArea() {
		System.out.println("ProvincialArea is launched..");
	}
	
	public void setPath(String path) {
		this.path = path;
		// The file is loaded only here, so calling setPath again rereads it and adds to or
		// overwrites the entries already in table.
		makeTable();
		setWord();
	}
	
	public void makeTable() {
		String line = null;
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(path + filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(fi, "UTF-8"));
			while ((line = br.readLine()) != null) {

				// first column is the area title, the remaining columns are names mapped to it
				StringTokenizer stok = new StringTokenizer(line, "\t", false);
				if(!stok.hasMoreTokens()) continue;
				String token = null;
				// A blank line holds no token and is skipped above.
				String title = stok.nextToken().trim();

				// A name listed on several lines keeps the title from the last line read.
				while (stok.hasMoreTokens()) {
					token = stok.nextToken().trim();
					// get title of provincial
					table.put(token, title);
				} // end of while


			}		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the file stream in finally releases the file even when reading fails partway
			// through.
			if (fi != null) try { fi.close(); } catch (IOException e) { e.printStackTrace(); }
		}

	}
	

	public String getString(String text) {

		// An empty input returns before tokenizing, but input made only of spaces still reaches
		// nextToken, which throws NoSuchElementException.
		if(text.equals(""))
			return "";
		
		String area = null;
		StringTokenizer stok = new StringTokenizer(text, " ", false);
		String token = null;
		// Only the first word is looked up, so "x y" is looked up as "x".
		token = stok.nextToken().trim();
		area = table.get(token);
		if(area==null){
			area = "";	
			System.out.println("# " + text + " 의 지명이 애매합니다. 확인해 주세요...");
		}
		return area;
	}

	
	public static void main(String args[]) {

		ProvincialArea as = new ProvincialArea();
		as.setPath(System.getProperty("user.dir"));

		String text = "창원시";
		System.out.println(as.getString(text));

	}

}
