/*
 * Inserts a rent row whose key comes from an identifier generator before the INSERT runs, not from
 * the database. Only create is overridden here; the other SQLRentDAO operations come from the
 * superclass. The caller supplies the Connection and keeps it open: this class closes only its own
 * statement, and it wraps every SQLException in InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.rent.dao;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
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
 * Rent DAO that obtains new identifiers from an EntityIdentifierGenerator
 */
public class IGSQLRentDAO extends AbstractSQLRentDAO
{
    public IGSQLRentDAO()
    {
        super();
    }

    @Override
    public RentTO create(Connection connection, RentTO rent)
        throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try {
            //Retreive new identifier
            EntityIdentifierGenerator identifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
            // The id is fetched on the same connection before the insert, so it can be bound as
            // the first parameter and placed in the returned TO.
            Long rentId = identifierGenerator.nextIdentifier(connection, "Rent");

            //Create "preparedStatement"
            String queryString = "INSERT INTO "
                + "Rent (rentId, stbId, accountId, startTime, finishTime, " +
                "assetId, title, price, currency,"
                + " ruleId, ruleName, sessionAccountingId, pmsState) VALUES"
                + " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // Each bind advances this index, so binds must follow the column order of queryString,
            // 13 in all; adding a column means adding a bind at the matching position.
            int i = 1;

            preparedStatement.setLong(i++, rentId);

            if (rent.getStbId() != null) {
                preparedStatement.setLong(i++, rent.getStbId().longValue());
            } else {
                preparedStatement.setNull(i++, Types.BIGINT);
            }

            // Auto-unboxing makes a null accountId throw NullPointerException here, so callers
            // must supply one.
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
                // A rent without a PMS state is stored as PENDING_SEND.
                preparedStatement.setString(i++, PMSRentStateEnum.PENDING_SEND.getName());
            }

            //Execute query
            int insertedRows = preparedStatement.executeUpdate();

            // Exactly one row must be inserted; zero rows or more than one raise SQLException,
            // which the catch below wraps.
            if (insertedRows == 0) {
                throw new SQLException(
                    "Can not add row to table 'Rent'");
            } else if (insertedRows > 1) {
                throw new SQLException(
                    "Duplicate row in table 'Rent'");
            } else {
                // Builds a new TO from the generated id and the input's fields; the argument
                // itself is left unchanged.
                return new RentTO(rentId, rent.getStbId(), rent.getAccountId(),
                    rent.getStartTime(), rent.getFinishTime(),
                    rent.getAssetId(), rent.getTitle(), rent.getPrice(),
                    rent.getCurrency(), rent.getRuleId(),
                    rent.getRuleName(), rent.getSessionAccountingId(),
                    rent.getPmsState());
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Runs on success and on failure, so the statement is not left open on either path.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
