/*
 * Lists wrong-answer questions in a ListView and groups consecutive rows that share a question
 * number. Only the first row of each run shows the number and main type, and runs alternate
 * between white and light grey backgrounds. On every bind, getView rebuilds the run state by
 * scanning all earlier rows, then binds the knowledge text.
 */
package app.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ErrorQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ErrorQuestionBean> questions = new ArrayList<>();

	private MyApplication app = MyApplication.getInstance();

	private SQLiteDatabase database = app.getWriteDatabase();

	private SQLiteDatabase backupDatabase = app.getReadDatabase();


	/**
	 * Grouping state is rebuilt in each getView call from the rows above the bound position, so
	 * rows may be bound in any order.
	 */
	private int lastQsNum = 0;
	/**
	 * Counts the runs of equal question numbers seen so far; its parity selects the row
	 * background.
	 */
	private int k = 0;

	public ErrorQuestionAdapter(Context context, List<ErrorQuestionBean> questions) {
		super();
		this.questions = questions;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return questions.size();
	}
	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ErrorQuestionBean question = questions.get(position);
		final ErrorQuestionHolder holder;
		if (convertView == null) {
			holder = new ErrorQuestionHolder();
			convertView = inflater.inflate(R.layout.fragment_error_question_item_2, null);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rowLayout);
			holder.numberView = (TextView) convertView.findViewById(R.id.number_view);
			holder.mainTypeView = (TextView) convertView.findViewById(R.id.main_type_view);
			holder.knowledgeView = (TextView) convertView.findViewById(R.id.knowledge_view);
			convertView.setTag(holder);
		} else {
			holder = (ErrorQuestionHolder) convertView.getTag();
		}
		// The group state is rebuilt from the rows above this position.
		lastQsNum = 0;
		k = 0;
		// The scan costs more as position grows. Example with question numbers 3, 3, 5: binding
		// position 2 walks rows 0 and 1 and ends with lastQsNum 3 and k 1.
		for (int i = 0; i < position; i++) {
			int qsNum = questions.get(i).getQsNum();
			if (lastQsNum != qsNum) {
				lastQsNum = qsNum;
				k++;
			}
		}
		// 合并题号和题目类型
		if (lastQsNum != question.getQsNum()) {
			// Continuing the example, 5 differs from 3, so position 2 starts a new run, shows 5
			// and raises k to 2. Position 1 matches 3 and gets a blank number and type. A question
			// number of 0 on the first row equals the initial lastQsNum, so that row shows no
			// number.
			holder.numberView.setText(""+question.getQsNum());
			holder.mainTypeView.setText(question.getMainTypeTitle());
			lastQsNum = question.getQsNum();
			k++;
		} else {
			holder.numberView.setText("");
			holder.mainTypeView.setText("");
		}
		
		
		// An odd k (first, third run) gives white and an even k gives #f7f7f7, so adjacent runs
		// always differ.
		if ( k % 2 == 1) {
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			holder.rowLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		
		holder.knowledgeView.setText(question.getKnowledgeText());
		
		return convertView;
	}
	public class ErrorQuestionHolder {
		LinearLayout rowLayout;
		TextView numberView;
		TextView mainTypeView;
		TextView knowledgeView;
	}
}
