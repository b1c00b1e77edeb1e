/*
 * Handles the Bundle that GradeListFetchRunnable posts for a single-game download. Type 0 means
 * nothing came back and shows a network prompt. Type 1 carries XML, which is parsed into a
 * RoundForm and converted to GameData. The old row is deleted before the new one is inserted, so
 * the game is replaced. The selected session then takes the new record and the list is redrawn.
 */
package ralrolio.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.golf.GolfXmlParser;
import ralrolio.golf.RoundForm;

final class GradeListDownloadHandler extends Handler {
	
	/** 成绩管理主页的引用 */
	final GradeList owner;

	GradeListDownloadHandler(final GradeList owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {

		// The dialog is dismissed first, for every type, including unknown ones.
		owner.progressDialog.dismiss();

		Bundle bd = msg.getData();
		int type = bd.getInt("type");
		if (type == 0) {
			owner.showPromptDialog(R.string.gradeList_dialog_download_Network_anomalies);
		} else if (type == 1) {
			String info = bd.getString("xml");
			try {
				RoundForm roundForm = GolfXmlParser.parseGolf(info);
				if(roundForm!=null){
					GameData newData = roundForm.toRoundData();
					
					GolfDatabase.deleteGame(newData);
					GolfDatabase.insertGame(newData);
					// LOCAL_OK is set after the insert, on the object that the selected session
					// receives.
					newData.localStatus = GameData.LOCAL_OK;
					owner.selectedGrade.setRecord(newData);
					owner.refreshGradeList();
					((GradeListAdapter)owner.gradeListView.getAdapter()).notifyDataSetChanged();
					owner.showPromptDialog(R.string.gradeList_dialog_download_successr);
				}else{
					owner.showPromptDialog(R.string.gradeList_dialog_download_error);
				}
			} catch (Exception e) {
				// A parse or database exception is only logged, and no prompt is shown.
				e.printStackTrace();
			}
		}
	}

};
