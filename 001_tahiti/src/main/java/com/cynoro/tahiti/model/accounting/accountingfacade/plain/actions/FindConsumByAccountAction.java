/*
 * Builds consumption totals grouped by credit for one session accounting. It loads the session,
 * collects the session's rents and sums rent prices per account id, then walks the session's
 * accounts and groups their names by credit id. Each account's consumed sum is added to its
 * credit's starting amount. Accounts without a credit share one group keyed -1 with a starting
 * amount of zero. The result holds one ConsumAccountTO per credit group, in HashMap iteration
 * order.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ConsumAccountTO;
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
import java.util.Map;

public class FindConsumByAccountAction 
    implements NonTransactionalPlainAction {
	
	private String sessionAccountingId;

	public FindConsumByAccountAction(String sessionAccountingId) {
		super();
		this.sessionAccountingId = sessionAccountingId;
	}

	public Object execute(DataConnection dataConnection) throws InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		SessionAccountingTO sessionAccountingTO = null;
		try {
			sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);
		} catch (InstanceNotFoundException infe) {
			// A missing session accounting is rethrown as InternalErrorException, so callers of
			// this action never receive InstanceNotFoundException.
			throw new InternalErrorException(infe);
		}
		
		Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(sessionAccountingTO.getRoomId());
		Map<Long, String> stbMap = new HashMap<Long, String>();
		for (DeviceTO stbTO: stbTOs) {
			stbMap.put(stbTO.getId(), stbTO.getPhysicalId());
		}
		
		Collection<RentTO> rentTOs = sqlRentDAO.findBySessionAccountingId(dataConnection.getConnection(), sessionAccountingId);
		Map<Long, Float> consums = new HashMap<Long, Float>(); 
		for (RentTO rentTO: rentTOs) {
			Long accountId = rentTO.getAccountId();
			Float consumByAccountId = null;
			// Sums are kept per account id: the first rent stores its price and later rents add to
			// it. For example, prices 2.5 and 4.0 on account 7 leave 6.5.
			if ((consumByAccountId = consums.get(accountId)) != null) {
				consumByAccountId = new Float(consumByAccountId.floatValue() + rentTO.getPrice());
				consums.put(accountId, consumByAccountId);
			} else {
				consums.put(accountId, new Float(rentTO.getPrice()));
			}
		}
		
		Map<Long, Collection<String>> accountsByCreditId = new HashMap<Long, Collection<String>>();
		Map<Long, Float> consumByCreditId = new HashMap<Long, Float>();
		Collection<AccountTO> accountTOs = sqlAccountDAO.findBySessionAccountingId(dataConnection.getConnection(), sessionAccountingTO.getSessionAccountingId()); 
		for (AccountTO accountTO: accountTOs) {
			// -1 is the group key for every account whose CreditTO is null, so all such accounts
			// land in the same group with a starting amount of 0.
			Long creditId = new Long(-1);
			float creditAmount = 0.0f;
			if (accountTO.getCreditTO() != null) {
				creditId = accountTO.getCreditTO().getCreditId();
				creditAmount = accountTO.getCreditTO().getAmount();
			}
			Float consum = consums.get(accountTO.getAccountId());
			Collection<String> accounts = null;
			// On a repeated credit id only the account's consumed sum is added, because the credit
			// amount was counted once when the group was created. An account with no rents (consum
			// null) adds only its name.
			if ((accounts = accountsByCreditId.get(creditId)) != null) {
				accounts.add(accountTO.getAccountName());
				Float amountAsInteger = consumByCreditId.get(creditId);
				if (consum != null) {
					consumByCreditId.put(creditId, new Float(amountAsInteger.floatValue() + consum.floatValue()));
				}
			} else {
				accounts = new ArrayList<String>();
				accounts.add(accountTO.getAccountName());
				accountsByCreditId.put(creditId, accounts);
				// The first account of a credit starts the total at the credit amount plus that
				// account's consumption, for example credit 10.0 and consum 6.5 give 16.5.
				float amount = creditAmount;
				if (consum != null) {
					amount += consum.floatValue();
				}
				consumByCreditId.put(creditId, amount);
			}
		}
		
		Collection<ConsumAccountTO> consumAccountTOs = new ArrayList<ConsumAccountTO>();
		// Both maps are filled in the same branches, so every key here also has an entry in
		// consumByCreditId and the unboxing below finds a value.
		for (Long creditId: accountsByCreditId.keySet()) {
			Collection<String> accountNames = accountsByCreditId.get(creditId);
			float consum = consumByCreditId.get(creditId).floatValue();
			consumAccountTOs.add(new ConsumAccountTO(accountNames, consum));
		}
		return consumAccountTOs;
	}

}
