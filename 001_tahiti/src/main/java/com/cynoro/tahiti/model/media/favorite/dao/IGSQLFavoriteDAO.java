/*
 * Creates favorites by obtaining the identifier from a generator before inserting, then writing
 * all four columns itself. A prior exists check on the same connection rejects an account and
 * asset pair that is already stored, with DuplicateInstanceException. The result is a new
 * FavoriteTO holding the caller's fields plus the allocated identifier.
 */
package com.cynoro.tahiti.model.media.favorite.dao;

import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLFavoriteDAO extends AbstractSQLFavoriteDAO 
{
	public IGSQLFavoriteDAO() 
	{
    
	}

	public FavoriteTO create(Connection connection, 
			FavoriteTO favoriteTO) throws DuplicateInstanceException,
			InternalErrorException
	{
		// The duplicate check runs before any statement is prepared, so nothing needs closing when
		// it throws.
		if (exists(connection, favoriteTO.getAccountId(), favoriteTO.getAssetId()))
		{
			throw new DuplicateInstanceException(favoriteTO.getAccountId()+"-"+favoriteTO.getAssetId(),
				FavoriteTO.class.getName());
		}
		
		PreparedStatement preparedStatement = null;
		
		try
		{   
			// Get the next entity identifier 
			EntityIdentifierGenerator entityIdentifierGenerator = 
				EntityIdentifierGeneratorFactory.getGenerator();
			// The generator is given the table name and the caller's connection; the identifier
			// exists before the row does, so it is written explicitly as the first column.
			Long favoriteId = entityIdentifierGenerator.nextIdentifier(connection, 
					"Favorite");
			
			String queryString = "INSERT INTO Favorite"
				+ " (favoriteId, assetId, accountId, favoriteDate)"
				+ " VALUES (?, ?, ?, ?)";
			
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			preparedStatement.setLong(i++, favoriteId);
			preparedStatement.setString(i++, favoriteTO.getAssetId());
			preparedStatement.setLong(i++, favoriteTO.getAccountId());
			CalendarUtils.setTimestamp(preparedStatement, i++, favoriteTO.getFavoriteDate());
			
			// Exactly one inserted row is expected; zero or more than one becomes an SQLException,
			// which the catch below wraps in InternalErrorException.
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0) {
					throw new SQLException("Can not add row to table 'Favorite'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException("Duplicate row in table 'Favorite'");
				}
			}

			return new FavoriteTO(favoriteId, favoriteTO.getAccountId(), 
				favoriteTO.getAssetId(), favoriteTO.getFavoriteDate());
		} 
		catch (SQLException e)
		{
			throw new InternalErrorException(e);
		} 
		finally
		{
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
