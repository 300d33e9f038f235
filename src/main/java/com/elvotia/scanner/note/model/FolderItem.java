/*
 * Mutable holder for one folder row: its name, date text, page count, thumbnail file name and a
 * selection flag, all set by the constructor. date has no setter, so it changes only by building a
 * new item.
 */
package com.elvotia.scanner.note.model;

/**
 * One document folder as the main screen lists it.
 */
public class FolderItem {
	private String name;
	private String date;
	private int pageCount;
	private String thumbnailName;
	/**
	 * Changed through setSelected after construction; the constructor gives its first value.
	 */
	private boolean selected;

	public FolderItem(String name, String date, int pageCount, String thumbnailName, boolean selected) {
		this.name = name;
		this.date = date;
		this.pageCount = pageCount;
		this.thumbnailName = thumbnailName;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getThumbnailName() {
		return thumbnailName;
	}

	public void setThumbnailName(String thumbnailName) {
		this.thumbnailName = thumbnailName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
