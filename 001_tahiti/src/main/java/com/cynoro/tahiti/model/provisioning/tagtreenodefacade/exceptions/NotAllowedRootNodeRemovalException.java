package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * Exception that should be thrown when the user is trying to remove a root node
 * 
 */
public class NotAllowedRootNodeRemovalException extends ModelException {
    private static final long serialVersionUID = 1L;

    private Long rootNodeId;

    /**
     * Keeps the id of the root node whose removal was refused, so callers can report which node it
     * was.
     */
    public NotAllowedRootNodeRemovalException(Long rootNodeId) {
        this.rootNodeId = rootNodeId;
    }

    public Long getRootNodeId() {
        return rootNodeId;
    }
};
