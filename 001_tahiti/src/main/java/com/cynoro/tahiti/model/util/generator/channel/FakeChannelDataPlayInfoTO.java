/*
 * Subclass of ChannelDataPlayInfoTO that adds no members of its own.
 */
package com.cynoro.tahiti.model.util.generator.channel;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;

public class FakeChannelDataPlayInfoTO extends ChannelDataPlayInfoTO {}
