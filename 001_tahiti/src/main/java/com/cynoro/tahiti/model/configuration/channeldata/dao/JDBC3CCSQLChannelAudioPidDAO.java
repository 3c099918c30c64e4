/*
 * Declares an empty class in the channel-data DAO package.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

public class JDBC3CCSQLChannelAudioPidDAO {
}
