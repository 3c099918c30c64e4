package com.cynoro.tahiti.model.configuration.parentalrating.dao;

import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * This is a DAO for ParentalRatingTO keyed by a Long id. It adds name and position lookups to the
 * generic operations. Callers supply the Connection, so the transaction scope is theirs.
 */
public interface SQLParentalRatingDAO extends SQLGenericDAO<Long,ParentalRatingTO> {



	/**
	 * Crea un objeto del tipo, verificando duplicados por nombre.
	 * 
	 * @param conn conexión.
	 * @param to objeto a crear.
	 * 
	 * @return La entidad java creada.
	 * 
	 * @throws DuplicateInstanceException si el objeto ya existe.
	 * @throws InternalErrorException si hay algún error interno.
	 */
	public ParentalRatingTO createCheckingDuplicates(Connection conn, ParentalRatingTO to) throws DuplicateInstanceException, InternalErrorException;


	/**
	 * Busca una entidad de tipo por su nombre
	 * 
	 * @param conn conn
	 * @param name nombre
	 * 
	 * @return entidad de tipo
	 * 
	 * @throws InstanceNotFoundException si no existe
	 * @throws InternalErrorException si hay algún error interno
	 */
	public ParentalRatingTO findByName(Connection conn, String name) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * Devuelve el valor máximo del atributo position dentro de la tabla.
	 * 
	 * @param conn conexión
	 * 
	 * @return Entero con la posición.
	 * 
	 * @throws InternalErrorException si hay algún error interno
	 */
	public int findMaxPosition(Connection conn) throws InternalErrorException;

}
