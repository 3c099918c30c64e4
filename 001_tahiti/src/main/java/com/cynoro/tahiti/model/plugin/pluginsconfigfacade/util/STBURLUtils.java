/*
 * Builds sample data objects filled with random values. Full URL configurations come in three
 * shapes: nested categories with URLs, two categories sharing one id, and names keyed by the empty
 * string. Single rooms, URL items, item translations and set-top devices are built the same way.
 * Every method is static and draws from one shared unseeded Random, so each call gives new values
 * that cannot be reproduced. Callers pass in the ids that link the objects, such as a set-top box
 * id or a room id.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.util;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLCategoryTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLElementTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class STBURLUtils {

    /**
     * One generator shared by every method; with no seed, each run produces different values.
     */
    private static Random rand = new Random();

    /**
     * Returns a tree two levels deep: Cat1 holds URL1 and URL2, and Cat2 holds URL3 and URL4, all
     * under the given stbId. Each URL gets a one-entry names map and four random integer strings
     * for its CSS values.
     */
    public static STBURLConfigTO randSTBURLConfig(Long stbId) {

        Map<String, String> namesURL1 = new HashMap<String, String>();
        namesURL1.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        // All four URLs share one address; only the id, names and CSS strings differ between them.
        STBURLTO url1 = new STBURLTO("URL1", namesURL1,
                                     "http://www.sample.com/",
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()),
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()));

        Map<String, String> namesURL2 = new HashMap<String, String>();
        namesURL2.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        STBURLTO url2 = new STBURLTO("URL2", namesURL2,
                                     "http://www.sample.com/",
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()),
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()));

        Map<String, String> namesURL3 = new HashMap<String, String>();
        namesURL3.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        STBURLTO url3 = new STBURLTO("URL3", namesURL3,
                                     "http://www.sample.com/",
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()),
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()));

        Map<String, String> namesURL4 = new HashMap<String, String>();
        namesURL4.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        STBURLTO url4 = new STBURLTO("URL4", namesURL4,
                                     "http://www.sample.com/",
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()),
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()));

        List<STBURLElementTO> list1 = new ArrayList<STBURLElementTO>();
        list1.add(url1);
        list1.add(url2);
        Map<String, String> namesCategory1 = new HashMap<String, String>();
        // Five puts with random keys; a repeated key would overwrite an entry, so the map holds at
        // most five entries and almost always exactly five.
        for (int i=0; i<5; i++) {
            namesCategory1.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        }
        STBURLCategoryTO category1 = new STBURLCategoryTO("Cat1", namesCategory1, list1);

        List<STBURLElementTO> list2 = new ArrayList<STBURLElementTO>();
        list2.add(url3);
        list2.add(url4);
        Map<String, String> namesCategory2 = new HashMap<String, String>();
        for (int i=0; i<5; i++) {
            namesCategory2.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        }
        STBURLCategoryTO category2 = new STBURLCategoryTO("Cat2", namesCategory2, list2);

        // Only the two categories go at the top level; the URLs are reached through each
        // category's list.
        List<STBURLElementTO> elements = new ArrayList<STBURLElementTO>();
        elements.add(category1);
        elements.add(category2);

        return new STBURLConfigTO(stbId, elements);
    }

    /**
     * Returns two categories with the same idName, each with an empty child list and five random
     * names, so the pair differs only in names.
     */
    public static STBURLConfigTO randDuplicatedIdSTBURLConfig(Long stbId) {

        String duplicateId = "Cat";

        List<STBURLElementTO> list1 = new ArrayList<STBURLElementTO>();
        Map<String, String> namesCategory1 = new HashMap<String, String>();
        for (int i=0; i<5; i++) {
            namesCategory1.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        }
        STBURLCategoryTO category1 = new STBURLCategoryTO(duplicateId, namesCategory1, list1);

        List<STBURLElementTO> list2 = new ArrayList<STBURLElementTO>();
        Map<String, String> namesCategory2 = new HashMap<String, String>();
        for (int i=0; i<5; i++) {
            namesCategory2.put("KEY-" + rand.nextInt(), "VALUE-" + rand.nextInt());
        }
        // Both categories reuse the same id string; under equals they still almost surely differ,
        // because their random names maps differ.
        STBURLCategoryTO category2 = new STBURLCategoryTO(duplicateId, namesCategory2, list2);

        List<STBURLElementTO> elements = new ArrayList<STBURLElementTO>();
        elements.add(category1);
        elements.add(category2);

        return new STBURLConfigTO(stbId, elements);
    }

    /**
     * Returns one category holding one URL, where the only key in each names map is the empty
     * string and the values stay random.
     */
    public static STBURLConfigTO randSTBURLConfigEmptyLangCode(Long stbId) {

        String emptyLangCode = "";

        Map<String, String> namesURL1 = new HashMap<String, String>();
        namesURL1.put(emptyLangCode, "VALUE-" + rand.nextInt());
        STBURLTO url1 = new STBURLTO("URL1", namesURL1,
                                     "http://www.sample.com/",
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()),
                                     Integer.toString(rand.nextInt()), Integer.toString(rand.nextInt()));

        List<STBURLElementTO> list1 = new ArrayList<STBURLElementTO>();
        list1.add(url1);
        Map<String, String> namesCategory1 = new HashMap<String, String>();
        namesCategory1.put(emptyLangCode, "VALUE-" + rand.nextInt());
        STBURLCategoryTO category1 = new STBURLCategoryTO("Cat1", namesCategory1, list1);

        List<STBURLElementTO> elements = new ArrayList<STBURLElementTO>();
        elements.add(category1);

        return new STBURLConfigTO(stbId, elements);
    }

    /**
     * Builds a room from "room-" plus a random double in [0, 1), a fixed text and a random Long
     * that may be negative.
     */
    public static RoomTO generateRoom(){

        Long tagTreeNodeId = new Long(rand.nextLong());

        return new RoomTO("room-" + rand.nextDouble(),
                          "random data",
                          tagTreeNodeId);

    }

    public static STBURLItemTO generateItem(Long stbId) {

        // Passes null first and the given stbId second; the fifth argument is a random "NAME-"
        // string, the type is Leave and the address is fixed.
        return new STBURLItemTO(null, stbId, 0, 10,
                                "NAME-" + rand.nextDouble(),
                                STBURLItemTO.Type.Leave,
                                "http://www.google.es/", null, null,
                                "10%", null);
    }

    /**
     * Same arguments as generateItem, except that the fifth one is null instead of a random
     * string.
     */
    public static STBURLItemTO generateItemNullItemId(Long stbId) {

        return new STBURLItemTO(null, stbId, 0, 10,
                                null,
                                STBURLItemTO.Type.Leave,
                                "http://www.google.es/", null, null,
                                "10%", null);
    }

    public static STBURLItemLangTO generateItemLang(Long stbURLItemId) {
        // Passes null first, then the given item id, a random "lang-" string such as "lang-17",
        // and a fixed text.
        return new STBURLItemLangTO(null, stbURLItemId,
                                    "lang-" + rand.nextInt(),
                                    "translation");
    }

    public static DeviceTO generateSTB(String roomId){

        // Links the device to the caller's roomId; the first and fifth arguments are null, and the
        // class is always STBHED.
        return new DeviceTO(null, "id-" + rand.nextInt(), roomId,
                            "random description", null, DeviceClass.STBHED);
    }

}
