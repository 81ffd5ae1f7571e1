/*
 * Maps a LogonBean to a LoginBean in one call, without the ResultBean wrapper the other interfaces
 * use.
 */
package renvizo.moa.sdk.server;

import renvizo.moa.sdk.bean.login.LoginBean;
import renvizo.moa.sdk.bean.login.LogonBean;

public interface ILoginServer {
	
	/**
	 * 用户登录
	 * @param logon
	 * @return
	 */
	public LoginBean userLogin(LogonBean logon);
}
