/*
 * Reads composition-writing content from the BS_COMPOSITION table through the application's read
 * database. getChapterTitles builds numbered chapter headings, getPartNames lists the parts of one
 * chapter, and getCompositionDetails fills one detail object for a chapter and part, passing the
 * Sample text through ContentFormatter. Query errors are swallowed, so each method returns an
 * empty list or an unfilled object instead of throwing.
 */
package app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionDetails;
import com.brivetro.student1.utils.ContentFormatter;

import java.util.ArrayList;
import java.util.List;

public class CompositionDao {
    private SQLiteDatabase database;
	/**
	 * Taken once from the MyApplication singleton in the constructor; every query asks it for the
	 * read database.
	 */
	private MyApplication app;
	
	public CompositionDao(Context context) {
		app = MyApplication.getInstance();
	}


	/*作文章节链接的内容*/
	public CompositionDetails getCompositionDetails(int chapterID,int partID) {
		// Always returned non-null; when no row matches, its fields keep their defaults.
		CompositionDetails compositionDetails = new CompositionDetails();
		database = app.getReadDatabase();
        try {
            Cursor cursor = database.rawQuery("select PartId,PartName,Nav,Express,Templet,Sample" +
                    " from BS_COMPOSITION where ChapterId = " + chapterID + " And PartId = " + partID,null);
            // If more than one row matches the chapter and part, the values of the last row
            // overwrite the earlier ones.
            while (cursor.moveToNext()) {
				compositionDetails.setPartId(cursor.getInt(cursor.getColumnIndex("PartId")));
				compositionDetails.setPartName(cursor.getString(cursor.getColumnIndex("PartName")));
				compositionDetails.setNavigation(cursor.getString(cursor.getColumnIndex("Nav")));
				compositionDetails.setExpress(cursor.getString(cursor.getColumnIndex("Express")));
				compositionDetails.setTemplet(cursor.getString(cursor.getColumnIndex("Templet")));
				compositionDetails.setSample(ContentFormatter.formatContent(cursor.getString(cursor.getColumnIndex("Sample"))));
            }
            cursor.close();
        } catch (Exception e) {}
        return compositionDetails;
	}

	/*得到chapter列表下的part信息*/
	public List<String> getPartNames(int chapterId) {
		// Empty, not null, when the chapter has no parts or the query fails.
		List<String> partNames = new ArrayList<>();
		database = app.getReadDatabase();
		try {
			Cursor cursor = database.rawQuery("select PartName from BS_COMPOSITION where ChapterId = "+chapterId,null);
			while (cursor.moveToNext()) {
				partNames.add(cursor.getString(cursor.getColumnIndex("PartName")));
			}
			cursor.close();
		} catch (Exception e) {}
		return  partNames;
	}

	/*chapter标题内容*/
	public List<String> getChapterTitles() {
		List<String> chapterTitles = new ArrayList<>();
		database = app.getReadDatabase();
		try {
			Cursor cursor = database.rawQuery("select ChapterId,ChapterName from BS_COMPOSITION",null);
			while (cursor.moveToNext()) {
				// Chapter ids outside 1 to 8 get no numbered prefix and keep only the chapter
				// name.
				String chapterTitle = "";
				switch ((int) cursor.getLong(cursor.getColumnIndex("ChapterId"))) {
					case 1:
						chapterTitle = "第一章  ";
						break;
					case 2:
						chapterTitle = "第二章  ";
						break;
					case 3:
						chapterTitle = "第三章  ";
						break;
					case 4:
						chapterTitle = "第四章  ";
						break;
					case 5:
						chapterTitle = "第五章  ";
						break;
					case 6:
						chapterTitle = "第六章  ";
						break;
					case 7:
						chapterTitle = "第七章  ";
						break;
					case 8:
						chapterTitle = "第八章  ";
						break;
				}
				chapterTitle += cursor.getString(cursor.getColumnIndex("ChapterName"));
				// Each title is compared only with the last one added, so the one-row-per-part
				// results collapse into one title per chapter only when a chapter's rows come next
				// to each other.
				if (chapterTitles.size() == 0) {
					chapterTitles.add(chapterTitle);
				}
				else {
					if (!chapterTitle.equals(chapterTitles.get(chapterTitles.size() - 1))) {
						chapterTitles.add(chapterTitle);
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapterTitles;
	}

}
