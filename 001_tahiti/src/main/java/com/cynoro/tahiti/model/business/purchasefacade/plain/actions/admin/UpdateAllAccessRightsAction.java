/*
 * Runs the access right refresh over every guest, as a single shared instance. execute pages
 * through guests 500 at a time, collects their session accounting ids and passes each page to the
 * purchase facade's updateAccessRightsBySessions. It then logs how many users were handled and how
 * many minutes it took. A volatile running flag is set for the duration of execute and cleared in
 * a finally block, so other threads can poll isRunning. Because execute is synchronized,
 * concurrent calls wait for each other instead of overlapping. A timestamped file under /tmp is
 * opened at the start and closed at the end.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateAllAccessRightsAction {
	
    private final Logger logger = LoggerFactory.getLogger(getClass());
	private BufferedWriter bw;
	private PrintWriter wr;
	/**
	 * Written inside the synchronized execute but read by isRunning without the lock, which is why
	 * it is volatile: readers then see the latest value.
	 */
	private volatile boolean running;
	
	// create the singleton when the class is loaded
	static {
		UpdateAllAccessRightsActionHolder.INSTANCE = new UpdateAllAccessRightsAction();
	}
	
    private static class UpdateAllAccessRightsActionHolder { 
        private static UpdateAllAccessRightsAction INSTANCE = null;
    }
 
    /**
     * Returns the instance created by the static initializer; a new one is created here only if
     * that field is still unset.
     */
    public static UpdateAllAccessRightsAction getInstance() {
		if (UpdateAllAccessRightsActionHolder.INSTANCE == null) {
			UpdateAllAccessRightsActionHolder.INSTANCE = 
					new UpdateAllAccessRightsAction();
		}
    	return UpdateAllAccessRightsActionHolder.INSTANCE;
    }

	private UpdateAllAccessRightsAction() {
    	super();
    }

	public synchronized void execute() throws InternalErrorException {
		
		// set running
		running = true;
		try {
		
		// create facade delegates
		AccountingFacadeDelegate accountingFacadeDelegate = 
				AccountingFacadeDelegateFactory.getDelegate();
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = 
				AdminPurchaseFacadeDelegateFactory.getDelegate();
		
		// open log file
		openLogFile(getLogName());

    	// page through all guests
        int startIndex = 1;
        // startIndex begins at 1 and advances by this page size, so pages start at 1, 501, 1001
        // and so on, until a returned chunk reports no more rows.
        int count = 500;
        ChunkTO<GuestTO> users = null;
        Date d1 = new Date();
        int n = 0;
        do {
        
	    	// find users
	    	users = accountingFacadeDelegate.findGuests(startIndex, count);
	    	
	    	// get session accounting ids
	    	Collection<String> sessionAccountingIds = new ArrayList<String>();
	    	for (GuestTO guestTO : users.getObjects()) {
	    		sessionAccountingIds.add(guestTO.getSessionAccountingId());
	    	}
	    	
	    	// update access rights
    		purchaseFacadeDelegate.updateAccessRightsBySessions(sessionAccountingIds);
    		
    		// update counter
    		n = n + sessionAccountingIds.size();
    		startIndex += count;

        } while (users.getExistsMore());
        
        // log
        Date d2 = new Date();
        // Elapsed minutes use integer division, so 150000 ms logs as 2 and any run shorter than a
        // minute logs as 0.
        logger.info(new StringBuilder("Updated access rights ").
				append(n).
				append(" users in ").
				append((d2.getTime() - d1.getTime()) / 60000).
				append(" min.").
				toString());
        

		} finally {
			// close log file
			closeLogFile();

			// set NOT running
			running = false;
		}

	}

	public boolean isRunning() {
		return running;
	}

	private String getLogName() {
		// The name carries a timestamp to the second, so a run started within the same second as
		// an earlier one reuses that name.
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar now = CalendarUtils.getCalendar();
		return new StringBuilder("/tmp/vodkatv.updateAccessRights.").
				append(df.format(now.getTime())).
				append(".log").
				toString();
	}


	/**
	 * Builds the name through getLogName and opens the file, truncating any existing content. Any
	 * failure is swallowed, so the update still proceeds without a log file.
	 */
	private void openLogFile(String fileName) {
		try {
			File f = new File(getLogName());
			FileWriter w = new FileWriter(f);
			bw = new BufferedWriter (w);
	  		wr = new PrintWriter (bw);
	  		wr.write ("");
		} catch (Exception e) {
			
		}
	}

	/**
	 * Closing the PrintWriter also closes the BufferedWriter beneath it. Close errors are
	 * swallowed so that they cannot stop the finally block in execute from clearing running.
	 */
	private void closeLogFile() {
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

}
