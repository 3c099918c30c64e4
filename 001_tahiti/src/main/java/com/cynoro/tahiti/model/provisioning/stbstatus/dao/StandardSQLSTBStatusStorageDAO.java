/*
 * Gives generic-DAO access to STB status storage rows addressed by token. Lookup and removal both
 * build the same equality filter on the token column. findByToken turns an empty result into
 * InstanceNotFoundException, and the status DAO relies on that exception to choose create over
 * update.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusStorageTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLSTBStatusStorageDAO
    extends IGSQLGenericDAO<Long, STBStatusStorageTO>
    implements SQLSTBStatusStorageDAO
{
    public StandardSQLSTBStatusStorageDAO()
    {
        super(STBStatusStorageTO.class);
    }

    @Override
    public STBStatusStorageTO findByToken(Connection connection, String token)
        throws InstanceNotFoundException, InternalErrorException
    {
        Collection<STBStatusStorageTO> result = super.findByCriteria(connection, new QueryCriteria(getFilterByToken(token)));
        if (result.isEmpty())
        {
            throw new InstanceNotFoundException(token, STBStatusStorageTO.class.getName(), "token");
        }
        // When several rows share a token, the one the iterator yields first is returned.
        return result.iterator().next();
    }

    @Override
    public void removeByToken(Connection connection, String token)
        throws InstanceNotFoundException, InternalErrorException
    {
        super.removeByFilter(connection, getFilterByToken(token));
    }

    private QueryFilterEq getFilterByToken(String token)
    {
        // "token" must match the column name declared on STBStatusStorageTO.
        return new QueryFilterEq("token", token);
    }
}
