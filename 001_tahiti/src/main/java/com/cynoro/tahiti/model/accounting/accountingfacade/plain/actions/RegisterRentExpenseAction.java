/*
 * Registers a rent with the PMS and stores the outcome as the rent's PMS state. The rent is
 * supplied through setRentTO, and then execute runs with a transactional connection. Only rents
 * still in PENDING_SEND are sent; any other rent is handed back untouched. The room id comes from
 * the session accounting record, and the PMS reply or exception picks the new state. The rent is
 * then read back from the database, so the caller sees the stored result.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.interoud.pms.pmsinterfacefacade.exceptions.PMSNotConnectedException;
import com.interoud.pms.pmsinterfacefacade.exceptions.PMSTimeoutException;
import com.interoud.pms.to.PMSRentExpenseTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class RegisterRentExpenseAction implements TransactionalPlainAction<Object> {
	/**
	 * Must be set through setRentTO before execute runs, or execute fails on the null rent.
	 */
	private RentTO rentTO;
	public void setRentTO(RentTO rentTO) {
		this.rentTO = rentTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		// A rent in any other state skips the PMS call and every write, and execute returns the
		// same object that was passed in.
		if (rentTO.getPmsState().equals(PMSRentStateEnum.PENDING_SEND)) {
			PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
			AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
					.getDelegate(new PlainFacadeDataSource(connection));
			SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();

			String roomId = accountingFacadeDelegate
					.findSessionAccountingBySessionAccountingId(
							rentTO.getSessionAccountingId()).getRoomId();

			PMSRentExpenseTO rentExpenseTO = new PMSRentExpenseTO(
					rentTO.getRentId().toString(),
					rentTO.getSessionAccountingId(), roomId, rentTO.getTitle(),
					rentTO.getPrice(), true, rentTO.getStartTime());

			// A true reply confirms the rent. A false reply cancels it with finish time equal to
			// start time. An unsupported operation also confirms. No connection writes
			// PENDING_SEND back, which is the state this check sends on a later run. A timeout
			// leaves it PENDING_RECEIVE.
			try {
				boolean result = pmsFacadeDelegate.registerRentExpense(rentExpenseTO);
				if (result) {
					sqlRentDAO.updatePMSRentState(connection.getConnection(), rentTO.getRentId(), PMSRentStateEnum.CONFIRMED);
				}
				else {
					rentTO.setFinishTime(rentTO.getStartTime());
					rentTO.setPmsState(PMSRentStateEnum.CANCELED);
					sqlRentDAO.update(connection.getConnection(), rentTO);
				}
			} catch (UnsupportedPMSOperationException uoe) {
				sqlRentDAO.updatePMSRentState(connection.getConnection(), rentTO.getRentId(), PMSRentStateEnum.CONFIRMED);
			} catch (PMSNotConnectedException pnce) {
				sqlRentDAO.updatePMSRentState(connection.getConnection(), rentTO.getRentId(), PMSRentStateEnum.PENDING_SEND);
			} catch (PMSTimeoutException pte) {
				sqlRentDAO.updatePMSRentState(connection.getConnection(), rentTO.getRentId(), PMSRentStateEnum.PENDING_RECEIVE);
			};
			
			// Only the false branch changes rentTO itself; the other branches write just the
			// state, so the row is reloaded to return what is actually stored.
			return sqlRentDAO.findByIdWithAnyState(connection.getConnection(), rentTO.getRentId());
		}
		
		return rentTO;
	}



}
