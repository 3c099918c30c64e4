/*
 * Declares user desktop data access on the generic SQL DAO keyed by Long, adding account-scoped
 * operations that run on a connection the caller supplies.
 */
package com.cynoro.tahiti.model.business.userdesktop.dao;

import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.List;

public interface SQLUserDesktopDAO extends SQLGenericDAO<Long, UserDesktopTO> {
    
    /**
     * Returns the desktops linked to the given account id.
     */
    public List<UserDesktopTO> findByAccountId(Connection connection, Long accountId)
            throws InternalErrorException;
    
    public void removeByAccountId(Connection connection, Long accountId) throws InternalErrorException;
    
}
