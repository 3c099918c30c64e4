/*
 * Unit tests for updating a set-top box's primary and secondary audio preferences through the
 * accounting facade. Strict mocks of the account preference DAO and the mapping facade delegate
 * are installed in their static factories. The preference DAO is driven as an update-or-create
 * store: each preference is updated first, and when that update throws InstanceNotFoundException
 * the test expects a create with the same transfer object. One test covers creating both
 * preferences, the other covers plain updates.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.STBAudioPreferencesTO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateSTBAudioPreferencesActionTest extends
        AbstractAccountingFacadeDelegate {

    /**
     * A single strict control is shared by both mocks. The recorded order therefore holds across
     * them: primary before secondary, and update before create for each.
     */
    private IMocksControl mockControl;

    private SQLAccountPreferenceDAO sqlSTBPreferenceDAOMock;

    /**
     * No calls are recorded on this mock, so any call the code under test makes on it fails the
     * test.
     */
    private MappingFacadeDelegate mappingFacadeDelegateMock;

    // ///////////////////////////////////////////////////////////////////////////
    // //////// SUPPORT - START
    // ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void facadeCustomSetUp() throws Exception {
        mockControl = EasyMock.createStrictControl();
        sqlSTBPreferenceDAOMock = mockControl
                .createMock(SQLAccountPreferenceDAO.class);
        mappingFacadeDelegateMock = mockControl
                .createMock(MappingFacadeDelegate.class);

        SQLAccountPreferenceDAOFactory.setDAO(sqlSTBPreferenceDAOMock);
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);

    }

    @Override
    public void facadeCustomTearDown() throws Exception {
        // Nulling both factories stops the mocks leaking into other tests that read the same
        // static state.
        SQLAccountPreferenceDAOFactory.setDAO(null);
        MappingFacadeDelegateFactory.setDelegate(null);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // //////// SUPPORT - END
    // ///////////////////////////////////////////////////////////////////////////

    @Test
    public void checkAudioPreferencesCreation() throws Exception {

        // Each preference is stored under one of these two keys, with the audio code as its value.
        AccountPreferenceKey primaryKey = AccountPreferenceKey.PRIMARY_AUDIO;
        AccountPreferenceKey secondaryKey = AccountPreferenceKey.SECONDARY_AUDIO;

        String primaryAudio = "spa";
        String secondaryAudio = "eng";

        STBAudioPreferencesTO audioPreferencesTO = new STBAudioPreferencesTO(
                primaryAudio, secondaryAudio);

        Long stbId = new Long(2);

        Long accountId = new Long(3);

        Long stbPrimayId = new Long(1);
        Long stbSecondaryId = new Long(2);

        // The id is null because these objects describe rows before they are stored. The DAO must
        // be called with objects equal to these.
        AccountPreferenceTO stbPrimaryAudioTO = new AccountPreferenceTO(
                null,
                stbId,
                primaryKey,
                primaryAudio,
                accountId);

        AccountPreferenceTO stbSecondaryAudioTO = new AccountPreferenceTO(
                null,
                stbId,
                secondaryKey,
                secondaryAudio,
                accountId);

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        sqlSTBPreferenceDAOMock.update(connection, stbPrimaryAudioTO);
        // The InstanceNotFoundException thrown from update simulates a missing row. That should
        // lead the code under test to call create next.
        EasyMock.expectLastCall().andThrow(
                new InstanceNotFoundException(
                        null,
                        AccountPreferenceTO.class.getName()));

        // The returned object carries the new id 1, as a created row would. Create is expected
        // only after the failed update for the same preference.
        EasyMock.expect(sqlSTBPreferenceDAOMock.create(connection, stbPrimaryAudioTO))
                .andReturn(
                        new AccountPreferenceTO(
                                stbPrimayId,
                                stbId,
                                primaryKey,
                                primaryAudio,
                                accountId));

        // The secondary preference repeats the same update-then-create sequence, and the strict
        // control requires it to come after the primary one finishes.
        sqlSTBPreferenceDAOMock.update(connection, stbSecondaryAudioTO);
        EasyMock.expectLastCall().andThrow(
                new InstanceNotFoundException(
                        null,
                        AccountPreferenceTO.class.getName()));

        EasyMock.expect(sqlSTBPreferenceDAOMock.create(connection, stbSecondaryAudioTO))
                .andReturn(
                        new AccountPreferenceTO(
                                stbSecondaryId,
                                stbId,
                                secondaryKey,
                                secondaryAudio,
                                accountId));

        mockControl.replay();

        // The arguments are passed in the order stbId, accountId, then the preferences object.
        accountingFacadeDelegate.updateAudioPreferences(
                stbId,
                accountId,
                audioPreferencesTO);

        mockControl.verify();

    }

    @Test
    public void checkAudioPreferencesUpdating() throws Exception {
        AccountPreferenceKey primaryKey = AccountPreferenceKey.PRIMARY_AUDIO;
        AccountPreferenceKey secondaryKey = AccountPreferenceKey.SECONDARY_AUDIO;

        String primaryAudio = "spa";
        String secondaryAudio = "eng";

        STBAudioPreferencesTO audioPreferencesTO = new STBAudioPreferencesTO(
                primaryAudio, secondaryAudio);

        Long stbId = new Long(2);

        Long accountId = new Long(3);

        AccountPreferenceTO stbPrimaryAudioTO = new AccountPreferenceTO(
                null,
                stbId,
                primaryKey,
                primaryAudio,
                accountId);

        AccountPreferenceTO stbSecondaryAudioTO = new AccountPreferenceTO(
                null,
                stbId,
                secondaryKey,
                secondaryAudio,
                accountId);

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        // Both updates succeed here, so no create is recorded. Under the strict control, a create
        // call would be unexpected.
        sqlSTBPreferenceDAOMock.update(connection, stbPrimaryAudioTO);
        sqlSTBPreferenceDAOMock.update(connection, stbSecondaryAudioTO);

        mockControl.replay();

        accountingFacadeDelegate.updateAudioPreferences(
                stbId,
                accountId,
                audioPreferencesTO);

        mockControl.verify();

    }

}
