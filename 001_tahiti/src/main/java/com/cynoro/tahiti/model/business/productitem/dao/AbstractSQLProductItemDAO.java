/*
 * Implements the shared part of product item persistence over JDBC. Each item has a base row in
 * the ProductItem table and a row in a table owned by the subtype DAO that
 * SQLProductItemSubtypeDAOFactory returns for its itemType. A single lookup reads the base row,
 * then asks the subtype DAO to build the concrete transfer object and sets the base fields on it.
 * Collection lookups use one query that left-joins every subtype table, and getData splits each
 * row by column offsets that follow the order of the factory's subtype list. update,
 * removeByProductId and removeAll touch both levels, remove touches only the base table, and
 * creation is left to subclasses.
 */
package com.cynoro.tahiti.model.business.productitem.dao;

import com.cynoro.tahiti.model.business.productitem.dao.subtype.SQLProductItemSubtypeDAO;
import com.cynoro.tahiti.model.business.productitem.dao.subtype.SQLProductItemSubtypeDAOFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemType;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an abstract DAO implementing the common operations for ProductItem entities 
 */
public abstract class AbstractSQLProductItemDAO 
    implements SQLProductItemDAO {
    
    /**
     * Logger named after the runtime class, so a subclass instance logs under the subclass name;
     * here only removeByProductId uses it, to report subtype rows that could not be found.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    
    /**
     * Reads the base row by id and throws InstanceNotFoundException when there is none. The
     * subtype DAO chosen by the stored itemType then loads its own part and returns the concrete
     * ProductItemTO. The base values, including the id, are set on that object afterwards, so they
     * win over anything the subtype DAO put there.
     */
    @Override  
    public ProductItemTO findById(Connection connection, Long productItemId) 
        throws InternalErrorException, InstanceNotFoundException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        // Build the query
        StringBuffer query = new StringBuffer();

        query.append("SELECT productId, itemType, startTime, endTime, durationTimeDays ")
            .append("FROM ProductItem ")
            .append("WHERE productItemId = ? ");

        try {

            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setLong(i++, productItemId);

            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(productItemId, ProductItemTO.class.getName());
            }
            
            i = 1;
            
            // Columns are read by position, so this order must match the SELECT list above:
            // productId, itemType, startTime, endTime, durationTimeDays.
            Long productId = Long.valueOf(resultSet.getLong(i++));
            ProductItemType itemType = ProductItemType.valueOf(resultSet.getString(i++));
            Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
            Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
            // getInt yields 0 for an SQL NULL, so wasNull is checked to keep a missing duration as
            // null rather than 0 days.
            Integer durationTimeDays = resultSet.getInt(i++);
            if (resultSet.wasNull()) {
                durationTimeDays = null;
            }

            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(itemType);
            ProductItemTO productItemTO = dao.findById(connection, productItemId);

            productItemTO.setProductItemId(productItemId);
            productItemTO.setProductId(productId);
            productItemTO.setItemType(itemType);
            productItemTO.setStartTime(startTime);
            productItemTO.setFinishTime(finishTime);
            productItemTO.setDurationTimeDays(durationTimeDays);

            return productItemTO;
            
        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);            
        }

    }



    /**
     * Returns every item of the given product in one joined query, or an empty collection when
     * none match. The subtype list fetched here is what getData uses to find each subtype's
     * columns, so it must list the subtypes in the same order that getQueryBase used.
     */
    @Override  
    public Collection<ProductItemTO> findByProductId(
        Connection connection, Long productId) 
        throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        List<ProductItemType> subtypes = 
            SQLProductItemSubtypeDAOFactory.getSubtypes();
        
        // Build the query
        StringBuffer query = getQueryBase();

        query.append("WHERE productId = ? ");
        
        try {

            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setLong(i++, productId);
            
            resultSet = preparedStatement.executeQuery();
            
            return getData(subtypes, connection, preparedStatement, resultSet);
            
        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);            
        }       
    }



    /**
     * A null or empty collection returns an empty list without touching the database.
     */
    @Override  
    public Collection<ProductItemTO> findByProductIds(
        Connection connection, Collection<Long> productIds) 
        throws InternalErrorException {

        if (productIds == null || productIds.size() == 0) {
            return new ArrayList<ProductItemTO>();
        }
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        List<ProductItemType> subtypes = 
            SQLProductItemSubtypeDAOFactory.getSubtypes();

        // Build the query
        StringBuffer query = getQueryBase();
        query.append("WHERE productId ");

        if (productIds != null && !productIds.isEmpty()) {
            // One placeholder is written per id. For ids 5, 7 and 9 the condition becomes
            // productId IN (?, ?, ?), and 5, 7 and 9 are then bound to parameters 1, 2 and 3.
            query.append("IN (");
            Iterator<Long> itProductIds = productIds.iterator();
            while (itProductIds.hasNext()) {
                itProductIds.next();
                query.append("?");
                if (itProductIds.hasNext()) {
                    query.append(", ");
                }
            }
            query.append(")");
        } else {
            query.append("IS NULL");
        }
        
        try {

            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            // The binding depends on this second pass over the collection yielding the same ids,
            // in the same order and count, as the pass that wrote the placeholders.
            Iterator<Long> itProductIds = productIds.iterator();
            while (itProductIds.hasNext()) {
                preparedStatement.setLong(i++, itProductIds.next());
            }
            
            resultSet = preparedStatement.executeQuery();
            
            return getData(subtypes, connection, preparedStatement, resultSet);
            
        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);            
        }       
    }




    /**
     * Writes all base columns from the transfer object, storing null times and a null duration as
     * SQL NULL. It then brings the subtype row in line with the new itemType.
     */
    @Override
    public void update(Connection connection, ProductItemTO productItemTO) 
        throws InstanceNotFoundException, InternalErrorException {
        
        // The current item is loaded before the UPDATE because the old itemType can no longer be
        // read once the base row is overwritten. That old type decides whether the subtype row is
        // updated in place or replaced. A missing id therefore fails here, before any write.
        ProductItemTO currentProductItem = 
            this.findById(connection, productItemTO.getProductItemId());
        
        PreparedStatement preparedStatement = null;
        StringBuffer query = new StringBuffer();
        query.append("UPDATE ProductItem ")
             .append(" SET productId = ?, itemType = ?, startTime = ?, ")
             .append(" endTime = ?, durationTimeDays = ? ")
             .append(" WHERE productItemId = ?");
        
        try {

            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            // Parameters run 1 to 6 in SET order, with productItemId last for the WHERE clause.
            // productId, itemType and productItemId are unboxed or dereferenced directly, so they
            // must not be null.
            preparedStatement.setLong(i++, productItemTO.getProductId());
            preparedStatement.setString(i++, productItemTO.getItemType().name());
            if (productItemTO.getStartTime() != null) {
                CalendarUtils.setTimestamp(preparedStatement, i++, 
                                           productItemTO.getStartTime());
            } else {
                preparedStatement.setNull(i++, Types.TIMESTAMP);
            }
            if (productItemTO.getFinishTime() != null) {
                CalendarUtils.setTimestamp(preparedStatement, i++, 
                                           productItemTO.getFinishTime());
            } else {
                preparedStatement.setNull(i++, Types.TIMESTAMP);
            }
            if (productItemTO.getDurationTimeDays() != null) {
                preparedStatement.setInt(i++, productItemTO.getDurationTimeDays());
            } else {
                preparedStatement.setNull(i++, Types.INTEGER);
            }


            preparedStatement.setLong(i++, productItemTO.getProductItemId());

            int updatedRows = preparedStatement.executeUpdate();
            // Zero affected rows is reported the same way as a failed lookup in findById.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(productItemTO.getProductItemId(), 
                                                    ProductItemTO.class.getName());
            }
            
            
            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(productItemTO.getItemType());
            
            if (currentProductItem.getItemType() == productItemTO.getItemType()) {
                dao.update(connection, productItemTO);

            } else {
                // Apply update differently depending on whether 
                // the type of product item has changed or not 
                // If the subtype has changed, delete old current 
                // instance and create a new one.
                // Otherwise, just update the existing subtype.
                SQLProductItemSubtypeDAO currentDao = 
                    SQLProductItemSubtypeDAOFactory.getDAO(currentProductItem.getItemType());
                // The old type's DAO removes the old subtype row and the new type's DAO creates
                // the new one. By this point the base row already carries the new itemType.
                currentDao.remove(connection, currentProductItem.getProductItemId());
                dao.create(connection, productItemTO);
            }
            
            
        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }    
    }


    /**
     * Deletes the ProductItem row for the id and throws InstanceNotFoundException when nothing was
     * deleted. No subtype table is touched here.
     */
    @Override
    public void remove(Connection connection, Long productItemId) 
        throws InstanceNotFoundException, InternalErrorException {

        // Delete from ProductItem table
        PreparedStatement preparedStatement = null;
        StringBuffer query = new StringBuffer();
        query.append("DELETE ")
             .append("FROM ProductItem ")
             .append("WHERE productItemId = ?");
        
        try {

            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setLong(i++, productItemId);

            int removedRows = preparedStatement.executeUpdate();
            if (removedRows == 0) {                   
                throw new InstanceNotFoundException(productItemId, 
                                                    ProductItemTO.class.getName());
            }      
 

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }          
    }

    
    /**
     * Subtype rows go first because the items are found through findByProductId, which needs the
     * base rows; deleting the ProductItem rows first would leave nothing to find. A missing
     * subtype row is logged and skipped, so the remaining items are still processed.
     */
    @Override
    public void removeByProductId(Connection connection, Long productId) 
        throws InternalErrorException {

        Collection<ProductItemTO> productItemTOs = 
            this.findByProductId(connection, productId);
        
        for (ProductItemTO p : productItemTOs) {
            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(p.getItemType());
            try {
                dao.remove(connection, p.getProductItemId());
            } catch (InstanceNotFoundException infe) {
                logger.error("The product item with id " + p.getProductItemId() + 
                                 " can't be found ", infe);
            }
        }
                   
                    
        // Delete from ProductItem table
        PreparedStatement preparedStatement = null;
        StringBuffer query = new StringBuffer();
        query.append("DELETE ")
             .append("FROM ProductItem ")
             .append("WHERE productId = ?");
        
        try {

            preparedStatement = connection.prepareStatement(query.toString());
            int i = 1;
            preparedStatement.setLong(i++, productId);

            // The row count is not checked, so a product with no items is not an error.
            preparedStatement.executeUpdate();  

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }          
    }

    
    /**
     * Empties each subtype table through the DAO of every value from ProductItemType.getValues(),
     * then deletes all ProductItem rows with no WHERE clause.
     */
    @Override
    public void removeAll(Connection connection) 
        throws InternalErrorException {

        ProductItemType[] productItemTypes = ProductItemType.getValues();
        
        for (ProductItemType pit : productItemTypes) {
            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(pit);
            dao.removeAll(connection);
        }
                    
        // Delete all the ProductItem rows
        PreparedStatement preparedStatement = null;
        StringBuffer query = new StringBuffer();
        query.append("DELETE ")
             .append("FROM ProductItem ");
        
        try {

            preparedStatement = connection.prepareStatement(query.toString());

            preparedStatement.executeUpdate();  

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }          
    }


    
    /**
     * Builds the SELECT and FROM part shared by the collection queries, and the caller appends the
     * WHERE clause. Say subtype A lives in table TA with columns x and y, and B in TB with column
     * z. The result is then SELECT ProductItem.productItemId, productId, itemType, startTime,
     * endTime, durationTimeDays, TA.x, TA.y, TB.z FROM ProductItem LEFT OUTER JOIN TA ON
     * ProductItem.productItemId = TA.productItemId LEFT OUTER JOIN TB ON ProductItem.productItemId
     * = TB.productItemId.
     */
    private StringBuffer getQueryBase() {

        StringBuffer query = new StringBuffer();
        // productItemId is qualified with ProductItem because each joined subtype table also has a
        // productItemId column.
        query.append("SELECT ProductItem.productItemId, productId, itemType, ")
             .append("startTime, endTime, durationTimeDays, ");

        List<ProductItemType> subtypes = 
            SQLProductItemSubtypeDAOFactory.getSubtypes();
        Iterator<ProductItemType> itSubtypes = subtypes.iterator();
        while (itSubtypes.hasNext()) {
            
            ProductItemType itemType = itSubtypes.next();
            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(itemType);
            
            List<String> attrs = dao.getColumns(); 
            String entityName = dao.getTableName();

            Iterator<String> itAttrs = attrs.iterator();
            while (itAttrs.hasNext()) {          
                String attr = itAttrs.next();
                query.append(entityName + "." + attr);        
                if (itAttrs.hasNext()) {
                    query.append(", ");
                }
            }  
            if (itSubtypes.hasNext()) {
                query.append(", ");
            }
        }        
        query.append(" FROM ProductItem ");
        

        // Outer joins keep an item that has a row in only one subtype table; for that item, the
        // columns of the other subtype tables come back as NULL.
        Iterator<ProductItemType> itSubtypes1 = subtypes.iterator();
        while (itSubtypes1.hasNext()) {
            
            ProductItemType itemType = itSubtypes1.next();
            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(itemType);
            String entityName = dao.getTableName();
            
            query.append("LEFT OUTER JOIN " + entityName + " ON "
                          + "ProductItem.productItemId = "
                          + entityName + ".productItemId ");
        }
        
        return query;        
    }

    
    /**
     * Turns each joined row into a ProductItemTO. After the six base columns the index stands at
     * 7. The loop walks the subtypes in list order, skips the column count of each type that does
     * not match, and hands the current index to the matching DAO. With A having two columns and B
     * one, a row of type B skips columns 7 and 8, and B reads from column 9.
     */
    private Collection<ProductItemTO> getData
        (List<ProductItemType> subtypes, Connection connection, 
         PreparedStatement preparedStatement, ResultSet resultSet) 
        throws InternalErrorException {
        
        Collection<ProductItemTO> result = new ArrayList<ProductItemTO>();
        
        try {
            
            int i = 1;
            while (resultSet.next()) {

                i = 1;
                Long productItemId = Long.valueOf(resultSet.getLong(i++));
                Long productId = Long.valueOf(resultSet.getLong(i++));
                ProductItemType productItemType = 
                    ProductItemType.valueOf(resultSet.getString(i++));
                Calendar startTime = CalendarUtils.getTimestamp(i++, resultSet);
                Calendar finishTime = CalendarUtils.getTimestamp(i++, resultSet);
                Integer durationTimeDays = resultSet.getInt(i++);
                if (resultSet.wasNull()) {
                    durationTimeDays = null;
                }
                
                ProductItemTO productItemTO = null;
                    
                for (ProductItemType itemType : subtypes) {

                    SQLProductItemSubtypeDAO dao = 
                        SQLProductItemSubtypeDAOFactory.getDAO(itemType);
                    if (itemType.equals(productItemType)) {
                        productItemTO = dao.getData(resultSet, i, itemType);
                    } else {
                        i = i + dao.getColumns().size();
                    }
                }

                // As in findById, the base values are set after the subtype DAO has built the
                // object.
                productItemTO.setProductItemId(productItemId);
                productItemTO.setProductId(productId);
                productItemTO.setItemType(productItemType);
                productItemTO.setStartTime(startTime);
                productItemTO.setFinishTime(finishTime);
                productItemTO.setDurationTimeDays(durationTimeDays);
                
                result.add(productItemTO);
            }
            
            return result;

        } catch (SQLException sqle) {
            throw new InternalErrorException(sqle);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
            GeneralOperations.closeResultSet(resultSet);            
        }
    }




}
