/*
 * Audio codec DAO that adds nothing to IGSQLGenericDAO and binds it to AudioCodecTO.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLAudioCodecDAO extends
		IGSQLGenericDAO<Long, AudioCodecTO> implements SQLAudioCodecDAO {

	public StandardSQLAudioCodecDAO() {
		super(AudioCodecTO.class);
	}

}
