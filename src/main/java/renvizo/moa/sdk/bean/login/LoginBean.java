/*
 * Marks a login result as a BaseBean subtype with no fields of its own.
 */
package renvizo.moa.sdk.bean.login;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 用户登录结果
 */
public class LoginBean extends BaseBean {

	private static final long serialVersionUID = 6120739452160933817L;

}
