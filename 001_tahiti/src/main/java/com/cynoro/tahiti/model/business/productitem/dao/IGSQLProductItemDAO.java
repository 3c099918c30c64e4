/*
 * Supplies the create operation that the abstract DAO leaves open, taking the new productItemId
 * from the EntityIdentifierGenerator for "ProductItem" rather than from the insert itself. The
 * base row is inserted first, then the subtype DAO for the item's type creates its own part. The
 * object that DAO returns is completed with the base values and returned.
 */
package com.cynoro.tahiti.model.business.productitem.dao;

import com.cynoro.tahiti.model.business.productitem.dao.subtype.SQLProductItemSubtypeDAO;
import com.cynoro.tahiti.model.business.productitem.dao.subtype.SQLProductItemSubtypeDAOFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * ProductItem DAO that obtains new identifiers from an entity identifier generator
 */
public class IGSQLProductItemDAO 
    extends AbstractSQLProductItemDAO {


    /**
     * The input object is modified: after the base insert its productItemId is set to the
     * generated value, so the subtype DAO receives an object that already carries the id. Null
     * times and a null duration are stored as SQL NULL.
     */
    @Override    
    public ProductItemTO create(Connection connection, ProductItemTO productItemTO) 
        throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO ProductItem ")
            .append("(productItemId, productId, itemType, startTime, endTime, durationTimeDays) ")
            .append(" VALUES (?, ?, ?, ?, ?, ?)");

        EntityIdentifierGenerator entityIdentifierGenerator = 
            EntityIdentifierGeneratorFactory.getGenerator();
        // The identifier is obtained before the try block, so it is not part of the SQLException
        // wrapping below; the same value goes into the base row and the returned object.
        Long productItemId = entityIdentifierGenerator.nextIdentifier(connection, "ProductItem");

        try {
            // Create "preparedStatement"
            preparedStatement = connection.prepareStatement(query.toString());

            int i = 1;
            preparedStatement.setLong(i++, productItemId);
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

            // Execute query
            int insertedRows = preparedStatement.executeUpdate();

            // Any count other than exactly one becomes an SQLException, which the catch below
            // wraps in InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ProductItem'");
            } else if (insertedRows > 1) {            
                StringBuffer message = new StringBuffer();
                message.append("Duplicate row for productItemId = ")
                    .append(productItemTO.getProductItemId()).append(" in table 'ProductItem'");
                throw new SQLException(message.toString());
            }
            productItemTO.setProductItemId(productItemId);

            SQLProductItemSubtypeDAO dao = 
                SQLProductItemSubtypeDAOFactory.getDAO(productItemTO.getItemType());
            // The caller receives the object returned by the subtype DAO, not the input; the base
            // fields are copied onto it next.
            ProductItemTO result = dao.create(connection, productItemTO);
            
            result.setProductItemId(productItemId);
            result.setProductId(productItemTO.getProductId());
            result.setItemType(productItemTO.getItemType());
            
            // The result's times come from CalendarUtils.getCalendar applied to the input's
            // millisecond values; a null time stays null.
            if (productItemTO.getStartTime() != null) {
                result.setStartTime(CalendarUtils.getCalendar(
                                        productItemTO.getStartTime().getTimeInMillis()));
            } else {
                result.setStartTime(null);
            }
            if (productItemTO.getFinishTime() != null) {
                result.setFinishTime(CalendarUtils.getCalendar(
                                         productItemTO.getFinishTime().getTimeInMillis()));
            } else {
                result.setFinishTime(null);
            }
            result.setDurationTimeDays(productItemTO.getDurationTimeDays());

            return result;

        } catch (SQLException sqle) {
            throw new InternalErrorException(sqle);

        } finally {
            GeneralOperations.closeStatement(preparedStatement);        
        }        

    }




}
