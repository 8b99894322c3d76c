/*
 * Serializable command that reports its payload form through getCommandStructure, as
 * DATA_TYPE_STRING or DATA_TYPE_BYTE_ARRAY.
 */
package com.norvevia.c2c;

import java.io.Serializable;

public interface C2CCommand extends Serializable {
	public static final int DATA_TYPE_STRING = 1;
	public static final int DATA_TYPE_BYTE_ARRAY = 2;
	
	public int getCommandStructure();
}
