/*
 * Tests the typed channel list lookup of the configuration facade delegate against a strict mock
 * of the channel list DAO. Setup installs the mock in the DAO factory and teardown clears it. The
 * test prepares ten VIDEO lists and ten AUDIO lists and records one findAllByType call for each
 * type. It then calls the delegate once per type and checks that each call returns only the lists
 * of its own type.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllChannelListsByTypeActionTest  extends
		AbstractConfigurationFacadeDelegate {

	private SQLChannelListDAO sqlChannelListMock;

	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {

		// With a strict control, the VIDEO call recorded first must also be made first, before the
		// AUDIO call.
		this.mocksControl = EasyMock.createStrictControl();
		this.sqlChannelListMock = this.mocksControl.createMock(SQLChannelListDAO.class);

		SQLChannelListDAOFactory.setDAO(this.sqlChannelListMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Resets the factory so later tests do not keep receiving this mock.
		SQLChannelListDAOFactory.setDAO(null);
	}

	@Test
	public void findAllChannelListsByType() throws Exception {

		// Parametros de entrada
		Collection<ChannelListTO> listVideoTOs = new ArrayList<ChannelListTO>();
		Collection<ChannelListTO> listAudioTOs = new ArrayList<ChannelListTO>();
		ChannelListTO channelListTO;

		// VIDEO lists get ids 0 to 9 and AUDIO lists get ids 10 to 19, so the two expected results
		// never share an element.
		for(int i=0; i < 10; i++){
			channelListTO = new ChannelListTO(new Long(i),
					new StringBuilder("NAME-").append(i).toString(), ChannelDataType.VIDEO);
			listVideoTOs.add(channelListTO);
		}

		for(int i=10; i < 20; i++){
			channelListTO = new ChannelListTO(new Long(i),
					new StringBuilder("NAME-").append(i).toString(), ChannelDataType.AUDIO);
			listAudioTOs.add(channelListTO);
		}

		// Batch con el DAO
		Connection connection = DataSourceLocator.getDataSource(
		"TAHITi-DS").getConnection();
		// The argument matching on the type is what lets the mock return a different list for each
		// call.
		EasyMock.expect(sqlChannelListMock.findAllByType(connection,ChannelDataType.VIDEO))
		.andReturn(listVideoTOs);
		EasyMock.expect(sqlChannelListMock.findAllByType(connection,ChannelDataType.AUDIO))
		.andReturn(listAudioTOs);

		// Ejecutar la accion
		mocksControl.replay();
		Collection<ChannelListTO> returnedVideoListTOs = configurationFacadeDelegate
				.findAllChannelListsByType(ChannelDataType.VIDEO);
		// Each result is compared with its own prepared list, so a result mixing in the other type
		// fails here.
		Assert.assertEquals(listVideoTOs, returnedVideoListTOs);

		Collection<ChannelListTO> returnedAudioListTOs = configurationFacadeDelegate
		.findAllChannelListsByType(ChannelDataType.AUDIO);
		Assert.assertEquals(listAudioTOs, returnedAudioListTOs);
		mocksControl.verify();

	}
}
