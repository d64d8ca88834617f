/*
 * Stand-in for Google+'s person (see com.google.android.gms.plus.PlusClient).
 */
package com.google.android.gms.plus.model.people;

public interface Person
{
	String getId();
}
