/*
 * Replacement for outside code that no registry serves (the network PVR connector): written from
 * its callers in this project.
 * A network PVR server: the recordings it holds.
 */
package com.cynoro.netpvr.connector.netpvrfacade.delegate;

import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface NetPVRFacadeDelegate {

    public Collection<RecordingTO> findAllRecordings() throws InternalErrorException;
}
