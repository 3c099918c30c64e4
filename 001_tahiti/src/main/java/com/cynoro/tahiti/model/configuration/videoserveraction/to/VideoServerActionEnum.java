package com.cynoro.tahiti.model.configuration.videoserveraction.to;

/**
 * Defines the available actions to be performed by a streaming server.
 * The streaming server actions are stored in database.
 */
public enum VideoServerActionEnum {

  /**
   * This is the only action defined. VideoServerActionTO keeps it in its VARCHAR action column.
   */
  RELOAD;
}
