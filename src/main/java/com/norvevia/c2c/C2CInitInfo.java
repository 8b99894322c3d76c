package com.norvevia.c2c;

import java.io.Serializable;

/**
 * C2CInitInfo is used to setup all necessary data for initialize C2C engine
 */
public class C2CInitInfo implements Serializable {
	/**
	 * Changing this breaks reading back instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1016067302901942063L;
	/**
	 * Constant with default value which describes number of Lines will be created in the C2C engine
	 */
	public static final int DEFAULT_LINE = 4;
	/**
	 * Constant with value for minimum number of Lines will be created
	 */
	public static final int MIN_LINE = 1;
	/**
	 * Constant with value for maximum number of Lines will be created
	 */
	public static final int MAX_LINE = 8;
	
	/**
	 * Package-private fields let package code bypass the setters' clamping and null handling.
	 */
	int maxLine;
	String serverAddr;
	String regAccount;
	String regPassword;
	C2CAVBufferSetup avBufferSetup;
	
	/**
	 * Constructs a C2CInitInfo which using default C2C engine parameters, default number of Lines will be created.
	 * 
	 * @param serverAddr Server address
	 * @param regAccount Registered account
	 * @param regPassword Account password
	 */
	public C2CInitInfo(String serverAddr,String regAccount,String regPassword) {
		// Uses 4 lines and replaces the null buffer setup with an all-zero one.
		this(DEFAULT_LINE,serverAddr,regAccount,regPassword,null);
	}
	
	/**
	 * Constructs a C2CInitInfo by specific parameters.
	 * 
	 * @param maxLine Number of Lines will be created in the C2C engine
	 * @param serverAddr Server address
	 * @param regAccount Registered account
	 * @param regPassword Account password
	 * @param avBufferSetup {@link C2CAVBufferSetup}
	 */
	public C2CInitInfo(int maxLine,String serverAddr,String regAccount,String regPassword,C2CAVBufferSetup avBufferSetup) {
		setMaxLine(maxLine);
		setServerAddr(serverAddr);
		setRegAccount(regAccount);
		setRegPassword(regPassword);
		setAVBufferSetup(avBufferSetup);
	}
	
	public int getMaxLine() {
		return maxLine;
	}
	
	public void setMaxLine(int maxLine) {
		// Clamps to 1 to 8, e.g. 0 becomes 1 and 12 becomes 8.
		if(maxLine > MAX_LINE)
			this.maxLine = MAX_LINE;
		else if(maxLine < MIN_LINE)
			this.maxLine = MIN_LINE;
		else
			this.maxLine = maxLine;
	}
	
	public String getServerAddr() {
		// Returns "" for null; the three string getters share this rule.
		if(serverAddr == null)
			return "";
		return serverAddr;
	}
	
	public void setServerAddr(String serverAddr) {
		this.serverAddr = serverAddr;
	}
	
	public String getRegAccount() {
		if(regAccount == null)
			return "";
		return regAccount;
	}
	
	public void setRegAccount(String regAccount) {
		this.regAccount = regAccount;
	}
	
	public String getRegPassword() {
		if(regPassword == null)
			return "";
		return regPassword;
	}
	
	public void setRegPassword(String regPassword) {
		this.regPassword = regPassword;
	}
	
	public C2CAVBufferSetup getAVBufferSetup() {
		// Only reached if the field was assigned directly. Each call then returns a new all-zero
		// instance.
		if(avBufferSetup == null)
			return new C2CAVBufferSetup();
		else
			return avBufferSetup;
	}
	
	public void setAVBufferSetup(C2CAVBufferSetup avBufferSetup) {
		// Null is replaced by an all-zero setup, which keeps toString from dereferencing null.
		if (avBufferSetup == null)
			this.avBufferSetup = new C2CAVBufferSetup();
		else
			this.avBufferSetup = avBufferSetup;
	}
	
	/**
	 * maxLine is not included in the output.
	 */
	public String toString() {
		String str = ">> C2CInitInfo <<";
		str += ">> Server Address = " + serverAddr + "\n";
		str += ">> Account = " + regAccount + "\n";
		str += ">> Password = ***\n";
		str += avBufferSetup.toString();
		return str;
	}
}
