package com.cynoro.tahiti.model.business.purchase.to;

/**
 * Transfer object for Purchase 
 */
public class PurchaseEWETO extends PurchaseTO {	
	
	/** Serial version UID*/
	private static final long serialVersionUID = 1L;
	
	/** Home confirmation email */
	private String confirmationEmail;
	

	/**
	 * Leaves every field at its default, null or false, including the confirmation email.
	 */
	public PurchaseEWETO(){}
	
	/**
	 * Create a valid PurchaseEWE using a basic Purchase
	 * @param purchase Purchase to be converted
	 * @param confirmationEmail Confirmation email
	 */
	public PurchaseEWETO(PurchaseTO purchase, String confirmationEmail) {
		// The purchase must not be null. Arguments follow the parameter order of the PurchaseTO
		// constructor, so a field added there must be passed here too. Dates are the same Calendar
		// objects, not copies.
		super(purchase.getPurchaseId(), purchase.getSessionAccountingId(), purchase.getProductId(), purchase.getPackageId(), purchase.getVoucherId(), purchase.getProductName(), 
			   purchase.getContractDate(), purchase.getActivationDate(), purchase.getCancelationDate(), purchase.getSubscriptionType(), purchase.getRenovationType(), purchase.getLastProcessDate(), 
			   purchase.getValidUntil(), purchase.isEnabled(), purchase.getRenewalDay(), purchase.getInitialPeriod(), purchase.getTrialFinishDate(), purchase.getPurchaseDate(), purchase.getTagTreeNodeName(), 
			   purchase.getRoomDescription(), purchase.getVoucher(), purchase.getVoucherFinishDate());
		// The email is not part of the inherited equals and hashCode, so it never affects
		// equality.
		this.confirmationEmail = confirmationEmail;
	}
	
	/**
	 * Getter Home EWE confirmation email
	 * @return String Confirmation email
	 */
	public String getConfirmationEmail() {
		return confirmationEmail;
	}

	/**
	 * Setter Home EWE confirmation email
	 * @param confirmationEmail   Confirmation email
	 */
	public void setConfirmationEmail(String confirmationEmail) {
		this.confirmationEmail = confirmationEmail;
	}
}
