/*
 * Data access for GuestTO rows keyed by a String id, built on the generic SQL DAO. Paging goes to
 * the generic find unchanged, and the email lookup is a generic attribute search cut down to a
 * single guest.
 */
package com.cynoro.tahiti.model.accounting.guest.dao;

import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Collection;

/**
 * Purpose : Standard Implementation of the guest Data Access Object.
 */
public class StandardSQLGuestDAO extends IGSQLGenericDAO<String, GuestTO>
  implements SQLGuestDAO {

  /**
   * Instantiates a new standard sql guest dao implementation.
   */
  public StandardSQLGuestDAO() {
    super(GuestTO.class);
  }

  @Override
  public ChunkTO<GuestTO> find(
    Connection connection,
    String attrName,
    Boolean ascending,
    int startIndex,
    int count)
    throws InternalErrorException {
    return super.find(connection, attrName, ascending, startIndex, count);
  }

  @Override
  public GuestTO findByEmail(Connection connection, String email)
    throws InstanceNotFoundException, InternalErrorException {
    Collection<GuestTO> guestTOs = super.findByAttrName(
      connection,
      "email",
      email
    );
    // An empty search result becomes InstanceNotFoundException naming the email and the "email"
    // attribute, so callers never get null.
    if (guestTOs.isEmpty()) {
      throw new InstanceNotFoundException(
        email,
        GuestTO.class.getName(),
        "email"
      );
    }
    // If several guests share the email, only the first one the collection yields is returned.
    return guestTOs.iterator().next();
  }

}
