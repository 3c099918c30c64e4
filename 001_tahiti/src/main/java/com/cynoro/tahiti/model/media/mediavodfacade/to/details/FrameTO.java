/*
 * Holds one frame's path, a second path named encFramePath and a millisecond value. All three are
 * set once in the constructor and exposed only through getters, so an instance does not change
 * after construction.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.to.details;

import java.io.Serializable;

public class FrameTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String framePath;
	
	private String encFramePath;
	
	private long miliseconds;

	public FrameTO(String framePath, String encFramePath, long miliseconds) {
		super();
		this.framePath = framePath;
		this.encFramePath = encFramePath;
		this.miliseconds = miliseconds;
	}

	public String getFramePath() {
		return framePath;
	}

	public String getEncFramePath() {
		return encFramePath;
	}

	public long getMiliseconds() {
		return miliseconds;
	}

	@Override
	public String toString() {
		// Produces one line such as "FramePath = a | encFramePath = b | miliseconds = 1500"; a
		// null path prints as null.
		return new StringBuilder().append("FramePath = ")
			.append(this.framePath).append(" | ")
			.append("encFramePath = ").append(this.encFramePath).append(" | ")
			.append("miliseconds = ").append(this.miliseconds)
				.toString();
	}
	
}
