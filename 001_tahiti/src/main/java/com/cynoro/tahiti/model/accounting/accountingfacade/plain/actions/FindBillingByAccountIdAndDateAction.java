/*
 * Builds one page of an account's bill, sorted by date, along with three bill totals. It first
 * looks up the account and its session accounting. If a cached PMS bill exists for that session it
 * is used; when that lookup throws UnsupportedPMSOperationException, the bill is rebuilt from the
 * session's billings plus the account's rents. Rows from either source become ExpenseTO objects
 * and are limited to a date range only when both startDate and endDate are set. The merged rows
 * are then sorted and paged with ChunkUtils, while the totals are computed from the whole bill
 * rather than from the returned page.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException;
import com.interoud.pms.to.PMSBillTO;
import com.interoud.pms.to.PMSExpenseTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PMSDataNotAvailableYetException;
import com.cynoro.tahiti.model.accounting.accountingfacade.pmscallback.PMSAsyncResponseCache;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.BillChunkTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ExpenseTO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The query is held in fields set once by the constructor; execute reads them, and filterByDate
 * decides from startDate and endDate whether any date filter applies.
 */
public class FindBillingByAccountIdAndDateAction implements NonTransactionalPlainAction<BillChunkTO> {

	private Long accountId;
	private int startIndex;
	private int count;
	/**
	 * These bounds are inclusive, and both must be non-null for date filtering; with either one
	 * null, every row is kept whatever its date.
	 */
	private Calendar startDate;
	private Calendar endDate;
	
