/*
 * Tests the lookup of upcoming active schedule links through the facade. The test first expects
 * none, then stores two links starting in 2030 and expects both back. Each stored link is compared
 * with the one that was created, after sorting the created links by name.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class FindNextActiveScheduleLinksActionTest extends AbstractExternalServicesFacadeDelegate{

	protected void facadeCustomSetUp() throws Exception {
		
	}

	protected void facadeCustomTearDown() throws Exception {
		
	}

	@Test
	public void testFindNextActiveScheduleLinks() throws InternalErrorException, DuplicateInstanceException {
		
		// Only passes if no upcoming active schedule links exist before the test adds any.
		Assert.assertEquals(externalServicesFacadeDelegate.findNextActiveScheduleLinks().size(),0);
		
		int n = 2;
		List<ScheduleLinkTO> expected = new ArrayList<ScheduleLinkTO>();
		// The calendar keeps the current time of day, and only its year, month and day are
		// changed.
		Calendar aux = Calendar.getInstance();
		// Calendar months start at 0, so month 5 is June, and the date becomes 23 June 2030, far
		// enough ahead to be upcoming.
		setDateToCalendar(aux,2030,5,23);
		
		for(int i=0 ; i < n ; i++){
			// Both links get the same calendar object and the third argument true.
			ScheduleLinkTO scheduleLinkTO = ScheduleLinkGenerator.scheduleLinkGenerator(aux,null,true);
			expected.add(externalServicesFacadeDelegate.createScheduleLink(scheduleLinkTO));
		}
		
		Collection<ScheduleLinkTO> result = externalServicesFacadeDelegate.findNextActiveScheduleLinks();
		
		// Sorting by name matches the order the test expects the result iterator to follow.
		Collections.sort(expected, new Comparator<ScheduleLinkTO>(){
			public int compare(ScheduleLinkTO object1, ScheduleLinkTO object2) {
				return object1.getName().compareTo(object2.getName());
			}
		});
		
		Assert.assertEquals(result.size(),n);
		Iterator<ScheduleLinkTO> expectedIter = expected.iterator();
		Iterator<ScheduleLinkTO> resultIter = result.iterator();
		for(int i=0 ; i < n ;i++){
			 ScheduleLinkTO expectedAux = expectedIter.next();
			 ScheduleLinkTO resultAux = resultIter.next();
			 // The id, the start time and the name translation id are copied from the stored link
			 // before comparing. These three values differ from the created link, and equals would
			 // fail on them.
			 expectedAux.setId(resultAux.getId());
			 expectedAux.setStartTime(resultAux.getStartTime());
			 expectedAux.setNameI18nId(resultAux.getNameI18nId());
			 Assert.assertEquals(expectedAux,resultAux);
		}
	}
	/**
	 * Changes the given calendar in place and returns that same object, leaving the fields it does
	 * not set as they were.
	 */
	private Calendar setDateToCalendar(Calendar c, int year, int month, int day){
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, day);
		return c;
	}


}
