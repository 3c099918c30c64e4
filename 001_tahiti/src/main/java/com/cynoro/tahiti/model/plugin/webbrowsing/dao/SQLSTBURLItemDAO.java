package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.List;

/**
 * Access to STB URL items, each owned by one STB through its stbId. Every method works on the
 * connection passed in rather than opening its own. removeBySTB, unlike remove, does not declare
 * InstanceNotFoundException, so an STB with no items is not reported as missing. After
 * removeBySTB, find on any of that STB's former item ids throws InstanceNotFoundException, as the
 * tests check.
 */
public interface SQLSTBURLItemDAO {
	/**
     * Creates an STBURLItem.
     * 
     * @param connection database connection to be used.
     * @param STBURLItemTO STBURL to be created. If this parameter's id is null,
     * a new unique id is generated and returned by this method. If it is not
     * null, it is not used.
     * @return an instance of <code>STBURLItemTO</code> with the id set.
     * @throws InternalErrorException on internal error.
     */
    public STBURLItemTO create(Connection connection,
    	STBURLItemTO STBURLItemTO) throws InternalErrorException;
    
    /**
     * Return an STB URL item given its id.
     * 
     * @param connection database connection to be used.
     * @param id the id of the STB URL item to find.
     * @return the found STB URL item.
     * @throws InstanceNotFoundException if the STB URL item is not found.
     * @throws InternalErrorException on internal error.
     */
    public STBURLItemTO find(Connection connection,
		Long id) throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Return the STBURLItems given a STB id.
     * 
     * @param connection database connection to be used.
     * @param stbId the stb id.
     * @return the found STBURLs.
     * @throws InternalErrorException on internal error.
     */
    public List<STBURLItemTO> findBySTB(Connection connection,
    	Long stbId) throws
    	InternalErrorException;
    
    /**
     * Removes an STB URL item.
     * 
     * @param connection database connection to be used.
     * @param id the id of the STB URL item to remove.
     * @throws InstanceNotFoundException if the STB URL item is not found.
     * @throws InternalErrorException on internal error.
     */
    public void remove(Connection connection,
    	Long id) throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Removes the STB URL items of a STB.
     * 
     * @param connection database connection to be used.
     * @param stbId the id of the STB whose URL items are removed.
     * @throws InternalErrorException on internal error.
     */
    public void removeBySTB(Connection connection,
    	Long stbId) throws InternalErrorException;
}
