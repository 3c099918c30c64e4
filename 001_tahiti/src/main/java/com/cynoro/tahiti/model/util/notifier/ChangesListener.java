package com.cynoro.tahiti.model.util.notifier;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Interface to be implemented by every class that require to be notified by any
 * change into a data managed by another classes.
 * 
 */
public interface ChangesListener {

	/**
	 * Notify which package has been purchased for the provided
	 * <code>sessionAccountingId</code>.
	 * 
	 * @param sessionAccountingId related <code>SessionAccounting</code> to be
	 *            notified
	 * @param purchasedPackageId related <code>PurchasedPackageId</code> to be
	 *            notified
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onPurchasePackage(String sessionAccountingId, Long purchasedPackageId)
			throws InternalErrorException;

	/**
	 * Notify which product has been purchased for the provided
	 * <code>sessionAccountingId</code>.
	 * 
	 * @param sessionAccountingId related <code>SessionAccounting</code> to be
	 *            notified.
	 * @param purchasedProductId related <code>PurchasedProductId</code> to be
	 *            notified.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onPurchaseProduct(String sessionAccountingId, Long purchasedProductId)
			throws InternalErrorException;

	/**
	 * Notify that Lineup has been updated (by channel creation, update or
	 * deletion)
	 * 
	 * @param accountId the related <code>accountId</code>.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onUpdateLineup(Long accountId) throws InternalErrorException;

	/**
	 * Notify that the Lineup of the specified <code>deviceId</code> has been
	 * updated.
	 * 
	 * @param deviceId the related <code>deviceId</code>.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onUpdateDeviceLineup(Long deviceId) throws InternalErrorException;

	/**
	 * Notify that the Favorites Lineup has changes for the <code>accountId</code>.
	 * 
	 * @param accountId the related accountId
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 *             
	 */
	void onUpdateFavorites(Long accountId) throws InternalErrorException;

	/**
	 * Notify that a new Asset has been rented.
	 * 
	 * @param accountId the related account id.
	 * @param assetId the related asset id.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onRentAsset(Long accountId, String assetId)
			throws InternalErrorException;

	/**
	 * Notify that a new Channel has been created.
	 * 
	 * @param channel the new created channel.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onCreateChannel(ChannelDataTO channel) throws InternalErrorException;

	/**
	 * Notify that a Channel has been updated.
	 * 
	 * @param channel the updated channel.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onUpdateChannel(ChannelDataTO channel) throws InternalErrorException;

	/**
	 * Notify that a Channel has been deleted.
	 * 
	 * @param vodkatvChannelId id of the deleted channel.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onDeleteChannel(String vodkatvChannelId)
			throws InternalErrorException;

	/**
	 * Notify that a Device has been created.
	 * 
	 * @param device the created device.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onCreateDevice(DeviceTO device) throws InternalErrorException;
	
	/**
	 * Notify that a Device has been deleted.
	 * 
	 * @param deviceId the deleted device.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onDeleteDevice(Long deviceId) throws InternalErrorException;
	
	/**
	 * Notify that a Content Category has been deleted.
	 * 
	 * @param categoryId the deleted content category.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onDeleteContentCategory(Long categoryId) throws InternalErrorException;

	/**
	 * Notify that the applications order has been updated.
	 * 
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onUpdateApplicationsOrder() throws InternalErrorException;

	/**
	 * Notify that an application has been deleted.
	 * 
	 * @param applicationId the deleted application.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onDeleteApplication(String applicationId) throws InternalErrorException;

	/**
	 * Notify that the specified <code>videoServerTO</code> has been updated.
	 * 
	 * @param videoServerTO the updated <code>VideoServerTO</code>.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onUpdateVideoServer(VideoServerTO videoServerTO) throws InternalErrorException;
	
	/**
	 * Notifies that the password of the specified <code>loginName</code> has changed.
	 * 
	 * @param loginName the login name of the user changing its password
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onChangePassword(String loginName) throws InternalErrorException;

	/**
	 * Notify that the specified <code>videoServerGroupTO</code> has been updated.
	 * 
	 * @param videoServerGroupTO the updated <code>videoServerGroupTO</code>.
	 * @throws InternalErrorException if there is any internal server error
	 *             (unexpected behavior, NullPointerException, etc)
	 */
	void onUpdateVideoServerGroup(VideoServerGroupTO videoServerGroupTO) throws InternalErrorException;

}
