/*
 * SQL implementation of the customization/system-application link DAO, built on the generic DAO
 * for CustomizationSystemApplicationTO. Each method turns its argument into a query filter on the
 * "customizationId" column and hands it to the inherited finder or remover.
 */
package com.cynoro.tahiti.model.business.customizationsystemapplication.dao;

import com.cynoro.tahiti.model.business.customizationsystemapplication.to.CustomizationSystemApplicationTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLCustomizationSystemApplicationTO extends IGSQLGenericDAO<Long, CustomizationSystemApplicationTO>
implements SQLCustomizationSystemApplicationDAO {
	public StandardSQLCustomizationSystemApplicationTO () {
		super(CustomizationSystemApplicationTO.class);
	}

	@Override
	public Collection<CustomizationSystemApplicationTO> findByCustomizationId(
			Connection cx, Long customizationId) throws InternalErrorException {
		return super.findByCriteria (cx, new QueryCriteria(new QueryFilterEq("customizationId", customizationId)));
	}

	@Override 
	public Collection<CustomizationSystemApplicationTO> findByCustomizationIds(
			Connection cx, Collection<Long> customizationIds) throws InternalErrorException {
		// QueryFilterIn takes a Collection of Object, and Java generics are not covariant, so the
		// Long ids are copied into a new list.
		Collection<Object> ids = new ArrayList<Object>(customizationIds);
		return super.findByCriteria(cx, new QueryCriteria(new QueryFilterIn("customizationId", ids)));
	}

	@Override
	public void removeByCustomizationId(Connection cx,
			Long customizationId) throws InternalErrorException {
		try {
			// Swallowing InstanceNotFoundException means that removing links for a customization
			// that has none finishes normally, so repeated calls behave the same.
			super.removeByFilter(cx, new QueryFilterEq("customizationId", customizationId));
		} catch (InstanceNotFoundException e) {
			// No es un error que no hayan customizations. 
		}
	}
}
