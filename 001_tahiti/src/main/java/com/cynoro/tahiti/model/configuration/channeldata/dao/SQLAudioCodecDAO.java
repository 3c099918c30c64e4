/*
 * Data access contract for audio codecs, keyed by Long ids, with only the generic SQL operations.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLAudioCodecDAO extends SQLGenericDAO<Long, AudioCodecTO> {

}
