/*
 * Wraps a string command and an optional tag as a C2C command whose type starts as a message and
 * can be changed only from within its package.
 */
package com.norvevia.c2c;

public final class StringCommand implements C2CCommand {

	private static final long serialVersionUID = -8393914078962751968L;

	public static final int CMD_MESSAGE = 0;

	public static final int CMD_ACK = 1;

	/**
	 * Defaults to 0, which equals CMD_MESSAGE, until setCommandType is called.
	 */
	int commandType;

	private String tag;

	private String command;

	/**
	 * Leaves the tag null.
	 */
	public StringCommand(String command) {
		this(null, command);
	}

	public StringCommand(String tag, String command) {
		this.tag = tag;
		this.command = command;
	}

	public int getCommandStructure() {
		// Always DATA_TYPE_STRING for this class.
		return C2CCommand.DATA_TYPE_STRING;
	}

	/**
	 * Stores any int unchecked, not only CMD_MESSAGE or CMD_ACK.
	 */
	void setCommandType(int commandType) {
		this.commandType = commandType;
	}

	public int getCommandType() {
		return commandType;
	}

	public String getCommand() {
		return command;
	}

	public String getTag() {
		return tag;
	}
}
