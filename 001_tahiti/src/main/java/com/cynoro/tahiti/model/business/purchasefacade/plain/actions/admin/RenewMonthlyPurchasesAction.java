/*
 * Runs a monthly renewal pass over every guest the accounting delegate returns, fetching them in
 * pages of 500 and asking the admin purchase delegate to renew each guest's monthly purchases for
 * the given process date. Each guest's outcome is appended as a tab-separated line to a
 * timestamped log file. The file is opened at the start of execute and closed in its finally
 * block. A single shared instance comes from getInstance, and the volatile running flag lets other
 * threads poll isRunning while execute holds the instance lock.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenewMonthlyPurchasesAction {


	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	private BufferedWriter bw;
	private PrintWriter wr;

	static {
		// Creates the shared instance when the class initializes, so the null check in getInstance
		// normally finds it already set.
		RenewMonthlyPurchasesActionHolder.INSTANCE = new RenewMonthlyPurchasesAction();
	}

	private static class RenewMonthlyPurchasesActionHolder {
		private static RenewMonthlyPurchasesAction INSTANCE = null;
	}
	
	/**
	 * Volatile because isRunning is not synchronized and must still see the value written inside
	 * the synchronized execute.
	 */
	private volatile boolean running;
	
	
	
	
	public static RenewMonthlyPurchasesAction getInstance () {
		if (RenewMonthlyPurchasesActionHolder.INSTANCE == null) {
			RenewMonthlyPurchasesActionHolder.INSTANCE = new RenewMonthlyPurchasesAction();
		}
		return RenewMonthlyPurchasesActionHolder.INSTANCE;
	}
	
	private RenewMonthlyPurchasesAction () {
	}

	public synchronized void execute (Calendar processDate) throws InternalErrorException {

		running = true;
		try {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		
		
		openLogFile(getLogName());
		
		// Guest paging starts at index 1 and advances by count, so pages cover 1–500, then
		// 501–1000, and so on until getExistsMore reports no more.
		int startIndex = 1;
		int count = 500;
		ChunkTO <GuestTO> users = null;
		Date d1 = new Date();
		// Counts guests handled across all pages whatever their outcome; it feeds the progress
		// counter and the final total.
		int n = 0;
		do {
			users = accountingFacadeDelegate.findGuests(startIndex, count);
			
			for (GuestTO guestTO : users.getObjects()) {
				
				logger.info("Renewing purchases of user " + guestTO.getSessionAccountingId() + " (" + guestTO.getName() + ") [" + n + "/" + users.getCountTotal() + "] ..." );
				// Each outcome becomes one log line: success, a missing user, a disabled session
				// or an internal error message. The loop then moves on, so one failing guest does
				// not stop the rest of the run.
				try {
					AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
					purchaseFacadeDelegate.renewMonthlyPurchasesBySessionAccountingId (guestTO.getSessionAccountingId(), processDate);
					writeLogLine(guestTO);
				} catch (InstanceNotFoundException infe) {
					writeLogLine(guestTO, "ERROR: User not found");
				} catch (SessionDisabledException sde) {
					writeLogLine(guestTO, "DISABLED");
				} catch (InternalErrorException iee) {
					logger.error ("Error renewing purchases of user {}: {}", guestTO, iee);
					writeLogLine(guestTO, iee.getMessage());
				}
				
				n++;
			}
			
			startIndex += count;
		} while (users.getExistsMore());
		Date d2 = new Date();
		// Elapsed time uses integer division, so 150000 ms gives 150 s and then 2 min; a run
		// shorter than a minute reports 0.
		logger.info("Renewed " + n + " users in " + (((d2.getTime() - d1.getTime()) / 1000) / 60) + " min.");
		
		} finally {
			// Runs even if findGuests throws, so the file is closed and isRunning returns to
			// false.
			closeLogFile();
			
			running = false;
		}
		
	}

	public boolean isRunning() {
		return running;
	}
	

	private String getLogName() {
		DateFormat df = new SimpleDateFormat ("yyyyMMddHHmmss");
		Calendar now = CalendarUtils.getCalendar();
		return "/tmp/vodkatv.renovations." + df.format(now.getTime()) + ".log";
	}

	private String getNowAsString() {
		DateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss,S");
		Calendar now = CalendarUtils.getCalendar();
		return df.format(now.getTime());
	}

		
	/**
	 * Joins time, session accounting id, name and status with tabs and ends the line with CRLF; a
	 * null msg is written as OK.
	 */
	private String getLogLine(GuestTO guestTO, String msg) {
		return 
			getNowAsString() + "\t" + 
			guestTO.getSessionAccountingId() + "\t" + 
			guestTO.getName() + "\t" +
			(msg != null ? msg : "OK") + "\r\n";
	}
	
	private void writeLogLine (GuestTO guestTO) {
		String s = getLogLine(guestTO, null);
		writeLogLine(s);
	}
	
	private void writeLogLine (GuestTO guestTO, String msg) {
		String s = getLogLine(guestTO, msg);
		writeLogLine(s);
	}
	
	private void openLogFile(String fileName)  {
		try {
			File f = new File(getLogName());
			FileWriter w = new FileWriter(f);
			bw = new BufferedWriter(w);
			wr = new PrintWriter(bw);
			wr.write("");
		} catch (Exception e) {
		}
	}

	private void closeLogFile(){
		if (wr != null) {
			try {
				wr.close();	
			} catch (Exception e) {
			}
		}
		if (bw != null) {
			try {
				bw.close();
			} catch (Exception e) {
			}
		}
	}

	private void writeLogLine (String s) {
		try {
			wr.append(s);
		} catch (Exception e) {
		}
	}
	
}
