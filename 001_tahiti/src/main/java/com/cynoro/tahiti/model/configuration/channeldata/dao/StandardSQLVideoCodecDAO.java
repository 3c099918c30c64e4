/*
 * Video codec DAO implementation that takes all its operations from IGSQLGenericDAO, bound to
 * VideoCodecTO.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLVideoCodecDAO extends
		IGSQLGenericDAO<Long, VideoCodecTO> implements SQLVideoCodecDAO {

	public StandardSQLVideoCodecDAO() {
		super(VideoCodecTO.class);
	}

}
