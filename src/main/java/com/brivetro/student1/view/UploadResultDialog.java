package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;

/**
 * Pops up the result of an upload. The constructor inflates the layout and shows the dialog, then
 * sets the background and message from resultType and wires the confirm button. resultType 0 means
 * success, 1 a failed upload and 2 a video that is too large; any other value keeps the layout's
 * defaults. Confirming notifies the listener, if one is present, and then dismisses.
 */
public class UploadResultDialog extends Dialog {

    private View dialogView;
    private LinearLayout rootLayout;
    private TextView messageView;
    private TextView confirmButton;
    /**
     * Called on confirm, before dismissal, only when it is not null.
     */
    private ConfirmListener listener;
    private int resultType;
    private Context context;


    /**
     * initViews has to run first, because processData and bindListeners use the views it finds.
     */
    public UploadResultDialog(Context context,int resultType) {
        super(context,R.style.Dialog);
        this.context=context;
        this.resultType=resultType;
        initViews();
        processData();
        bindListeners();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    private void processData(){

        // Types 1 and 2 share the same background and differ only in message.
        switch (resultType){
            case 0:
                rootLayout.setBackground(context.getResources().getDrawable(R.drawable.upload_result_bg));
                messageView.setText("恭喜您，上传成功！");
                break;
            case 1:
                rootLayout.setBackground(context.getResources().getDrawable(R.drawable.upload_result_bg_2));
                messageView.setText("上传失败，请重新上传！");
                break;
            case 2:
                rootLayout.setBackground(context.getResources().getDrawable(R.drawable.upload_result_bg_2));
                messageView.setText("视频太大，请重新录制或者自行压缩，然后重新上传！");
                break;
            default:
                break;
        }

    }

    /**
     * show() is called here, so the dialog is already visible when processData sets its background
     * and text.
     */
    private void initViews(){


        dialogView= View.inflate(context, R.layout.dialog_upload_result,null);
        rootLayout=dialogView.findViewById(R.id.layout_root);
        messageView =dialogView.findViewById(R.id.text_message);
        confirmButton=dialogView.findViewById(R.id.button_confirm);

        setContentView(dialogView);
        // The dialog cannot be cancelled, so the confirm button is the only way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    private void bindListeners(){

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it fires while the dialog is still showing.
                if (listener!=null){listener.onConfirm();}
                dismiss();
            }
        });
    }

}
