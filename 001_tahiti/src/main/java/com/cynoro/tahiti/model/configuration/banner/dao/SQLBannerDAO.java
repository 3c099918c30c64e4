package com.cynoro.tahiti.model.configuration.banner.dao;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Banner DAO. Every method takes the connection from the caller, so the transaction scope belongs
 * to the caller. Finders fill each banner's relative file path before returning it.
 */
public interface SQLBannerDAO extends SQLGenericDAO<Long, BannerTO>
{
	/**
	 * Find all default banners
	 */	
	public Collection<BannerTO> findDefaultBanners(Connection connection) 
	throws InternalErrorException, InstanceNotFoundException;
	
    /**
	 * Remove a BannerTO by fileName (file name). Specific fileName result should be only one. 
     * @param connection connection
     * @param fileName banner's file name
     * @throws InstanceNotFoundException if the corresponding object does not exist
     * @throws InternalErrorException if an error occurs
     */    
    public void removeByFileName(Connection connection, String fileName) 
    throws InstanceNotFoundException, InternalErrorException;
    
	/**
	 * Find all banners associated to a Tag
     * @param connection connection
     * @param tagId tagId
     * @throws InternalErrorException if an error occurs
	 */	
	public Collection<BannerTO> findByTagId(Connection connection, Long tagId)
	throws InternalErrorException;
}
