/*
 * Worker for LoginOne that submits the login through GolfApi.submitLogin and posts the returned
 * int code under "req" to owner.handler.
 */
package ralrolio.view;

import android.os.Message;

import ralrolio.golf.GolfApi;

/**
 * 登录请求线程<br>
 * 位置：程序入口 > 登录<br>
 * 功能：向服务器请求登录
 * 
 */
final class LoginOneRunnable implements Runnable {

	/** 登录界面的引用 */
	final LoginOne owner;

	/** 请求方式 */
	private final String method;

	/** 用户名 */
	private final String username;
	
	/** 密码 */
	private final String password;

	LoginOneRunnable(final LoginOne owner, final String method,
			final String username, final String password) {
		this.owner = owner;
		this.method = method;
		this.username = username;
		this.password = password;
	}

	public final void run() {
		try {
			int req = GolfApi
					.submitLogin(method, username,password);

			Message msg = new Message();
			msg.getData().putInt("req", req);
			owner.handler.sendMessage(msg);
		} catch (Exception e) {
			// If submitLogin throws, no message is sent, so the handler never learns of the
			// attempt.
			e.printStackTrace();
		}
	}

}
