/*
 * Holds a vodkatv channel id and, when run, returns the channel categories that the channel
 * category DAO's findByVodkatvChannelId gives for it on the DataConnection's connection. It
 * implements NonTransactionalPlainAction and keeps no state apart from that id.
 */
package com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelCategoryDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindChannelCategoriesByVodkatvChannelIdAction
	implements NonTransactionalPlainAction<Collection<ChannelCategoryTO>> {
	
	/**
	 * Passed to the DAO unchanged; null and empty values are not filtered here.
	 */
	private String vodkatvChannelId;
	
	public FindChannelCategoriesByVodkatvChannelIdAction(
		String vodkatvChannelId) {
		
		this.vodkatvChannelId = vodkatvChannelId;
	}

	@Override
	public Collection<ChannelCategoryTO> execute(DataConnection dataConnection)
			throws InternalErrorException {
		
    	// The DAO comes from the factory on each call, so whichever DAO is set there at that
    	// moment is used.
    	SQLChannelCategoryDAO sqlChannelCategoryDAO =
    		SQLChannelCategoryDAOFactory.getDAO();
    	
    	return sqlChannelCategoryDAO.findByVodkatvChannelId(
    			dataConnection.getConnection(), vodkatvChannelId);
        
	}
}
