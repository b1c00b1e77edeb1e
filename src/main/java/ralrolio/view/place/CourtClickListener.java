/*
 * Handles clicks on the court screen. A row checkbox is passed to onCourtChecked, back calls
 * goBack, and site correction opens Userfeedback. Save with at least one selected court stores the
 * selection through setCourts and then validates every section of the club. A section must have 9
 * or 18 hole keys, its joined keys must match one of two comma-list patterns, and no key may
 * repeat. ScoreValidator's record checks follow, and any failure shows an error dialog. Success
 * syncs hole scores in GameSession and opens Golf_tee.
 */
package ralrolio.view.place;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import ralrolio.UI.tool.ScoreValidator;
import ralrolio.UI.tool.ToastUtil;
import ralrolio.database.CourseSection;
import ralrolio.database.GolfDatabase;
import ralrolio.session.GameSession;
import ralrolio.view.R;
import ralrolio.view.Userfeedback;

import java.util.Iterator;
import java.util.Map;

final class CourtClickListener implements View.OnClickListener {
	final Golf_court court;
	
	CourtClickListener(Golf_court golf_court) {
		this.court = golf_court;
	}

	@Override
	public final void onClick(View view) {
		// Created up front, but only the site-correction and save branches use it.
		Intent intent = new Intent();
		switch(view.getId()) {
		case R.id.court_list_checkbox:
			CheckBox box = (CheckBox) view;
			this.court.onCourtChecked(box);
			break;
		case R.id.court_back:
			this.court.goBack();
			break;
		case R.id.court_siteCorrection:
			intent.setClass(this.court,Userfeedback.class);
			this.court.startActivity(intent);
			break;
		case R.id.court_save:
			System.out.println("选择的球场个数：" + this.court.selectedCourts.size());
			if(this.court.selectedCourts.size() > 0) {
				this.court.setCourts(this.court.selectedCourts);
				ScoreValidator validator = new ScoreValidator();

				// Starts true and any failing section sets it false. The loop still visits the
				// remaining sections, so one message is posted for each bad section.
				boolean checkHoles = true;
				Iterator it = this.court.club.sections.entrySet().iterator();
				// Every section of the club's map gets the format checks below.
				while(it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					CourseSection section = (CourseSection)entry.getValue();
					String records = null;
					// A 9-key section passes if the joined keys match nine comma-separated digit
					// groups or the looser pattern that also allows "--" entries. Duplicates are
					// checked only after the format passes.
					if(section.holeKeys.length == 9) {
						records = GolfDatabase.joinArray(section.holeKeys);
						if((!ScoreValidator.matchesPattern(records, "^([0-9]*){1}(,[0-9]*){8}$"))
								&& (!ScoreValidator.matchesPattern(records, "^((--)|(\\d*)){1}|((,--)|(,\\d*)){1,17}$"))) {
							checkHoles = false;
							validator.postMessage("编号是" + section.sectionCode + "场次下的洞数据格式不符合规范。");
						} else {
							//判断是否有重复记录 
							if(ScoreValidator.hasDuplicates(section.holeKeys)) {
								checkHoles = false;
								validator.postMessage("编号是" + section.sectionCode + "场次下的洞数据不能重复。");
							}
						}
					} else if(section.holeKeys.length == 18) {
						records = GolfDatabase.joinArray(section.holeKeys);
						if((!ScoreValidator.matchesPattern(records, "^([0-9]*){1}(,[0-9]*){17}$"))
								&& (!ScoreValidator.matchesPattern(records, "^((--)|(\\d*)){1}|((,--)|(,\\d*)){1,17}$"))) {
							checkHoles = false;
							validator.postMessage("编号是" + section.sectionCode + "场次下的洞数据格式不符合规范。");
						} else {
							//判断是否有重复记录 
							if(ScoreValidator.hasDuplicates(section.holeKeys)) {
								checkHoles = false;
								validator.postMessage("编号是" + section.sectionCode + "场次下的洞数据不能重复。");
							}
						}
					} else {
						// Any count other than 9 or 18, including an empty section, marks the data
						// invalid without any pattern check.
						checkHoles = false;
						validator.postMessage("编号是" + section.sectionCode + "场次下的洞数个数不符合规范。");
					}
				}
				//检验
				if((!checkHoles) || !(validator.checkHoleRecords(this.court.club) && validator.checkRecordCounts(this.court.club))) {
					System.out.println("数据出错");
					// Reached if any section failed, in which case checkHoleRecords and
					// checkRecordCounts never run because of short-circuiting, or if either of
					// those checks returned false.
					new ScoreValidator().showErrorDialog(this.court);
				} else { 
					// Hole scores are synced into the session before the tee screen opens, so
					// Golf_tee reads the validated selection.
					GameSession.getInstance().syncHoleScores();
					intent.setClass(this.court,Golf_tee.class);
					this.court.startActivity(intent);
				}
			} else {
				// With nothing selected the screen stays open and only a toast is shown.
				ToastUtil.showToastResId(this.court, R.string.golf_court_toast_pleaseChooseSite);
			}
			break;
		}
	}
}
