package com.cynoro.tahiti.model.provisioning.stbremotefacade.amino.actions;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Checks whether the STB at the given address answers, waiting at most TIMEOUT_MILLIS.
 */
public class PingAction {

    private static final int TIMEOUT_MILLIS = 3000;

    private String ip;

    public PingAction(String ip) {
        this.ip = ip;
    }

    /**
     * Uses ICMP echo where the process may, else a TCP connection to the echo port; a refused
     * connection also counts as an answer. An address that can't be resolved or reached on the
     * network gives InternalErrorException.
     */
    public boolean execute() throws InternalErrorException {
        try {
            return InetAddress.getByName(ip).isReachable(TIMEOUT_MILLIS);
        } catch (IOException e) {
            throw new InternalErrorException(e);
        }
    }
}
