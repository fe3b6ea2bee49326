/*
 * Binds phonetic-symbol micro-lecture rows through the base adapter's bindItem hook. The model's
 * audio type selects one of six branches. Each branch writes a category label and the model's
 * phonetic text, then sets a play listener that asks ParentWeChatHelper whether a parent is bound
 * and acts only inside that callback. The stored context is the one passed to the base constructor
 * and serves the check, the video launch and the bind dialog.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.entity.PhoneticSymbolData;
import com.brivetro.student1.utils.ParentWeChatHelper;

import java.util.List;

/**
 * Binds phonetic-symbol micro-lecture rows. Audio types 1 to 6 choose the category label. The play
 * button starts the lecture only when a parent account is bound.
 */
public class PhoneticSymbolLectureAdapter extends BaseMicroLectureAdapter<PhoneticSymbolData> {

    /**
     * Same Context as handed to super. The click listeners and bind callbacks read it after
     * bindItem has returned, so it must stay usable while rows are on screen.
     */
    private Context context;

    public PhoneticSymbolLectureAdapter(Context ctx, List<PhoneticSymbolData> items, int layoutId){
        super(ctx, items, layoutId);
        context=ctx;
    }

    /**
     * 该方法进行数据绑定，数据为空或者音标类型为空，则不进行绑定
     * @param holder 控件布局持有者
     * @param weikeModel 数据对象（微课模型）
     */
    @Override
    public void bindItem(CompositionViewHolder holder, final PhoneticSymbolData weikeModel, int position){
        // A null model returns at once without touching the row.
        if(weikeModel == null || TextUtils.isEmpty("" + weikeModel.getAudioType())){
            // Returning here leaves the row's label, phonetic text and play listener as an earlier
            // bind of this holder set them, since nothing is reset first.
            return;
        }
        //单元音微课
        if(weikeModel.getAudioType() == 1){
            holder.setTextValue(R.id.tv_audio_type, "单元音");
            // The phonetic text is written as the model holds it. Each branch repeats this call,
            // so a type outside 1 to 6 never updates it.
            holder.setTextValue(R.id.tv_phonetic, weikeModel.getPhonetic());
            // Every type branch installs the same click flow. Only the label text differs between
            // branches.
            holder.setOnClick(R.id.btn_play_weike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bind result comes back through the listener. The video opens only on a
                    // true result; otherwise the bind dialog is shown.
                    ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            // The result is not cached in this adapter, so each tap asks the
                            // helper again and the outcome can change between taps.
                            if(isBind){
                                // The online lecture is addressed by md5, file name and microId of
                                // the model captured at bind time.
                                MicroLectureVideoActivity.startOnline(context, weikeModel.getMd5(), weikeModel.getFileName(), weikeModel.getMicroId());
                            } else {
                                // Only the dialog is shown. This code does not start playback
                                // afterwards, so the user must tap play again once bound.
                                ParentWeChatHelper.getInstance().showBindDialog(context);
                            }
                        }
                    });
                }
            });
        }
        //双元音微课
        else if(weikeModel.getAudioType() == 2){
            // Type 2 repeats the type 1 flow word for word with a different label. A change to the
            // play or bind handling has to be made in all six branches to keep them alike.
            holder.setTextValue(R.id.tv_audio_type, "双元音");
            holder.setTextValue(R.id.tv_phonetic, weikeModel.getPhonetic());
            holder.setOnClick(R.id.btn_play_weike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            if(isBind){
                                MicroLectureVideoActivity.startOnline(context, weikeModel.getMd5(), weikeModel.getFileName(), weikeModel.getMicroId());
                            } else {
                                ParentWeChatHelper.getInstance().showBindDialog(context);
                            }
                        }
                    });
                }
            });
        }

        //清辅音微课
        else if(weikeModel.getAudioType() == 3){
            // Types 3 and 4 differ only in their labels, for voiceless and voiced consonants.
            // Their click flow is the same as above.
            holder.setTextValue(R.id.tv_audio_type, "清辅音");
            holder.setTextValue(R.id.tv_phonetic, weikeModel.getPhonetic());
            holder.setOnClick(R.id.btn_play_weike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            if(isBind){
                                MicroLectureVideoActivity.startOnline(context, weikeModel.getMd5(), weikeModel.getFileName(), weikeModel.getMicroId());
                            } else {
                                ParentWeChatHelper.getInstance().showBindDialog(context);
                            }
                        }
                    });
                }
            });
        }

        //浊辅音微课
        else if(weikeModel.getAudioType() == 4){
            holder.setTextValue(R.id.tv_audio_type, "浊辅音");
            holder.setTextValue(R.id.tv_phonetic, weikeModel.getPhonetic());
            holder.setOnClick(R.id.btn_play_weike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            if(isBind){
                                MicroLectureVideoActivity.startOnline(context, weikeModel.getMd5(), weikeModel.getFileName(), weikeModel.getMicroId());
                            } else {
                                ParentWeChatHelper.getInstance().showBindDialog(context);
                            }
                        }
                    });
                }
            });
        }
        //辅音连缀微课
        else if(weikeModel.getAudioType() == 5){
            // Type 5 labels consonant clusters and, like the other branches, gets a fresh listener
            // holding this bind's model.
            holder.setTextValue(R.id.tv_audio_type, "辅音连缀");
            holder.setTextValue(R.id.tv_phonetic, weikeModel.getPhonetic());
            holder.setOnClick(R.id.btn_play_weike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            if(isBind){
                                MicroLectureVideoActivity.startOnline(context, weikeModel.getMd5(), weikeModel.getFileName(), weikeModel.getMicroId());
                            } else {
                                ParentWeChatHelper.getInstance().showBindDialog(context);
                            }
                        }
                    });
                }
            });
        }
        //开闭音节微课
        else if(weikeModel.getAudioType() == 6){
            // Type 6 is the last recognised value. Zero, negative or larger types fall through to
            // the else branch below.
            holder.setTextValue(R.id.tv_audio_type, "开闭音节");
            holder.setTextValue(R.id.tv_phonetic, weikeModel.getPhonetic());
            holder.setOnClick(R.id.btn_play_weike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParentWeChatHelper.getInstance().checkParentBound(context, new ParentWeChatHelper.BindResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            if(isBind){
                                MicroLectureVideoActivity.startOnline(context, weikeModel.getMd5(), weikeModel.getFileName(), weikeModel.getMicroId());
                            } else {
                                ParentWeChatHelper.getInstance().showBindDialog(context);
                            }
                        }
                    });
                }
            });
        }else {
            // Other type values only hide the type label. tv_phonetic and the play click are not
            // set in this branch.
            holder.setVisible(R.id.tv_audio_type, View.GONE);
        }
    }
}
