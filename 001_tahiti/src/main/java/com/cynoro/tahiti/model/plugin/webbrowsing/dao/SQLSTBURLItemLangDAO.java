package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Access to rows of plugin_webbrows_STBURLItemLang: an id, the owning STB URL item id, a code and
 * a str value. Every method uses the connection passed in. findByItem returns a Collection with no
 * order stated, so callers should not rely on it. removeByItem does not declare
 * InstanceNotFoundException, so an item without langs is not reported. A lang row refers to its
 * item, and the tests always remove langs before the item.
 */
public interface SQLSTBURLItemLangDAO {

	/**
     * Creates an STBURLItemLang.
     * 
     * @param connection database connection to be used.
     * @param STBURLItemLangTO STB URL item lang to be created. If this parameter's id is null,
     * a new unique id is generated and returned by this method. If it is not
     * null, it is not used.       
     * @return an instance of <code>STBURLItemLangTO</code> with the id set.
     * @throws InternalErrorException on internal error.
     */
    public STBURLItemLangTO create(Connection connection,
    	STBURLItemLangTO STBURLItemLangTO) throws InternalErrorException;
    
    /**
     * Return an STB URL item lang given its id.
     * 
     * @param connection database connection to be used.
     * @param id the id of the STB URL item lang to find.
     * @return the found STB URL item lang.
     * @throws InstanceNotFoundException if the STB URL item lang is not found.
     * @throws InternalErrorException on internal error.
     */
    public STBURLItemLangTO find(Connection connection,
		Long id) throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Return the STBURLItemLangs given an item id.
     * 
     * @param connection database connection to be used.
     * @param itemId the STB URL item id.
     * @return the found STB URL item langs.
     * @throws InternalErrorException on internal error.
     */
    public Collection<STBURLItemLangTO> findByItem(Connection connection,
    	Long itemId) throws
    	InternalErrorException;
    
    /**
     * Removes an STB URL item lang.
     * 
     * @param connection database connection to be used.
     * @param id the id of the STB URL item lang to remove.
     * @throws InstanceNotFoundException if the STB URL item lang is not found.
     * @throws InternalErrorException on internal error.
     */
    public void remove(Connection connection,
    	Long id) throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Removes the langs of an STB URL item.
     * 
     * @param connection database connection to be used.
     * @param itemId the STB URL item id.
     * @throws InternalErrorException on internal error.
     */
    public void removeByItem(Connection connection,
    	Long itemId) throws InternalErrorException;
}
