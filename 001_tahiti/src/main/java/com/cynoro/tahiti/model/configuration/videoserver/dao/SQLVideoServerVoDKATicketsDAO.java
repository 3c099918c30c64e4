/*
 * Joins the specific-DAO and generic Long-keyed DAO contracts, both typed to
 * VideoServerVoDKATicketsTO.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerVoDKATicketsTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLVideoServerVoDKATicketsDAO
	extends SQLVideoServerSpecificDAO<VideoServerVoDKATicketsTO>,
	SQLGenericDAO<Long, VideoServerVoDKATicketsTO> {
}
