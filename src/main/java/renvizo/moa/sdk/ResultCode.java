package renvizo.moa.sdk;

/**
 * 常见的返回结果码
 */
public interface ResultCode {

	/** 处理成功 **/
	int SUCCESS = 0;
	
	/** 处理失败 **/
	int ERROR = 1;

	/** session 为空 **/
	int SESSION_NULL = 1000;

	/** 判断密码错误 **/
	int PASSWORD_ERROR = 1001;

	/** 服务器错误 **/
	int SERVER_ERROR = 10;

	/** 请求服务器错误 **/
	int SERVER_REQUEST_ERROR = 11;

	/** 客户端错误 **/
	int CLIENT_ERROR = 20;

	/** 客户端请求错误 **/
	int CLIENT_REQUEST_ERROR = 21;

	/** 文件不存在 **/
	int FILE_NOTEXISTS = 2001;

	/** 上传文件超过限制大小 **/
	int FILE_SIZE_LIMITS = 2002;

}
