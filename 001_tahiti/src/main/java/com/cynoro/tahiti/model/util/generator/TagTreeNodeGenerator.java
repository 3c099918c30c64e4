/*
 * Builds a STBTagTreeNodeTO from independent random values. Left, right and pos are unrelated
 * random ints, so right may be less than left.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;

import java.util.Random;

public class TagTreeNodeGenerator {

	public static STBTagTreeNodeTO genterateTagTreeNodeTO() {
		Random rand = new Random();
		
		Long id = new Long(rand.nextLong());
		Long treeId = new Long(rand.nextLong());
		String name = "name-" + rand.nextInt();
		int left = rand.nextInt();
		int right = rand.nextInt();
		// With a null parent the node has no parent link.
		Long parentId = null;
		int pos = rand.nextInt();
		
		return new STBTagTreeNodeTO(id, treeId, name, left, right,
				parentId, pos);
	}

}