	public FindBillingByAccountIdAndDateAction(Long accountId, int startIndex, int count, Calendar startDate, Calendar endDate) {
		this.accountId = accountId;
		this.startIndex = startIndex;
		this.count = count;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	@Override
	public BillChunkTO execute(DataConnection connection) throws PMSDataNotAvailableYetException, InternalErrorException {

		// Both delegates work on the caller's connection through PlainFacadeDataSource, so their
		// reads share it with the SQL rent queries further down.
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		AccountTO accountTO = null;
		SessionAccountingTO sessionAccountingTO = null;
		try {
			accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
			sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(accountTO.getSessionAccountingId()); 
		} catch (InstanceNotFoundException infe) {
			// A missing account or session accounting reaches callers as InternalErrorException,
			// not as InstanceNotFoundException.
			throw new InternalErrorException(infe);
		}
		
		List<ExpenseTO> expenseTOs = new ArrayList<ExpenseTO>(); 
		float totalPriceFiltered = 0;
		float amount = 0;
		float realAmount = 0;
		// This is resolved once: every PMS row gets this currency, while billing rows use it only
		// when their own currency is not found.
		String currency = getDefaultCurrency();
		
		try {
			
			// If there is pms, advanced if rent functionality exists
			PMSBillTO billTO = PMSAsyncResponseCache.getInstance().getBillingForSessionAccountingId(accountTO.getSessionAccountingId());
			
			// Hidden rows are dropped, and so are rows outside the range when dates are set; the
			// bill's amount and real amount are copied over unchanged.
			PMSBillTO filteredBillTO = filterExpenses(billTO);
			expenseTOs.addAll(transform(currency, filteredBillTO.getExpenses()));
			// This uses the unfiltered bill. With dates set, it sums every in-range expense even
			// if it is not displayed; without dates, it is the bill's real amount.
			totalPriceFiltered += getFilterPrice(billTO);
			// amount and realAmount come straight from the PMS bill, so no filter changes them.
			amount += filteredBillTO.getAmount();
			realAmount += filteredBillTO.getRealAmount(); 
			
		} catch (UnsupportedPMSOperationException upoe) {
			
			// If there is no pms
			
			Collection<BillingTO> billingTOs = purchaseFacadeDelegate.findBillingsBySessionAccountingId(accountTO.getSessionAccountingId());
			// Without a date range this is the same collection as billingTOs, not a copy.
			Collection<BillingTO> filteredBillingTOs = filterBillings(billingTOs);
			expenseTOs.addAll(transform(connection, filteredBillingTOs, sessionAccountingTO.getRoomId()));
			// totalPriceFiltered sums only in-range billings, while amount sums all of them and
			// realAmount repeats that figure. For example, billings of 10 and 5 with only the
			// first in range give totalPriceFiltered 10, amount 15 and realAmount 15.
			totalPriceFiltered += getAmount(filteredBillingTOs);
			amount += getAmount(billingTOs);
			realAmount += amount;
			
			// When both dates are set, the rents come from a date-bounded query.
			Collection<RentTO> rentTOs = findRentsByAccountId(connection);
			expenseTOs.addAll(transform(rentTOs, sessionAccountingTO.getRoomId()));
			totalPriceFiltered += getFilterPrice(rentTOs);
			// The rent amount is queried for the whole account without date bounds and is 0 when
			// none is found. It is added to amount and realAmount but not to totalPriceFiltered,
			// which takes the rent prices from the possibly date-bounded list.
			float rentAmount = findAmountByAccountId(connection);
			amount += rentAmount;
			realAmount += rentAmount; 
		}
		
		// Collections.sort is stable, so rows with equal dates keep insertion order; in the
		// non-PMS branch, billings therefore stay ahead of rents.
		Collections.sort(expenseTOs, new Comparator<ExpenseTO>() {
			@Override
			public int compare(ExpenseTO e1, ExpenseTO e2) {
				return e1.getDate().compareTo(e2.getDate());
			}
		
		});
		
		// Now we apply pagination
		ChunkTO<ExpenseTO> chunkTO = ChunkUtils.getChunk(expenseTOs, startIndex, count);
		
		// Paging flags come from the chunk, but the three totals cover the whole bill.
		return new BillChunkTO(chunkTO.getObjects(), amount, realAmount, currency, chunkTO.getExistsMore(), chunkTO.getCountTotal(), totalPriceFiltered);
	}
	
	/**
	 * Each rent row is marked displayed, takes the session accounting's room and keeps the rent's
	 * own currency, and its title gets the "[video] " prefix.
	 */
	private Collection<ExpenseTO> transform(Collection<RentTO> rentTOs, String roomId) throws InternalErrorException {

		Collection<ExpenseTO> result = new ArrayList<ExpenseTO>();
		for (RentTO rentTO: rentTOs) {
			result.add(new ExpenseTO(rentTO.getSessionAccountingId(), roomId, new StringBuilder("[video] ").append(rentTO.getTitle()).toString(),
					rentTO.getPrice(), true, rentTO.getStartTime(), rentTO.getCurrency()));
		}
		
		return result;
	}
	
	/**
	 * Each PMS row keeps its own room number and display flag, but all of them take the single
	 * currency passed in.
	 */
	private Collection<ExpenseTO> transform(String currency, Collection<PMSExpenseTO> pmsExpenseTOs) throws InternalErrorException {

		Collection<ExpenseTO> result = new ArrayList<ExpenseTO>();
		for (PMSExpenseTO pmsExpenseTO: pmsExpenseTOs) {
			result.add(new ExpenseTO(pmsExpenseTO.getSessionAccountingId(), pmsExpenseTO.getRoomNumber(), pmsExpenseTO.getDescription(),
					pmsExpenseTO.getAmount(), pmsExpenseTO.getDisplay(), pmsExpenseTO.getDate(), currency));
		}
		
		return result;
	}
	
	/**
	 * Each billing needs one product lookup and one currency lookup. A missing purchase gives an
	 * empty title; a missing currency falls back to getDefaultCurrency, which is queried again for
	 * each such billing.
	 */
	private List<ExpenseTO> transform(DataConnection connection, Collection<BillingTO> billingTOs, String roomId) throws InternalErrorException {
		
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		CurrencyFacadeDelegate currencyFacadeDelegate = CurrencyFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		List<ExpenseTO> result = new ArrayList<ExpenseTO>(); 
		
		for (BillingTO billingTO: billingTOs) {
			
			String title = "";
			try {
				title = purchaseFacadeDelegate.findPurchaseById(billingTO.getPurchaseId()).getProductName();
			} catch ( InstanceNotFoundException infe) {
				title = "";
			}
			String currency = null;
			try {
				currency = currencyFacadeDelegate.findCurrencyById(billingTO.getCurrencyId()).getVisualName();
			} catch ( InstanceNotFoundException infe) {
				currency = getDefaultCurrency();
			}
			
			result.add(new ExpenseTO(billingTO.getSessionAccountingId(), roomId, title, billingTO.getPrice().floatValue(),
					true, billingTO.getStartTime(), currency));
		}
		
		return result;
	}
	
	/**
	 * This uses the delegate without this action's connection and returns an empty string when no
	 * default currency is found.
	 */
	private String getDefaultCurrency() throws InternalErrorException {
		
		CurrencyFacadeDelegate currencyFacadeDelegate = CurrencyFacadeDelegateFactory.getDelegate();
		
		CurrencyTO currencyTO = null;
		try {
			currencyTO = currencyFacadeDelegate.findDefaultCurrency();
		} catch (InstanceNotFoundException infe) {
		}
		
		if (currencyTO != null) {
			return currencyTO.getVisualName();
		} else {
			return "";
		}
	}
	
	/**
	 * An expense is kept only if it is displayed and, when both dates are set, its date lies
	 * within the inclusive range. The result is a new PMSBillTO, and the input bill's expense list
	 * is left untouched.
	 */
	private PMSBillTO filterExpenses(PMSBillTO billTO) {
		
		Collection<PMSExpenseTO> visibleExpenseTOs = new ArrayList<PMSExpenseTO>();
		for (PMSExpenseTO expenseTO: billTO.getExpenses()) {
			
			if (filterByDate()) {
				// Filter by dates and the show field is true
				if (expenseTO.getDate().compareTo(startDate) >= 0 && expenseTO.getDate().compareTo(endDate) <= 0  && 
						expenseTO.getDisplay()) {
					
					visibleExpenseTOs.add(expenseTO);
				}
			} else {
				if (expenseTO.getDisplay()) {
					visibleExpenseTOs.add(expenseTO);
				}
			}
		}
		
		return new PMSBillTO(billTO.getSessionAccountingId(), 
				billTO.getAmount(),
				billTO.getDate(),
				visibleExpenseTOs, 
				billTO.getRealAmount());
	}
	
	private Collection<BillingTO> filterBillings(Collection<BillingTO> billingTOs) {
		
		if (filterByDate()) {
			Collection<BillingTO> result = new ArrayList<BillingTO>();
			for (BillingTO billingTO: billingTOs) {
				if (billingTO.getStartTime().compareTo(startDate) >= 0 && billingTO.getStartTime().compareTo(endDate) <= 0) {
					result.add(billingTO);
				}
			}
			return result;
		} else {
			return billingTOs;
		}
	}
		
	/**
	 * Unlike filterExpenses, this ignores the display flag.
	 */
	private float getFilterPrice(PMSBillTO billTO) {
		if (filterByDate()) {
			float totalPriceFiltered = 0;
			for (PMSExpenseTO expenseTO: billTO.getExpenses()) {
				
				if (expenseTO.getDate().compareTo(startDate) >= 0 && expenseTO.getDate().compareTo(endDate) <= 0) {
					totalPriceFiltered += expenseTO.getAmount();
				}
			}
			return totalPriceFiltered;
		} else {
			return billTO.getRealAmount();
		}
	}
	
	/**
	 * This sums the prices of the given rents and gives 0 for an empty collection.
	 */
	private float getFilterPrice(Collection<RentTO> rentTOs) {
		
		float price = 0.0f;
		if (rentTOs.size() > 0) {
			for (RentTO rentTO: rentTOs) {
				price += rentTO.getPrice();
			}
		}
		
		return price;
	}
	
	/**
	 * This sums the prices of the given billings and gives 0 for an empty collection.
	 */
	private float getAmount(Collection<BillingTO> billingTOs) {
		
		float price = 0.0f;
		if (billingTOs.size() > 0) {
			for (BillingTO billingTO: billingTOs) {
				price += billingTO.getPrice();
			}
		}
		
		return price;
	}
	
	private Collection<RentTO> findRentsByAccountId(DataConnection connection) throws InternalErrorException {
		
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		if (filterByDate()) {
			return sqlRentDAO.findByAccountIdAndDate(connection.getConnection(), accountId, startDate, endDate);
		} else {
			return sqlRentDAO.findByAccountId(connection.getConnection(), accountId);
		}
	}
	
	/**
	 * Any InstanceNotFoundException from the DAO becomes 0, so the totals still build when no rent
	 * amount is stored.
	 */
	private float findAmountByAccountId(DataConnection connection) throws InternalErrorException {
		
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		try {
			return sqlRentDAO.findAmountByAccountId(connection.getConnection(), accountId);
		} catch (InstanceNotFoundException infe) {
			return 0f;
		}
	}
	
	/**
	 * This is true only when both bounds are set, so a single bound on its own is ignored.
	 */
	private boolean filterByDate() {
		if (startDate != null && endDate != null) {
			return true;
		} else {
			return false;
		}
	}
}
