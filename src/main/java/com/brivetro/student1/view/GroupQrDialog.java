/*
 * Shows a non-cancelable welcome card with the user's name, a randomly chosen avatar, and either a
 * group QR code or a kf QR code, chosen by type and by the URLs in the bean's group. showGroupInfo
 * sets the layout and binds views into fields. It then assigns a new random avatar both locally
 * and on the server, and finally fills in and shows the card. Long-pressing either QR image saves
 * a snapshot of it through ShareHelper, and tapping the group text notifies QrClickListener.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.dao.AvatarDao;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.UserClassApplyQrcodeBean;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.ShareHelper;

import java.util.Random;

/**
 * 说明：二维码弹框
 */

public class GroupQrDialog extends Dialog {

    private Context act;
    private TextView nameText;
    private TextView groupText;
    private CircleImageView avatarImg;
    private LinearLayout kfLayout;
    private ImageView kfQrcodeImg;
    private LinearLayout groupLayout;
    private TextView tipsTxt;
    private ImageView groupQrcodeImg;

    private AvatarDao helper;
    private StuHttpManager client;

    public interface QrClickListener {
        void onTap();
    }

    public void setListener(QrClickListener listener) {
        this.listener = listener;
    }

    private QrClickListener listener;


    public GroupQrDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.act = context;
    }


    /**
     * The avatar changes at once to the local resource for the chosen index, and the server call
     * runs separately. Only a successful response saves the index through AvatarDao. An error
     * shows the response as a toast and leaves the new image on screen without saving it.
     */
    private void loadAvatar() {
        final int index = randomAvatarIndex();
        int resId = AvatarDao.getPortraitResId(act, index);
        avatarImg.setImageResource(resId);

        client.changeAvatar(index, new StuHttpManager.ChangeAvatarCallback() {
            @Override
            public void OnHttpError(String response) {
                Toast.makeText(act,response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                AvatarDao user = new AvatarDao();
                user.saveAvatarId(index);
                user.saveUserValue(act, index);
            }
        });
    }


    //随机头像id
    private int randomAvatarIndex() {
        // nextInt(50) yields 0 to 49, so adding 1 gives an index from 1 to 50.
        return (new Random().nextInt(50) + 1);
    }

    //保存二维码图片
    private void saveGroupQrcode() {
        ShareHelper mHelper = new ShareHelper(act);

        // The drawing cache is on only while the bitmap is created from it; the result is then
        // passed to ShareHelper.saveImage.
        groupQrcodeImg.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(groupQrcodeImg.getDrawingCache());
        groupQrcodeImg.setDrawingCacheEnabled(false);

        mHelper.saveImage(bitmap);
    }

    //保存二维码图片
    private void saveKfQrcode() {
        ShareHelper mHelper = new ShareHelper(act);

        kfQrcodeImg.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(kfQrcodeImg.getDrawingCache());
        kfQrcodeImg.setDrawingCacheEnabled(false);

        mHelper.saveImage(bitmap);
    }


    private static String newLine = "密码  123456\n";
    private static String tipsStr = "同学，您好！欢迎加入星辰教育大家庭~";

    /**
     * Views are looked up with this dialog's findViewById while the layout is set on the dialog
     * argument, so callers pass this same instance and use the returned value. type 0 shows the
     * group QR when its URL is present and otherwise falls back to the kf QR. type 1 shows only
     * the kf QR, and other values leave both layouts as the XML defines them.
     */
    public GroupQrDialog showGroupInfo(String name, String groupName, GroupQrDialog dialog, UserClassApplyQrcodeBean bean, int type) {
        dialog.setContentView(R.layout.dialog_group_qrcode);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置window背景


        nameText = (TextView) findViewById(R.id.name_txt);
        groupText = (TextView) findViewById(R.id.group_txt);
        avatarImg = (CircleImageView) findViewById(R.id.image_head);
        kfLayout = (LinearLayout) findViewById(R.id.kf_qr_layout);
        kfQrcodeImg = (ImageView) findViewById(R.id.kf_qr_code_img);
        groupLayout = (LinearLayout) findViewById(R.id.group_qr_layout);
        tipsTxt = (TextView) findViewById(R.id.tips_txt);
        groupQrcodeImg = (ImageView) findViewById(R.id.group_qr_code_img);

        helper = new AvatarDao();
        client = new StuHttpManager(act);

        loadAvatar();


        // Builds the text from the username line, then the fixed second line in newLine, then
        // groupName directly followed by tipsStr with no separator.
        nameText.setText("用户名  " + name + "\n" + newLine + groupName + tipsStr);

        if (type == 0) {
            if (bean != null) {

                if (bean.getGroup().getQrUrl() != null && !TextUtils.isEmpty(bean.getGroup().getQrUrl())) {

                    if (bean.getGroup().getName() != null && !TextUtils.isEmpty(bean.getGroup().getName())) {
                        String applyName = bean.getGroup().getName();
                        // The group name sits in a red span after grey lead text, and
                        // Html.fromHtml renders both colours.
                        String tips = "<font color=\"#333333\">已自动申请加入</font><font color=\"#FF5048\">" + applyName + "</font>";
                        tipsTxt.setText(Html.fromHtml(tips));
                    }


                    Glide.with(act).load(bean.getGroup().getQrUrl()).into(groupQrcodeImg);

                    groupLayout.setVisibility(View.VISIBLE);
                    kfLayout.setVisibility(View.GONE);
                } else {
                    groupLayout.setVisibility(View.GONE);
                    if (bean.getGroup().getKfUrl() != null && !TextUtils.isEmpty(bean.getGroup().getKfUrl())) {
                        Glide.with(act).load(bean.getGroup().getKfUrl()).into(kfQrcodeImg);
                        kfLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (type == 1) {
            groupLayout.setVisibility(View.GONE);
            if (bean.getGroup().getKfUrl() != null && !TextUtils.isEmpty(bean.getGroup().getKfUrl())) {
                Glide.with(act).load(bean.getGroup().getKfUrl()).into(kfQrcodeImg);
                kfLayout.setVisibility(View.VISIBLE);
            }
        }


        dialog.show();

        groupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onTap();
            }
        });

        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run after the save.
        kfQrcodeImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveKfQrcode();
                return false;
            }
        });

        groupQrcodeImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveGroupQrcode();
                return false;
            }
        });

        return dialog;
    }


}
