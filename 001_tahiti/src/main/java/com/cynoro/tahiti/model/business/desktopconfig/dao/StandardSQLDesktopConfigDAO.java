/*
 * Desktop configurations are stored through the generic superclass, and each one is tied to
 * desktops by link rows written through the desktop-config-desktop DAO; the desktop DAO turns
 * those links into desktop objects. A configuration has two kinds of link: ordered non-default
 * links with positions 1, 2, 3… in list order, and a default link flagged true with position -1.
 * Create and update write the config row first and then its links, while the remove methods delete
 * links before config rows. Finders that return many configs call getDesktopConfigs, which loads
 * links and desktops for all of them in a few batched queries. Every method works on the
 * Connection the caller passes in.
 */
package com.cynoro.tahiti.model.business.desktopconfig.dao;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
import com.cynoro.tahiti.model.business.desktopconfigdesktop.dao.SQLDesktopConfigDesktopDAO;
import com.cynoro.tahiti.model.business.desktopconfigdesktop.dao.SQLDesktopConfigDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktopconfigdesktop.to.DesktopConfigDesktopTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardSQLDesktopConfigDAO extends IGSQLGenericDAO<Long, DesktopConfigTO> implements
        SQLDesktopConfigDAO {

    public StandardSQLDesktopConfigDAO() {

	super(DesktopConfigTO.class);

    }

    @Override
    public DesktopConfigTO create(Connection connection,
	    DesktopConfigTO desktopConfigTO) throws InternalErrorException {

	// The link rows reference result.getId(), so the config row has to be written before any link
	// is created.
	DesktopConfigTO result = super.create(connection, desktopConfigTO);

	SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		.getDAO();

	SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();

	/*
	 * Create desktops relations...
	 */
	if (desktopConfigTO.getDesktopIds() != null) {

	    // Position counter for non-default links, following the order of getDesktopIds(); ids [7,
	    // 9] give links at positions 1 and 2.
	    int i = 1;

	    List<DesktopTO> desktopTOs = new ArrayList<DesktopTO>();

	    for (Long desktopId : desktopConfigTO.getDesktopIds()) {

		DesktopConfigDesktopTO created = sqlDesktopConfigDesktopDAO
			.create(connection,
				new DesktopConfigDesktopTO(null, result
					.getId(), desktopId, false, i));

		i++;

		try {

		    desktopTOs.add(sqlDesktopDAO.findById(connection,
			    created.getDesktopId()));

		}

		catch (InstanceNotFoundException infe) {

		    // A link to a missing desktop becomes InternalErrorException, and the link row has
		    // already been created when this is thrown.
		    throw new InternalErrorException(infe);

		}

	    }

	    result.setDesktopTOs(desktopTOs);

	}

	DesktopTO defaultDesktopTO = null;

	/*
	 * Create default relation...
	 */
	if (desktopConfigTO.getDefaultDesktopId() != null) {

	    // The default link is kept apart from the ordered ones by the true flag and position -1.
	    // Nothing here stops the same desktop id from also being in getDesktopIds(), which then
	    // gives two link rows.
	    DesktopConfigDesktopTO created = sqlDesktopConfigDesktopDAO
		    .create(connection, new DesktopConfigDesktopTO(null, result
			    .getId(), desktopConfigTO.getDefaultDesktopId(),
			    true, -1));

	    try {

		defaultDesktopTO = sqlDesktopDAO.findById(connection, created
			.getDesktopId());

	    }

	    catch (InstanceNotFoundException infe) {

		throw new InternalErrorException(infe);

	    }

	}

	// Set even when no default id was given, so the returned TO then has a null default desktop.
	result.setDefaultDesktopTO(defaultDesktopTO);

	return result;

    }

    @Override
    public DesktopConfigTO findById(Connection connection, Long id)
	    throws InstanceNotFoundException, InternalErrorException {

	DesktopConfigTO result = super.findById(connection, id);

	SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		.getDAO();

	SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();

	/*
	 * Set desktops...
	 */
	Collection<DesktopConfigDesktopTO> desktopConfigDesktopTOs = sqlDesktopConfigDesktopDAO
		.findNotDefaultByDesktopConfigId(connection, id);

	List<Long> desktopIds = new ArrayList<Long>();

	List<DesktopTO> desktopTOs = new ArrayList<DesktopTO>();

	for (DesktopConfigDesktopTO desktopConfigDesktopTO : desktopConfigDesktopTOs) {

	    desktopIds.add(desktopConfigDesktopTO.getDesktopId());

	    try {

		desktopTOs.add(sqlDesktopDAO.findById(connection,
			desktopConfigDesktopTO.getDesktopId()));

	    }

	    catch (InstanceNotFoundException infe) {

		// Unlike getDesktopConfigs, which skips desktops it cannot find, a single-config read
		// fails with InternalErrorException for a link to a missing desktop.
		throw new InternalErrorException(infe);

	    }

	}

	result.setDesktopIds(desktopIds);

	result.setDesktopTOs(desktopTOs);

	/*
	 * Set default...
	 */
	try {

	    DesktopConfigDesktopTO defaultDesktopConfigDesktopTO = sqlDesktopConfigDesktopDAO
		    .findDefaultByDesktopConfigId(connection, id);

	    result.setDefaultDesktopId(defaultDesktopConfigDesktopTO
		    .getDesktopId());

	    try {

		DesktopTO defaultDesktopTO = sqlDesktopDAO.findById(connection,
			defaultDesktopConfigDesktopTO.getDesktopId());

		result.setDefaultDesktopTO(defaultDesktopTO);

	    }

	    catch (InstanceNotFoundException infe) {

		throw new InternalErrorException(infe);

	    }

	}

	catch (InstanceNotFoundException infe) {

	    /*
	     * It's OK if there is no default...
	     */

	}

	return result;

    }

    @Override
    public Collection<DesktopConfigTO> findByPackageIds(Connection connection,
	    Collection<Long> packageIds) throws InternalErrorException {

	// The package ids are copied one by one into an Object collection, the type the IN filter is
	// given here.
	Collection<Object> paramValue = new ArrayList<Object>();

	for (Long packageId : packageIds) {

	    paramValue.add(packageId);

	}

	Collection<DesktopConfigTO> result = super.findByCriteria(connection,
		new QueryCriteria(new QueryFilterIn("packageId", paramValue)));

	/*
	 * Set dependent objects...
	 */
	return this.getDesktopConfigs(connection, result);

    }

    @Override
    public DesktopConfigTO findByPackageId(Connection connection, Long packageId)
	    throws InstanceNotFoundException, InternalErrorException {

	// Several configs may share the package id. The first one in the order returned by the
	// superclass is the one handed back, after its links and desktops are filled in.
	Collection<DesktopConfigTO> result = super.findByAttrName(connection,
		"packageId", packageId);

	/*
	 * Set dependent objects...
	 */
	Collection<DesktopConfigTO> desktopConfigTOs = this
		.getDesktopConfigs(connection, result);

	if (!desktopConfigTOs.isEmpty()) {

	    return desktopConfigTOs.iterator().next();

	}

	else {

	    // No config for the package is reported with the package id, not a config id.
	    throw new InstanceNotFoundException(packageId,
		    DesktopConfigTO.class.getName());

	}

    }

    @Override
    public Collection<DesktopConfigTO> findAll(Connection connection)
	    throws InternalErrorException {

	Collection<DesktopConfigTO> result = super.findAll(connection);

	/*
	 * Set dependent objects...
	 */
	return this.getDesktopConfigs(connection, result);

    }

    @Override
    public void update(Connection connection,
	    DesktopConfigTO desktopConfigTO)
	    throws InstanceNotFoundException, InternalErrorException {

	// The links are replaced wholesale, not merged. Every existing link of the config is deleted
	// and then rebuilt from getDesktopIds() and getDefaultDesktopId(), so a null desktop id list
	// leaves the config with no non-default links.
	super.update(connection, desktopConfigTO);

	SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		.getDAO();

	/*
	 * Remove old...
	 */
	sqlDesktopConfigDesktopDAO.removeByDesktopConfigId(connection,
		desktopConfigTO.getId());

	/*
	 * Create new ones...
	 */
	int i = 1;

	if (desktopConfigTO.getDesktopIds() != null) {

	    for (Long desktopId : desktopConfigTO.getDesktopIds()) {

		sqlDesktopConfigDesktopDAO.create(connection,
			new DesktopConfigDesktopTO(null, desktopConfigTO
				.getId(), desktopId, false, i));

		i++;

	    }

	}

	if (desktopConfigTO.getDefaultDesktopId() != null) {

	    sqlDesktopConfigDesktopDAO.create(connection,
		    new DesktopConfigDesktopTO(null, desktopConfigTO.getId(),
			    desktopConfigTO.getDefaultDesktopId(), true, -1));

	}

    }

    @Override
    public void remove(Connection connection, Long id)
	    throws InstanceNotFoundException, InternalErrorException {

	SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		.getDAO();

	// The links go before the config row itself, matching the order used in removeByPackageId and
	// removeAll.
	sqlDesktopConfigDesktopDAO.removeByDesktopConfigId(connection, id);

	super.remove(connection, id);

    }

    @Override
    public void removeByPackageId(Connection connection, Long packageId)
	    throws InternalErrorException {

	try {

	    // Only the config ids are needed here, to delete their links; the configs themselves are
	    // removed by the filter below.
	    Collection<DesktopConfigTO> desktopConfigTOs = super
		    .findByAttrName(connection, "packageId", packageId);

	    SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		    .getDAO();

	    for (DesktopConfigTO desktopConfigTO : desktopConfigTOs) {

		sqlDesktopConfigDesktopDAO.removeByDesktopConfigId(connection, desktopConfigTO
			.getId());

	    }

	    // Deletes every config row with this package id, after all of their links are gone.
	    super.removeByFilter(connection, new QueryFilterEq("packageId", packageId));

	}

	catch (InstanceNotFoundException infe) {

	    // It's OK, if there's no matching instance it means there was no old
	    // state...

	}

    }

    @Override
    public void removeAll(Connection connection) throws InternalErrorException {

	/*
	 * Remove all desktops relations.
	 */
	SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		.getDAO();

	// All link rows go first and then every config row, the same links-before-configs order as in
	// remove.
	sqlDesktopConfigDesktopDAO.removeAll(connection);

	/*
	 * Delegate in superclass...
	 */
	super.removeAll(connection);

    }

    /**
     * Fills desktopIds, desktopTOs and the default fields of every given config in batches. It
     * gathers the distinct config ids, loads their non-default and default links with two queries,
     * gathers the distinct desktop ids and loads those desktops with a single findByIds. The same
     * collection is then changed in place and returned.
     */
    private Collection<DesktopConfigTO> getDesktopConfigs(
	    Connection connection, Collection<DesktopConfigTO> desktopConfigTOs)
	    throws InternalErrorException {

	SQLDesktopConfigDesktopDAO sqlDesktopConfigDesktopDAO = SQLDesktopConfigDesktopDAOFactory
		.getDAO();

	SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory
		.getDAO();

	Collection<Long> desktopConfigIds = new ArrayList<Long>();

	for (DesktopConfigTO desktopConfigTO : desktopConfigTOs) {

	    // Duplicates are dropped so each config id is passed to the link queries once.
	    if (!desktopConfigIds.contains(desktopConfigTO.getId())) {

		desktopConfigIds.add(desktopConfigTO.getId());

	    }

	}

	Map<Long, Collection<DesktopConfigDesktopTO>> notDefaultDesktopConfigDesktopsMap = new HashMap<Long, Collection<DesktopConfigDesktopTO>>();

	Map<Long, DesktopConfigDesktopTO> defaultDesktopConfigDesktopsMap = new HashMap<Long, DesktopConfigDesktopTO>();

	Map<Long, DesktopTO> desktopsMap = new HashMap<Long, DesktopTO>();

	Collection<DesktopConfigDesktopTO> allDesktopConfigDesktopTOs = sqlDesktopConfigDesktopDAO
		.findNotDefaultByDesktopConfigIds(connection, desktopConfigIds);

	Collection<DesktopConfigDesktopTO> allDefaultDesktopConfigDesktopTOs = sqlDesktopConfigDesktopDAO
		.findDefaultByDesktopConfigIds(connection, desktopConfigIds);

	Collection<Long> allDesktopIds = new ArrayList<Long>();

	for (DesktopConfigDesktopTO desktopConfigDesktopTO : allDesktopConfigDesktopTOs) {

	    if (!allDesktopIds.contains(desktopConfigDesktopTO.getDesktopId())) {

		allDesktopIds.add(desktopConfigDesktopTO.getDesktopId());

	    }

	    // Non-default links are grouped by config id, keeping the order in which the query
	    // returned them.
	    if (!notDefaultDesktopConfigDesktopsMap.containsKey(desktopConfigDesktopTO.getDesktopConfigId())) {

		notDefaultDesktopConfigDesktopsMap.put(desktopConfigDesktopTO
			.getDesktopConfigId(), new ArrayList<DesktopConfigDesktopTO>());

	    }

	    notDefaultDesktopConfigDesktopsMap.get(desktopConfigDesktopTO
		    .getDesktopConfigId()).add(desktopConfigDesktopTO);

	}

	for (DesktopConfigDesktopTO desktopConfigDesktopTO : allDefaultDesktopConfigDesktopTOs) {

	    if (!allDesktopIds.contains(desktopConfigDesktopTO
		    .getDesktopId())) {

		allDesktopIds
			.add(desktopConfigDesktopTO.getDesktopId());

	    }

	    // One default per config: if several default links come back for a config, the last one
	    // returned overwrites the others.
	    defaultDesktopConfigDesktopsMap
		    .put(desktopConfigDesktopTO
			    .getDesktopConfigId(),
			    desktopConfigDesktopTO);

	}

	Collection<DesktopTO> allDesktopTOs = sqlDesktopDAO.findByIds(
		connection, allDesktopIds);

	// The desktop map is keyed by id so every config can share the desktops loaded once.
	for (DesktopTO desktopTO : allDesktopTOs) {

	    desktopsMap.put(desktopTO.getId(), desktopTO);

	}

	/*
	 * Add dependent objects (desktops)...
	 */
	for (DesktopConfigTO desktopConfigTO : desktopConfigTOs) {

	    Collection<DesktopConfigDesktopTO> desktopConfigDesktopTOs = null;

	    // A config with no non-default links gets empty lists rather than null.
	    if (notDefaultDesktopConfigDesktopsMap.containsKey(desktopConfigTO.getId())) {

		desktopConfigDesktopTOs = notDefaultDesktopConfigDesktopsMap
			.get(desktopConfigTO.getId());

	    }

	    else {

		desktopConfigDesktopTOs = new ArrayList<DesktopConfigDesktopTO>();

	    }

	    List<Long> desktopIds = new ArrayList<Long>();

	    List<DesktopTO> desktopTOs = new ArrayList<DesktopTO>();

	    for (DesktopConfigDesktopTO desktopConfigDesktopTO : desktopConfigDesktopTOs) {

		desktopIds.add(desktopConfigDesktopTO.getDesktopId());

		// A desktop id whose desktop was not loaded keeps its id but gets no DesktopTO, so the two
		// lists can differ. Ids [3, 8] with desktop 8 missing give desktopIds [3, 8] and
		// desktopTOs holding only desktop 3.
		if (desktopsMap.containsKey(desktopConfigDesktopTO.getDesktopId())) {

		    desktopTOs
			    .add(desktopsMap.get(desktopConfigDesktopTO.getDesktopId()));

		}

	    }

	    desktopConfigTO.setDesktopIds(desktopIds);

	    desktopConfigTO.setDesktopTOs(desktopTOs);

	    /*
	     * Default desktop...
	     */
	    DesktopConfigDesktopTO defaultDesktopConfigDesktopTO = defaultDesktopConfigDesktopsMap
		    .get(desktopConfigTO.getId());

	    // Without a default link, the config's default id and default desktop are left as the
	    // superclass loaded them.
	    if (defaultDesktopConfigDesktopTO != null) {

		desktopConfigTO
			.setDefaultDesktopId(defaultDesktopConfigDesktopTO
				.getDesktopId());

		// The default id is set even when its desktop could not be loaded; only defaultDesktopTO
		// is skipped then.
		if (desktopsMap
			.containsKey(defaultDesktopConfigDesktopTO
				.getDesktopId())) {

		    DesktopTO defaultDesktopTO = desktopsMap
			    .get(defaultDesktopConfigDesktopTO
				    .getDesktopId());

		    desktopConfigTO.setDefaultDesktopTO(defaultDesktopTO);

		}

	    }

	}

	// This is the collection passed in, now carrying its dependent objects, not a copy.
	return desktopConfigTOs;

    }

}
