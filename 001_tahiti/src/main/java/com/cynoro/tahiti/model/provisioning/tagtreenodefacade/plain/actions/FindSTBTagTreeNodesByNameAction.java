/*
 * Returns the tag tree nodes that the node DAO matches to a given name, read on the caller's
 * connection. No tree is selected here, so this action does not limit the lookup to one tree.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindSTBTagTreeNodesByNameAction
		implements
			NonTransactionalPlainAction<Collection<STBTagTreeNodeTO>> {

	/** STBTagTreeNodes's Name */
	private String name;

	public FindSTBTagTreeNodesByNameAction(String name) {
		this.name = name;
	}

	
	// -------------------------------------------------- Action

	public Collection<STBTagTreeNodeTO> execute(DataConnection dataConnection)
			throws ModelException, InternalErrorException {
		
		SQLSTBTagTreeNodeDAO sqlstbTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
			.getDAO();

		// The name is passed unchanged; how it is matched and what comes back when nothing matches
		// are up to the DAO.
		return sqlstbTagTreeNodeDAO.findSTBTagTreeNodesByName(dataConnection.getConnection(), name);
	}
}
