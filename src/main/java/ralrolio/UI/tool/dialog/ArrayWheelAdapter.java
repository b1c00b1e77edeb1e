package ralrolio.UI.tool.dialog;

import ralrolio.UI.tool.dialog.wheel.WheelAdapter;

/**
 * 数组滚轮适配器 Adapter of wheel which contains an Object array
 */
public final class ArrayWheelAdapter implements WheelAdapter {
  // items
  private Object items[];
  // current index
  private int currentIndex;

  /**
   * Constructor
   * @param items the items
   */
  public ArrayWheelAdapter(Object items[]) {
    this.items = items;
    // Nothing in this class changes currentIndex, so it stays -1.
    currentIndex = -1;
  }

  @Override
  public final int getItemsCount() {
    return items.length;
  }

  @Override
  public final String getItem(int index) {
    // An out-of-range index returns null instead of throwing. Items are shown through toString, so
    // none may be null.
    if (index >= 0 && index < items.length)
      return items[index].toString();
    return null;
  }

  @Override
  public final int getCurrentIndex() {
    return currentIndex;
  }

}
