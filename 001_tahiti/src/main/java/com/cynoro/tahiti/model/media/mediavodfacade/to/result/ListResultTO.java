/*
 * Shared base for list entries: holds a short title, a title and a type string that each subclass
 * fixes in its super call, such as "ASSET" or "COLLECTION".
 */
package com.cynoro.tahiti.model.media.mediavodfacade.to.result;

import java.io.Serializable;

public abstract class ListResultTO implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String shortTitle;
	private String title;
	private String type;
	
	public ListResultTO(String shortTitle, String title, String type) {
		this.shortTitle = shortTitle;
		this.title = title;
		this.type = type;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}

	@Override 
	public String toString() {
		// Prints only the two titles; subclasses build on this text, and the type is left out.
		return new StringBuilder()
			.append("ShortTitle = ").append(this.shortTitle).append(" | ")
			.append("title = ").append(this.title)
				.toString();
	}
}
