/*
 * Declares the desktop operations that both the plain and the caching delegate implement, which
 * lets the factory stack one over the other. Lookups, updates and deletes by id may throw
 * InstanceNotFoundException, while every operation may throw InternalErrorException.
 */
package com.cynoro.tahiti.model.business.desktopfacade.delegate;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface DesktopFacadeDelegate {
	public DesktopTO createDesktop(DesktopTO desktopTO)
			throws InternalErrorException;

	public Collection<DesktopTO> findAllDesktops()
			throws InternalErrorException;

	public DesktopTO findDesktopById(Long desktopId)
			throws InstanceNotFoundException, InternalErrorException;

	public void updateDesktop(DesktopTO desktopTO)
			throws InternalErrorException, InstanceNotFoundException;

	public void deleteDesktopById(Long desktopId)
			throws InternalErrorException, InstanceNotFoundException;
}
