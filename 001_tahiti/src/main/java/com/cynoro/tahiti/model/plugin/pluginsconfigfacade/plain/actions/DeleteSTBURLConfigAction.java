/*
 * Deletes the whole URL configuration of one STB in a single transactional action. It first checks
 * the device exists, then removes the language rows of each item, then all the STB's items. The
 * language rows must go first: their items are found through findBySTB, which would return nothing
 * once removeBySTB had run. With no stored items, only the final removal runs.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemDAO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemDAOFactory;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemLangDAO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemLangDAOFactory;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.List;

public class DeleteSTBURLConfigAction implements TransactionalPlainAction {
	
	private Long stbId;
	
	public DeleteSTBURLConfigAction(Long stbId) {
		this.stbId = stbId;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException,
			InternalErrorException {
		
		SQLSTBURLItemDAO itemDAO = SQLSTBURLItemDAOFactory.getDAO();
		SQLSTBURLItemLangDAO itemLangDAO = SQLSTBURLItemLangDAOFactory.getDAO();
		MappingFacadeDelegate mappingFacade = MappingFacadeDelegateFactory.getDelegate();
		
		// Serves only to fail for an unknown device; the returned TO is not used.
		mappingFacade.findDeviceById(this.stbId);
		
		List<STBURLItemTO> itemTOs = itemDAO.findBySTB(connection.getConnection(), this.stbId);
		for(STBURLItemTO itemTO: itemTOs) {
			itemLangDAO.removeByItem(connection.getConnection(), itemTO.getId());
		}
		
		itemDAO.removeBySTB(connection.getConnection(), this.stbId);
		
		// There is nothing to return, so callers get null.
		return null;
	}
	
}
