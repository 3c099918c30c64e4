/*
 * Joins the specific-DAO and generic Long-keyed DAO contracts, both typed to VideoServerSwissTVTO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerSwissTVTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLVideoServerSwissTVDAO
	extends SQLVideoServerSpecificDAO<VideoServerSwissTVTO>,
	SQLGenericDAO<Long, VideoServerSwissTVTO> {

}
