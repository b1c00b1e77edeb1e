package ralrolio.bean;

/**
 * What the login screens know of the user and the device at login.
 */
public final class UserInfo {
	public String password;
	public String deviceId;
	public String deviceModel;
	public String osVersion;
	public String appChannel;
	public String imei;
	public String macAddress;
}
