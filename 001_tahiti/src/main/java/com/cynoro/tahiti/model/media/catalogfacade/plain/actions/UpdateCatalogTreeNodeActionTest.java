/*
 * Checks that updating a catalog tree node stores the protected flag that was asked for. It covers
 * each pairing of a stored value (absent, not protected, protected) with a new value, plus a node
 * built with no property map. The setup puts a strict EasyMock delegate into the catalog manager
 * factory. Each test goes through one helper that records the expected calls, replays, runs the
 * inherited facade's update and then verifies. A custom argument matcher checks the node passed to
 * updateNode and accepts it only when its protected property reads as protected; its negated form
 * covers the not-protected cases.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.AbstractCatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnAssetsProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnConditionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.ProtectedCategoryProperty;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.easymock.EasyMock;
import org.easymock.IArgumentMatcher;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateCatalogTreeNodeActionTest extends
        AbstractCatalogFacadeDelegate {

    private CatalogManagerFacadeDelegate catalogManagerFacadeDelegateMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control fails the test if the recorded calls happen in a different order, so
        // the helper's expectations also fix the sequence: lookup, then clearing the manual order,
        // then the node update.
        mocksControl = EasyMock.createStrictControl();
        catalogManagerFacadeDelegateMock = mocksControl
                .createMock(CatalogManagerFacadeDelegate.class);
        // Hands the mock to the factory that the action classes ask for their catalog manager
        // delegate.
        CatalogManagerFacadeDelegateFactory
                .setDelegate(catalogManagerFacadeDelegateMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Clears the factory's delegate so the mock from this test does not stay registered for
        // later tests.
        CatalogManagerFacadeDelegateFactory.setDelegate(null);
    }

    /**
     * Builds a node with id 1 and the given property map and stores oldValue (or null) under
     * isProtected. It records the calls the update must make and runs the update with fixed sort,
     * order and collection-return settings and the requested protected value. It then verifies and
     * resets the control, so the next call starts from a fresh recording state.
     */
    private void changeCategoryProtectedValue(
            Map<String, CatalogTreeNodePropertyTO> properties,
            String oldValue,
            ProtectedCategoryProperty newValue)
            throws InstanceNotFoundException, InternalErrorException {

        Long catalogTreeNodeId = new Long(1L);
        I18NCatalogTreeNodeTO catalogTreeNodeTO = new I18NCatalogTreeNodeTO(
                null, catalogTreeNodeId, null, null, 0, properties, null);
        catalogTreeNodeTO.setProperty("isProtected", oldValue != null ? oldValue.toString()
                : null);

        // The lookup returns the prepared node, so the update starts from whatever protected value
        // the test stored.
        EasyMock.expect(
                catalogManagerFacadeDelegateMock
                        .findCatalogTreeNodeByCatalogTreeNodeId(
                                catalogTreeNodeId, null))
                .andReturn(catalogTreeNodeTO);

        // Records that the node's manual order must be cleared with an empty list; under the
        // strict control this has to come after the lookup and before updateNode.
        catalogManagerFacadeDelegateMock.updateManualOrderNode(catalogTreeNodeId, new ArrayList<String>());
        // Only the new value decides which matcher is used, and the old value is never checked
        // against the argument. For example, true to false must still produce a node that does not
        // read as protected.
        if (newValue.equals(ProtectedCategoryProperty.PROTECTED)) {
            catalogManagerFacadeDelegateMock
                    .updateNode(eqProtectedCategory());
        } else {
            catalogManagerFacadeDelegateMock
                    .updateNode((CatalogTreeNodeTO) EasyMock.not(eqProtectedCategory()));
        }

        // Switches from recording to replay; calls on the mock from here on are checked against
        // the recording.
        mocksControl.replay();

        catalogFacadeDelegate.updateCatalogTreeNode(
                catalogTreeNodeId, AssetsSortByProperty.NO_SORT,
                AssetsOrderProperty.ASCENDING,
                CollectionReturnAssetsProperty.ALWAYS,
                CollectionReturnConditionProperty.ALWAYS, newValue, null);

        // Fails if any recorded call was not made.
        mocksControl.verify();
        // Returns the control to recording state, since one test method could call the helper
        // again.
        mocksControl.reset();

    }

    /**
     * Reports an argument matcher to EasyMock and returns null as a placeholder. Like the standard
     * matchers, it must be called inline as the argument of a recorded call.
     */
    public static I18NCatalogTreeNodeTO eqProtectedCategory() {

        EasyMock.reportMatcher(new IArgumentMatcher() {

            public boolean matches(Object actual) {

                // Rejects any argument of another type before the cast.
                if (!(actual instanceof I18NCatalogTreeNodeTO))
                    return false;

                I18NCatalogTreeNodeTO castOther = (I18NCatalogTreeNodeTO) actual;
                ProtectedCategoryProperty protectedCategory = ProtectedCategoryProperty
                        .getByCatalogTreeNodeTO(castOther);

                if (protectedCategory.equals(ProtectedCategoryProperty.PROTECTED))
                    return true;
                else
                    return false;

            }

            public void appendTo(StringBuffer buffer) {

                // Text EasyMock uses to describe this matcher in a failure message.
                buffer.append("-- eqProtectedCategory ---");
            }
        });

        return null;
    }

    @Test
    public void testFromNullToFalse() throws InstanceNotFoundException,
            InternalErrorException {

        changeCategoryProtectedValue(new HashMap<String, CatalogTreeNodePropertyTO>(), null,
                ProtectedCategoryProperty.NOT_PROTECTED);
    }

    @Test
    public void testFromNullToTrue() throws InstanceNotFoundException,
            InternalErrorException {

        changeCategoryProtectedValue(new HashMap<String, CatalogTreeNodePropertyTO>(), null,
                ProtectedCategoryProperty.PROTECTED);
    }

    @Test
    public void testFromFalseToFalse() throws InstanceNotFoundException,
            InternalErrorException {

        changeCategoryProtectedValue(new HashMap<String, CatalogTreeNodePropertyTO>(),
                ProtectedCategoryProperty.NOT_PROTECTED.getRepresentation(),
                ProtectedCategoryProperty.NOT_PROTECTED);
    }

    @Test
    public void testFromFalseToTrue() throws InstanceNotFoundException,
            InternalErrorException {

        changeCategoryProtectedValue(new HashMap<String, CatalogTreeNodePropertyTO>(),
                ProtectedCategoryProperty.NOT_PROTECTED.getRepresentation(),
                ProtectedCategoryProperty.PROTECTED);
    }

    @Test
    public void testFromTrueToTrue() throws InstanceNotFoundException,
            InternalErrorException {

        changeCategoryProtectedValue(new HashMap<String, CatalogTreeNodePropertyTO>(),
                ProtectedCategoryProperty.PROTECTED.getRepresentation(),
                ProtectedCategoryProperty.PROTECTED);
    }

    @Test
    public void testFromTrueToFalse() throws InstanceNotFoundException,
            InternalErrorException {

        changeCategoryProtectedValue(new HashMap<String, CatalogTreeNodePropertyTO>(),
                ProtectedCategoryProperty.PROTECTED.getRepresentation(),
                ProtectedCategoryProperty.NOT_PROTECTED);
    }

    @Test
    public void testFromEmptyPropertiesToFalse()
            throws InstanceNotFoundException, InternalErrorException {

        // Passes a null map to the node constructor; the helper still sets isProtected on the node
        // afterwards.
        changeCategoryProtectedValue(null, null,
                ProtectedCategoryProperty.NOT_PROTECTED);
    }

    @Test
    public void testFromEmptyPropertiesToTrue()
            throws InstanceNotFoundException, InternalErrorException {

        changeCategoryProtectedValue(null, null,
                ProtectedCategoryProperty.PROTECTED);
    }
}
