package com.cynoro.tahiti.model.pvr.pvrfacade.to;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Serializable result of an operation over several PVR tasks. It holds the resulting tasks
 * together with a map from task id to the exception raised for that task, both set once in the
 * constructor.
 */
public class PVRTasksOpResultTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Collection<PVRTaskTO> pvrTaskTOs;
    private Map<Long, Exception> errors;

    public PVRTasksOpResultTO(Collection<PVRTaskTO> pvrTaskTOs,
            Map<Long, Exception> errors) {
        this.pvrTaskTOs = pvrTaskTOs;
        this.errors = errors;
    }

    public Collection<PVRTaskTO> getPvrTaskTOs() {
        return pvrTaskTOs;
    }

    public Map<Long, Exception> getErrors() {
        return errors;
    }

}
