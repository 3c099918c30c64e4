/*
 * Returns a currently valid shared key, reusing the first stored key or replacing expired keys. It
 * reads the AES configuration through a delegate bound to the same connection and loads every
 * stored key. The first key is returned if it has not expired; otherwise all stored keys are
 * deleted. When no valid key remains and a key lifetime is configured, an 11-character key is
 * generated, stored and returned. If no lifetime is set and no valid key exists, the result is
 * null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AESConfigurationTO;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.dao.SQLWowzaAESSharedKeyDAO;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.dao.SQLWowzaAESSharedKeyDAOFactory;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.lang.RandomStringUtils;

public class FindWowzaAESSharedKeyAction
        implements
        TransactionalPlainAction<WowzaAESSharedKeyTO> {

    @Override
    public WowzaAESSharedKeyTO execute(DataConnection connection)
            throws InternalErrorException {
        // Wrapping the connection in PlainFacadeDataSource makes the delegate's configuration
        // lookup use this same connection.
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(connection));
        SQLWowzaAESSharedKeyDAO sqlWowzaAESSharedKeyDAO = SQLWowzaAESSharedKeyDAOFactory
                .getDAO();
        AESConfigurationTO aesConfigurationTO = configurationFacadeDelegate
                .findAESConfiguration();
        Collection<WowzaAESSharedKeyTO> wowzaAESSharedKeyTOs = sqlWowzaAESSharedKeyDAO
                .findAll(connection.getConnection());
        Calendar now = CalendarUtils.getCalendar();
        WowzaAESSharedKeyTO result = null;
        // With no stored keys the code skips straight to creating one.
        if (!wowzaAESSharedKeyTOs.isEmpty()) {
            WowzaAESSharedKeyTO wowzaAESSharedKeyTO = wowzaAESSharedKeyTOs
                    .iterator().next();
            // Only the first key returned by findAll is checked. A key whose validUntil equals now
            // still counts as valid, because the test is "not before".
            if (!wowzaAESSharedKeyTO.getValidUntil().before(now)) {
                result = wowzaAESSharedKeyTO;
            } else {
                // Deletes every stored key, not just the expired first one, so the new key created
                // below is the only one left.
                sqlWowzaAESSharedKeyDAO.removeAll(connection.getConnection());
            }
        }
        // A null key lifetime disables generation, so the method returns null.
        if (result == null
                && aesConfigurationTO.getSharedKeyTime() != null) {
            // Alphanumeric key drawn from a cryptographically strong source
            String key = RandomStringUtils.random(11, 0, 0, true, true, null, new SecureRandom());
            // The lifetime is in seconds. For example, 3600 gives validUntil = now + 3,600,000 ms.
            Calendar validUntil = CalendarUtils.getCalendar(now.getTimeInMillis()
                    + aesConfigurationTO.getSharedKeyTime().intValue() * 1000);
            WowzaAESSharedKeyTO wowzaAESSharedKeyTO = new WowzaAESSharedKeyTO(
                    null, key, validUntil);
            // Returns the object produced by create rather than the one built here.
            result = sqlWowzaAESSharedKeyDAO.create(
                    connection.getConnection(), wowzaAESSharedKeyTO);
        }
        return result;
    }
}
