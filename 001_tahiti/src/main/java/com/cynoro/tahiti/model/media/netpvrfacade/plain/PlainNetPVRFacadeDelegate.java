package com.cynoro.tahiti.model.media.netpvrfacade.plain;

import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.tahiti.model.media.netpvrfacade.delegate.NetPVRFacadeDelegate;
import com.cynoro.tahiti.model.media.netpvrfacade.plain.actions.FindAllRecordings;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Lists the recordings of the net-PVR server through the FindAllRecordings action, which takes no
 * connection. Any failure other than an InternalErrorException is wrapped in one.
 */
public class PlainNetPVRFacadeDelegate extends PlainFacadeDelegate implements NetPVRFacadeDelegate {

    public PlainNetPVRFacadeDelegate() {
        super(null);
    }

    public PlainNetPVRFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public Collection<RecordingTO> findAllRecordings() throws InternalErrorException {
        FindAllRecordings action = new FindAllRecordings();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
