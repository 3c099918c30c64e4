/*
 * Replacement for outside code that no registry serves (the teletext connector): written from its
 * callers in this project.
 * A channel of the teletext server. Its callers read nothing of it but its existence.
 */
package com.cynoro.sertext.connector.textchannel.to;

import java.io.Serializable;

public class TextChannelTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
