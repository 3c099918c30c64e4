/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * A page of teletext. Its callers read nothing of it but its existence.
 */
package com.cynoro.sertext.connector.textpage.to;

import java.io.Serializable;

public class TextPageTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
