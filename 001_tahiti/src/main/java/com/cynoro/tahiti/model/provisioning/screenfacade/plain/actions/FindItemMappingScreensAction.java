/*
 * Read-only action that builds a map from each play list mapping screen id to that play list's
 * item mapping screens. It loads all play lists, then issues one item query per play list on the
 * same connection, so the number of queries grows with the number of play lists.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.dao.SQLItemMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the item mapping screen information related to all playlist mapping
 * screens.
 * 
 *
 */
public class FindItemMappingScreensAction implements NonTransactionalPlainAction {

    public FindItemMappingScreensAction() {}

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        SQLPlayListMappingScreenDAO sqlPlayListMappingScreenDAO = SQLPlayListMappingScreenDAOFactory
                .getDAO();

        SQLItemMappingScreenDAO sqlItemMappingScreenDAO = SQLItemMappingScreenDAOFactory
                .getDAO();

        // A HashMap, so the result has no defined key order, whatever order findAll returns.
        Map<Long, Collection<ItemMappingScreenTO>> result = new HashMap<Long, Collection<ItemMappingScreenTO>>();

        for (PlayListMappingScreenTO playListMappingScreenTO : sqlPlayListMappingScreenDAO
                .findAll(dataConnection.getConnection())) {

            // Stored exactly as the DAO returns it, so a play list without items still gets an
            // entry holding that collection.
            Collection<ItemMappingScreenTO> itemMappingScreenTOs = sqlItemMappingScreenDAO
                    .findByPlayListMappingScreenId(
                            dataConnection.getConnection(),
                            playListMappingScreenTO.getPlayListMappingScreenId());

            result.put(playListMappingScreenTO.getPlayListMappingScreenId(),
                    itemMappingScreenTOs);
        }

        // With no play lists the map is empty.
        return result;
    }
}
