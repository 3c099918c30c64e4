package com.cynoro.tahiti.properties.property.dao;

import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("unchecked")
public final class SQLPropertyDAOFactory
{

	/**
	 * Private constructor.
	 */
	private SQLPropertyDAOFactory()
	{

	}


	/**
	 * Carga de la clase de implementación.
	 */
	private static final Class daoClass = getDAOClass();

	/**
	 * Obtiene la clase de la implementación de la clase.
	 * @return La clase de la implementación de la clase.
	 */
	private static Class getDAOClass()
	{
		// The implementation class is resolved once, when this factory is initialized. A load
		// failure is only printed, so theClass stays null.
		Class theClass = null;
		try
		{
			String daoClassName = "com.cynoro.tahiti.properties.property.dao.IGSQLPropertyDAO";
			theClass = Class.forName(daoClassName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return theClass;
	}

	/**
	 * Fabrica una instancia de la clase de la implementación de DAO.
	 * @return una instancia de la clase de la implementación de DAO.
	 * @throws InternalErrorException en el caso de un error inesperado.
	*/
	public static SQLPropertyDAO getDAO() throws InternalErrorException
	{
		try
		{
			// Each call creates a new instance. Any failure, including a class that never loaded,
			// reaches the caller as InternalErrorException.
			return (SQLPropertyDAO) daoClass.newInstance();
		}
		catch (Exception e)
		{
			throw new InternalErrorException(e);
		}
	}

}
