/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Knows every MapCache of the process and the CacheVersionControl they check versions with. In
 * local mode each node keeps its caches to itself; in multicast replication mode (group, port
 * and ttl as the caller reads them from its settings) the changes a MapCache's ReplicationCache
 * names are sent to the group and done on the caches of the same name of the other nodes.
 */
package com.cynoro.util.cache;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private final Logger logger = LoggerFactory.getLogger(CacheManager.class);

    private final List<MapCache<?>> caches = new CopyOnWriteArrayList<MapCache<?>>();

    /**
     * Marks the messages this node sends, so it ignores them when the group echoes them back.
     */
    private final String nodeId = UUID.randomUUID().toString();

    private CacheVersionControl versionControl;

    private MulticastSocket socket;
    private InetSocketAddress group;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Starts in local mode: nothing is replicated.
     */
    public synchronized void init(CacheVersionControl versionControl) {
        terminate();
        this.versionControl = versionControl;
    }

    /**
     * Starts in multicast replication mode: joins the group and starts receiving the changes the
     * other nodes send.
     *
     * @param multicastGroup the multicast group address
     * @param multicastPort the UDP port of the group
     * @param multicastTtl the time to live of the datagrams sent
     * @throws InternalErrorException if the group can't be joined; nothing is replicated then
     */
    public synchronized void init(String multicastGroup, int multicastPort, int multicastTtl,
        CacheVersionControl versionControl) throws InternalErrorException {

        terminate();
        this.versionControl = versionControl;
        try {
            InetSocketAddress groupAddress =
                new InetSocketAddress(InetAddress.getByName(multicastGroup), multicastPort);
            MulticastSocket multicastSocket = new MulticastSocket(multicastPort);
            multicastSocket.setTimeToLive(multicastTtl);
            multicastSocket.joinGroup(groupAddress, null);
            this.socket = multicastSocket;
            this.group = groupAddress;
        } catch (IOException e) {
            throw new InternalErrorException(e);
        }

        final MulticastSocket receivingSocket = socket;
        Thread receiver = new Thread("CacheManager-replication") {
            public void run() {
                receive(receivingSocket);
            }
        };
        receiver.setDaemon(true);
        receiver.start();
    }

    /**
     * Leaves the multicast group, if joined. The caches stay usable, in local mode.
     */
    public synchronized void terminate() {
        if (socket != null) {
            socket.close();
            socket = null;
            group = null;
        }
    }

    /**
     * @return every MapCache built in this process
     */
    public Collection<MapCache<?>> getAllCaches() {
        return new ArrayList<MapCache<?>>(caches);
    }

    void register(MapCache<?> cache) {
        caches.add(cache);
    }

    synchronized CacheVersionControl getVersionControl() {
        return versionControl;
    }

    /**
     * Sends a change of the named cache to the group; does nothing in local mode.
     */
    void replicate(String cacheName, String operation, String key) {
        MulticastSocket sendingSocket;
        InetSocketAddress destination;
        synchronized (this) {
            sendingSocket = socket;
            destination = group;
        }
        if (sendingSocket == null) {
            return;
        }
        byte[] message = (nodeId + "\n" + operation + "\n" + cacheName + "\n"
            + ((key == null) ? "" : key)).getBytes(StandardCharsets.UTF_8);
        try {
            sendingSocket.send(new DatagramPacket(message, message.length, destination));
        } catch (IOException e) {
            logger.warn("Cache change of {} not replicated: {}", cacheName, e.getMessage());
        }
    }

    /**
     * Does the changes other nodes send until the socket is closed.
     */
    private void receive(MulticastSocket receivingSocket) {
        byte[] buffer = new byte[65535];
        while (!receivingSocket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                receivingSocket.receive(packet);
            } catch (IOException e) {
                if (!receivingSocket.isClosed()) {
                    logger.warn("Cache replication receive failed: {}", e.getMessage());
                }
                continue;
            }
            // node id, operation, cache name, key
            String[] parts = new String(packet.getData(), 0, packet.getLength(),
                StandardCharsets.UTF_8).split("\n", 4);
            if ((parts.length == 4) && !nodeId.equals(parts[0])) {
                for (MapCache<?> cache : caches) {
                    if (cache.getName().equals(parts[2])) {
                        cache.applyReplicated(parts[1], parts[3]);
                    }
                }
            }
        }
    }
}
