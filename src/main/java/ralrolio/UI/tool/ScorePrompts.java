package ralrolio.UI.tool;

/**
 * The home menu's words for the last round's total, by band (Topmenu.showLastScore picks one of
 * two at random; the par band has one).
 */
public final class ScorePrompts {
	// 140 and up
	public static final String[] highScorePrompts = { "多去练习场练练吧，下回合会更好！", "别灰心，每一杆都是进步！" };
	// 100 to 139
	public static final String[] averageScorePrompts = { "有进步，争取早日破百！", "加油，破百就在眼前！" };
	// 82 to 99
	public static final String[] goodScorePrompts = { "打得不错，继续保持！", "离80杆不远了，加油！" };
	// 73 to 81
	public static final String[] greatScorePrompts = { "非常棒，你已经是高手了！", "好成绩，向标准杆进发！" };
	// 18 to 72
	public static final String[] parScorePrompts = { "太厉害了，标准杆以内！" };
}
