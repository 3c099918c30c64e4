/*
 * Builds server paths: the web application root is derived from the path FileUtils reports for a
 * marker file on the classpath, while the plug-in, photo and message paths are fixed strings.
 */
package com.cynoro.tahiti.model.util.path;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.FileUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilPaths {

	public static String getServerPath() throws InternalErrorException{
		String fileName = "dummyfile.xml"; 
		String pathFileName = FileUtils.getPathFile(fileName);
		// Replaces the first WEB-INF/classes/marker tail with one separator, so
		// /app/WEB-INF/classes/dummyfile.xml becomes /app/. Quoting keeps a Windows backslash
		// separator literal in the regex.
		String dirResult = pathFileName.replaceFirst(
				Pattern.quote(File.separator + "WEB-INF" + File.separator + "classes" +
				File.separator + fileName), Matcher.quoteReplacement(File.separator));

		return dirResult;
	}
	
	public static String getPlugInsDir() {
		// Uses forward slashes, not File.separator.
		return "/stbserver/plugins/configuration";
	}
	
	public static String getPhotosImagePath(){
		return (File.separator + "images" + File.separator + "photos" + File.separator + "images" +  File.separator);
	}
	
	public static String getMessagesPath(){
		return ("WEB-INF" + File.separator + "classes" + File.separator + "com" + File.separator
				+ "cynoro" + File.separator + "tahiti" + File.separator + "http" + File.separator + "view" 
				+ File.separator + "messages" + File.separator);
	}
}
