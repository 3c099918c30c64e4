/*
 * Gives an empty body to each ChangesListener callback. A subclass overrides only the events it
 * reacts to and can be passed to ChangesNotifier.registerListener. The notifier then calls every
 * callback on each registered listener, so any event the subclass does not override passes through
 * with no effect. Because these default bodies throw nothing, InternalErrorException only reaches
 * the notifier's catch blocks from overridden methods.
 */
package com.cynoro.tahiti.model.util.notifier;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Abstract, so it can't be created directly. A concrete subclass must be written even if it
 * overrides nothing.
 */
public abstract class DefaultChangesListener implements ChangesListener {

	@Override
	public void onPurchasePackage(String sessionAccountingId, Long purchasedPackageId)throws InternalErrorException{}

	@Override
	public void onPurchaseProduct(String sessionAccountingId, Long purchasedProductId)throws InternalErrorException{}

	@Override
	public void onUpdateLineup(Long accountId)throws InternalErrorException{}

	@Override
	public void onUpdateDeviceLineup(Long deviceId)throws InternalErrorException{}

	@Override
	public void onUpdateFavorites(Long accountId)throws InternalErrorException{}

	@Override
	public void onRentAsset(Long accountId, String assetId)throws InternalErrorException{}

	@Override
	public void onCreateChannel(ChannelDataTO channel)throws InternalErrorException{}

	@Override
	public void onUpdateChannel(ChannelDataTO channel)throws InternalErrorException{}
	
	/**
	 * To react to channel deletion, override this method. The argument is the channel id passed to
	 * ChangesNotifier.notifyDeleteChannel.
	 */
	@Override
	public void onDeleteChannel(String vodkatvChannelId)
			throws InternalErrorException {
		
	}

	@Override
	public void onCreateDevice(DeviceTO device) throws InternalErrorException {
		
	}

	@Override
	public void onDeleteDevice(Long deviceId) throws InternalErrorException {
		
	}

	@Override
	public void onDeleteContentCategory(Long categoryId) throws InternalErrorException {
		
	}

	@Override
	public void onUpdateApplicationsOrder() throws InternalErrorException {
		
	}

	@Override
	public void onDeleteApplication(String applicationId) throws InternalErrorException {
		
	}

	@Override
	public void onUpdateVideoServer(VideoServerTO videoServerTO) throws InternalErrorException {
		
	}

	@Override
	public void onChangePassword(String loginName) throws InternalErrorException {
		
	}

	/**
	 * Like the rest, this default does nothing. An override that throws InternalErrorException is
	 * caught by the notifier, so the remaining listeners are still called.
	 */
	@Override
	public void onUpdateVideoServerGroup(VideoServerGroupTO videoServerGroupTO) throws InternalErrorException {
		
	}

}
