/*
 * Translates between LogEventTO.Level values and the upper-case strings ERROR, WARN, INFO, DEBUG
 * and TRACE in both directions. It also exposes the list of level strings and a map from each
 * string to a style name. All data is held in static constants built once when the class loads.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.lambdajlogger.logevent.to.LogEventTO;

import java.util.HashMap;
import java.util.Map;

public class LogLevels {

	private static final String ERROR_STR = "ERROR";
	private static final String WARN_STR = "WARN";
	private static final String INFO_STR = "INFO";
	private static final String DEBUG_STR = "DEBUG";
	private static final String TRACE_STR = "TRACE";
	
	/**
	 * Ordered from most to least severe. getAllLogLevels returns this same array, so a caller that
	 * changes it changes it for every later caller.
	 */
	private static final String[] ALL_LOG_LEVELS = new String[] {
		ERROR_STR, WARN_STR, INFO_STR, DEBUG_STR, TRACE_STR
	};
	
	/**
	 * getLevelStyles hands out this same mutable map, so entries put by a caller are seen
	 * everywhere.
	 */
	private static final Map<String, String> LEVEL_STYLES_MAP = new HashMap<String, String>();
	static {
		LEVEL_STYLES_MAP.put(ERROR_STR, "logError");
		LEVEL_STYLES_MAP.put(WARN_STR, "logWarn");
		LEVEL_STYLES_MAP.put(INFO_STR, "logInfo");
		LEVEL_STYLES_MAP.put(DEBUG_STR, "logDebug");
		LEVEL_STYLES_MAP.put(TRACE_STR, "logTrace");
	}
	
	public static String[] getAllLogLevels() {
		return ALL_LOG_LEVELS;
	}
	
	/**
	 * A null level throws NullPointerException at the switch. The default branch is reached only
	 * by a Level constant not listed here.
	 */
	public static String fromLogLevel(LogEventTO.Level level) throws IllegalArgumentException {
		switch (level) {
		case ERROR:
			return ERROR_STR;
		case WARN:
			return WARN_STR;
		case INFO:
			return INFO_STR;
		case DEBUG:
			return DEBUG_STR;
		case TRACE:
			return TRACE_STR;
		default:
			throw new IllegalArgumentException(level.toString());
		}
	}
	
	/**
	 * Matching is exact and case-sensitive: "error" throws IllegalArgumentException, and a null
	 * argument throws NullPointerException.
	 */
	public static LogEventTO.Level toLogLevel(String levelAsString) throws IllegalArgumentException {
		if (levelAsString.equals(ERROR_STR)) {
			return LogEventTO.Level.ERROR;
		} else if (levelAsString.equals(WARN_STR)) {
			return LogEventTO.Level.WARN;
		} else if (levelAsString.equals(INFO_STR)) {
			return LogEventTO.Level.INFO;
		} else if (levelAsString.equals(DEBUG_STR)) {
			return LogEventTO.Level.DEBUG;
		} else if (levelAsString.equals(TRACE_STR)) {
			return LogEventTO.Level.TRACE;
		} else {
			throw new IllegalArgumentException(levelAsString);
		}
	}
	
	public static Map<String, String> getLevelStyles() {
		return LEVEL_STYLES_MAP;
	}
}
