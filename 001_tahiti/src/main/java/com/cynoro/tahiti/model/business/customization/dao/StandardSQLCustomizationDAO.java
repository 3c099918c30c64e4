/*
 * Implements the customization DAO on top of the generic SQL DAO, and after each read or write
 * shown here sets the screenshot path of every customization passing through, so that it points
 * inside a configured image directory. A static initializer resolves that directory once per class
 * load and creates it on disk. A caught failure there is stored rather than thrown, and surfaces
 * later only when a customization with a screenshot reaches setData. The query and write methods
 * delegate to the superclass and then pass their results through the two setData overloads.
 */
package com.cynoro.tahiti.model.business.customization.dao;

import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.FileUtils;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLCustomizationDAO extends IGSQLGenericDAO<Long, CustomizationTO>
		implements SQLCustomizationDAO {

	private static String relativePathImages;
	private static String absolutePathImages;
	/**
	 * Holds the exception caught in the static initializer, so setData can wrap it when the
	 * directory was never resolved.
	 */
	private static Exception pathInitError;

	static {
		// Order matters: relativePathImages is assigned first, so if a later step fails with a
		// caught exception it stays set and setData still builds paths.
		try {
			relativePathImages = ConfigurationParametersManager
					.getParameter("Customizations/dir");

			absolutePathImages = UtilPaths.getServerPath()+relativePathImages;
			

			FileUtils.createDir(absolutePathImages);
			
		} catch (MissingConfigurationParameterException e) {
			pathInitError = e;
		} catch (InternalErrorException iee) {
			pathInitError = iee;
		}
	}

	public StandardSQLCustomizationDAO() {
		super(CustomizationTO.class);
	}

	@Override
	public Collection<CustomizationTO> findByIds(Connection connection, Collection<Long> customizationIds)
			throws InternalErrorException {
		// The ids are copied into a new ArrayList for the IN filter on "id", and every matched
		// customization then gets its screenshot path set.
		return this.setData(super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterIn("id", new ArrayList<Long>(
						customizationIds)))));
	}

	@Override
	public Collection<CustomizationTO> findByDeviceClasses(
			Connection connection, Collection<DeviceClass> deviceClasses)
			throws InternalErrorException {
		
		
		return this.setData(super.findByCriteria(
				connection,
				new QueryCriteria(new QueryFilterIn("deviceClass",
						new ArrayList<DeviceClass>(deviceClasses)))));
	}
	
	
	
	@Override
	public CustomizationTO create(Connection connection,
			CustomizationTO customizationTO) throws InternalErrorException {
		return setData(super.create(connection, customizationTO));
	}
	
	@Override
	public CustomizationTO createCheckingDuplicates(Connection connection,CustomizationTO customizationTO ) throws InternalErrorException, DuplicateInstanceException {
		return setData(super.createCheckingDuplicates(connection, customizationTO));
	}

	@Override
	public ChunkTO<CustomizationTO> find(Connection connection,
			String sortingField, Boolean ascending, int startIndex, int count)
			throws InternalErrorException {

		ChunkTO<CustomizationTO> chunkTO = super.find(connection,
				sortingField, ascending, startIndex, count);

		Collection<CustomizationTO> customizationTOs = setData(chunkTO
				.getObjects());

		// The chunk is rebuilt with the original paging flag and total count, so only the objects
		// differ.
		return new ChunkTO<CustomizationTO>(customizationTOs,
				chunkTO.getExistsMore(), chunkTO.getCountTotal());

	}

	@Override
	public Collection<CustomizationTO> findAll(Connection connection)
			throws InternalErrorException {
		return setData(super.findAll(connection));
	}

	@Override
	public CustomizationTO findById(Connection connection, Long pk)
			throws InternalErrorException, InstanceNotFoundException {
		return setData(super.findById(connection, pk));
	}

	@Override
	public void update(Connection connection, CustomizationTO customizationTO)
			throws InternalErrorException, InstanceNotFoundException {
		// setData runs after the write and changes the caller's object in place, so its screenshot
		// path is recomputed even though nothing is returned.
		super.update(connection, customizationTO);
		setData(customizationTO);
	}

	private CustomizationTO setData(CustomizationTO customizationTO)
			throws InternalErrorException {

		// Customizations without a screenshot pass through unchanged even when the image directory
		// is unresolved; only those with one need it.
		if (customizationTO.getScreenshotFileName() != null) {
			if (relativePathImages == null) {
				throw new InternalErrorException(pathInitError);
			}

			// Example: directory "img/custom" and file name "shot.png" give "img/custom/shot.png"
			// where the separator is a slash; the stored path is the relative one, not the
			// absolute one created at class load.
			String screenshotPath = relativePathImages + File.separator
					+ customizationTO.getScreenshotFileName().getFileName();

			customizationTO.getScreenshotFileName().setPath(screenshotPath);
		}

		return customizationTO;
	}

	private Collection<CustomizationTO> setData(
			Collection<CustomizationTO> customizationTOs)
			throws InternalErrorException {

		// Each element is changed in place and the same collection is returned.
		for (CustomizationTO customizationTO : customizationTOs)
			setData(customizationTO);

		return customizationTOs;
	}

	/**
	 * Absolute image directory for subclasses; null when the configuration parameter was missing.
	 */
	protected String getImagesPath() {
		return absolutePathImages;
	}
}
