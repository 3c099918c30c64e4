/*
 * Inserts a rent row and lets the database assign its key, then reads that key back through the
 * JDBC generated-keys facility. Only create is overridden; the other operations come from the
 * superclass. The column list and bind sequence match the generator-based variant except for the
 * missing rentId column, so a new Rent column has to be added to both.
 */
package com.cynoro.tahiti.model.accounting.rent.dao;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Rent DAO that relies on the JDBC driver returning generated keys
 */
public class JDBC3CCSQLRentDAO extends AbstractSQLRentDAO
{
    public JDBC3CCSQLRentDAO()
    {
        super();
    }

    @Override
    public RentTO create(Connection connection, RentTO rent)
        throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            //Create "preparedStatement"
            String queryString = "INSERT INTO "
                + "Rent (stbId, accountId, startTime, finishTime, " +
                "assetId, title, price, currency,"
                + " ruleId, ruleName, sessionAccountingId, pmsState) VALUES"
                + " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            // RETURN_GENERATED_KEYS asks the driver to expose the new key through getGeneratedKeys
            // after executeUpdate; without it that call need not return the key.
            preparedStatement = connection.prepareStatement(queryString,
                    Statement.RETURN_GENERATED_KEYS);

            // Starts at the stbId placeholder, and 12 binds follow in column order.
            int i = 1;

            if (rent.getStbId() != null) {
                preparedStatement.setLong(i++, rent.getStbId().longValue());
            } else {
                preparedStatement.setNull(i++, Types.BIGINT);
            }

            // A null accountId fails here with NullPointerException through auto-unboxing.
            preparedStatement.setLong(i++, rent.getAccountId());
            CalendarUtils.setTimestamp(preparedStatement, i++, rent.getStartTime());
            CalendarUtils.setTimestamp(preparedStatement, i++, rent.getFinishTime());
            preparedStatement.setString(i++, rent.getAssetId());
            preparedStatement.setString(i++, rent.getTitle());
            preparedStatement.setFloat(i++, rent.getPrice());

            if (rent.getCurrency() != null) {
                preparedStatement.setString(i++, rent.getCurrency());
            } else {
                preparedStatement.setNull(i++, Types.VARCHAR);
            }

            if (rent.getRuleId() != null) {
                preparedStatement.setLong(i++, rent.getRuleId().longValue());
            } else {
                preparedStatement.setNull(i++, Types.BIGINT);
            }

            preparedStatement.setString(i++, rent.getRuleName());
            preparedStatement.setString(i++, rent.getSessionAccountingId());

            if (rent.getPmsState() != null) {
                preparedStatement.setString(i++, rent.getPmsState().getName());
            } else {
                // A null PMS state is stored as PENDING_SEND.
                preparedStatement.setString(i++, PMSRentStateEnum.PENDING_SEND.getName());
            }

            //Execute query
            int insertedRows = preparedStatement.executeUpdate();

            // Generated keys are read only after exactly one row was inserted; any other count
            // raises SQLException.
            if (insertedRows == 0) {
                throw new SQLException(
                    "Can not add row to table 'Rent'");
            } else if (insertedRows > 1) {
                throw new SQLException(
                    "Duplicate row in table 'Rent'");
            } else {
                //Get identifier
                resultSet = preparedStatement.getGeneratedKeys();

                if (resultSet.next()) {
                    // The first column of the first generated-key row is taken as the rent id.
                    Long rentId = new Long(resultSet.getLong(1));

                    // The returned TO is a new object carrying the database key, and the argument
                    // keeps its original id.
                    return new RentTO(rentId, rent.getStbId(), rent.getAccountId(),
                        rent.getStartTime(), rent.getFinishTime(),
                        rent.getAssetId(), rent.getTitle(), rent.getPrice(),
                        rent.getCurrency(), rent.getRuleId(),
                        rent.getRuleName(), rent.getSessionAccountingId(),
                        rent.getPmsState());
                } else {
                    // Thrown as InternalErrorException directly, so it skips the SQLException
                    // catch but still passes through finally.
                    throw new InternalErrorException(new SQLException(
                            "JDBC driver did not return generated key."));
                }
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Closes the result set before its statement; resultSet is still null when the failure
            // happened before getGeneratedKeys.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
