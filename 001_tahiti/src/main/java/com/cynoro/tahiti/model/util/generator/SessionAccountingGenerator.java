/*
 * Builds SessionAccountingTO objects filled with random values. Each call makes its own Random.
 * The start and finish days come from two separate CalendarGenerator calls, and nothing here
 * checks their order.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;

import java.util.Calendar;
import java.util.Random;

public class SessionAccountingGenerator {
	
	public static SessionAccountingTO generateSessionAccountingTO() {
		Random rand = new Random();
		
		// nextInt() may be negative, which can give a double dash such as
		// "sessionAccountingId--42".
		String sessionAccountingId = "sessionAccountingId-" + rand.nextInt();
		String roomId = "roomId-" + rand.nextInt();
		Calendar startDay = CalendarGenerator.generateCalendar();
		Calendar finishDay = CalendarGenerator.generateCalendar();
		boolean disabled = rand.nextBoolean();
		boolean inactive = rand.nextBoolean();
		
		return new SessionAccountingTO(sessionAccountingId,roomId,startDay,finishDay,disabled,inactive);
	}
	
	/**
	 * Works like the no-argument form, but the caller supplies the roomId, so sessions can be tied
	 * to an existing room.
	 */
	public static SessionAccountingTO generateSessionAccountingTO(String roomId) {
		Random rand = new Random();
		
		String sessionAccountingId = "sessionAccountingId-" + rand.nextInt();
		Calendar startDay = CalendarGenerator.generateCalendar();
		Calendar finishDay = CalendarGenerator.generateCalendar();
		boolean disabled = rand.nextBoolean();
		boolean inactive = rand.nextBoolean();
		
		return new SessionAccountingTO(sessionAccountingId,roomId,startDay,finishDay,disabled,inactive);
	}

}
