/*
 * Reads a text file line by line and prints, for each line, what AlvaRa_2.getString returns. main
 * runs it on one fixed file path.
 */
package AlvaRa;

import externalClass.AlvaRa_2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class Covert {

	private void readFile(String filename){
		AlvaRa_2 as = new AlvaRa_2();
		// The dictionaries load from dic/ under the working directory, as in Trans.Excutor.
		as.setPath(System.getProperty("user.dir"));
		
		// try-with-resources closes the stream; read errors are printed and the remaining lines
		// are skipped.
		try(FileInputStream fis = new FileInputStream(filename)){
			BufferedReader bur 
				= new BufferedReader(new InputStreamReader(fis));
			
			String fullText;
			while((fullText =bur.readLine())!=null) {
				String name = as.getString(fullText);
				System.out.println(name);
				
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	
	public static void main(String[] args) {
		Covert c = new Covert();
		c.readFile("C:/Users/sampleuser/Desktop/t.txt");
		
	}

}
