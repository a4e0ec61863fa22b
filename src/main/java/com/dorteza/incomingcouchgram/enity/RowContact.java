/*
 * Holds one contact entry as ReadIContact builds it: display name, a list of phone numbers, one
 * email, photo URI, contact ID, data row ID and lookup key. The number list is stored and returned
 * by reference. This lets ReadIContact add numbers to an existing entry in place when it merges
 * contacts that share a name.
 */
package com.dorteza.incomingcouchgram.enity;

import java.io.Serializable;
import java.util.ArrayList;

public class RowContact implements Serializable {

	private String name;
	private ArrayList<String> number;
	private String mail;
	private int id;
	private String photoUri;
	private boolean like;
	private long idEdit;
	private String lookUpKey;

	/**
	 * Leaves every field at its default value; getRowContact uses it for an unknown caller and
	 * sets only the numbers.
	 */
	public RowContact(){}

	public RowContact(int id, String photoUri, String name, ArrayList<String> number, boolean like, String mail, long idEdit, String lookUpKey) {
		this.mail = mail;
		this.id = id;
		this.photoUri = photoUri;
		this.name = name;
		this.number = number;
		this.like = like;
		this.idEdit = idEdit;
		this.lookUpKey = lookUpKey;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setIdEdit(long idEdit) {
		this.idEdit = idEdit;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public int getId() {
		return id;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public String getName() {
		return name;
	}

	public ArrayList<String> getNumber() {
		return number;
	}

	public void setNumber(ArrayList<String> number) {
		this.number = number;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getMail() {
		return mail;
	}

	public String getLookUpKey() {
		return lookUpKey;
	}

	public long getIdEdit() {
		return idEdit;
	}
}
