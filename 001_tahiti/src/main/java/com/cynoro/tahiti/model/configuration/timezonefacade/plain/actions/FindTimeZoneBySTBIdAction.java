/*
 * Resolves a device's time zone by finding its tag node and walking that node's hierarchy,
 * returning the first TimeZoneTO the time-zone delegate yields, or else a default built from
 * configuration. Both delegates are fetched from their factories on each call, so whichever
 * delegate is registered at that moment is used.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.List;

public class FindTimeZoneBySTBIdAction implements
		NonTransactionalPlainAction {

	private AccountDeviceTO accountDeviceTO;

	public FindTimeZoneBySTBIdAction(AccountDeviceTO accountDeviceTO) {
		this.accountDeviceTO = accountDeviceTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		/*Acceso a los delegados*/
		TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
				.getDelegate();

		TimeZoneFacadeDelegate timeZoneFacadeDelegate = TimeZoneFacadeDelegateFactory
				.getDelegate();

		/*Buscamos el tagnode asociado al STB*/
		Long tagNodeId = tagTreeNodeFacadeDelegate.findTagNodeId(accountDeviceTO);

		/*Si tenemos un tagNode buscamos si está asociado a un timeZone*/
		if (tagNodeId != null) {
			List<Long> tagNodeIds = tagTreeNodeFacadeDelegate.findHierarchyForSTBTagTreeNode(tagNodeId);

			// The list is searched in the order the tag-tree delegate returns it, so the first
			// node with a zone wins. A null result or an InstanceNotFoundException moves on to the
			// next node.
			for (Long tagId : tagNodeIds) {
				try {
					TimeZoneTO timeZoneTO = timeZoneFacadeDelegate.findTimeZoneByTagNodeId(tagId);
					if (timeZoneTO == null)
						continue;
					
					return timeZoneTO;
				} catch (InstanceNotFoundException iee) {
				}
			}
		}

		/*si no devolvemos un timezone por defecto*/
		return new TimeZoneTO(null, PropertiesConfiguration.getInstance()
				.getTimeZone(), null);
	}
}
