/*
 * Replacement for outside code that no registry serves (the network PVR connector): written from
 * its callers in this project.
 * A stand-in network PVR server held in memory: it keeps the recordings it is given
 * (addRecording) and lists them.
 */
package com.cynoro.netpvr.connector.netpvrfacade.delegate;

import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InMemoryNetPVRFacadeDelegate implements NetPVRFacadeDelegate {

    /**
     * The kept recordings, in the order they were given.
     */
    private final List<RecordingTO> recordings = new ArrayList<RecordingTO>();

    /**
     * Keeps the recording, after the ones kept before.
     */
    public synchronized void addRecording(RecordingTO recordingTO) {
        recordings.add(recordingTO);
    }

    public synchronized Collection<RecordingTO> findAllRecordings() throws InternalErrorException {
        return new ArrayList<RecordingTO>(recordings);
    }
}
