/*
 * Joins the specific-DAO and generic Long-keyed DAO contracts, both typed to VideoServerWowzaTO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerWowzaTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLVideoServerWowzaDAO
	extends SQLVideoServerSpecificDAO<VideoServerWowzaTO>,
	SQLGenericDAO<Long, VideoServerWowzaTO> {

}
