/*
 * Stores a new metadata server setting and applies it at once. Inside one transactional action it
 * removes the stored server rows, inserts the given one, then runs the facade's metadata server
 * initialization. The facade delegate wraps this action's own connection rather than opening a
 * separate one.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegateFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateAdvertisingMedatataServerAction implements TransactionalPlainAction<Object> {

    /**
     * Set once by the constructor and written as the new row.
     */
    private AdvertisingMetadataServerTO advertisingMetadataServerTO;

    public UpdateAdvertisingMedatataServerAction(AdvertisingMetadataServerTO advertisingMetadataServerTO) {
        this.advertisingMetadataServerTO = advertisingMetadataServerTO;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLAdvertisingMetadataServerDAO sqlAdvertisingMetadataServerDAO = SQLAdvertisingMetadataServerDAOFactory.getDAO();
        AdvertisingFacadeDelegate advertisingFacadeDelegate = AdvertisingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

        // Removal comes before the insert; reversed, the insert would be wiped out by the removal.
        sqlAdvertisingMetadataServerDAO.removeAll(connection.getConnection());
        sqlAdvertisingMetadataServerDAO.create(connection.getConnection(), advertisingMetadataServerTO);
        // Init goes through the facade delegate on this connection, so it reads the new row.
        advertisingFacadeDelegate.initAdvertisingMetadataServer();
        return null;
    }
}
