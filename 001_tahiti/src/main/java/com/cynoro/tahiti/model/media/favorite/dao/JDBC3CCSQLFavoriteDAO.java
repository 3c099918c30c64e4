/*
 * Creates favorites by letting the database generate the identifier. Only asset, account and date
 * are inserted, and the key is read back through getGeneratedKeys. As in the other create, an
 * existing account and asset pair is first rejected with DuplicateInstanceException. The result is
 * a new FavoriteTO combining the caller's fields with the generated identifier.
 */
package com.cynoro.tahiti.model.media.favorite.dao;

import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBC3CCSQLFavoriteDAO extends AbstractSQLFavoriteDAO 
{
	public JDBC3CCSQLFavoriteDAO() 
	{
    
	}

	public FavoriteTO create(Connection connection, 
			FavoriteTO favoriteTO) throws DuplicateInstanceException,
			InternalErrorException
	{
		if (exists(connection, favoriteTO.getAccountId(), favoriteTO.getAssetId()))
		{
			throw new DuplicateInstanceException(favoriteTO.getAccountId()+"-"+favoriteTO.getAssetId(),
				FavoriteTO.class.getName());
		}
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try
		{
			String queryString = "INSERT INTO Favorite"
				+ " (assetId, accountId, favoriteDate)"
				+ " VALUES (?, ?, ?)";

			// RETURN_GENERATED_KEYS must be requested when the statement is prepared, or
			// getGeneratedKeys has no key to return.
			preparedStatement = connection.prepareStatement(queryString, 
					Statement.RETURN_GENERATED_KEYS);
			
			int i = 1;
			preparedStatement.setString(i++, favoriteTO.getAssetId());
			preparedStatement.setLong(i++, favoriteTO.getAccountId());
			CalendarUtils.setTimestamp(preparedStatement, i++, favoriteTO.getFavoriteDate());

			// Any row count other than one becomes an SQLException and is wrapped below.
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0) {
					throw new SQLException("Can not add row to table 'Favorite'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException("Duplicate row in table 'Favorite'");
				}
			}

			// The key is taken from column 1 of the first row; an empty key result set is reported
			// as InternalErrorException.
			resultSet = preparedStatement.getGeneratedKeys();
	
			if (!resultSet.next()) {
						throw new InternalErrorException(
									new SQLException("JDBC driver did not return generated key."));
			}
			Long favoriteId = new Long(resultSet.getLong(1));

			return new FavoriteTO(favoriteId, favoriteTO.getAccountId(), 
				favoriteTO.getAssetId(), favoriteTO.getFavoriteDate());
		} 
		catch (SQLException e)
		{
			throw new InternalErrorException(e);
		} 
		finally
		{
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
