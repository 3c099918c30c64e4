/*
 * Replacement for outside code that no registry serves (the network PVR connector): written from
 * its callers in this project.
 * A recording of a network PVR server. Its callers read nothing of it but its existence.
 */
package com.cynoro.netpvr.connector.recording.to;

import java.io.Serializable;

public class RecordingTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
