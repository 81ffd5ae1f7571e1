/*
 * Marks a user's login details as a BaseBean subtype and declares no fields.
 */
package renvizo.moa.sdk.bean.login;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 用户登录信息
 */
public class LogonBean extends BaseBean {

	private static final long serialVersionUID = -4392708216671503529L;

}
