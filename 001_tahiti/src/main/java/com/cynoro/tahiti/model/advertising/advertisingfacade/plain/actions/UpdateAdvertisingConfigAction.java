/*
 * Replaces the stored advertising configuration with the given one inside a transactional action:
 * all existing config rows are removed, then the new one is created.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingconfig.dao.SQLAdvertisingConfigDAO;
import com.cynoro.tahiti.model.advertising.advertisingconfig.dao.SQLAdvertisingConfigDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateAdvertisingConfigAction implements TransactionalPlainAction<Object> {

    private AdvertisingConfigTO advertisingConfigTO;

    public UpdateAdvertisingConfigAction(AdvertisingConfigTO advertisingConfigTO) {
        this.advertisingConfigTO = advertisingConfigTO;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        // Order matters: creating before removing would delete the new row as well. Both calls use
        // the same connection, so they run within the one transactional action.
        SQLAdvertisingConfigDAO advertisingConfigDAO = SQLAdvertisingConfigDAOFactory.getDAO();
        advertisingConfigDAO.removeAll(connection.getConnection());
        advertisingConfigDAO.create(connection.getConnection(), advertisingConfigTO);
        return null;
    }
}
