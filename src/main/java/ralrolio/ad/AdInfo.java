package ralrolio.ad;

/**
 * 广告数据
 */
public final class AdInfo {
	/** 点击地址参数名 */
	public static String CLICK_URL_KEY = "clickurl";

	/** 广告类型 */
	public int type;

	/** 广告图片 */
	public int imageRes;

	/** 连接地址 */
	public String url;

	/** 点击连接 */
	public String clickUrl;

	/**
	 * 入参构造
	 * 
	 * @param type 广告种类
	 * @param imageRes 广告图片
	 * @param url 连接地址
	 * @param clickUrl 点击连接地址
	 */
	public AdInfo(int type, int imageRes, String url, String clickUrl) {
		// Type 1 opens the big image on touch using clickUrl; type 2 opens the video.
		super();
		this.type = type;
		this.imageRes = imageRes;
		this.url = url;
		this.clickUrl = clickUrl;
	}

}
