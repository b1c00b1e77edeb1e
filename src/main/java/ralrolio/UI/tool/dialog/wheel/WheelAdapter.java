package ralrolio.UI.tool.dialog.wheel;

/**
 * 滚轮的数据适配器 Items of a wheel
 */
public interface WheelAdapter {
	int getItemsCount();

	/** The text of the item, or null outside 0..getItemsCount() - 1. */
	String getItem(int index);

	int getCurrentIndex();
}
