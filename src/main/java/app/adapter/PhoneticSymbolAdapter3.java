/*
 * Binds one phonetic-symbol category per row. A recognized category name becomes the row title,
 * and the category's symbols fill a nested vertical list through a new
 * PhoneticSymbolLectureAdapter. An unrecognized name hides the title and leaves the nested list
 * untouched.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PhoneticSymbolListData;

import java.util.List;

/**
 * 音标系列课各个音标分类（单元音、双元音、清辅音、浊辅音、辅音连缀、开闭音节）
 */
public class PhoneticSymbolAdapter3 extends BaseMicroLectureAdapter<PhoneticSymbolListData> {
	private Context context;

	public PhoneticSymbolAdapter3(Context context, List<PhoneticSymbolListData> list, int itemLayoutId) {
		super(context, list, itemLayoutId);
		this.context = context;
	}

	@Override
	public void bindItem(CompositionViewHolder holder, PhoneticSymbolListData item, int position) {

		// A null item or null category returns before any view is changed.
		if (item == null || item.getTip() == null) return;

		String tip;

		// Each of the six known categories maps to itself; anything else becomes empty, which
		// selects the hide branch below.
		switch (item.getTip()) {
			case "单元音":
				tip = "单元音";
				break;
			case "双元音":
				tip = "双元音";
				break;
			case "清辅音":
				tip = "清辅音";
				break;
			case "浊辅音":
				tip = "浊辅音";
				break;
			case "辅音连缀":
				tip = "辅音连缀";
				break;
			case "开闭音节":
				tip = "开闭音节";
				break;
			default:
				tip = "";
				break;
		}
		if (!tip.equals("")) {
			holder.setTextValue(R.id.tip, tip);

			// 分别加载小的RecyclerView
			PhoneticSymbolLectureAdapter phoneticSymbolAdapter = new PhoneticSymbolLectureAdapter(context, item.getPhoneticSymbolData(), R.layout.phonetic_symbol_phonetic);
			// A new nested adapter is built every time the row is bound.
			holder.setVerticalList(R.id.composition_stage, phoneticSymbolAdapter, context);

		} else {
			holder.setVisible(R.id.tip, View.GONE);
		}
	}
	
}
