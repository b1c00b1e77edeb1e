/*
 * Routes clicks from the buttons of a Golf_GradeCard1 to their actions. The score card opens only
 * when the main player and every other player pass ScoreValidator.checkScoreRecord, while the
 * analysis page needs only the main player to pass. Both screens get the card's fromList and
 * gradeIndex as extras, so they can locate the same record. Otherwise the validator's error dialog
 * is shown. Change date opens a DateDialog, and delete asks for confirmation first, with
 * DeleteClickListener doing the deletion.
 */
package ralrolio.view.grade;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import ralrolio.UI.tool.ScoreValidator;
import ralrolio.UI.tool.dialog.DateDialog;
import ralrolio.database.GameData;
import ralrolio.database.PlayerData;
import ralrolio.view.record.Golf_Gradeanalysis;

import java.util.Map;

final class CardClickListener implements View.OnClickListener {
	final Golf_GradeCard1 card;
	CardClickListener(Golf_GradeCard1 card){
		this.card = card;
	}

	/*
	 * 点击各按钮时的监听器
	 */
	@Override
	public final void onClick(View v) {
		System.out.println("click");
		if (v == card.backButton) {// 返回按钮监听
			card.goBack();
		} else if (v == card.checkGradeButton) {// 查看记分卡按钮监听
			ScoreValidator scoreValidator = new ScoreValidator();
			boolean success;
			GameData game = card.gradeCard;
			// Starts true, so with an empty playerData map the result rests on the main player
			// alone.
			success = true;
			// 主玩家及所有其他玩家的成绩都完整时才显示打分卡
			if(scoreValidator.checkScoreRecord(game.mainPlayer)){
				// The map is iterated raw, so each entry is cast to Map.Entry and its value to
				// PlayerData; the loop stops at the first incomplete player.
				for(Object pe: game.playerData.entrySet()){
					if(!scoreValidator.checkScoreRecord((PlayerData) ((Map.Entry) pe).getValue())){
						success = false;
						break;
					}
				}
			} else{
				success = false;
			}
			if (success) {// 数据完整，显示打分卡
				Intent intent1 = new Intent();
				intent1.setClass(card, Golf_Gradecard.class);
				intent1.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, card.fromList);
				intent1.putExtra(Golf_GradeCard1.EXTRA_INDEX, card.gradeIndex);
				card.startActivity(intent1);
			} else {
				System.out.println("数据出错");
				new ScoreValidator().showErrorDialog(card);
			}

		} else if (v == card.analysisButton) {

			boolean success;
			GameData game = card.gradeCard;
			success =  new ScoreValidator().checkScoreRecord(game.mainPlayer);
			if (success) {// 数据完整时查看本次成绩分析界面
				Intent intent2 = new Intent();
				intent2.setClass(card, Golf_Gradeanalysis.class);
				intent2.putExtra(Golf_GradeCard1.EXTRA_IS_FROM_LIST, card.fromList);
				intent2.putExtra(Golf_GradeCard1.EXTRA_INDEX, card.gradeIndex);
				card.startActivity(intent2);
				
			} else {
				System.out.println("数据出错");
				new ScoreValidator().showErrorDialog(card);
			}
			
		} else if (v == card.changeDateButton) {// 修改日期监听

			DateDialog d = new DateDialog(card);
			// The card itself is the callback, so the chosen date is handed back to the activity.
			d.setCallback(card);
			d.show();

		} else if (v == card.deleteButton) {// 删除本回合
			// Both buttons get this listener as parent, which lets DeleteClickListener reach the
			// card.
			new AlertDialog.Builder(card)
			.setMessage("确定删除本回合?")
			.setNegativeButton("取消", new CancelClickListener(this))
			.setPositiveButton("确定", new DeleteClickListener(this)).show();
		}
	}
}
