/*
 * Lists every stored advertising media item of one type through the media DAO, using the
 * connection the caller supplies.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.tahiti.model.advertising.advertisingmedia.dao.SQLAdvertisingMediaDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.dao.SQLAdvertisingMediaDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAdvertisingMediaByTypeAction implements
        NonTransactionalPlainAction<Collection<AdvertisingMediaTO>> {

    /**
     * Passed unchanged to the DAO query; null is not checked here.
     */
    private AdvertisingTypeEnum type;

    /**
     * The type is fixed at construction, so one instance always runs the same query.
     */
    public FindAdvertisingMediaByTypeAction(AdvertisingTypeEnum type) {
        this.type = type;
    }

    @Override
    public Collection<AdvertisingMediaTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLAdvertisingMediaDAO sqlAdvertisingMediaDAO = SQLAdvertisingMediaDAOFactory
                .getDAO();

        // Whatever collection the DAO returns is passed straight back, and an empty result stays
        // empty rather than raising an error.
        return sqlAdvertisingMediaDAO
                .findByType(connection.getConnection(), type);
    }
}
