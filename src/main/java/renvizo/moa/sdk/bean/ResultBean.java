/*
 * Pairs a typed payload with the result code and description inherited from BaseBean, and the
 * constructors set one, two or all three at once.
 */
package renvizo.moa.sdk.bean;

/**
 * 返回结果 resultCode 默认为0
 *
 * @param <T> 返回结果对象类型
 */
public class ResultBean<T> extends BaseBean {

	private static final long serialVersionUID = -8318858095013115751L;

	private T result;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public ResultBean() {
		super();
	}

	public ResultBean(T result) {
		super();
		this.result = result;
	}

	/**
	 * FileServer uses this form to build local results carrying ResultCode.SUCCESS or ERROR
	 * without a description.
	 */
	public ResultBean(T result, int resultCode) {
		super();
		this.result = result;
		this.resultCode = resultCode;
	}

	public ResultBean(T result, int resultCode, String resultDesc) {
		super();
		this.result = result;
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;

	}

}
