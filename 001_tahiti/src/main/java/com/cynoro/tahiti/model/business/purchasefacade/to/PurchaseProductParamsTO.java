/*
 * Parameters for purchasing products: product ids, session accounting ids, whether to charge the
 * registration fee, the number of months, an optional contract date and an optional voucher. Unset
 * values default to charging the fee, one month, no contract date and no voucher. Every
 * constructor with arguments chains down to the two-collection constructor, which sets these
 * defaults, and then overrides only the values it takes.
 */
package com.cynoro.tahiti.model.business.purchasefacade.to;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

public class PurchaseProductParamsTO {
  
  private Collection<Long> productIds;
  private Collection<String> sessionAccountingIds;
  private boolean chargeRegistrationFee = true;
  private int numMonths = 1;
  private Calendar contractDate;
  private String voucher;
  
  public PurchaseProductParamsTO() {
  }
  
  public PurchaseProductParamsTO(Collection<Long> productIds, Collection<String> sessionAccountingIds) {
    this.productIds = productIds;
    this.sessionAccountingIds = sessionAccountingIds;
    // These assignments repeat the field defaults, so the overrides made by a chained constructor
    // always come after them.
    this.chargeRegistrationFee = true;
    this.numMonths = 1;
    this.contractDate = null;
  }

  public PurchaseProductParamsTO(Long productId, String sessionAccountingId) {
    // Arrays.asList gives fixed-size lists, so adding to or removing from the returned id
    // collections throws UnsupportedOperationException. A null id gives a one-element list holding
    // null.
    this(Arrays.asList(productId), Arrays.asList(sessionAccountingId));    
  }

  public PurchaseProductParamsTO(Long productId, String sessionAccountingId, String voucher) {
    this(productId, sessionAccountingId);
    // The voucher is set after the chain, which leaves the fee charged and months at 1.
    this.voucher = voucher;    
  }

  public PurchaseProductParamsTO(Long productId, String sessionAccountingId, int numMonths) {    
    this(Arrays.asList(productId), Arrays.asList(sessionAccountingId));
    this.numMonths = numMonths;
  }
  
  public PurchaseProductParamsTO(Long productId, String sessionAccountingId, int numMonths, Calendar contractDate) {    
    this(Arrays.asList(productId), Arrays.asList(sessionAccountingId));
    this.numMonths = numMonths;
    this.contractDate = contractDate;
  }

  public PurchaseProductParamsTO(Long productId, String sessionAccountingId, int numMonths, Calendar contractDate, String voucher) {    
    // Example: (7L, "s", 3, date, "v") goes through the contract-date constructor, giving lists
    // [7] and ["s"], the fee charged, 3 months and that date, and then adds the voucher.
    this(productId, sessionAccountingId, numMonths, contractDate);    
    this.voucher = voucher;
  }
  
  public PurchaseProductParamsTO(Collection<Long> productIds, Collection<String> sessionAccountingIds, boolean chargeRegistrationFee) {
    this(productIds, sessionAccountingIds);
    this.chargeRegistrationFee = chargeRegistrationFee;
  }

  public PurchaseProductParamsTO(Collection<Long> productIds, Collection<String> sessionAccountingIds, int numMonths, Calendar contractDate) {
    this(productIds, sessionAccountingIds);
    this.numMonths = numMonths;
    this.contractDate = contractDate;
  }

  public PurchaseProductParamsTO(Long productId, String sessionAccountingId, boolean chargeRegistrationFee) {
    this(productId, sessionAccountingId);
    this.chargeRegistrationFee = chargeRegistrationFee;    
  }
  
  public PurchaseProductParamsTO(Long productId, String sessionAccountingId, boolean chargeRegistrationFee, int numMonths) {
    // Example: (7L, "s", false, 6) chains to the fee constructor, which starts from the one-month
    // defaults and sets the fee to false, after which months becomes 6.
    this(productId, sessionAccountingId, chargeRegistrationFee);
    this.numMonths = numMonths;
  }
  
  public void setProductId(Long productId) {
    // A new ArrayList replaces any earlier ids, fixed-size or not, so the result holds exactly
    // this one id and can still be changed later.
    this.productIds = new ArrayList<Long>();
    this.productIds.add(productId);
  }
  
  public void setSessionAccountingId(String sessionAccountingId) {
    this.sessionAccountingIds = new ArrayList<String>();
    this.sessionAccountingIds.add(sessionAccountingId);
  }

  public Collection<String> getSessionAccountingIds() {
    return sessionAccountingIds;
  }

  public void setSessionAccountingIds(Collection<String> sessionAccountingIds) {
    this.sessionAccountingIds = sessionAccountingIds;
  }

  public Collection<Long> getProductIds() {
    return productIds;
  }

  public void setProductIds(Collection<Long> productIds) {
    this.productIds = productIds;
  }

  public boolean isChargeRegistrationFee() {
    return chargeRegistrationFee;
  }
  
  public void setChargeRegistrationFee(boolean chargeRegistrationFee) {
    this.chargeRegistrationFee = chargeRegistrationFee;
  }

  public int getNumMonths() {
    return this.numMonths;
  }

  public void setNumMonths(int numMonths) {
    this.numMonths = numMonths;
  }
  
  public Calendar getContractDate() {
    return contractDate;
  }
  
  public void setContractDate(Calendar contractDate) {
    this.contractDate = contractDate;
  }

  public String getVoucher() {
	return voucher;
  }

  public void setVoucher(String voucher) {
	this.voucher = voucher;
  }

}
