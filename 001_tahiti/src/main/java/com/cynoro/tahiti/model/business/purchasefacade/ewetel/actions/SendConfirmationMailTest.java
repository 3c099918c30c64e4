/*
 * Tests the two protected formatting helpers by subclassing the action, without calling the remote
 * service or the facades.
 */
package com.cynoro.tahiti.model.business.purchasefacade.ewetel.actions;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import junit.framework.Assert;

import org.junit.Test;

public class SendConfirmationMailTest extends SendConfirmationMail {

	public SendConfirmationMailTest() {
		// The cast chooses the single-purchase constructor. The null purchase is never read,
		// because only the helpers run.
		super((PurchaseTO)null);
	}

	@Test
	public void testGetRoundedPrice() {

		// The float nearest 1.245 is slightly above it, so it rounds up to 1,25.
		Assert.assertEquals("1,25", getRoundedPrice(new Float(1.2450)));
		Assert.assertEquals("1,24", getRoundedPrice(new Float(1.244)));
	}

	@Test
	public void testGetCalendarAsString() {

		// The expected string matches these fields only if this calendar's zone is UTC, because
		// getCalendarAsString converts to UTC.
		Calendar calendar = CalendarUtils.getCalendar();
		calendar.set(Calendar.YEAR, 2013);
		calendar.set(Calendar.MONTH, Calendar.OCTOBER);
		calendar.set(Calendar.DAY_OF_MONTH, 8);
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 43);
		calendar.set(Calendar.SECOND, 5);
		calendar.set(Calendar.MILLISECOND, 358);
		Assert.assertEquals("2013-10-08T13:43:05.358Z", getCalendarAsString(calendar));
	}
}
