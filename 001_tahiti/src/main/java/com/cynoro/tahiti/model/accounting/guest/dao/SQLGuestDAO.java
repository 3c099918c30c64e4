package com.cynoro.tahiti.model.accounting.guest.dao;

import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;

/**
 * Guest DAO keyed by the String sessionAccountingId. It adds a sorted, paged find and a lookup by
 * email. The test treats startIndex as 1-based and expects a null ascending to return rows in
 * ascending order.
 */
public interface SQLGuestDAO extends SQLGenericDAO<String, GuestTO> {


	// SPECIAL METHODS

	/**
	 * Purpose: Find all instances of the Entity sorting according the 'attrName' attribute. Includes in the return value other params like index range, count and total count.
	 * @param connection the connection of the transaction
	 * @param attrName the name of the attribute of the entity to sort the elements
	 * @param ascending direction of the sort
	 * @param startIndex first element after sort to return
	 * @param count number of elements to return
	 * @return a <code>ChunkTO</code> of elements.
	 * @throws InternalErrorException on internal error.
	 */
	ChunkTO<GuestTO> find(Connection connection, String attrName, Boolean ascending, int startIndex, int count) throws InternalErrorException;

	/**
	 * Purpose: Find an instance of the Entity by the email.
	 * @param connection the connection of the transaction
	 * @param email the email of the guest
	 * @return the guest with the given email.
	 * @throws InstanceNotFoundException when the instance was not found.
	 * @throws InternalErrorException on internal error.
	 */
	GuestTO findByEmail(Connection connection, String email) throws InstanceNotFoundException, InternalErrorException;

}
