/*
 * Joins the specific-DAO and generic Long-keyed DAO contracts, both typed to plain VideoServerTO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLVideoServerDummyDAO extends
	SQLVideoServerSpecificDAO<VideoServerTO>,
	SQLGenericDAO<Long, VideoServerTO> {
}
