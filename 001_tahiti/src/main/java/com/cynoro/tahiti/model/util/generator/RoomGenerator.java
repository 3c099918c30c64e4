/*
 * Builds RoomTO objects with a random room id, a random description and a tag tree node id that is
 * either random or supplied by the caller.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;

import java.util.Random;

public class RoomGenerator {
    public static RoomTO generateRoomTO() {
        Random rand = new Random();
        String roomId = "roomId-" + rand.nextInt();
        String description = "description-" + rand.nextInt();
        Long tagTreeNodeId = new Long(rand.nextLong());
        

        return new RoomTO(roomId, description, tagTreeNodeId );
    }

    /**
     * Lets the caller attach the room to a specific tag tree node id; the room id and description
     * are still random.
     */
    public static RoomTO generateRoomTO(Long tagTreeNodeId) {
        Random rand = new Random();
        String roomId = "roomId-" + rand.nextInt();
        String description = "description-" + rand.nextInt();

        return new RoomTO(roomId, description, tagTreeNodeId);
    }
}
