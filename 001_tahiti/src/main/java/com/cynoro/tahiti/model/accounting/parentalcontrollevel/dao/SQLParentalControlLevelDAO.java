package com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao;

import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Data access for ParentalControlLevel rows. Every method works on the caller's Connection. The
 * StandardSQL implementation keys rows by account id and closes only the statements and result
 * sets it opens.
 */
public interface SQLParentalControlLevelDAO {
	/**
	 * Create new row with the data specified inside the ParentalControlLevelTO instance.
	 */
	public void create(Connection connection, ParentalControlLevelTO parentalControlTO)
	throws DuplicateInstanceException, InternalErrorException;

	/**
	 * Return true if exists row with the id specified.
	 */
	public boolean exists(Connection connection, Long parentalControlId)
	throws InternalErrorException;

	/**
	 * Return a new ParentalControlLevelTO with the data read from the row of id specified.
	 */
	public ParentalControlLevelTO findById(Connection connection, Long parentalControlId)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Update row from table with identifier equals to the to object param.
	 */
	public void update(Connection connection, ParentalControlLevelTO parentalControlTO)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove the row with identifier id from table.
	 */
	public void remove(Connection connection, Long parentalControlId)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Get the columns of the Java object (useful if these are different from the columns of the table).
	 */
	public List<String> getColumns();

	/**
	 * Get the table name for the TO object.
	 */
	public String getTableName();

	/**
	 * Get the id of the table.
	 */
	public String getId();

	/**
	 * Get the data from the resultSet to a TO object.
	 */
	public ParentalControlLevelTO getData(ResultSet resultSet, int offset) throws SQLException;
}
