/*
 * Builds and shows one of several non-cancelable competition popups on a single Dialog instance:
 * instructions, an identity selfie prompt, a promo image, a ranking grid, a five-second countdown
 * image, and a one- or two-button confirm box. Each show method inflates a fresh layout and
 * replaces the content view. It also turns off back-key and outside-touch cancellation before
 * showing, so only the popup's own buttons close it. The type field records the popup built last:
 * 1 instructions, 2 countdown, 3 ranking, 4 identity or confirm. The identity, promo and countdown
 * popups install a dismiss hook that reports that field to DismissListener.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompetitionScoreBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.keyboard.DensityUtils;

import app.adapter.CompetitionScoreAdapter;

import java.util.List;

public class CompetitionDialog extends Dialog {

    private Context act;
    private SelectListener listener;
    private DismissListener dismissListener;
    /**
     * Code of the popup built last. showPromo leaves it unchanged, so a promo dismissal reports
     * whatever an earlier show method set, or 0 on a fresh instance.
     */
    private int type = 0;
    /**
     * Holds the timer started by showCountdown; each call replaces it.
     */
    private CountDownTimer timer;

    public interface SelectListener {
        /**
         * Receives the code of the popup whose main action was tapped: 1 for the instructions
         * close icon, 4 for the identity confirm text, 2 for tapping the countdown image once it
         * unlocks.
         */
        void onSelect(int i);
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }


    public interface DismissListener {
        /**
         * Called from the dismiss hooks with the type field's value at dismissal time. A hook
         * installed by one show method stays on this Dialog, so later popups on the same instance
         * still fire it until another show method replaces it.
         */
        void onDismissed(int type);
    }

    public void setDismissListener(CompetitionDialog.DismissListener listener) {
        this.dismissListener = listener;
    }

    public CompetitionDialog(Context context) {
        this(context, R.style.Dialog_No_Border);
    }

    /**
     * Always applies the Dialog_No_Border style; this constructor is private, so callers cannot
     * choose another theme.
     */
    private CompetitionDialog(Context context, int theme) {
        super(context, theme);
        this.act = context;
    }


    public void showInstructions() {
        type = 1;
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_compete_instrictions, null);
        TextView content = (TextView) view.findViewById(R.id.content_txt);
        ImageView close = (ImageView) view.findViewById(R.id.close_img);


        // The seven numbered instruction lines are joined with br tags and each wrapped in a grey
        // font tag, which Html.fromHtml turns into styled spans.
        content.setText(Html.fromHtml("<font color=\"#666666\">1.选择周围环境较为安静的地方，避免干扰。</font>" +
                "<br><font color=\"#666666\">2.选择较为主流、稳定的手机设备，建议关闭不必要的后台程序。</font>" +
                "<br><font color=\"#666666\">3.选择网络较好的位置。</font>" +
                "<br><font color=\"#666666\">4.开始竞赛前，建议进行模拟练习，确保相机、麦克风权限可以被访问。</font>" +
                "<br><font color=\"#666666\">5.竞赛阶段时间内都可以做题，根据自身情况择时完成。</font>" +
                "<br><font color=\"#666666\">6.开始做题后请勿退出当前界面，退出即为放弃该次作答成绩。每个阶段都设置多次机会做题，给予充分参与机会。</font>" +
                "<br><font color=\"#666666\">7.整套试卷完成后，必须点击提交按钮！！！</font>"));
        this.setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
        // Dismisses first and then reports 1. Taps that DebouncedClickListener classes as rapid go
        // to the empty onRapidClick and are ignored.
        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
                if (listener != null) {
                    listener.onSelect(1);
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }


    /**
     * The String parameter shadows the int field. "1" shows the first-selfie text, "2" the
     * repeat-selfie text, and any other value, null included, keeps the layout's own text. The
     * field is set to 4 through this.type.
     */
    public void showIdentityPrompt(String type) {
        this.type = 4;
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_compete_identity, null);
        TextView content = (TextView) view.findViewById(R.id.content_txt);
        TextView confirm = (TextView) view.findViewById(R.id.confirm_txt);

        if ("1".equals(type)) {
            content.setText("开始答题前请自拍以确认身份");
        } else if ("2".equals(type)) {
            content.setText("请再次自拍以确认身份");
        }

        confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
                if (listener != null) {
                    listener.onSelect(4);
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    // CompetitionDialog.this.type is needed here because a bare type would capture
                    // the method's String parameter instead of the int field.
                    dismissListener.onDismissed(CompetitionDialog.this.type);
                }
            }
        });


        this.setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }


    /**
     * Loads image only when it is non-empty, with Glide caching the fetched data on disk. Tapping
     * the image dismisses the dialog and opens url with an ACTION_VIEW intent, so the system picks
     * the handler, for example a browser for an http link.
     */
    public void showPromo(String image, String url) {
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_competition_promo, null);
        ImageView content = (ImageView) view.findViewById(R.id.image);
        ImageView close = (ImageView) view.findViewById(R.id.close);

        if (!TextUtils.isEmpty(image)) {
            Glide.with(act).load(image).diskCacheStrategy(DiskCacheStrategy.DATA).into(content);
        }

        content.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                act.startActivity(it);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        // Here type is the int field, since this method has no parameter of that name.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismissed(type);
                }
            }
        });


        this.setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }



    /**
     * The list size decides the grid sizing. More than four entries get a fixed 180 dp height and
     * a visible footer, so six entries, for example, scroll inside the grid. Four or fewer wrap
     * their content with 20 dp top and bottom margins and no padding, and the footer is hidden.
     * objects must be non-null, since size() is read directly.
     */
    public void showRanking(List<CompetitionScoreBean> objects) {
        type = 3;
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_competition_ranking, null);
        GridView grid = (GridView) view.findViewById(R.id.grid_view);
        View foot = view.findViewById(R.id.foot_container);
        TextView close = (TextView) view.findViewById(R.id.close_txt);
        TextView title = (TextView) view.findViewById(R.id.title);

        if (objects.size() > 4) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(act, 180f));
            lp.topMargin = DensityUtils.dp2px(act, 20f);
            grid.setLayoutParams(lp);

            foot.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtils.dp2px(act, 20f);
            lp.bottomMargin = DensityUtils.dp2px(act, 20f);

            grid.setLayoutParams(lp);
            grid.setPadding(0, 0, 0, 0);

            foot.setVisibility(View.GONE);
        }
        // A transparent selector removes the grid's default pressed highlight on score cells.
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(new CompetitionScoreAdapter(act, objects));

        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        this.setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }



    /**
     * The image cannot be tapped and the close icon stays hidden until the timer finishes, so
     * onSelect(2) can fire only after about five seconds.
     */
    public void showCountdown(String image) {
        type = 2;
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_competition_countdown, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.content_view);
        ImageView content = (ImageView) view.findViewById(R.id.image);
        TextView countdown = (TextView) view.findViewById(R.id.countdown_txt);
        ImageView close = (ImageView) view.findViewById(R.id.close_img);

        if (!TextUtils.isEmpty(image)) {
            Glide.with(act).load(image).diskCacheStrategy(DiskCacheStrategy.DATA).into(content);
        }

        // The locked state and the text "5" are set before showing, so the first frame is already
        // correct before the timer's first tick arrives.
        layout.setEnabled(false);
        close.setVisibility(View.GONE);
        countdown.setVisibility(View.VISIBLE);
        countdown.setText("5");


        layout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
                if (listener != null) {
                    listener.onSelect(2);
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });



        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismissed(type);
                }
            }
        });


        this.setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();

        // Ticks every second for five seconds. millisUntilFinished is divided as a long, so a tick
        // at 3400 ms left shows 3. onTick reapplies the locked state each second, and onFinish
        // enables the tap target and swaps the number for the close icon.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                layout.setEnabled(false);
                close.setVisibility(View.GONE);
                countdown.setVisibility(View.VISIBLE);
                countdown.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                layout.setEnabled(true);
                close.setVisibility(View.VISIBLE);
                countdown.setVisibility(View.GONE);
            }
        }.start();

    }



    /**
     * Passes a null left label, so showConfirm hides the left button and the divider, and only btn
     * appears, on the right button.
     */
    public void showMessage(String content, String btn, ConfirmListener listener) {
        showConfirm(content, null, btn, listener);
    }

    /**
     * An empty or null label hides that button and also the divider line. The left button reports
     * onConfirm and the right button onCancel, each after dismissing. These plain click listeners
     * have no debounce.
     */
    public void showConfirm(String content, String left, String right, ConfirmListener listener) {
        type = 4;
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_confirm, null);
        TextView content_txt = (TextView) view.findViewById(R.id.content_txt);
        TextView left_btn = (TextView) view.findViewById(R.id.left_btn);
        TextView right_btn = (TextView) view.findViewById(R.id.right_btn);
        TextView line = (TextView) view.findViewById(R.id.line);

        content_txt.setText(content);
        if (TextUtils.isEmpty(left)) {
            left_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            left_btn.setText(left);
        }

        if (TextUtils.isEmpty(right)) {
            right_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            right_btn.setText(right);
        }
        this.setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();

        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

    }


    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
