package ralrolio.ad;

/**
 * 广告滑动视图状态
 *
 */
enum PanelState
{
	/**
	 * Only READY lets onDown start a new gesture.
	 */
	ABOUT_TO_ANIMATE, // 即将开始动画
	ANIMATING, // 播放动画
	READY, // 就绪
	TRACKING, // 滑动拖动中
	FLYING; // 快速滑动中
}
