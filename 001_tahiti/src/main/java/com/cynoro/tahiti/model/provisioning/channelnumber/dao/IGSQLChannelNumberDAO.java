/*
 * Supplies the insert that AbstractSQLChannelNumberDAO leaves open. Before inserting, it takes a
 * new id from EntityIdentifierGenerator under the name "ChannelNumber". It writes a null device or
 * account as a SQL BIGINT NULL and sets ord to the current calendar time, which the finders later
 * sort on. It returns a fresh transfer object that carries the generated id.
 */
package com.cynoro.tahiti.model.provisioning.channelnumber.dao;

import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLChannelNumberDAO extends AbstractSQLChannelNumberDAO {

    @Override
    public ChannelNumberTO create(Connection connection, ChannelNumberTO channelNumberTO)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
            // The id is obtained on the same connection before the INSERT, so it is known without
            // reading generated keys back.
            Long id = entityIdentifierGenerator.nextIdentifier(connection, "ChannelNumber");

            /* Create "queryString". */
            String queryString = "INSERT INTO ChannelNumber"
                    + " (id, deviceId, accountId, vodkatvChannelId, channelNumber, ord)"
                    + " VALUES (?, ?, ?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, id.longValue());
            if (channelNumberTO.getDeviceId() != null) {
                preparedStatement.setLong(i++, channelNumberTO.getDeviceId());
            } else {
                // setNull with a type is needed because setLong cannot take a null value.
                preparedStatement.setNull(i++, Types.BIGINT);
            }

            if (channelNumberTO.getAccountId() != null) {
                preparedStatement.setLong(i++, channelNumberTO.getAccountId());
            } else {
                preparedStatement.setNull(i++, Types.BIGINT);
            }
            preparedStatement.setString(i++, channelNumberTO.getVodkatvChannelId());
            // getChannelNumber is unboxed here, so a null channel number would throw a
            // NullPointerException.
            preparedStatement.setInt(i++, channelNumberTO.getChannelNumber());
            /* The creation time is used as the ordering value. */
            CalendarUtils.setTimestamp(preparedStatement, i++, CalendarUtils.getCalendar());

            /* Execute query. */
            int insertedRows = preparedStatement.executeUpdate();

            // Any count other than exactly one inserted row is raised as an SQLException, which
            // the catch below wraps like any driver error.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'ChannelNumber'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'ChannelNumber'");
            }

            // Every field except the id is copied from the input object unchanged.
            return new ChannelNumberTO(id, channelNumberTO.getVodkatvChannelId(), channelNumberTO.getChannelNumber(),
                    channelNumberTO.getDeviceId(), channelNumberTO.getAccountId());

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
