/*
 * Generates banner transfer objects with random name, link and image name and a fixed Spanish and
 * English localized name. Variants differ in how the tag tree node is chosen (random, given, or
 * null) and whether the image name is given. The list form repeats the default variant. All
 * variants draw from one shared Random.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BannerGenerator {
    /**
     * One Random shared by every method, so successive calls give different names within the same
     * run.
     */
    private static Random rand = new Random();
    /**
     * The tag tree node identifier is a random int widened to Long, so it can be negative.
     */
    public static BannerTO bannerGenerator(){
        
        // nextInt(9999) gives 0 to 9998, so names look like "n0" up to "n9998" and can repeat
        // across calls.
        String name = "n" + rand.nextInt(9999);
        Long tagTreeNodeId  = new Long(rand.nextInt());
        
        // The localized name always has the same two entries, keyed "es" and "en", whatever the
        // random name is.
        Map<String, String> map = new HashMap<String, String>();
        map.put("es", "Nombre");
        map.put("en", "Name");
        I18NAttribute nameI18N =  new I18NAttribute(null, map);
        
        String link = "l" + rand.nextInt(9999);
        ImageAttribute img = new ImageAttribute("img" + rand.nextInt(9999),null);
        
        return new BannerTO(img, tagTreeNodeId, null, name, nameI18N, link);
    }
    
    /**
     * Same as the random variant but attaches the banner to the caller's tag tree node.
     */
    public static BannerTO bannerGenerator(Long tagTreeNodeId){
        
        String name = "n" + rand.nextInt(9999);
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("es", "Nombre");
        map.put("en", "Name");
        I18NAttribute nameI18N =  new I18NAttribute(null, map);
        
        String link = "l" + rand.nextInt(9999);
        ImageAttribute img = new ImageAttribute("img" + rand.nextInt(9999),null);
        
        return new BannerTO(img, tagTreeNodeId, null, name, nameI18N, link);
    }
    
    /**
     * Leaves the tag tree node null, giving a banner not tied to any node.
     */
    public static BannerTO bannerGeneratorDefault(){
        
        String name = "n" + rand.nextInt(9999);
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("es", "Nombre");
        map.put("en", "Name");
        I18NAttribute nameI18N =  new I18NAttribute(null, map);
        
        String link = "l" + rand.nextInt(9999);
        ImageAttribute img = new ImageAttribute("img" + rand.nextInt(9999),null);
        
        return new BannerTO(img, null, null, name, nameI18N, link);
    }
    
    /**
     * Uses the caller's image name instead of a random one; the tag tree node is still random.
     */
    public static BannerTO bannerGenerator(String imgName){
        
        String name = "n" + rand.nextInt(9999);
        Long tagTreeNodeId  = new Long(rand.nextInt());
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("es", "Nombre");
        map.put("en", "Name");
        I18NAttribute nameI18N =  new I18NAttribute(null, map);
        
        String link = "l" + rand.nextInt(9999);
        ImageAttribute img = new ImageAttribute(imgName,null);
        
        return new BannerTO(img, tagTreeNodeId, null, name, nameI18N, link);
    }
    
    /**
     * Every banner comes from the default variant, so none has a tag tree node; n of zero or less
     * yields an empty list.
     */
    public static Collection<BannerTO> bannerGenerator(int n){
        Collection<BannerTO> banners = new ArrayList<BannerTO>();
        for(int i = 0; i < n; i++){
            banners.add(bannerGeneratorDefault());
        }
        return banners;
    }
}
