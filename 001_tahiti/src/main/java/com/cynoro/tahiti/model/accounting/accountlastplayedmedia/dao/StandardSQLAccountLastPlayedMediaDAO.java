/*
 * Implements the last-played-media DAO with no methods of its own, so every operation comes from
 * IGSQLGenericDAO typed with a Long key and AccountLastPlayedMediaTO.
 */
package com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao;

import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLAccountLastPlayedMediaDAO extends IGSQLGenericDAO<Long, AccountLastPlayedMediaTO> implements
		SQLAccountLastPlayedMediaDAO {

	/**
	 * Creates concrete DAO.
	 */
	public StandardSQLAccountLastPlayedMediaDAO() {
		super(AccountLastPlayedMediaTO.class);
	}
}
