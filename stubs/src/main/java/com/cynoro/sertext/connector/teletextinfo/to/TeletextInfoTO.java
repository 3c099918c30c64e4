/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * The teletext services (pages on offer) of a channel. Its callers read nothing of it but its
 * existence.
 */
package com.cynoro.sertext.connector.teletextinfo.to;

import java.io.Serializable;

public class TeletextInfoTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
