/*
 * JAXB-mapped request to buy one subscription for a number of months, with an optional contract
 * date and voucher. Field access means the fields themselves are mapped, with the subscription
 * under the element name "subscription". The shorter constructors fill the missing contract date
 * or voucher with null.
 */
package com.cynoro.tahiti.model.business.purchasefacade.to;

import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionType;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "purchaseSubscription")
@XmlAccessorType(XmlAccessType.FIELD)
public class PurchaseSubscriptionTO {

  @XmlElement(name = "subscription")
  private SubscriptionTO subscriptionTO;
  private int months;
  private Calendar contractDate;
  private String voucher;

  /**
   * JAXB needs this no-argument constructor; it leaves subscriptionTO null.
   */
  public PurchaseSubscriptionTO() {
  }

  public PurchaseSubscriptionTO(SubscriptionTO subscriptionTO, int months, Calendar contractDate, String voucher) {
    this.subscriptionTO = subscriptionTO;
    this.months = months;
    this.contractDate = contractDate;
    this.voucher = voucher;
  }

  public PurchaseSubscriptionTO(SubscriptionTO subscriptionTO, int months, String voucher) {
    this(subscriptionTO, months, null, voucher);
  }

  public PurchaseSubscriptionTO(SubscriptionTO subscriptionTO, int months, Calendar contractDate) {
    this(subscriptionTO, months, contractDate, null);
  }

  public PurchaseSubscriptionTO(SubscriptionTO subscriptionTO, int months) {
    this(subscriptionTO, months, null, null);
  }
  
  public void setSubscriptionTO(SubscriptionTO subscriptionTO) {
		this.subscriptionTO = subscriptionTO;
	}

  public int getMonths() {
    return months;
  }

  public void setMonths(int months) {
    this.months = months;
  }

  public Calendar getContractDate() {
    return contractDate;
  }

  public void setContractDate(Calendar contractDate) {
    this.contractDate = contractDate;
  }

  /**
   * The id and the type both come from the wrapped subscription, so calling either while
   * subscriptionTO is null throws NullPointerException.
   */
  public Long getId() {
    return this.subscriptionTO.getId();
  }

  public SubscriptionType getType() {
    return this.subscriptionTO.getType();
  }

  public String getVoucher() {
	return voucher;
  }  
  
}
