/*
 * Loads device records together with their set-top-box status rows and returns each one as a
 * DeviceDetailsTO that pairs a DeviceTO with an STBStatusTO. Every public finder builds an SQL
 * fragment and hands it to findDevicesDetails, which appends it after a fixed WHERE clause that
 * keeps only devices whose finishTime is null or not earlier than the given time. The paged
 * finders also run getTotalDevicesDetails with the same filter and search text, so that the
 * chunk's total and its has-more flag match the rows. The search fragment holds four placeholders
 * that both private query methods fill with the same lowercased text.
 */
package com.cynoro.tahiti.model.provisioning.devicedetails.dao;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicedetails.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class StandardSQLDeviceDetailsDAO implements SQLDeviceDetailsDAO {

	@Override
	public DeviceDetailsTO findById(Connection connection, Long deviceId, Calendar now) throws InstanceNotFoundException,
			InternalErrorException {
		
		// The id is appended as a literal, so deviceId must not be null; if the filter matches
		// several rows, only the first one the database returns is used.
		Collection<DeviceDetailsTO> deviceDetailsTOs = findDevicesDetails(connection, now, 
				new StringBuilder(" AND Device.id = ").append(deviceId.toString()).append(" ").toString(), null);
		
		// No matching row, or only a device whose finishTime is before now, ends in
		// InstanceNotFoundException.
		if ( !deviceDetailsTOs.isEmpty() )
			return deviceDetailsTOs.iterator().next();
		
		throw new InstanceNotFoundException(deviceId.toString(), DeviceDetailsTO.class.getName());
	}

	@Override
	public Collection<DeviceDetailsTO> findByRoomId(Connection connection, String roomId, Calendar now)
			throws InternalErrorException {
		// Quotes are doubled so the room id stays inside the SQL string literal
		String escapedRoomId = roomId != null ? roomId.replace("'", "''") : null;
		return findDevicesDetails(connection, now,  new StringBuilder(" AND roomId = '").append(escapedRoomId).append("' ").toString(), null);
	}

	@Override
	public ChunkTO<DeviceDetailsTO> find(Connection connection, Calendar now, int startIndex, int count, SearchOptions searchOptions, String sortBy, String order)
			throws InternalErrorException {
		StringBuilder filter = new StringBuilder();

		// searchOptions must not be null; the search fragment is added only when there is query
		// text, matching the condition under which the private methods bind the four LIKE values.
		if ( !StringUtils.emptyOrNull(searchOptions.getQuery()) )
				filter.append(getSearchDeviceDetailsFilter());
		
		// The count runs before ORDER BY and OFFSET/LIMIT are appended, because it must count
		// every matching row and not just one page.
		int total = getTotalDevicesDetails(connection, now, filter.toString(), searchOptions.getQuery());
		filter.append(getOrderBy(sortBy, order));
		filter.append(new StringBuilder(" OFFSET ").append(startIndex).append(" LIMIT ").append(count).toString());
		Collection<DeviceDetailsTO> devices = findDevicesDetails(connection, now, filter.toString(), searchOptions.getQuery());

		// The flag is true while rows remain after this page: with startIndex 20 and count 10, a
		// total of 35 gives 30 < 35 (true), and a total of 30 gives false.
		return new ChunkTO<DeviceDetailsTO>(devices, startIndex + count < total, total);
	}

	@Override
	public ChunkTO<DeviceDetailsTO> find(Connection connection, Calendar now, int startIndex, int count, String sortBy, String order) throws InternalErrorException {
		String filter = getOrderBy(sortBy, order);
		
		filter += new StringBuilder(" OFFSET ").append(startIndex).append(" LIMIT ").append(count).toString();

		Collection<DeviceDetailsTO> devices = findDevicesDetails(connection, now, filter, null);
		int total = getTotalDevicesDetails(connection, now, null, null);
				
		return new ChunkTO<DeviceDetailsTO>(devices, startIndex + count < total, total);
	}

	@Override
	public Collection<DeviceDetailsTO> findByTagId(Connection connection, Long tagTreeNodeId, Calendar now) throws InternalErrorException {
		// No leading space is needed because the base WHERE clause ends with a space.
		String filter = new StringBuilder("AND tagTreeNodeId = ").append(tagTreeNodeId.toString()).toString();
		
		return findDevicesDetails(connection, now, filter, null);
	}

	@Override
	public ChunkTO<DeviceDetailsTO> findByTagId(Connection connection, Long tagTreeNodeId, Calendar now,
			int startIndex, int count, SearchOptions searchOptions, String sortBy, String order) throws InternalErrorException {
		StringBuilder filter = new StringBuilder();
		filter.append(new StringBuilder(" AND tagTreeNodeId = ").append(tagTreeNodeId.toString()).append(" ").toString());
		
		if ( !StringUtils.emptyOrNull(searchOptions.getQuery()) )
			filter.append(getSearchDeviceDetailsFilter());
		
		int total = getTotalDevicesDetails(connection, now, filter.toString(), searchOptions.getQuery());
		
		filter.append(getOrderBy(sortBy, order));
		
		// No space is needed before OFFSET because every part appended before it ends with a
		// space, and getOrderBy returns either an empty string or text ending in a space.
		filter.append(new StringBuilder("OFFSET ").append(startIndex).append(" LIMIT ").append(count).toString());
		
		Collection<DeviceDetailsTO> devices = findDevicesDetails(connection, now, filter.toString(), searchOptions.getQuery());
		
		return new ChunkTO<DeviceDetailsTO>(devices, startIndex + count < total, total);
	}
	
	@Override
	public ChunkTO<DeviceDetailsTO> findByTagId(Connection connection, Long tagTreeNodeId,
			Calendar now, int startIndex, int count, String sortBy, String ascending) throws InternalErrorException {
		String filter = new StringBuilder(" AND tagTreeNodeId = ").append(tagTreeNodeId.toString()).append(" ").toString();
		// Here the count uses the tag filter alone, before ordering and paging are added.
		int total = getTotalDevicesDetails(connection, now, filter, null);
		
		filter += getOrderBy(sortBy, ascending);
		
		filter += new StringBuilder("OFFSET ").append(startIndex).append(" LIMIT ").append(count).toString();
		
		Collection<DeviceDetailsTO> devices = findDevicesDetails(connection, now, filter, null);
		
		return new ChunkTO<DeviceDetailsTO>(devices, startIndex + count < total, total);
	}

	@Override
	public Collection<DeviceDetailsTO> findAll(Connection connection, Calendar now) throws InternalErrorException {
		// With a null filter, only the finishTime condition applies, so all current devices are
		// returned, unordered.
		return findDevicesDetails(connection, now, null, null);
	}
	
	
	/**
	 * sortBy and order are put into the SQL as given; for example, ("physicalId", "DESC") yields
	 * "ORDER BY physicalId DESC ". An empty sortBy yields "", and order is then ignored.
	 */
	private String getOrderBy(String sortBy, String order) {
		if ( !StringUtils.emptyOrNull(sortBy) )
			return new StringBuilder("ORDER BY ").append(sortBy).append(" ")
					.append(!StringUtils.emptyOrNull(order) ? new StringBuilder(order).append(" ").toString() : "")
					.toString();
		
		return "";
	}
	
	private String getDeviceDetailsBasicQuery(){
		// The column order here must match the positional reads in findDevicesDetails, and the
		// text must end with a space so that WHERE can follow. The left join keeps devices that
		// have no STBStatus row, with all status columns null.
		return "SELECT Device.id, physicalId, description, roomId, tagTreeNodeId, deviceClass, finishTime, token, version,"
				+ " ean, batch, STBStatus.id, serverUp,"
				+ "mwVersion, wifiDevice, wifiMac, wifiStatus, wifiAp, wifiEssId,"
				+ "wifiKey, wifiQuality, wifiIp, wifiMask, wifiGw, wifiDns, wifiDhcp, "
				+ "wiredDevice, wiredMac, wiredStatus, wiredIp, wiredMask,"
				+ "wiredGw, wiredDns, wiredDhcp, lastUpdateTime, userAgent, remoteAddr FROM Device "
				+ "LEFT JOIN STBStatus ON Device.id = stbStatus.stbId ";
	}
	
	/**
	 * Four placeholders are produced, and the setString calls in both private query methods must
	 * bind exactly that many. version is cast to VARCHAR so LIKE can compare it as text, and it is
	 * not lowercased like the other three columns.
	 */
	private String getSearchDeviceDetailsFilter(){
		StringBuilder filter = new StringBuilder();
		
		filter.append(" AND ");
		
		filter.append("(LOWER(physicalId) LIKE ? ");
		
			filter.append("OR ");
			filter.append("LOWER(description) LIKE ? ");
			filter.append("OR ");
			filter.append("LOWER(roomid) LIKE ? ");
			filter.append("OR ");
			filter.append("cast(version as VARCHAR) LIKE ?) ");
			
			return filter.toString();
	}
	
	private Collection<DeviceDetailsTO> findDevicesDetails(Connection connection, Calendar now, String filter,
			String query) throws InternalErrorException {
		
        PreparedStatement preparedStatement = null;
        ResultSet resultSet                 = null;
        
		try {
			// Placeholder 1 is always the time bound, so any placeholders in the filter are
			// numbered from 2.
			String queryString = new StringBuilder(getDeviceDetailsBasicQuery())
					.append("WHERE (finishTime IS NULL OR finishTime >= ?) ")
					.append(filter != null ? filter : "").toString();
			
            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, now);

            // Query text is bound only when present; for example, "Lobby" becomes "%lobby%" for
            // all four LIKE conditions. Callers must pass a query exactly when the filter contains
            // the search fragment, or the count of placeholders and bound values will differ.
            if ( !StringUtils.emptyOrNull(query) ){
                String likeString = new StringBuilder("%").append(query.toLowerCase()).append("%").toString();
                
                preparedStatement.setString(i++, likeString);
                preparedStatement.setString(i++, likeString);
                preparedStatement.setString(i++, likeString);
                preparedStatement.setString(i++, likeString);
            }
            
            resultSet = preparedStatement.executeQuery();
            
        	Collection<DeviceDetailsTO> result = new ArrayList<DeviceDetailsTO>();
            
            while (resultSet.next()){
            	// Column indexes restart at 1 for each row and advance in the same order as the
            	// SELECT list.
            	i = 1;
            	
                // getLong returns 0 for SQL NULL; unlike the tag id below, the device id is not
                // checked with wasNull.
                Long id                     = new Long(resultSet.getLong(i++));
                String physicalId           = resultSet.getString(i++);
                String description          = resultSet.getString(i++);
                String roomId               = resultSet.getString(i++);
                Long tagTreeNodeId          = new Long(resultSet.getLong(i++));
                
                // wasNull refers to the last column read, so this check must stay right after the
                // tagTreeNodeId read to turn a NULL tag into null rather than 0.
                if ( resultSet.wasNull() )
                	tagTreeNodeId			= null;
                
                DeviceClass deviceClass		= DeviceClass.getValue(resultSet.getString(i++));
                Calendar finishTime  		= CalendarUtils.getTimestamp(i++, resultSet);
                
                String token                = resultSet.getString(i++);
                String version              = resultSet.getString(i++);
                String ean                  = resultSet.getString(i++);
                String batch                = resultSet.getString(i++);
                // This column is STBStatus.id, which is null when the device has no status row.
                String deviceStatusId       = resultSet.getString(i++);
                String serverUp             = resultSet.getString(i++);
                String mwVersion            = resultSet.getString(i++);
                String wifiDevice           = resultSet.getString(i++);
                String wifiMac              = resultSet.getString(i++);
                String wifiStatus           = resultSet.getString(i++);
                String wifiAp               = resultSet.getString(i++);
                String wifiEssId            = resultSet.getString(i++);
                String wifiKey              = resultSet.getString(i++);
                String wifiQuality          = resultSet.getString(i++);
                String wifiIp               = resultSet.getString(i++);
                String wifiMask             = resultSet.getString(i++);
                String wifiGw               = resultSet.getString(i++);
                String wifiDns              = resultSet.getString(i++);
                String wifiDhcp             = resultSet.getString(i++);
                String wiredDevice          = resultSet.getString(i++);
                String wiredMac             = resultSet.getString(i++);
                String wiredStatus          = resultSet.getString(i++);
                String wiredIp              = resultSet.getString(i++);
                String wiredMask            = resultSet.getString(i++);
                String wiredGw              = resultSet.getString(i++);
                String wiredDns             = resultSet.getString(i++);
                String wiredDhcp            = resultSet.getString(i++);
                Calendar lastUpdateTime     = CalendarUtils.getTimestamp(i++, resultSet);
                String userAgent            = resultSet.getString(i++);
                String remoteAddr           = resultSet.getString(i++);
                
                // The device id, not the status row id, is passed as the first STBStatusTO
                // argument, so both objects carry the same id.
                result.add(new DeviceDetailsTO(
                		new DeviceTO(id, physicalId, roomId, description, tagTreeNodeId, deviceClass, finishTime),
                		new STBStatusTO(id, token, version, lastUpdateTime, ean, batch, deviceStatusId, 
                                serverUp, mwVersion, wifiDevice, wifiMac, wifiStatus, wifiAp, wifiEssId, wifiKey, 
                                wifiQuality, wifiIp, wifiMask, wifiGw, wifiDns, wifiDhcp, wiredDevice, wiredMac, 
                                wiredStatus, wiredIp, wiredMask, wiredGw, wiredDns, wiredDhcp, userAgent, remoteAddr)
                		));
            }
            
            return result;
            
        } catch (SQLException e){
        	// SQL failures are wrapped in InternalErrorException, which is the only checked
        	// exception these methods declare.
        	throw new InternalErrorException(e);
        } finally {
            // Only the result set and statement are closed here; the connection belongs to the
            // caller and stays open.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
	}
	
	private int getTotalDevicesDetails(Connection connection, Calendar now, String filter, String query) throws InternalErrorException {
		
        PreparedStatement preparedStatement = null;
        ResultSet resultSet                 = null;
        
        try {
            // The join and time condition repeat those of the main query, so that a filter which
            // names STBStatus columns or the search fragment counts the same rows the finder
            // returns.
            String queryString = new StringBuilder("SELECT COUNT(Device.id) FROM Device "
            		+"LEFT JOIN STBStatus ON Device.id = stbStatus.stbId WHERE (finishTime IS NULL OR finishTime >= ?) ")
            		.append(filter != null ? filter : "").toString();
            
            preparedStatement = connection.prepareStatement(queryString);
            
            int i = 1;
            CalendarUtils.setTimestamp(preparedStatement, i++, now);

            // The binding must follow the same rules as in findDevicesDetails, because the same
            // filter and query text are passed to both methods.
            if ( !StringUtils.emptyOrNull(query) ){
                String likeString = new StringBuilder("%").append(query.toLowerCase()).append("%").toString();
                
                preparedStatement.setString(i++, likeString);
                preparedStatement.setString(i++, likeString);
                preparedStatement.setString(i++, likeString);
                preparedStatement.setString(i++, likeString);
            }

            resultSet = preparedStatement.executeQuery();
    			
    		int total = 0;
    		// If the count query returns no row, the total stays 0.
    		if(resultSet.next())
    			total = resultSet.getInt(1);
    		return total;
            
        } catch (SQLException e) {
        	throw new InternalErrorException(e);
		} finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}

}
