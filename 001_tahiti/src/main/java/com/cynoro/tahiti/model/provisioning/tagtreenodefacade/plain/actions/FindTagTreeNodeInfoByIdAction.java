/*
 * Loads one tag tree node by id without a transaction and returns only its id and name as a
 * TagTreeNodeInfoTO.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindTagTreeNodeInfoByIdAction implements
		NonTransactionalPlainAction<TagTreeNodeInfoTO> {

	private Long id;

	public FindTagTreeNodeInfoByIdAction(Long id) {
		this.id = id;
	}

	public TagTreeNodeInfoTO execute(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {
		SQLSTBTagTreeNodeDAO sqlstbTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
				.getDAO();
		// Any exception from this lookup, such as the declared InstanceNotFoundException, is not
		// caught and reaches the caller. Only the id and name of the found node are copied into
		// the result.
		STBTagTreeNodeTO nodeTO = sqlstbTagTreeNodeDAO.find(dataConnection
				.getConnection(), id);
		return new TagTreeNodeInfoTO(nodeTO.getId(), nodeTO.getName());
	}

}
