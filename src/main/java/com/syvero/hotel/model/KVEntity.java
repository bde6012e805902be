/*
 * Serializable generic key-value pair with public fields; the no-argument constructor leaves both
 * null.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class KVEntity<K, V> implements Serializable{
	static final long serialVersionUID = -2791328911960898389L;
	public K key;
	public V value;
	
	public KVEntity() {
		super();
	}

	public KVEntity(K key, V value) {
		super();
		this.key = key;
		this.value = value;
	}

}
