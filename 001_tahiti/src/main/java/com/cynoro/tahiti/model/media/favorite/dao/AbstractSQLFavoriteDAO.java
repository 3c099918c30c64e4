/*
 * Reads, checks and deletes favorites, which are rows of the Favorite table keyed by an account
 * and an asset. Subclasses supply only create. Every method takes a Connection from the caller and
 * runs a parameterized statement. Each turns SQLException into InternalErrorException and closes
 * its own result set and statement in finally, leaving the connection open. Both finders map each
 * row to a FavoriteTO, newest favoriteDate first, and pass in the given accountId instead of
 * reading it back from the row.
 */
package com.cynoro.tahiti.model.media.favorite.dao;

import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public abstract class AbstractSQLFavoriteDAO implements SQLFavoriteDAO 
{
	protected AbstractSQLFavoriteDAO() 
	{
	
	}

	/**
	 * Returns true when at least one row matches the account and asset pair; only the presence of
	 * a first row is tested and no column is read. Both create implementations call this before
	 * inserting.
	 */
	public boolean exists(Connection connection, Long accountId, String assetId) throws InternalErrorException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try
		{
			String queryString = "SELECT favoriteId FROM Favorite"
				+ " WHERE accountId = ?"
				+ " AND assetId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, assetId);

			resultSet = preparedStatement.executeQuery();
			
			return resultSet.next();

		} 
		catch (SQLException e)
		{
			throw new InternalErrorException(e);
		} 
		finally
		{
			// Closing in finally releases the result set and then its statement whether the query
			// returned normally or threw.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
	/**
	 * Loads every favorite of the account with no paging; an account with none gives an empty
	 * list, never null.
	 */
	public Collection<FavoriteTO> findByAccountId(Connection connection, Long accountId)
			throws InternalErrorException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try
		{
			String queryString = "SELECT favoriteId, assetId, favoriteDate FROM Favorite"
				+ " WHERE accountId = ?"
				+ " ORDER BY favoriteDate DESC";
			
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			
			resultSet = preparedStatement.executeQuery();

			Collection<FavoriteTO> favoritesTO = new ArrayList<FavoriteTO>();
			
			while (resultSet.next())
			{
				// The column counter is reset for each row because the same variable was first
				// used to number the query parameters.
				i = 1;
				Long favoriteId = new Long(resultSet.getLong(i++));
				String assetId = resultSet.getString(i++);
				// CalendarUtils reads column 3 as a timestamp and returns it as a Calendar.
				Calendar favoriteDate = CalendarUtils.getTimestamp(i++, resultSet);
				
				FavoriteTO favoriteTO = new FavoriteTO(favoriteId, accountId, assetId, favoriteDate);
				favoritesTO.add(favoriteTO);
			}
			
			return favoritesTO;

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
	
	/**
	 * Returns one page of the same ordering, with startIndex counted from 1. With startIndex 11
	 * and count 10, absolute moves the cursor to row 11 and rows 11 to 20 are collected. A
	 * startIndex below 1, or one past the last row, gives an empty list.
	 */
	public Collection<FavoriteTO> findByAccountId(Connection connection, 
			Long accountId, int startIndex, int count)
			throws InternalErrorException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try
		{
			String queryString = "SELECT favoriteId, assetId, favoriteDate FROM Favorite"
				+ " WHERE accountId = ?"
				+ " ORDER BY favoriteDate DESC";

			// A scroll-insensitive cursor is requested so that absolute can jump directly to
			// startIndex instead of stepping through earlier rows.
			preparedStatement = connection.prepareStatement(queryString,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_READ_ONLY);
			
			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());

			resultSet = preparedStatement.executeQuery();

			Collection<FavoriteTO> favoritesTO = new ArrayList<FavoriteTO>();

			int currentCount = 0;
			// Interface count starts at 1
			if (startIndex >= 1 && resultSet.absolute(startIndex))
			{
				do
				{
					i = 1;
					Long favoriteId = new Long(resultSet.getLong(i++));
					String assetId = resultSet.getString(i++);
					Calendar favoriteDate = CalendarUtils.getTimestamp(i++, resultSet);
					
					
					FavoriteTO favoriteTO = new FavoriteTO(favoriteId, accountId, assetId, favoriteDate);
					favoritesTO.add(favoriteTO);

					// The loop ends when next finds no further row or count rows have been taken.
					// With 5 matching rows, startIndex 4 and count 10, rows 4 and 5 are taken and
					// the end of the result set stops the loop.
					currentCount++;
				}
				while (resultSet.next() && currentCount < count);
			}
			
			return favoritesTO;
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
	
	/**
	 * Deletes every row for the pair. Zero affected rows means no such favorite and raises
	 * InstanceNotFoundException with the key formatted as accountId-assetId, for example 7-abc.
	 */
	public void remove(Connection connection, Long accountId, String assetId)
			throws InstanceNotFoundException, InternalErrorException
	{
		PreparedStatement preparedStatement = null;
		
		try
		{
			String queryString = "DELETE FROM Favorite WHERE accountId = ? AND assetId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			preparedStatement.setLong(i++, accountId);
			preparedStatement.setString(i++, assetId);
			
			int removedRows = preparedStatement.executeUpdate();
			
			if (removedRows == 0)
			{
				throw new InstanceNotFoundException(accountId+"-"+assetId,
					FavoriteTO.class.getName());
			}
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
