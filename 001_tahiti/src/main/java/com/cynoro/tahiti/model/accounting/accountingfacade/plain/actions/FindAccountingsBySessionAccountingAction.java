/*
 * Builds the accounting report for one session accounting. It loads the session accounting to
 * learn its room, then maps each device of that room from its id to its physical id. It then reads
 * every rent of the session and turns each into an AccountingDetailsTO that carries the account
 * name and the device physical id. Accounts are cached by account id across the loop, so a found
 * account is read only once. The result pairs the detail list, in the order the rent DAO returns
 * it, with the float sum of all rent prices.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountingDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.AccountingResultTO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindAccountingsBySessionAccountingAction implements NonTransactionalPlainAction {

    /**
     * Id of the session accounting being reported; it is used both for the session lookup and for
     * the rent query.
     */
    private String sessionAccountingId;

    public FindAccountingsBySessionAccountingAction(String sessionAccountingId) {

        this.sessionAccountingId = sessionAccountingId;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
        SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(
                new PlainFacadeDataSource(connection));

        SessionAccountingTO sessionAccountingTO = null;

        try {
            sessionAccountingTO = accountingFacadeDelegate
                    .findSessionAccountingBySessionAccountingId(sessionAccountingId);
        } catch (InstanceNotFoundException infe) {
            // A missing session accounting is rethrown as InternalErrorException, so callers never
            // see InstanceNotFoundException from this action, and no device or rent lookup runs.
            throw new InternalErrorException(infe);
        }

        // Only devices of the session's room can be resolved; a rent whose stb id is not among
        // them gets a null physical id from stbMap.get below.
        Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());

        Map<Long, String> stbMap = new HashMap<Long, String>();

        for (DeviceTO stbTO : stbTOs) {
            stbMap.put(stbTO.getId(), stbTO.getPhysicalId());
        }

        // Holds only accounts that were found, so a rent whose account is missing triggers a new
        // findById each time that account id comes up again.
        Map<Long, AccountTO> accountsMap = new HashMap<Long, AccountTO>();

        Collection<RentTO> rentTOs = sqlRentDAO.findBySessionAccountingId(connection.getConnection(), sessionAccountingId);

        List<AccountingDetailsTO> accountingDetailsTOs = new ArrayList<AccountingDetailsTO>();
        float price = 0;

        for (RentTO rentTO : rentTOs) {

            AccountTO accountTO = null;
            String accountName = null;

            // Example: rents for accounts 7, 7, 9 cause two findById calls (7 and 9); the second
            // rent for 7 takes its name from the cache.
            if ((accountTO = accountsMap.get(rentTO.getAccountId())) == null) {
                try {
                    accountTO = sqlAccountDAO.findById(connection.getConnection(), rentTO.getAccountId());
                    accountsMap.put(rentTO.getAccountId(), accountTO);
                    accountName = accountTO.getAccountName();
                } catch (InstanceNotFoundException ex) {
                    // unknown account: the rent is listed without an account name
                }
            } else {
                accountName = accountTO.getAccountName();
            }

            AccountingDetailsTO accountingDetailsTO = new AccountingDetailsTO(rentTO, accountName,
                    stbMap.get(rentTO.getStbId()));

            accountingDetailsTOs.add(accountingDetailsTO);
            // The total starts at 0, so an empty rent collection yields an empty list and a price
            // of 0.
            price +=rentTO.getPrice();
        }

        return new AccountingResultTO(accountingDetailsTOs, price);
    }
}
