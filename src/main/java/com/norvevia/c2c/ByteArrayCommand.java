package com.norvevia.c2c;

public class ByteArrayCommand implements C2CCommand {
	private static final long serialVersionUID = -3317046346808174168L;
	private int commandType = -1;
	private int dataType;
	private byte[] data;
	private int length;
	
	/**
	 * Constructs a ByteArrayCommand with specific data type, data byte array and length of data
	 * 
	 * @param dataType Data type of byte array package, see {@link C2CCommand}
	 * @param data Byte array contains data
	 * @param length Length of data. Use <i>length</i>-parameter to make sure that only the first <i>length</i> bytes of the array will be used
	 */
	public ByteArrayCommand(int dataType,byte[] data,int length) {
		// Public callers always get commandType -1; only package code can set another value.
		this(-1,dataType,data,length);
	}
	
	ByteArrayCommand(int commandType,int dataType, byte[] data, int length) {
		this.commandType = commandType;
		this.dataType = dataType;
		this.data = data;
		this.length = length;
	}
	
	/**
	 * Always DATA_TYPE_BYTE_ARRAY, whatever dataType holds.
	 */
	public int getCommandStructure() {
		return C2CCommand.DATA_TYPE_BYTE_ARRAY;
	}
	
	public int getCommandType() {
		return commandType;
	}

	public int getDataType() {
		return dataType;
	}
	
	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return length;
	}
}
