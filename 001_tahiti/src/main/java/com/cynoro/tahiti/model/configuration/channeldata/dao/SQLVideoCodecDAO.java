/*
 * Video codec DAO with only the generic Long-keyed operations; it adds no queries.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLVideoCodecDAO extends SQLGenericDAO<Long, VideoCodecTO> {

}
