/*
 * Binds each phonetic-symbol group to an item of the base micro-lecture list adapter, giving it a
 * heading and a nested grid of its symbols. bindItem fills the group only when its tip is one of
 * six fixed labels.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PhoneticSymbolListData;

import java.util.List;

public class PhoneticSymbolAdapter extends BaseMicroLectureAdapter<PhoneticSymbolListData> {

    /**
     * Kept for building the nested grid adapter in bindItem.
     */
    private Context context;
    public PhoneticSymbolAdapter(Context context, List<PhoneticSymbolListData> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void bindItem(CompositionViewHolder viewHolder, PhoneticSymbolListData data, int position) {
        if (data != null) {
            String tip = "";
            // The null check is needed because a switch on a null String throws
            // NullPointerException; a null tip leaves the row untouched.
            if (data.getTip() != null) {
                switch (data.getTip()) {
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
                }

                // A tip outside the six labels leaves tip empty, so the heading is hidden and no
                // grid adapter is set.
                if (!tip.equals("")) {
                    viewHolder.setTextValue(R.id.txt_tip, tip);
                    viewHolder.setGridList(R.id.phonetic_symbol_grid, new PhoneticSymbolGridAdapter(context, data.getPhoneticSymbolData(),
                            R.layout.item_phonetic_symbol_grid), context);
                } else {
                    viewHolder.setVisible(R.id.txt_tip, View.GONE);
                }
            }
        }
    }
}
