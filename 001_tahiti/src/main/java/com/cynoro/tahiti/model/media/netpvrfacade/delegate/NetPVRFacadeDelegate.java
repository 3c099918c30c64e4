/*
 * Declares the single operation for listing every NetPVR recording as transfer objects, failing
 * with InternalErrorException.
 */
package com.cynoro.tahiti.model.media.netpvrfacade.delegate;

import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface NetPVRFacadeDelegate {
	
	public Collection<RecordingTO> findAllRecordings() throws InternalErrorException;

}
