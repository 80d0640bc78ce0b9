package com.prinevex.Utlities;

/**
 * Pairs an int id and a name with raw image bytes. The array is stored and returned by reference,
 * not copied, so later edits to it show through every holder.
 */
public class ItemBean {

	// private variables
	int _id;
	String _name;
	byte[] _image;

	// Empty constructor

	public ItemBean() {

	}

	// constructor
	public ItemBean(int keyId, String name, byte[] image) {
		this._id = keyId;
		this._name = name;
		this._image = image;

	}

	/**
	 * Leaves _id at its default 0 until setID is called; the three-argument form below, which
	 * takes two strings, does the same.
	 */
	public ItemBean(String name, byte[] image2) {

		this._name = name;
		this._image = image2;
	}

	public ItemBean(String contactID, String name, byte[] image2) {

		this._name = name;

		this._image = image2;

	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int keyId) {
		this._id = keyId;
	}

	// getting name
	public String getName() {
		return this._name;
	}

	// setting name
	public void setName(String name) {
		this._name = name;
	}

	// getting image
	public byte[] getImage() {
		return this._image;
	}

	// setting image
	public void setImage(byte[] image) {
		this._image = image;
	}
}
