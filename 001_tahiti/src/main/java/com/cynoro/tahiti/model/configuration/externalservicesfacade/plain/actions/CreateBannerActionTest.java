/*
 * Checks that creating a banner through the plain delegate stores a row that the banner DAO,
 * reading on the test connection, returns equal to the delegate's result.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class CreateBannerActionTest extends AbstractExternalServicesFacadeDelegate {

  @Override
  protected void facadeCustomSetUp() throws Exception {
  }

  @Override
  protected void facadeCustomTearDown() throws Exception {
  }

  @Test
  public void testCreateBanner() throws DuplicateInstanceException,
      InternalErrorException, InstanceNotFoundException {
    BannerTO expected = BannerGenerator.bannerGenerator();
    // The id for the lookup comes from the returned object, so the test depends on create handing
    // back the banner with its id filled in.
    expected = externalServicesFacadeDelegate.createBanner(expected);
    BannerTO result = sqlBannerDao.findById(connection, expected.getBannerId());
    Assert.assertEquals(expected, result);
  }

}
