/*
 * Declares the persistence contract for OutputsProtection rows keyed by account id, with every
 * data operation taking the caller's Connection. Besides create, exists, findById, update and
 * remove, it exposes the table name, id column, column list and the row mapper getData, so other
 * code can select these columns itself and turn each row into an OutputsProtectionTO.
 */
package com.cynoro.tahiti.model.accounting.outputsprotection.dao;

import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface SQLOutputsProtectionDAO {

	public OutputsProtectionTO create(Connection connection,
			OutputsProtectionTO outputsProtectionTO)
			throws DuplicateInstanceException, InternalErrorException;

	public boolean exists(Connection connection, Long accountId)
			throws InternalErrorException;

	public OutputsProtectionTO findById(Connection connection, Long accountId)
			throws InstanceNotFoundException, InternalErrorException;

	public void update(Connection connection,
			OutputsProtectionTO outputsProtectionTO)
			throws InstanceNotFoundException, InternalErrorException;

	public void remove(Connection connection, Long accountId)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Implementations list the columns in the order getData reads them, starting at its item
	 * index.
	 */
	public List<String> getColumns();

	public String getTableName();

	public String getId();

	public OutputsProtectionTO getData(ResultSet resultSet, int item)
			throws SQLException;

}
