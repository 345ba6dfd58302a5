/*
 * A Serializable holder for a saved work's image path, a display date string and a Date. It has
 * plain getters and setters with no checks, so any field may be null.
 */
package com.veldara.art.photo.and.filter.on.text.model;

import java.io.Serializable;
import java.util.Date;

public class ModelMyWork implements Serializable {
	String ivPath,ivDateString;
	Date date;

	public String getIvPath() {
		return ivPath;
	}

	public void setIvPath(String ivPath) {
		this.ivPath = ivPath;
	}

	public String getIvDateString() {
		return ivDateString;
	}

	public void setIvDateString(String ivDateString) {
		this.ivDateString = ivDateString;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
