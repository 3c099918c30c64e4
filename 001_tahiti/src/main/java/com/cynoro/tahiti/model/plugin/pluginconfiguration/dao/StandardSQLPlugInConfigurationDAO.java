/*
 * Stores and loads plug-in configuration records in the PlugInConfiguration table through a JDBC
 * connection that the caller supplies, converting each row to or from a PlugInConfigurationTO.
 * Every method prepares one parameterized statement and binds its values with a running 1-based
 * index. Each method closes its own result set and statement in a finally block, but never commits
 * or closes the connection itself. SQL errors reach callers as InternalErrorException, while a
 * missing key surfaces as InstanceNotFoundException and a duplicate key as
 * DuplicateInstanceException. create calls exists before inserting, so both statements run on the
 * same connection.
 */
package com.cynoro.tahiti.model.plugin.pluginconfiguration.dao;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * JDBC implementation of a SQLPlugInConfigurationDAO
 */
public class StandardSQLPlugInConfigurationDAO implements SQLPlugInConfigurationDAO {

  /**
   * Instantiates a new JDBC plug in configuration dao.
   */
  public StandardSQLPlugInConfigurationDAO() {
    super();
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#create(java
   * .sql .Connection, com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO)
   */
  @Override
  public void create(Connection connection, PlugInConfigurationTO plugInConfigurationTO)
          throws InternalErrorException, DuplicateInstanceException {
    // The key is checked before the INSERT so that an existing id is reported as a
    // DuplicateInstanceException rather than as a database error.
    if (exists(connection, plugInConfigurationTO.getPlugInConfigurationId())) {
      throw new DuplicateInstanceException(plugInConfigurationTO.getPlugInConfigurationId(),
              PlugInConfigurationTO.class.getName());
    }
    // Declared outside the try so the finally block can reach it; it is still null there if
    // prepareStatement throws.
    PreparedStatement preparedStatement = null;

    try {
      // The column list and the twelve placeholders must keep the same order as the setter calls
      // below, because values are bound by position only.
      String queryString =
              "INSERT INTO PlugInConfiguration (plugInConfigurationId, plugInScreenId, selectAccount, password, classNameInformation, imgMenuOn, imgMenuOff, beta, version, applicationId, corelib, jsdk) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
      preparedStatement = connection.prepareStatement(queryString);
      // JDBC parameter indexes start at 1, and each i++ binds and then advances, so the id goes to
      // index 1 and the jsdk version to index 12.
      int i = 1;
      preparedStatement.setString(i++, plugInConfigurationTO.getPlugInConfigurationId());
      preparedStatement.setString(i++, plugInConfigurationTO.getPlugInScreenId());
      preparedStatement.setBoolean(i++, plugInConfigurationTO.getSelectAccount());
      preparedStatement.setBoolean(i++, plugInConfigurationTO.getPassword());
      preparedStatement.setString(i++, plugInConfigurationTO.getClassNameInformation());
      preparedStatement.setString(i++, plugInConfigurationTO.getImgMenuOn());
      preparedStatement.setString(i++, plugInConfigurationTO.getImgMenuOff());
      preparedStatement.setBoolean(i++, plugInConfigurationTO.isBeta());
      preparedStatement.setString(i++, plugInConfigurationTO.getVersion());
      preparedStatement.setString(i++, plugInConfigurationTO.getApplicationId());
      preparedStatement.setString(i++, plugInConfigurationTO.getCorelibVersion());
      preparedStatement.setString(i++, plugInConfigurationTO.getJsdkVersion());
      // executeUpdate returns the affected row count, and a single-row INSERT is expected to
      // report exactly 1.
      int insertedRows = preparedStatement.executeUpdate();

      // These SQLExceptions are thrown inside the try, so the catch below wraps them in
      // InternalErrorException like any driver error.
      if (insertedRows == 0) {
        throw new SQLException("Can not add row to table 'PlugInConfiguration'");
      } else if (insertedRows > 1) {
        throw new SQLException(
                "Duplicate row for plugInConfigurationId = '" + plugInConfigurationTO.getPlugInConfigurationId() + "' in table 'PlugInConfiguration'");
      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      // Runs on success and on every exception path, so the statement is released whether the
      // insert worked or failed.
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#exists(java.
   * sql .Connection, java.lang.String)
   */
  @Override
  public boolean exists(Connection connection, String plugInConfigurationId) throws InternalErrorException {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      // Only the key column is selected, because the method needs to know whether a row exists,
      // not what it contains.
      String queryString =
              "SELECT plugInConfigurationId"
                      + " FROM PlugInConfiguration WHERE plugInConfigurationId = ? ";
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setString(i++, plugInConfigurationId);

      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // next() is true when at least one row matches; the value is computed before the finally
      // block closes the result set.
      return resultSet.next();

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      // The result set is closed before the statement that produced it.
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#findById(java
   * .sql .Connection, java.lang.String)
   */
  @Override
  public PlugInConfigurationTO findById(Connection connection, String plugInConfigurationId)
          throws InternalErrorException, InstanceNotFoundException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      // The id is not selected because the caller's argument is reused, so column 1 here is
      // plugInScreenId rather than the key.
      String queryString =
              "SELECT plugInScreenId, selectAccount, password, classNameInformation, imgMenuOn, imgMenuOff, beta, version, applicationId, corelib, jsdk FROM PlugInConfiguration WHERE plugInConfigurationId = ?";
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setString(i++, plugInConfigurationId);
      // Execute query.
      resultSet = preparedStatement.executeQuery();
      // A result set with no row means no record has this id.
      if (!resultSet.next()) {
        throw new InstanceNotFoundException(plugInConfigurationId, PlugInConfigurationTO.class.getName());
      } else {
        // i is reset to 1 because result set columns are also 1-based and are read in the same
        // order as the SELECT list, ending at jsdk in column 11.
        i = 1;
        String plugInScreenId = resultSet.getString(i++);
        // getBoolean returns false for an SQL NULL, so a NULL flag column reads the same as false.
        boolean selectAccount = resultSet.getBoolean(i++);
        boolean password = resultSet.getBoolean(i++);
        String classNameInformation = resultSet.getString(i++);
        String imgMenuOn = resultSet.getString(i++);
        String imgMenuOff = resultSet.getString(i++);
        boolean beta = resultSet.getBoolean(i++);
        String version = resultSet.getString(i++);
        String applicationId = resultSet.getString(i++);
        String corelibVersion = resultSet.getString(i++);
        String jsdkVersion = resultSet.getString(i++);

        // Only the first matching row is read.
        return new PlugInConfigurationTO(plugInConfigurationId, plugInScreenId, selectAccount, password,
                classNameInformation, imgMenuOn, imgMenuOff, beta, version, applicationId, corelibVersion, jsdkVersion);
      }
    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#findAll(java
   * .sql .Connection)
   */
  @Override
  public Collection<PlugInConfigurationTO> findAll(Connection connection) throws InternalErrorException {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      // ORDER BY returns the configurations in ascending id order, and the list keeps that order.
      String queryString =
              "SELECT plugInConfigurationId, plugInScreenId, selectAccount, password, classNameInformation, imgMenuOn, imgMenuOff, beta, version, applicationId, corelib, jsdk FROM PlugInConfiguration ORDER BY plugInConfigurationId";
      preparedStatement = connection.prepareStatement(queryString);

      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // An empty table yields an empty list, never null.
      Collection<PlugInConfigurationTO> plugInConfigurationTOs = new ArrayList<PlugInConfigurationTO>();
      while (resultSet.next()) {
        // i is reset for each row, so every row is read from column 1 through column 12.
        int i = 1;
        String plugInConfigurationId = resultSet.getString(i++);
        String plugInScreenId = resultSet.getString(i++);
        boolean selectAccount = resultSet.getBoolean(i++);
        boolean password = resultSet.getBoolean(i++);
        String classNameInformation = resultSet.getString(i++);
        String imgMenuOn = resultSet.getString(i++);
        String imgMenuOff = resultSet.getString(i++);
        boolean beta = resultSet.getBoolean(i++);
        String version = resultSet.getString(i++);
        String applicationId = resultSet.getString(i++);
        String corelibVersion = resultSet.getString(i++);
        String jsdkVersion = resultSet.getString(i++);
        plugInConfigurationTOs.add(new PlugInConfigurationTO(plugInConfigurationId, plugInScreenId, selectAccount,
                password, classNameInformation, imgMenuOn, imgMenuOff, beta, version, applicationId, corelibVersion, jsdkVersion));
      }
      return plugInConfigurationTOs;

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#update(java
   * .sql .Connection, com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO)
   */
  @Override
  public void update(Connection connection, PlugInConfigurationTO plugInConfigurationTO)
          throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // The WHERE key comes last, so it is bound after the eleven SET values.
      String queryString =
              "UPDATE PlugInConfiguration SET plugInScreenId = ?, selectAccount = ?, password = ?, classNameInformation = ?, imgMenuOn = ? , imgMenuOff = ?,beta = ?, version = ?, applicationId = ?, corelib = ?,  jsdk = ? WHERE plugInConfigurationId = ?";
      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setString(i++, plugInConfigurationTO.getPlugInScreenId());
      preparedStatement.setBoolean(i++, plugInConfigurationTO.getSelectAccount());
      preparedStatement.setBoolean(i++, plugInConfigurationTO.getPassword());
      preparedStatement.setString(i++, plugInConfigurationTO.getClassNameInformation());
      preparedStatement.setString(i++, plugInConfigurationTO.getImgMenuOn());
      preparedStatement.setString(i++, plugInConfigurationTO.getImgMenuOff());
      preparedStatement.setBoolean(i++, plugInConfigurationTO.isBeta());
      preparedStatement.setString(i++, plugInConfigurationTO.getVersion());
      preparedStatement.setString(i++, plugInConfigurationTO.getApplicationId());
      preparedStatement.setString(i++, plugInConfigurationTO.getCorelibVersion());
      preparedStatement.setString(i++, plugInConfigurationTO.getJsdkVersion());

      // i is 12 at this point, which matches the final placeholder in the WHERE clause.
      preparedStatement.setString(i++, plugInConfigurationTO.getPlugInConfigurationId());

      int updatedRows = preparedStatement.executeUpdate();
      // Zero updated rows means no record has this id, and that is reported as not found.
      if (updatedRows == 0) {
        throw new InstanceNotFoundException(plugInConfigurationTO.getPlugInConfigurationId(),
                PlugInConfigurationTO.class.getName());
      } else if (updatedRows > 1) {
        // This SQLException is caught below and rethrown as InternalErrorException, whereas the
        // not-found case above leaves the method as InstanceNotFoundException.
        throw new SQLException("Duplicate row for plugInConfigurationId = '" + plugInConfigurationTO.getPlugInConfigurationId()
                + "' in table 'PlugInConfiguration'");
      }
    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#remove(java.
   * sql .Connection, java.lang.String)
   */
  @Override
  public void remove(Connection connection, String plugInConfigurationId)
          throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {
      String queryString = "DELETE FROM PlugInConfiguration WHERE plugInConfigurationId = ?";
      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setString(i++, plugInConfigurationId);

      // The returned count tells whether anything matched the id.
      int removedRows = preparedStatement.executeUpdate();

      // Only a count of zero is treated as an error; any positive count completes normally.
      if (removedRows == 0) {
        throw new InstanceNotFoundException(plugInConfigurationId, PlugInConfigurationTO.class.getName());
      }
    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  /*
   * (non-Javadoc)
   * @see
   * com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLPlugInConfigurationDAO#findByApplicationId
   * (java.sql.Connection, java.lang.String)
   */
  @Override
  public PlugInConfigurationTO findByApplicationId(Connection connection, String applicationId)
          throws InternalErrorException, InstanceNotFoundException {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      // Lookup is by applicationId, so the id is selected as column 1, and applicationId is left
      // out because the argument is reused; this makes the index layout differ from findById, with
      // corelib in column 10 and jsdk in column 11.
      String queryString =
              "SELECT pluginConfigurationId, plugInScreenId, selectAccount, password, classNameInformation, imgMenuOn, imgMenuOff, beta, version, corelib, jsdk FROM PlugInConfiguration WHERE applicationId = ?";
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setString(i++, applicationId);
      resultSet = preparedStatement.executeQuery();

      // Not-found is reported with the applicationId that was searched for, not with a
      // configuration id.
      if (!resultSet.next()) {
        throw new InstanceNotFoundException(applicationId, PlugInConfigurationTO.class.getName());
      } else {
        // i restarts at 1 to read the columns in SELECT order, starting with the configuration id.
        i = 1;
        String pluginConfigurationId = resultSet.getString(i++);
        String plugInScreenId = resultSet.getString(i++);
        boolean selectAccount = resultSet.getBoolean(i++);
        boolean password = resultSet.getBoolean(i++);
        String classNameInformation = resultSet.getString(i++);
        String imgMenuOn = resultSet.getString(i++);
        String imgMenuOff = resultSet.getString(i++);
        boolean beta = resultSet.getBoolean(i++);
        String version = resultSet.getString(i++);
        String corelibVersion = resultSet.getString(i++);
        String jsdkVersion = resultSet.getString(i++);

        // The applicationId argument fills the TO field, and only the first matching row is used
        // even if more rows share that applicationId.
        return new PlugInConfigurationTO(pluginConfigurationId, plugInScreenId, selectAccount, password,
                classNameInformation, imgMenuOn, imgMenuOff, beta, version, applicationId, corelibVersion, jsdkVersion);
      }
    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }
  }
}
