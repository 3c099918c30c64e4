/*
 * Declares create, exists, find, update and remove operations for an account's last-played-media
 * record, all keyed by account id and each run on a JDBC Connection the caller passes in.
 */
package com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao;

import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLAccountLastPlayedMediaDAO {

	AccountLastPlayedMediaTO create(Connection connection, AccountLastPlayedMediaTO accountLastPlayedMedia)
			throws InternalErrorException, DuplicateInstanceException;

	/**
	 * Unlike findById, this reports a missing record as false rather than through
	 * InstanceNotFoundException.
	 */
	boolean exists(Connection connection, Long accountId) throws InternalErrorException;

	AccountLastPlayedMediaTO findById(Connection connection, Long accountId) throws InternalErrorException,
			InstanceNotFoundException;

	void update(Connection connection, AccountLastPlayedMediaTO accountLastPlayedMedia)
			throws InstanceNotFoundException, InternalErrorException;

	void remove(Connection connection, Long accountId) throws InstanceNotFoundException, InternalErrorException;
}
