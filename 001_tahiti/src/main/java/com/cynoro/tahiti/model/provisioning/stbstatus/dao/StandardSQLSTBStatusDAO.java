/*
 * Saves STB status records through the generic DAO and, after each create or update, copies the
 * status into a storage row keyed by token. The sync looks up that row by token. If it exists, the
 * new version and middleware version are merged with the stored ones, keeping a stored value
 * wherever the new one is empty, and the row is written only when either value changed. If no row
 * exists, a new one is created. Status records without a token skip the sync, and both writes go
 * through the caller's connection.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusStorageTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.sql.Connection;

public class StandardSQLSTBStatusDAO
    extends IGSQLGenericDAO<Long, STBStatusTO>
    implements SQLSTBStatusDAO
{
    public StandardSQLSTBStatusDAO()
    {
        super(STBStatusTO.class);
    }

    @Override
    public STBStatusTO create(Connection connection, STBStatusTO t)
        throws InternalErrorException
    {
        STBStatusTO result = super.create(connection, t);
        // The status row is written before the sync, so if the sync throws, the status write has
        // already been issued on this connection.
        updateSTBStatusStore(connection, t);
        return result;
    }

    @Override
    public STBStatusTO createCheckingDuplicates(Connection connection, STBStatusTO t)
        throws InternalErrorException, DuplicateInstanceException
    {
        STBStatusTO result = super.createCheckingDuplicates(connection, t);
        updateSTBStatusStore(connection, t);
        return result;
    }

    @Override
    public void update(Connection connection, STBStatusTO t)
        throws InternalErrorException, InstanceNotFoundException
    {
        super.update(connection, t);
        updateSTBStatusStore(connection, t);
    }

    private void updateSTBStatusStore(Connection connection, STBStatusTO t)
        throws InternalErrorException
    {
        // A status without a token never touches storage.
        if (t.getToken() != null)
        {
            SQLSTBStatusStorageDAO sqlstbStatusStorageDAO = SQLSTBStatusStorageDAOFactory.getDAO();
            try
            {
                STBStatusStorageTO found = sqlstbStatusStorageDAO.findByToken(connection, t.getToken());
                // The candidate row keeps the found id, takes stbId and token from the new status,
                // and always stamps the current time. For example, a stored version "1.2" with an
                // incoming empty version stays "1.2".
                STBStatusStorageTO statusStorageTO = new STBStatusStorageTO(found.getId(), t.getStbId(), t.getToken(),
                    getFirstIfNotEmpty(t.getVersion(), found.getVersion()),
                    getFirstIfNotEmpty(t.getMwVersion(), found.getMwVersion()), CalendarUtils.getCalendar());
                // Only the two version fields are compared, so a changed stbId or the fresh
                // timestamp alone does not cause a write.
                if (!haveSameInformation(found, statusStorageTO))
                {
                    sqlstbStatusStorageDAO.update(connection, statusStorageTO);
                }
            }
            catch (InstanceNotFoundException e)
            {
                // The lookup signals a missing row with InstanceNotFoundException. A new row gets
                // a null id and copies both version values as given, with no fallback.
                sqlstbStatusStorageDAO.create(connection, new STBStatusStorageTO(null, t.getStbId(), t
                    .getToken(), t.getVersion(), t.getMwVersion(), CalendarUtils.getCalendar()));
            }
        }
    }

    private String getFirstIfNotEmpty(String newValue, String oldValue)
    {
        // Falls back to oldValue when StringUtils.emptyOrNull reports newValue.
        return StringUtils.emptyOrNull(newValue) ? oldValue : newValue;
    }

    private boolean haveSameInformation(STBStatusStorageTO a, STBStatusStorageTO b)
    {
        if (StringUtils.assertEquals(a.getMwVersion(), b.getMwVersion())
            && StringUtils.assertEquals(a.getVersion(), b.getVersion()))
        {
            return true;
        }
        return false;
    }
}
