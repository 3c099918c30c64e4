/*
 * Lists the advertising tag tree node links for one tag node id through the tag tree node DAO on
 * the caller's connection. The media-details action filters this list, treating links with a null
 * node as allowed for every device.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao.SQLAdvertisingTagTreeNodeDAO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao.SQLAdvertisingTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAdvertisingTagNodeByTagNodeIdOrNullAction implements
        NonTransactionalPlainAction<Collection<AdvertisingTagTreeNodeTO>> {

    /**
     * May be null, for a device without a tag node; it is passed to the DAO unchanged.
     */
    private Long tagNodeId;

    public FindAdvertisingTagNodeByTagNodeIdOrNullAction(Long tagNodeId) {
        this.tagNodeId = tagNodeId;
    }

    @Override
    public Collection<AdvertisingTagTreeNodeTO> execute(
            DataConnection connection) throws InternalErrorException {

        SQLAdvertisingTagTreeNodeDAO sqlAdvertisingTagNodeDAO = SQLAdvertisingTagTreeNodeDAOFactory
                .getDAO();

        // The DAO's result goes straight back to the caller, with no filtering here.
        return sqlAdvertisingTagNodeDAO.findByTagNodeIdOrNull(
                connection.getConnection(), tagNodeId);
    }

}
