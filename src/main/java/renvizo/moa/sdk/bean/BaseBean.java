/*
 * Serializable base for SDK result beans. It carries a result code, which is 0 until set as an int
 * field, and a result description, which is null until set.
 */
package renvizo.moa.sdk.bean;

import java.io.Serializable;

/**
 * 所有结果对象的基类 resultCode 默认为0
 */
public class BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across builds while the fields stay
	 * compatible. Each subclass declares its own.
	 */
	private static final long serialVersionUID = 3472195304581720377L;

	/** 结果码，见ResultCode **/
	protected int resultCode;

	/** 结果描述 **/
	protected String resultDesc;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

}
