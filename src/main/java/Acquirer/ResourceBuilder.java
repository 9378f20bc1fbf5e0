/*
 * Declares the two steps source handlers implement; fields are implicitly static, so every
 * implementer shares one vc, tro and conDB.
 */
package Acquirer;

import DB.ConnectionDB;

import Msg.TransLog;

import Vocabulary.Item;
import Vocabulary.TRO;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

public interface ResourceBuilder {
	public int getResource(Resource res, String type, Model model);
	public int setResourceInfo(Resource res, String type, Model model);
	Item vc = new Item();
	TRO tro = new TRO();
	ConnectionDB conDB = new ConnectionDB(TransLog.getInstance());
}
