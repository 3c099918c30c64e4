/*
 * Tests link creation through the plain delegate: a created link is read back through the DAO and
 * must be equal, and creating the same link twice must fail with DuplicateInstanceException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.util.generator.LinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class CreateLinkActionTest extends AbstractExternalServicesFacadeDelegate {

  @Override
  protected void facadeCustomSetUp() throws Exception {
  }

  @Override
  protected void facadeCustomTearDown() throws Exception {
  }

  @Test
  public void testCreateLink() throws DuplicateInstanceException,
      InternalErrorException, InstanceNotFoundException {
    LinkTO expected = LinkGenerator.linkGenerator();
    // Reassigned so the lookup uses the id from the created link rather than the generated one.
    expected = externalServicesFacadeDelegate.createLink(expected);
    LinkTO result = sqlLinkDao.findById(connection, expected.getId());
    Assert.assertEquals(expected, result);
  }

  @Test(expected = DuplicateInstanceException.class)
  public void testCreateExistingLink() throws DuplicateInstanceException,
      InternalErrorException {
    LinkTO linkTO = LinkGenerator.linkGenerator();
    externalServicesFacadeDelegate.createLink(linkTO);
    // Same object again: the duplicate check must reject it here, and the base teardown removes
    // the first row either way.
    externalServicesFacadeDelegate.createLink(linkTO);
  }

}
