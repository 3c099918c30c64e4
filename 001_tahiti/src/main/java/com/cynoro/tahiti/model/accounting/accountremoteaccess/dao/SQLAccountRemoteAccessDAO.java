package com.cynoro.tahiti.model.accounting.accountremoteaccess.dao;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Data access for the AccountRemoteAccess table, keyed by a Long id. The find methods throw
 * InstanceNotFoundException when nothing matches and never return null.
 */
public interface SQLAccountRemoteAccessDAO extends SQLGenericDAO<Long,AccountRemoteAccessTO> {

	/**
	 * Devuelve el TO de la cuenta con el login indicado.
	 * 
	 * @param conn conexion sql
	 * @param loginName Login de la cuenta.
	 * @return El TO de la cuenta con el login especificado.
	 * @throws InstanceNotFoundException No existe una entidad con ese login.
	 * @throws InternalErrorException Se ha producido un error al interactuar con la BD.
	 */
	AccountRemoteAccessTO findByLoginName(Connection conn, String loginName) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Devuelve el TO de la cuenta con el código de activacion indicado.
	 * 
	 * @param conn conexion sql
	 * @param activationCode Activation code.
	 * @return El TO de la cuenta con el codigo de activacion especificado.
	 * @throws InstanceNotFoundException No existe una entidad con ese codigo.
	 * @throws InternalErrorException Se ha producido un error al interactuar con la BD.
	 */
	AccountRemoteAccessTO findByActivationCode(Connection conn, String activationCode) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Devuelve el TO de la cuenta con el código de recuperacion de contrasena indicado.
	 * 
	 * @param conn conexion sql.
	 * @param passwordRecoveryCode Recovery code.
	 * @return El TO de la cuenta con el codigo de recuperacion de contrasena especificado.
	 * @throws InstanceNotFoundException No existe una entidad con ese codigo.
	 * @throws InternalErrorException Se ha producido un error al interactuar con la BD.
	 */
	AccountRemoteAccessTO findByPasswordRecoveryCode(Connection conn, String passwordRecoveryCode) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Removes every access row whose accountId equals the given value, not just a single row.
	 */
	void removeByAccountId(Connection conn, Long accountId) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Column names in the exact order getData reads them, so the two must change together.
	 */
	List<String> getColumns();

	String getTableName();

	/**
	 * Name of the key column. The standard implementation returns "accountId", not the "id"
	 * primary key.
	 */
	String getId();

	/**
	 * Builds one TO from the current row, reading consecutive columns from index i in getColumns
	 * order.
	 */
	AccountRemoteAccessTO getData(ResultSet resultSet, int i) throws SQLException;

}
