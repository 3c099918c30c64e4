/*
 * Builds the same report as the session accounting action, but only over the rents that the rent
 * DAO selects for the session between startDate and endDate. It resolves the session accounting's
 * room and maps that room's device ids to physical ids. It then reads the matching rents and
 * builds one AccountingDetailsTO per rent, with its account name and device physical id. Accounts
 * are cached by id during the loop. It returns the details in DAO order together with the float
 * sum of their prices, so the total covers only the rents inside the date window.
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
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindAccountingsBySessionAccountingAndDateAction implements NonTransactionalPlainAction {

    private String sessionAccountingId;
    /**
     * These bounds are passed unchanged to the rent query; the session and device lookups do not
     * use them.
     */
    private Calendar startDate;
    private Calendar endDate;

    public FindAccountingsBySessionAccountingAndDateAction(
            String sessionAccountingId,
            Calendar startDate, Calendar endDate) {

        this.sessionAccountingId = sessionAccountingId;
        this.startDate = startDate;
        this.endDate = endDate;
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
            // A missing session accounting becomes InternalErrorException before any rent is read.
            throw new InternalErrorException(infe);
        }

        // A rent whose stb id is not a device of this room gets a null physical id in its details.
        Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());

        Map<Long, String> stbMap = new HashMap<Long, String>();

        for (DeviceTO stbTO : stbTOs) {
            stbMap.put(stbTO.getId(), stbTO.getPhysicalId());
        }

        // Only found accounts are cached; a missing account is looked up again for every rent that
        // names it.
        Map<Long, AccountTO> accountsMap = new HashMap<Long, AccountTO>();
        
        // This is the only step that applies the date window, so both the listed rents and the
        // total depend on how the DAO filters by these dates.
        Collection<RentTO> rentTOs = sqlRentDAO.findBySessionAccountingIdAndDate(connection.getConnection(),
                                                                                 sessionAccountingId, startDate, endDate);

        List<AccountingDetailsTO> accountingDetailsTOs = new ArrayList<AccountingDetailsTO>();

        float price = 0;
        for (RentTO rentTO : rentTOs) {

            AccountTO accountTO = null;
            String accountName = null;

        // Example: rents for accounts 3, 5, 3 cause two findById calls; the third rent reuses
        // account 3 from the map.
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
            // With no rents in the window the result is an empty list and a price of 0.
            price += rentTO.getPrice();
        }

        return new AccountingResultTO(accountingDetailsTOs, price);
    }
}
