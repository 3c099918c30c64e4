/*
 * Replacement for outside code that no registry serves (the network PVR connector): written from
 * its callers in this project.
 * A stand-in network PVR server held in memory. Nothing here records TV, so it holds no
 * recordings.
 */
package com.cynoro.netpvr.connector.netpvrfacade.delegate;

import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class InMemoryNetPVRFacadeDelegate implements NetPVRFacadeDelegate {

    public Collection<RecordingTO> findAllRecordings() throws InternalErrorException {
        return new ArrayList<RecordingTO>();
    }
}
