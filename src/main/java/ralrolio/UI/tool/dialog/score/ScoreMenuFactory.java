package ralrolio.UI.tool.dialog.score;

import ralrolio.UI.tool.AppConstants;

/**
 * The strokes wheel of a hole: item i is i strokes (0 clears the hole), one per row of
 * POLE_MENU_LAYOUT; its label is the level those strokes make against the par.
 */
public final class ScoreMenuFactory {
	public static ScoreMenuItem[] getItemsForPar3() {
		return getItems(3);
	}

	public static ScoreMenuItem[] getItemsForPar4() {
		return getItems(4);
	}

	public static ScoreMenuItem[] getItemsForPar5() {
		return getItems(5);
	}

	/** LEVEL_NAMES: 1 hole in one, 2 albatross, 3 eagle, 4 birdie, 5 par, 6 and on over par. */
	private static ScoreMenuItem[] getItems(int par) {
		ScoreMenuItem[] items = new ScoreMenuItem[AppConstants.POLE_MENU_LAYOUT.length];
		items[0] = new ScoreMenuItem("0", AppConstants.EMPTY_TEXT);
		for (int i = 1; i < items.length; i++) {
			int level = i == 1 ? 1 : Math.min(5 + i - par, AppConstants.LEVEL_NAMES.length - 1);
			items[i] = new ScoreMenuItem(String.valueOf(i), AppConstants.LEVEL_NAMES[level]);
		}
		return items;
	}
}
