/*
 * Declares the read operations for device details. Each takes a JDBC Connection from the caller
 * instead of holding one, plus a Calendar passed on every call. Lookups come in three shapes: a
 * single device by id, whole collections (by room, by tag, or all), and paged ChunkTO results. The
 * paged ones are picked by startIndex and count with a sort column and order, and may be filtered
 * by SearchOptions.
 */
package com.cynoro.tahiti.model.provisioning.devicedetails.dao;

import com.cynoro.tahiti.model.provisioning.devicedetails.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLDeviceDetailsDAO {

  /**
   * Only this method declares InstanceNotFoundException; the collection and chunk finders declare
   * only InternalErrorException.
   */
  public abstract DeviceDetailsTO findById(Connection connection, Long deviceId, Calendar calendarUtc) throws InstanceNotFoundException, InternalErrorException;

  public abstract Collection<DeviceDetailsTO> findByRoomId(Connection connection, String roomId, Calendar calendarUtc) throws InternalErrorException;

  public abstract ChunkTO<DeviceDetailsTO> find(Connection connection, Calendar calendarUtc, int startIndex,
   int count, String sortColumn, String sortOrder) throws InternalErrorException;

  public abstract ChunkTO<DeviceDetailsTO> find(Connection connection, Calendar calendarUtc, int startIndex,
   int count, SearchOptions deviceDetailsSearchOptions, String sortColumn, String sortOrder)
   throws InternalErrorException;

  public abstract Collection<DeviceDetailsTO> findByTagId(Connection connection, Long tagId, Calendar calendarUtc)
   throws InternalErrorException;

  /**
   * Tag-filtered paging with search options; the next overload takes the same paging and sort
   * arguments without them.
   */
  public abstract ChunkTO<DeviceDetailsTO> findByTagId(Connection connection, Long tagId, Calendar calendarUtc,
   int startIndex, int count, SearchOptions deviceDetailsSearchOptions, String sortColumn, String sortOrder)
   throws InternalErrorException;

  public abstract ChunkTO<DeviceDetailsTO> findByTagId(Connection connection, Long tagId, Calendar calendarUtc,
   int startIndex, int count, String sortColumn, String sortOrder) throws InternalErrorException;
  
  public abstract Collection<DeviceDetailsTO> findAll(Connection connection, Calendar calendarUtc)
      throws InternalErrorException;
  
}
