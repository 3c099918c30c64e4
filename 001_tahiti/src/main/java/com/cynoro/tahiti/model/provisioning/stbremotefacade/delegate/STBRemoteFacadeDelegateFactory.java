/*
 * Hands out remote facade delegates keyed by the device class's toString value. A null class gets
 * a new GenericSTBRemoteFacadeDelegate on every call, uncached. Otherwise the first call for a key
 * creates a GenericSTBRemoteFacadeDelegate and stores it in the static map, and later calls with
 * an equal string get that same instance. getDelegate is synchronized, so the get-then-put on the
 * shared HashMap runs for one caller at a time.
 */
package com.cynoro.tahiti.model.provisioning.stbremotefacade.delegate;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.stbremotefacade.generic.GenericSTBRemoteFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for STB remote facade delegates, cached per device class.
 */
public final class STBRemoteFacadeDelegateFactory {

    private static Map<String,STBRemoteFacadeDelegate> stbRemoteFacadeDelegateMap = new HashMap<String,STBRemoteFacadeDelegate>();

    private STBRemoteFacadeDelegateFactory() {
    }

    public static synchronized STBRemoteFacadeDelegate getDelegate(DeviceClass stbTypeId) throws InternalErrorException {
        STBRemoteFacadeDelegate stbRemoteFacadeDelegate = null;
        if (stbTypeId == null) {
            stbRemoteFacadeDelegate = new GenericSTBRemoteFacadeDelegate();
            return stbRemoteFacadeDelegate;
        }
        if ((stbRemoteFacadeDelegate = stbRemoteFacadeDelegateMap.get(stbTypeId.toString())) == null) {
            stbRemoteFacadeDelegate = new GenericSTBRemoteFacadeDelegate();
            stbRemoteFacadeDelegateMap.put(stbTypeId.toString(), stbRemoteFacadeDelegate);
        }
        return stbRemoteFacadeDelegate;
    }
}
