/*
 * Looks up audio PID rows through IGSQLGenericDAO's attribute and criteria queries. Lookups key on
 * the channelDataPlayInfoId attribute, and one lookup also matches the language attribute.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAudioPidTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLChannelAudioPidDAO extends
		IGSQLGenericDAO<Long, ChannelAudioPidTO> implements SQLChannelAudioPidDAO {

	public StandardSQLChannelAudioPidDAO() {
		super(ChannelAudioPidTO.class);
	}

	@Override
	public Collection<ChannelAudioPidTO> findByChannelDataPlayInfoId(
			Connection connection, Long channelDataPlayInfoId)
					throws InternalErrorException {
		return super.findByAttrName(connection, "channelDataPlayInfoId", channelDataPlayInfoId);
	}

	@Override
	public Collection<ChannelAudioPidTO> findByChannelDataPlayInfoIds(
			Connection connection, Collection<Long> channelDataPlayInfoIds)
			throws InternalErrorException {
		// Copies the ids into a Collection<Object>, since Java generics do not let a
		// Collection<Long> be used where a Collection<Object> is declared. The IN filter then
		// matches rows whose play-info id is any of them.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long channelDataPlayInfoId : channelDataPlayInfoIds) {
			paramValue.add(channelDataPlayInfoId);
		}
		return super.findByCriteria(connection,
				new QueryCriteria(new QueryFilterIn("channelDataPlayInfoId",
						paramValue)));
	}

	@Override
	public ChannelAudioPidTO findByChannelDataPlayInfoIdAndLanguage(
			Connection connection, Long channelDataPlayInfoId, String language)
			throws InternalErrorException, InstanceNotFoundException {
		// Both filters must hold, so play-info id 5 with language en matches only rows that have
		// both values.
		QueryFilter playInfoIdFilter = 
			new QueryFilterEq("channelDataPlayInfoId", channelDataPlayInfoId);	
		QueryFilterEq languageFilter =
			new QueryFilterEq("language", language);
		QueryFilterAnd andFilter =
			new QueryFilterAnd(new QueryFilter[]{playInfoIdFilter, languageFilter});
		QueryCriteria queryCriteria = new QueryCriteria(andFilter);
		Collection<ChannelAudioPidTO> result = super.findByCriteria(connection, queryCriteria);
		// No match becomes InstanceNotFoundException, carrying key text such as
		// channelDataPlayInfoId = 5, language = en.
		if (result.isEmpty()) {
			throw new InstanceNotFoundException(
					new StringBuilder("channelDataPlayInfoId = ").append(channelDataPlayInfoId)
					.append(", language = ").append(language).toString(),
					ChannelAudioPidTO.class.getName());
		}
		// When several rows match, only the first one the returned collection's iterator yields is
		// given back.
		return result.iterator().next();
	}

}
