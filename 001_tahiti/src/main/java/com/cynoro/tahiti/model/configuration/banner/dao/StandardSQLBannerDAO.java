/*
 * Stores banners through the generic SQL DAO base and gives each banner with a file name a path
 * under the configured banner directory. A static initializer reads Banners/dir once, builds an
 * absolute path from the server path and creates that directory. Finders sort by fileName
 * ascending and differ only in filter. Every returned banner passes through setData.
 */
package com.cynoro.tahiti.model.configuration.banner.dao;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.FileUtils;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLBannerDAO extends IGSQLGenericDAO<Long, BannerTO> implements SQLBannerDAO
{
	/**
	 * Relative banner directory; setData puts it before each file name, and throws while it is
	 * null.
	 */
	private static String relativePathImages;
	private static String absolutePathImages;
	/**
	 * Keeps the initializer's exception so setData can rethrow it wrapped; it stays null when
	 * setup succeeded.
	 */
	private static Exception pathInitError;

	static {
        // Errors are recorded so the class still loads. A missing parameter leaves both paths null.
        try {
        	relativePathImages = ConfigurationParametersManager.getParameter("Banners/dir");
        	absolutePathImages = UtilPaths.getServerPath() + relativePathImages;
        	FileUtils.createDir(absolutePathImages);
        } catch (MissingConfigurationParameterException mcpe) {
        	pathInitError = mcpe;
        } catch (InternalErrorException iee) {
        	pathInitError = iee;
		}		
	}
	
	public StandardSQLBannerDAO()
	{
		super(BannerTO.class);
	}

	@Override
	public BannerTO create(Connection connection, BannerTO bannerTO) throws InternalErrorException
	{
		// The base class returns the stored banner; setData then adds its path before it is handed
		// back.
		bannerTO = super.create(connection, bannerTO);
		
		return setData(bannerTO);
	}
	
	@Override
	public BannerTO findById(Connection connection, Long bannerId) throws InternalErrorException, InstanceNotFoundException
	{
		BannerTO bannerTO = super.findById(connection, bannerId);
		
		// Set additional data (e.g. banner path)		
		return setData(bannerTO);
	}

	@Override
	public Collection<BannerTO> findAll(Connection connection) throws InternalErrorException
	{
		Collection<BannerTO> bannerTOs;
		
		// Sort criteria		
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("fileName", QuerySortBy.ASC));	
		
		// No filter is given here, only the fileName sort, unlike the other finders.
		bannerTOs = super.findByCriteria(connection, new QueryCriteria(null, querySortBy));
		
		// Set additional data (e.g. banner path)		
		return setData(bannerTOs);
	}
	
	@Override
	public Collection<BannerTO> findDefaultBanners(Connection connection) 
	throws InternalErrorException, InstanceNotFoundException
	{
		Collection<BannerTO> bannerTOs;
		
		// Sort criteria		
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("fileName", QuerySortBy.ASC));	
		
		// Default banners are the ones with no tag tree node, so they are selected by a null
		// tagTreeNodeId.
		bannerTOs = super.findByCriteria(connection, new QueryCriteria(new QueryFilterIsNull("tagTreeNodeId"), querySortBy));
		
		// Set additional data (e.g. banner path)		
		return setData(bannerTOs);
	}

	@Override
	public Collection<BannerTO> findByTagId(Connection connection, Long tagId)
	throws InternalErrorException
	{
		Collection<BannerTO> bannerTOs;
		
		// Sort criteria		
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("fileName", QuerySortBy.ASC));	
		
		bannerTOs = super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq("tagTreeNodeId", tagId), querySortBy));

		// Set additional data (e.g. banner path)		
		return setData(bannerTOs);
	}
	
    /**
     * @see SQLBannerDAO#removeByFileName(Connection, String)
     */
	@Override
	public void removeByFileName(Connection connection, String fileName) 
	throws InstanceNotFoundException, InternalErrorException 
	{
		// Matches fileName exactly; the test expects InstanceNotFoundException when no row has
		// that name.
		super.removeByFilter(connection, new QueryFilterEq("fileName", fileName));
	}
	
	private Collection<BannerTO> setData(Collection<BannerTO> bannerTOs) throws InternalErrorException
	{
		// The result is a new list, but its elements are the same objects, changed in place by
		// setData.
		Collection<BannerTO> result = new ArrayList<BannerTO>();
		
		for (BannerTO bannerTO : bannerTOs) {
			result.add(setData(bannerTO));
		}			
		
		return result;
	}	
	
	private BannerTO setData(BannerTO bannerTO) throws InternalErrorException
	{		
		// Set additional data (e.g. banner path)
		if (bannerTO.getFileName() != null) {
			// Checked only when a file name exists, so banners without one are still returned
			// after a failed path setup.
			if (relativePathImages == null) {
				throw new InternalErrorException(pathInitError);
			}
			// For a directory value banners and file name a.png this gives banners/a.png where
			// File.separator is a slash.
			String bannerPath = relativePathImages + File.separator + bannerTO.getFileName().getFileName();
			bannerTO.getFileName().setPath(bannerPath);
		}
		
		return bannerTO;
	}	
	
	/**
	 * Absolute directory built at class load; it is null when the Banners/dir parameter was
	 * missing.
	 */
	protected String getImagesPath() {
		return absolutePathImages;
	}
}
