package com.cynoro.tahiti.model.provisioning.stbupgrade.dao;

import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

/**
 * STB upgrade data access, with every call made on a Connection supplied by the caller. In the
 * abstract implementation, tag lookups match an STB through its own tag node, or through its
 * room's node when it has none. Changes to the SELECT or the row mapping must be made in both tag
 * queries there.
 */
public interface SQLSTBUpgradeDAO extends SQLGenericDAO<Long, STBUpgradeTO> {

    /**
     * Returns the STBUpgradeTO identified by stbUpgradeId and stbId
     * @param connection
     * @param stbUpgradeId
     * @param stbId
     * @return
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public STBUpgradeTO findByIdAndStbId(Connection connection, Long stbUpgradeId, Long stbId) throws InternalErrorException, InstanceNotFoundException;

    /**
     * Returns all the PENDING (excluding IN_PROGRESS upgrades)
     * related to the STB with stbId that should be attempted
     * at currentTime.
     * @param connection
     * @param stbId
     * @param currentTime
     * @return
     * @throws InternalErrorException
     */
    public Collection<STBUpgradeTO> findPendingUpgradesByStbId(Connection connection, Long stbId, Calendar currentTime) throws InternalErrorException;

    /**
     * Returns all the STBUpgradeTOs linked to a given STB optionally filtered by state
     * @param connection
     * @param stbId
     * @param stbUpgradeState If null filter is not considered
     * @return A list of STBUpgradeTOs
     * @throws InternalErrorException
     * @throws InstanceNotFoundException
     */
    public Collection<STBUpgradeTO> findByStbId(Connection connection, Long stbId, STBUpgradeState stbUpgradeState) throws InternalErrorException, InstanceNotFoundException;

    /**
     * Returns all the not discarded upgrades related to the tagId
     * @param connection
     * @param tagId
     * @return Collection of all not discarded STBUpgradeTOs related to the tagId
     * @throws InternalErrorException
     */
    public Collection<STBUpgradeTO> findUpgradesByTagId(Connection connection, Long tagId) throws InternalErrorException;

    /**
     *
     * @param connection
     * @return all not discarded STBUpgradeTOs
     * @throws InternalErrorException
     */
    public Collection<STBUpgradeTO> findAllNotDiscardedSTBUpgrades(Connection connection) throws InternalErrorException;

    /**
     * Returns all the STBUpgrades related to a branch in the STBTree with a certain state
     * @param connection
     * @param tagId id of STBTagTreeNode in Tree
     * @param stbUpgradeState State of STBUpgradeTOs
     * @return Collection of all STBUpgradeTOs related to the tagId and the given STBUpgradeState
     * @throws InternalErrorException
     */
    public Collection<STBUpgradeTO> findUpgradesByTagIdAndState(Connection connection, Long tagId, STBUpgradeState stbUpgradeState) throws InternalErrorException;


    public Collection<STBUpgradeTO> findAllSTBUpgradesByState(Connection connection, STBUpgradeState stbUpgradeState) throws InternalErrorException;


}
