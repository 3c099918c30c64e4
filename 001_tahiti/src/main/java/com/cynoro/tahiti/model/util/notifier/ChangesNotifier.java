package com.cynoro.tahiti.model.util.notifier;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches changes notifications to a set of registered listeners
 * 
 */
public class ChangesNotifier {

	/* Thread safe Initialization since static initialization is done once */
	static {
		// Runs once, when ChangesNotifier is initialised, which happens before getInstance can
		// return.
		ChangesNotifierHolder.INSTANCE = new ChangesNotifier();
	}

	/**
	 * Holds the singleton instance.
	 */
	private static class ChangesNotifierHolder {
		/**
		 * Stays null until the outer static block assigns it; it cannot be final because it is set
		 * from outside the holder.
		 */
		private static ChangesNotifier INSTANCE = null;
	}

	/**
	 * Returns the only one instance of this class.
	 * 
	 * @return the instance of the <code>ChangesNotifier</code>.
	 */
	public static ChangesNotifier getInstance() {
		return ChangesNotifierHolder.INSTANCE;
	}

	/**
	 * Holds registered listeners in order; duplicates are kept.
	 */
	private List<ChangesListener> listeners;

	/**
	 * Build a new <code>ChangesNotifier</code>.
	 */
	private ChangesNotifier() {
		// The list starts empty, so every notify method does nothing until a listener is
		// registered.
		this.listeners = new ArrayList<ChangesListener>();
	}

	/**
	 * Adds this <code>listener</code> to the <code>listeners</code> registry,
	 * so it will be notified of every change produced into the rest of
	 * classes.
	 * 
	 * @param changesListener listener to be added.
	 */
	public void registerListener(ChangesListener changesListener) {
		// Register listeners before notifications start; adding one during a notify loop makes the
		// iterator throw ConcurrentModificationException. Registering the same listener twice
		// makes it get every event twice.
		listeners.add(changesListener);
	}

	/**
	 * Notify all registered listeners that a package has been purchased for
	 * this <code>sessionAccountingId</code>. See
	 * {@link ChangesListener#onPurchasePackage(String, Long)}.
	 * 
	 * @param sessionAccountingId related <code>sessionAccountingId</code> to be notified
	 * @param purchasedPackageId related <code>purchasedPackageId</code> to be notified
	 */
	public void notifyPurchasePackage(String sessionAccountingId,
			Long purchasedPackageId) {
		// Listeners are called in registration order. Only InternalErrorException is caught; any
		// runtime exception, such as one from a null entry, stops the loop and reaches the caller,
		// so later listeners miss the event.
		for (ChangesListener listener : listeners) {
			try {
				listener.onPurchasePackage(sessionAccountingId, purchasedPackageId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notify all registered listeners that a product has been purchased for
	 * this <code>sessionAccountingId</code>. See
	 * {@link ChangesListener#onPurchaseProduct(String, Long)}.
	 * 
	 * @param sessionAccountingId related <code>sessionAccountingId</code> to be notified
	 * @param purchasedProductId related <code>purchasedProductId</code> to be notified
	 */
	public void notifyPurchaseProduct(String sessionAccountingId,
			Long purchasedProductId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onPurchaseProduct(sessionAccountingId, purchasedProductId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notify all registered listeners that a Lineup entity has been updated. See
	 * {@link ChangesListener#onUpdateLineup(Long)}.
	 * 
	 * @param accountId related <code>accountId</code> to be notified
	 */
	public void notifyUpdateLineup(Long accountId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateLineup(accountId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that the <code>deviceId</code>'s Lineup
	 * has been updated. See
	 * {@link ChangesListener#onUpdateDeviceLineup(Long)}.
	 * 
	 * @param deviceId related <code>deviceId</code> to be notified
	 */
	public void notifyUpdateDeviceLineup(Long deviceId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateDeviceLineup(deviceId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that the <code>Lineup</code>'s
	 * Favorites has been updated. See
	 * {@link ChangesListener#onUpdateFavorites(Long)}.
	 * 
	 * @param accountId related <code>accountId</code> to be notified
	 */
	public void notifyUpdateFavorites(Long accountId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateFavorites(accountId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notify all registered listeners that a new Asset has been rented. See
	 * {@link ChangesListener#onRentAsset(Long, String)}.
	 * 
	 * @param accountId related <code>accountId</code> to be notified
	 * @param assetId related <code>assetId</code> to be notified
	 */
	public void notifyRentAsset(Long accountId, String assetId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onRentAsset(accountId, assetId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notify all registered listeners that a new Channel has been created. See
	 * {@link ChangesListener#onCreateChannel(ChannelDataTO)}.
	 * 
	 * @param channel channel created.
	 */
	public void notifyCreateChannel(ChannelDataTO channel) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onCreateChannel(channel);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notify all registered listeners that a Channel has been updated. See
	 * {@link ChangesListener#onUpdateChannel(ChannelDataTO)}.
	 * 
	 * @param channel updated channel.
	 */
	public void notifyUpdateChannel(ChannelDataTO channel) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateChannel(channel);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}
	
	/**
	 * Notifies all registered listeners that the channel with this id has been deleted, in
	 * registration order.
	 */
	public void notifyDeleteChannel(String vodkatvChannelId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onDeleteChannel(vodkatvChannelId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notify all registered listeners that a Device has been created. See
	 * {@link ChangesListener#onCreateDevice(DeviceTO)}.
	 * 
	 * @param device device created.
	 */
	public void notifyCreateDevice(DeviceTO device) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onCreateDevice(device);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}
	
	/**
	 * Notifies all registered listeners that the device with this id has been deleted.
	 */
	public void notifyDeleteDevice(Long deviceId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onDeleteDevice(deviceId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}
	
	/**
	 * Notifies all registered listeners that the content category with this id has been deleted.
	 */
	public void notifyDeleteContentCategory(Long categoryId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onDeleteContentCategory(categoryId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that the applications order changed; no argument
	 * identifies what moved.
	 */
	public void notifyUpdateApplicationsOrder() {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateApplicationsOrder();
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that the application with this id has been deleted.
	 */
	public void notifyDeleteApplication(String applicationId) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onDeleteApplication(applicationId);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that this video server has been updated.
	 */
	public void notifyUpdateVideoServer(VideoServerTO videoServerTO) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateVideoServer(videoServerTO);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that the password of this login name changed.
	 */
	public void notifyChangePassword(String loginName) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onChangePassword(loginName);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}

	/**
	 * Notifies all registered listeners that this video server group has been updated.
	 */
	public void notifyUpdateVideoServerGroup(VideoServerGroupTO videoServerGroupTO) {
		for (ChangesListener listener : listeners) {
			try {
				listener.onUpdateVideoServerGroup(videoServerGroupTO);
			} catch (InternalErrorException e) {
				// Listener errors are ignored so the rest still get notified
			}
		}
	}
}
