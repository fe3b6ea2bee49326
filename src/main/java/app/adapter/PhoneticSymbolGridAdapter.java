/*
 * Binds phonetic-symbol entries in a grid. Each item shows its phonetic text as the title, hides
 * the rou view for the two syllable entries, and sends a video tap through the parent-binding
 * check before the online lecture opens. The stored context is the one given to the base adapter
 * and serves both the check and the launch.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.entity.PhoneticSymbolData;
import com.brivetro.student1.utils.ParentWeChatHelper;

import java.util.List;

public class PhoneticSymbolGridAdapter extends BaseMicroLectureAdapter<PhoneticSymbolData> {
    private Context context;
    public PhoneticSymbolGridAdapter(Context context, List<PhoneticSymbolData> mData, int layoutId) {
        super(context, mData, layoutId);
        this.context=context;
    }


    @Override
    public void bindItem(CompositionViewHolder holder, PhoneticSymbolData item, int position) {

        holder.setTextValue(R.id.tv_title,item.getPhonetic());

        // getPhonetic() must not be null, since equals is called on it. The match is exact, so
        // only these two strings hide rou.
        if (item.getPhonetic().equals("开音节")||item.getPhonetic().equals("闭音节")){
            holder.setVisible(R.id.rou,View.GONE);
        }
        // Playback starts only after the parent-binding check says the account is bound. Otherwise
        // the bind dialog is shown.
        holder.setOnClick(R.id.video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                    @Override
                    public void onResult(boolean isBound) {
                        // item is the entry captured when this row was bound, so the lecture that
                        // opens is that entry's.
                        if (isBound) {
                            // 播放在线视频
                            MicroLectureVideoActivity.startOnline(
                                context,
                                item.getMd5(),
                                item.getFileName(),
                                item.getMicroId());
                        } else {
                            // 显示绑定弹窗
                            ParentWeChatHelper.getInstance().showBindDialog(context);
                        }
                    }
                });
            }
        });
    }
}
