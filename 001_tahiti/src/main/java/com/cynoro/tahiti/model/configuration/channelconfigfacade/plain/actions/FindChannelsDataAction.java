package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.Collection;

/**
 * Lists the channels whose name contains the search options' query (every channel when there is
 * no query). With both a start index and a count, only that portion is returned; otherwise the
 * whole list, with nothing more to fetch.
 */
public class FindChannelsDataAction implements NonTransactionalPlainAction<ChunkTO<ChannelDataTO>> {

    private SearchOptions searchOptions;

    public FindChannelsDataAction(SearchOptions searchOptions) {
        this.searchOptions = searchOptions;
    }

    @Override
    public ChunkTO<ChannelDataTO> execute(DataConnection connection) throws InternalErrorException {
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();

        Collection<ChannelDataTO> channelDataTOs;
        if (StringUtils.emptyOrNull(searchOptions.getQuery())) {
            channelDataTOs = sqlChannelDataDAO.findAll(connection.getConnection());
        } else {
            channelDataTOs = sqlChannelDataDAO.findByQuery(connection.getConnection(), searchOptions.getQuery());
        }

        if (searchOptions.getStartIndex() != null && searchOptions.getCount() != null) {
            return ChunkUtils.getChunk(channelDataTOs, searchOptions.getStartIndex().intValue(),
                    searchOptions.getCount().intValue());
        }
        return new ChunkTO<ChannelDataTO>(channelDataTOs, false, channelDataTOs.size());
    }
}
