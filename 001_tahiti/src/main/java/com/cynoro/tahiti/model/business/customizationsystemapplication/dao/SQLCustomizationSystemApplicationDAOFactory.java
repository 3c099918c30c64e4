/*
 * Hands out a single shared StandardSQLCustomizationSystemApplicationTO, created on the first
 * getDAO call and returned again on each later call.
 */
package com.cynoro.tahiti.model.business.customizationsystemapplication.dao;

public final class SQLCustomizationSystemApplicationDAOFactory {
	private static SQLCustomizationSystemApplicationDAO instance = null;

	private SQLCustomizationSystemApplicationDAOFactory () {
	}

	public static SQLCustomizationSystemApplicationDAO getDAO () {
		if (instance == null) { 
			instance = new StandardSQLCustomizationSystemApplicationTO ();
		}
		return instance;
	}
}
