/*
 * Runs the Excutor, logs the finish message for its returned code, then logs its result map.
 */
import Msg.MessageCode;

import Trans.Excutor;

import Msg.TransLog;

public class runExcutor {

	public static void main(String[] args) {
		Excutor t = new Excutor();
		int code = t.run();

		String rst = MessageCode.getString(code);
		TransLog.getInstance().info(new StringBuilder("FINISH :: ").append(rst).toString());
		TransLog.getInstance().info(t.getResultMap().toString());
	}

}
