package com.cynoro.tahiti.properties.rulecondition.dao;

import com.cynoro.util.exceptions.InternalErrorException;

/**
 * La fabrica de la clase de implementación DAO.
 *
 */

@SuppressWarnings("unchecked")
public final class SQLRuleConditionDAOFactory
{

	/**
	 * Constructor privado.
	 */
	private SQLRuleConditionDAOFactory()
	{

	}

	/**
	 * Carga de la implementación de la clase.
	 */
	private static final Class daoClass = getDAOClass();

	/**
	 * Obtienen la clase de la implementación de la clase.
	 * @return La clase de la implementación del la clase.
	 */
	private static Class getDAOClass()
	{
		// The implementation class is resolved once, when this factory is initialized. A load
		// failure is only printed, so theClass stays null.
		Class theClass = null;
		try
		{
			String daoClassName = "com.cynoro.tahiti.properties.rulecondition.dao.IGSQLRuleConditionDAO";
			// The implementation is chosen by this class name. Using a different implementation
			// means changing this string.
			theClass = Class.forName(daoClassName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return theClass;
	}

	/**
	 * Fabrica una instancia de La clase de implementación de DAO.
	 * @return una instancia de la clase de implementación de DAO.
	 * @throws InternalErrorException en caso de error inesperado.
	 */
	public static SQLRuleConditionDAO getDAO() throws InternalErrorException
	{
		try
		{
			// Each call creates a new instance. Any failure, including a class that never loaded,
			// reaches the caller as InternalErrorException.
			return (SQLRuleConditionDAO) daoClass.newInstance();
		}
		catch (Exception e)
		{
			throw new InternalErrorException(e);
		}
	}

}
