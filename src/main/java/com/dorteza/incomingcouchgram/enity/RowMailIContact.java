package com.dorteza.incomingcouchgram.enity;

/**
 * One email row of the phone's contacts: the contact id it belongs to and the address.
 */
public class RowMailIContact {

	private int id;
	private String mail;

	public RowMailIContact(int id, String mail) {
		this.id = id;
		this.mail = mail;
	}

	public int getId() {
		return id;
	}

	public String getMail() {
		return mail;
	}
}
