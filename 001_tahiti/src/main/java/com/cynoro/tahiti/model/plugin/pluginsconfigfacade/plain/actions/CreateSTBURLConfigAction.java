/*
 * Saves an STB's URL configuration as a nested-set tree. execute first looks up the device, then
 * wraps the config's elements in a synthetic root category with null id name and null names. Next,
 * buildTree walks that tree depth first, passing a running counter and one shared map of id names.
 * Each node's row is inserted only after all its children, carrying left/right bounds that enclose
 * them, plus one language row per entry in its names map. A repeated id name anywhere in the tree
 * raises DuplicateInstanceException. The input TO is returned as is.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLCategoryTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLElementTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemDAO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemDAOFactory;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemLangDAO;
import com.cynoro.tahiti.model.plugin.webbrowsing.dao.SQLSTBURLItemLangDAOFactory;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.HashMap;
import java.util.Map;

public class CreateSTBURLConfigAction implements TransactionalPlainAction {
	
	private STBURLConfigTO configTO;
	private SQLSTBURLItemDAO itemDAO;
	private SQLSTBURLItemLangDAO itemLangDAO;
	private MappingFacadeDelegate mappingFacade;
	
	public CreateSTBURLConfigAction(STBURLConfigTO configTO) throws InternalErrorException {
		this.configTO = configTO;
		this.itemDAO = SQLSTBURLItemDAOFactory.getDAO();
		this.itemLangDAO = SQLSTBURLItemLangDAOFactory.getDAO();
		this.mappingFacade = MappingFacadeDelegateFactory.getDelegate();
	}
	
	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, 
					DuplicateInstanceException, InternalErrorException {
		
		// The result is ignored; the call serves only to fail for an STB that is not a known
		// device.
		this.mappingFacade.findDeviceById(this.configTO.getStbId());
		
		/* The configTO corresponds to the root */
		STBURLCategoryTO rootCategoryTO = new STBURLCategoryTO(null, null, this.configTO.getElements());
		// The map is shared across the whole recursion, so id names must be unique across the
		// whole config, not just among siblings.
		Map<String, Boolean> keys = new HashMap<String, Boolean>();
		
		// Numbering starts at 0. Example: a root holding one URL gives the URL left 1 and right 2;
		// the recursion returns 3, so the root gets left 0 and right 3.
		this.buildTree(connection, keys, rootCategoryTO, 0, this.configTO.getStbId());
		
		return this.configTO;
	}
	
	/**
	 * Returns the next free number after this subtree. On entry, right is left+1, and it is
	 * advanced by each child's return value. The node then takes that value as its right bound and
	 * returns right+1.
	 */
	private int buildTree(DataConnection connection, Map<String, Boolean> keys, 
			STBURLCategoryTO categoryTO, int left, Long stbId) 
			throws DuplicateInstanceException, InternalErrorException {
		
		int right = left+1;
		for(STBURLElementTO elementTO: categoryTO.getList()) {
			if(elementTO instanceof STBURLCategoryTO) {
				/* General path, recursive calls */
				STBURLCategoryTO childTO = (STBURLCategoryTO) elementTO;	
				// The cast selects the category overload at compile time; the leaf branch below
				// selects the STBURLTO overload the same way.
				right = this.buildTree(connection, keys, childTO, right, stbId);
			} else {
				/* Leave, no more recursive calls */
				STBURLTO childTO = (STBURLTO) elementTO;
				right = this.buildTree(connection, keys, childTO, right, stbId);
			}
		}
		
		/* The children of the current node are done, now the node itself is inserted */
		if(!keys.containsKey(categoryTO.getIdName())) {
			keys.put(categoryTO.getIdName(), true);
			STBURLItemTO stbURLItemTO = new STBURLItemTO(null, stbId, left, right, 
					categoryTO.getIdName(), STBURLItemTO.Type.Node, null, null, 
					null, null, null);
			
			// The created item is kept because its id is the foreign key for the language rows.
			stbURLItemTO = this.itemDAO.create(connection.getConnection(), 
					stbURLItemTO);
			
			Map<String, String> langs = categoryTO.getNames();
			// A null names map just means no language rows for this node.
			if(langs != null) {
			
				for(String langKey: langs.keySet()) {
					STBURLItemLangTO stbURLItemLangTO = new STBURLItemLangTO(null,
							stbURLItemTO.getId(), langKey, langs.get(langKey));
					
					stbURLItemLangTO = this.itemLangDAO.create(connection.getConnection(), 
							stbURLItemLangTO);
				}
			}
			
			return right+1;
		} else {
			throw new DuplicateInstanceException(categoryTO.getIdName(),
					STBURLCategoryTO.class.getName());
		}
	}
	
	private int buildTree(DataConnection connection, Map<String, Boolean> keys, 
			STBURLTO urlTO, int left, Long stbId) 
			throws DuplicateInstanceException, InternalErrorException {
		
		// A leaf spans exactly two numbers, left and left+1, so it returns left+2.
		int right = left+1;
		
		if(!keys.containsKey(urlTO.getIdName())) {
			keys.put(urlTO.getIdName(), true);
			// Only leaves carry the URL and the four CSS values; nodes store null for them.
			STBURLItemTO stbURLItemTO = new STBURLItemTO(null, stbId, left, right, 
					urlTO.getIdName(), STBURLItemTO.Type.Leave, urlTO.getUrl(), 
					urlTO.getTopCSS(), urlTO.getLeftCSS(), urlTO.getWidthCSS(), 
					urlTO.getHeightCSS());
		
			stbURLItemTO = this.itemDAO.create(connection.getConnection(), 
					stbURLItemTO);
		
			Map<String, String> langs = urlTO.getNames();
			if(langs != null) {
				for(String langKey: langs.keySet()) {
					STBURLItemLangTO stbURLItemLangTO = new STBURLItemLangTO(null,
							stbURLItemTO.getId(), langKey, langs.get(langKey));
				
					stbURLItemLangTO = this.itemLangDAO.create(connection.getConnection(), 
							stbURLItemLangTO);
				}
			}
		
			return right+1;
		} else {
			// The exception names STBURLCategoryTO as the type, even for a URL leaf.
			throw new DuplicateInstanceException(urlTO.getIdName(),
					STBURLCategoryTO.class.getName());
		}
	}

}
