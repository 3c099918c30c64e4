/*
 * Loads products through the generic SQL DAO and fills in each product's logo and image paths
 * before handing it back. Every finder builds a QueryCriteria from composable filters, sorts by
 * name through getQuerySortBy, and passes the results through setData. setData prefixes stored
 * file names with the relative image directory read once in the static block. updateActiveAttr is
 * the only method that issues SQL by hand. The absolute image directory built at class load is
 * exposed to subclasses through getImagesPath.
 */
package com.cynoro.tahiti.model.business.product.dao;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGt;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.FileUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLProductDAO extends IGSQLGenericDAO<Long, ProductTO> implements SQLProductDAO {
	private static String relativePathImages;
	private static String absolutePathImages;
	
	/**
	 * Runs once per class load, so every instance shares the same directory. The configured
	 * relative directory is appended to the server path, and that folder is created before any
	 * product is read.
	 */
	static 	
	{
		try {
			relativePathImages = ConfigurationParametersManager.getParameter("Products/dir");
			absolutePathImages = UtilPaths.getServerPath()+relativePathImages;
			FileUtils.createDir(absolutePathImages);
		} catch (MissingConfigurationParameterException e) {
			
		} catch (InternalErrorException e) {
			
		}
	}
	
	public StandardSQLProductDAO(){
		super(ProductTO.class);
	}

	@Override
	public ProductTO create(Connection connection, ProductTO productTO)
			throws InternalErrorException {
		
		// The created product goes through setData as well, so callers get the paths without
		// another lookup.
		return setData(super.create(connection, productTO));
	}
	
	@Override
	public ProductTO findById(Connection connection, Long productId) throws InstanceNotFoundException, InternalErrorException {
		
		return setData(super.findById(connection, productId));
		
	}
	
	@Override
	public Collection<ProductTO> findAll(Connection connection) throws InternalErrorException {
		
		return setData(super.findAll(connection));
		
	}
	
	@Override
	public Collection<ProductTO> findByIds(Connection connection, Collection<Long> productIds) throws InternalErrorException {
		// The ids are copied into a raw ArrayList so they can be passed as the Collection<Object>
		// that QueryFilterIn takes; the unchecked warning from that copy is suppressed here.
		@SuppressWarnings("unchecked")
		Collection<Object> paramValue = new ArrayList(productIds);
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
				  new QueryFilterIn("id", paramValue), 
				  getQuerySortBy()));
		
		return setData(result);
		
	}
	
	@Override
	public Collection<ProductTO> findActive(Connection connection, Calendar now) throws InternalErrorException {
		// A product is active when its flag is true and now falls strictly inside its time window,
		// with a null bound counting as open. For example, a product with startTime equal to now
		// is left out until a later call, and one with both bounds null matches whenever it is
		// active.
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
				  new QueryFilterAnd(new QueryFilter[]{
						  new QueryFilterEq("active",Boolean.TRUE),
						  new QueryFilterOr(new QueryFilter[]{
								  new QueryFilterIsNull("endTime"),
								  new QueryFilterGt("endTime", now)
						  }),
						  new QueryFilterOr(new QueryFilter[]{
								  new QueryFilterIsNull("startTime"),
								  new QueryFilterLt("startTime", now)
						  })
				  }), 
				  getQuerySortBy()));
		
		return setData(result);
		
	}
	
	@Override
	public Collection<ProductTO> findByTagTreeNodeId(Connection connection, Long tagTreeNodeId)
			throws InternalErrorException {
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
				  new QueryFilterEq("tagTreeNodeId", tagTreeNodeId),
				  getQuerySortBy()));
		
		return setData(result);
		
	}
	
	@Override
	public Collection<ProductTO> findByTagTreeNodeIds(Connection connection, Collection<Long> tagTreeNodeIds)
		throws InternalErrorException {
		@SuppressWarnings("unchecked")
		Collection<Object> params = new ArrayList(tagTreeNodeIds);
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
			  new QueryFilterIn("tagTreeNodeId", params),
			  getQuerySortBy()));
	
		return setData(result);
		
	}
	
	@Override
	public Collection<ProductTO> findActiveByTagTreeNodeIdsOrNull(Connection connection, Collection<Long> tagTreeNodeIds, Calendar now)
			throws InternalErrorException {
		@SuppressWarnings("unchecked")
		Collection<Object> paramValue = new ArrayList(tagTreeNodeIds);
		// Products with no tag tree node match as well as those whose node is in the given ids, so
		// untagged active products are always part of the result.
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
				  new QueryFilterAnd(new QueryFilter[]{
						  new QueryFilterOr(new QueryFilter[]{
								  new QueryFilterIn("tagTreeNodeId", paramValue),
								  new QueryFilterIsNull("tagTreeNodeId")}),
						  new QueryFilterEq("active",Boolean.TRUE),
						  new QueryFilterOr(new QueryFilter[]{
								  new QueryFilterIsNull("endTime"),
								  new QueryFilterGt("endTime", now)
						  }),
						  new QueryFilterOr(new QueryFilter[]{
								  new QueryFilterIsNull("startTime"),
								  new QueryFilterLt("startTime", now)
						  })
					}), 
				  getQuerySortBy()));
		
		return setData(result);
		
	}
	
	@Override
	public Collection<ProductTO> findActiveByTagTreeNodeId(Connection connection, Long tagTreeNodeId, Calendar now)
			throws InternalErrorException {
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
			new QueryFilterAnd(new QueryFilter[]{
				  new QueryFilterEq("tagTreeNodeId", tagTreeNodeId),
				  new QueryFilterEq("active",Boolean.TRUE),
				  new QueryFilterOr(new QueryFilter[]{
						  new QueryFilterIsNull("endTime"),
						  new QueryFilterGt("endTime", now)
				  }),
				  new QueryFilterOr(new QueryFilter[]{
						  new QueryFilterIsNull("startTime"),
						  new QueryFilterLt("startTime", now)
				  })
			}), 
				  getQuerySortBy()));
		
		return setData(result);
		
	}

	@Override
	public Collection<ProductTO> findActiveWithoutTagTreeNodeId(Connection connection, Calendar now)
		throws InternalErrorException {
	// Applies the same active-window rule as findActive, but only to products that have no tag
	// tree node.
	Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
						new QueryFilterAnd(new QueryFilter[]{
								  new QueryFilterIsNull("tagTreeNodeId"),
								  new QueryFilterEq("active",Boolean.TRUE),
								  new QueryFilterOr(new QueryFilter[]{
										  new QueryFilterIsNull("endTime"),
										  new QueryFilterGt("endTime", now)
								  }),
								  new QueryFilterOr(new QueryFilter[]{
										  new QueryFilterIsNull("startTime"),
										  new QueryFilterLt("startTime", now)
								  })
							}), 
				  getQuerySortBy()));
		
				return setData(result);
		
	}
	
	@Override
	public Collection<ProductTO> findByDate(Connection connection, Calendar referenceDate)
			throws InternalErrorException {
		// Unlike the active finders, this ignores the active flag and has no null-bound
		// alternatives; both comparisons are strict.
		Collection<ProductTO> result = super.findByCriteria(connection, new QueryCriteria(
				  new QueryFilterAnd(new QueryFilter[]{
						  new QueryFilterLt("startTime", referenceDate),
						  new QueryFilterGt("endTime", referenceDate)
				  }), 
				  getQuerySortBy()));

		return setData(result);

	}
	
	
	
	
	/**
	 * Sets the flag directly in SQL rather than through the generic update, so no other column is
	 * written.
	 */
	@Override
	public void updateActiveAttr(Connection connection, Long productId, boolean isActive) throws InternalErrorException, InstanceNotFoundException{
		PreparedStatement preparedStatement = null;
		StringBuffer query = new StringBuffer();
		
		query.append("UPDATE Product ")
			.append(" SET active = ? WHERE id = ?");
		
	    try {
	        preparedStatement = connection.prepareStatement(query.toString());
	        
	        // Parameters are bound in the order of the placeholders: active first, then id.
	        int i = 1;
	        preparedStatement.setBoolean(i++, isActive);
	        preparedStatement.setLong(i++, productId);
	        
	        int updatedRows = preparedStatement.executeUpdate();

	        // No rows changed means no product has this id, so the caller gets
	        // InstanceNotFoundException instead of a silent no-op.
	        if (updatedRows == 0) {
	            throw new InstanceNotFoundException(productId, ProductTO.class.getName());
	        }
	    } catch (SQLException e) {
	        throw new InternalErrorException(e);
	    } finally {
	        // Runs on success and on both exception paths, so the statement is never left open.
	        GeneralOperations.closeStatement(preparedStatement);
	    }	
	}
	
	
	/**
	 * Builds a new list on each call, so the finders never share a sort list; results come ordered
	 * by name ascending.
	 */
	private List<QuerySortBy> getQuerySortBy(){
		List<QuerySortBy> result = new ArrayList<QuerySortBy>();
		result.add(new QuerySortBy("name",QuerySortBy.ASC));
		return result;
	}
	
	
	/**
	 * Returns a new list holding the same ProductTO objects, each changed in place by the
	 * single-product overload.
	 */
	private Collection<ProductTO> setData(Collection<ProductTO> productTOs) throws InternalErrorException {
		
		Collection<ProductTO> result = new ArrayList<ProductTO>();
		
		for (ProductTO productTO : productTOs) {
			result.add(setData(productTO));
		}
		
		return result;
		
	}
		
	/**
	 * Each path is the relative directory plus the platform separator plus the stored file name.
	 * For example, a relative directory of "img/products" and a logo named "a.png" give
	 * "img/products/a.png" on Unix. A null file name leaves the matching path unset.
	 */
	private ProductTO setData(ProductTO productTO) throws InternalErrorException {
	      
		if (productTO.getLogoFileName() != null) {
			String logoPath = relativePathImages+File.separator+productTO.getLogoFileName().getFileName();
			productTO.setLogoPath(logoPath);
		}
        
		if (productTO.getImageFileName() != null) {
			String imagePath = relativePathImages+File.separator+productTO.getImageFileName().getFileName();
			productTO.setImagePath(imagePath);
		}
		
		return productTO;
	}
	
	/**
	 * Gives subclasses the absolute directory built in the static block, where image files are
	 * written on disk.
	 */
	protected String getImagesPath() {
		return absolutePathImages;
	}
	

}
