/*
 * Replacement for outside code that no registry serves (the logging library): written from its
 * callers in this project.
 * A logged event; its callers use only its levels.
 */
package com.cynoro.lambdajlogger.logevent.to;

public class LogEventTO {

    /**
     * The levels of a logged event, from the most to the least severe.
     */
    public enum Level {
        ERROR, WARN, INFO, DEBUG, TRACE
    }
}
