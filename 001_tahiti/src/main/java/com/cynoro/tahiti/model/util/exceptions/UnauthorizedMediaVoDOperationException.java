/*
 * Refuses a video-on-demand operation on an asset, identifying the requester by user identifier or
 * by account identifier.
 */
package com.cynoro.tahiti.model.util.exceptions;

/**
 * Exception thrown when VoD operation is forbidden.
 *
 */
public class UnauthorizedMediaVoDOperationException extends
    UnauthorizedOperationException {
    
    private static final long serialVersionUID = 1L;

    private String userId;
    
    private Long accountId;

    private final String assetId;
    
    /**
     * Only the user identifier is set here, so getAccountId returns null for exceptions built this
     * way.
     */
    public UnauthorizedMediaVoDOperationException (String userId, String assetId) {
        this.userId = userId;
        this.assetId = assetId;
    }
        
    /**
     * Only the account identifier is set here, so getUserId returns null.
     */
    public UnauthorizedMediaVoDOperationException (Long accountId, String assetId) {
        this.accountId = accountId;
        this.assetId = assetId;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public Long getAccountId() {
        return accountId;
    }

    public String getAssetId() {
        return assetId;
    }

}
