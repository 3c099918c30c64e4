/*
 * Each implementation stores the fields specific to one kind of desktop item in its own table,
 * keyed by the item's id. It can create, check, update and remove that row, and it can turn a base
 * DesktopItemTO into the matching subtype.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface SQLDesktopSubItemDAO {

    void create(Connection connection, DesktopItemTO desktopItemTO) throws DuplicateInstanceException, InternalErrorException;

    boolean exists(Connection connection, Long id) throws InternalErrorException;

    DesktopItemTO fillSubDesktopItem (Connection connection, DesktopItemTO desktopItemTO) throws InstanceNotFoundException,
            InternalErrorException;

    void update (Connection connection, DesktopItemTO desktopItemTO) throws InstanceNotFoundException, InternalErrorException;

    void remove (Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException;

    /**
     * getColumns and getTableName describe the subtype's table so that other code can include it
     * in its own queries.
     */
    List<String> getColumns ();

    String getTableName ();

    /**
     * Reads the subtype's columns from resultSet starting at the 1-based column index i; in the
     * app implementation the id column comes first and is skipped.
     */
    DesktopItemTO getData (ResultSet resultSet, int i) throws SQLException;
}
