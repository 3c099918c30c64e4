package com.cynoro.tahiti.model.pricesrules.rule.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * SQL <code>Rule</code> DAO Abstract Factory.
 */
public final class SQLRuleDAOFactory {

	private static SQLRuleDAO sqlRuleDAO = null;

	/**
	 * Private constructor to prevent new SQLRuleDAOFactory instances.
	 */
	private SQLRuleDAOFactory() {
	}

	/**
	 * Returns the Rule DAO.
	 * 
	 * @return Rule DAO.
	 * @throws InternalErrorException
	 */
	public static SQLRuleDAO getDAO() throws InternalErrorException {

		// lazily creates the shared Rule DAO.
		if(sqlRuleDAO == null) {
		    
		    // Created on the first call and then shared by every later caller. This factory always
		    // hands out the IGSQLRuleDAO implementation.
		    sqlRuleDAO = new IGSQLRuleDAO();//UniqueIG
		}
		
		return sqlRuleDAO;
	}
}
