/*
 * DAO contract for rows that link customizations to system applications. It adds lookup by one or
 * many customization ids, and bulk removal by customization id, on top of the generic DAO. Every
 * call takes the caller's Connection.
 */
package com.cynoro.tahiti.model.business.customizationsystemapplication.dao;

import com.cynoro.tahiti.model.business.customizationsystemapplication.to.CustomizationSystemApplicationTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLCustomizationSystemApplicationDAO 
extends SQLGenericDAO<Long, CustomizationSystemApplicationTO>  {
	public Collection<CustomizationSystemApplicationTO> findByCustomizationId (Connection cx, Long customizationId) throws InternalErrorException;
	public Collection<CustomizationSystemApplicationTO> findByCustomizationIds (Connection cx, Collection<Long> customizationIds) throws InternalErrorException;
	/**
	 * Deletes every link row for the given customization.
	 */
	public void removeByCustomizationId (Connection cx, Long customizationId) throws InternalErrorException;	
}
