/*
 * Takes the name of a finished log file so it can be sent on.
 */
package cn.uc.paysdk.log;

public interface LogUploader {
	void upload(String fileName);
}
