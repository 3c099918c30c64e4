/*
 * Creates a banner from a banner details object and returns the details as read back, all through
 * a delegate given this action's DataConnection.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.to.BannerDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateBannerDetailsAction implements TransactionalPlainAction<BannerDetailsTO> {

  private BannerDetailsTO bannerDetailsTO;

  public CreateBannerDetailsAction(BannerDetailsTO bannerDetailsTO) {
    this.bannerDetailsTO = bannerDetailsTO;
  }

  @Override
  public BannerDetailsTO execute(DataConnection dataConnection)
      throws ModelException, InternalErrorException {

    // Wrapping the connection in PlainFacadeDataSource hands the nested createBanner and
    // findBannerDetailsById the same connection; if a delegate was installed through the factory's
    // setDelegate, that one is returned and this connection is not passed to it.
    ExternalServicesFacadeDelegate externalServicesFacadeDelegate = ExternalServicesFacadeDelegateFactory
        .getDelegate(new PlainFacadeDataSource(dataConnection));

    // A details object without a tag tree node yields a null tag id in the new banner.
    Long tagTreeNodeInfoId = null;
    if (bannerDetailsTO.getTagTreeNodeInfoTO() != null) {
      tagTreeNodeInfoId = bannerDetailsTO.getTagTreeNodeInfoTO()
          .getId();
    }

    BannerTO bannerTO = externalServicesFacadeDelegate.createBanner(new BannerTO(
        bannerDetailsTO.getFileName(),
        tagTreeNodeInfoId,
        bannerDetailsTO.getBannerId(),
        bannerDetailsTO.getName(),
        bannerDetailsTO.getNameI18nId(),
        bannerDetailsTO.getLink()));
    // Reloaded by the id of the created banner, so the result reflects what was stored rather than
    // the caller's object.
    return externalServicesFacadeDelegate
        .findBannerDetailsById(bannerTO.getBannerId());
  }
}
