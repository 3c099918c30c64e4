/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The source of the EPG that the channels delegate answers from.
 */
package com.cynoro.metadata.connector.channelsfacade.delegate;

public enum ChannelsFacadeDelegateType {

    /**
     * The metadata server itself.
     */
    BALI
}
