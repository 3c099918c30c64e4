/*
 * Video PID DAO that adds play-info id lookups to the generic operations. A single id maps to an
 * attribute query on channelDataPlayInfoId, and a collection of ids maps to one IN criteria query.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelVideoPidTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLChannelVideoPidDAO extends
		IGSQLGenericDAO<Long, ChannelVideoPidTO> implements SQLChannelVideoPidDAO {

	public StandardSQLChannelVideoPidDAO() {
		super(ChannelVideoPidTO.class);
	}

	@Override
	public Collection<ChannelVideoPidTO> findByChannelDataPlayInfoId(
			Connection connection, Long channelDataPlayInfoId)
					throws InternalErrorException {
		return super.findByAttrName(connection, "channelDataPlayInfoId", channelDataPlayInfoId);
	}

	@Override
	public Collection<ChannelVideoPidTO> findByChannelDataPlayInfoIds(
			Connection connection, Collection<Long> channelDataPlayInfoIds)
			throws InternalErrorException {
		// Copies each Long into a Collection<Object> for the IN filter. With ids 1 and 2, the
		// query returns rows belonging to either play-info id.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long channelDataPlayInfoId : channelDataPlayInfoIds) {
			paramValue.add(channelDataPlayInfoId);
		}
		return super.findByCriteria(connection, 
				new QueryCriteria(new QueryFilterIn("channelDataPlayInfoId", paramValue)));
	}

}
