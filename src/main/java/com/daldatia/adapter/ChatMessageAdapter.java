/*
 * Drives a chat list: each Event in the list is drawn with one of six row layouts, chosen by its
 * subtype, and filled from that event's fields. Text rows swap single-digit [em_N] markers for
 * emoji images read from the app assets. Tapping a row's translate icon sends the text, with its
 * markers stripped, to a TranslationManager together with the row position. The result comes back
 * through onMessage, which stores it on the event as its token, marks the event verified and
 * redraws the list. Image rows load their picture with Glide, offer a tap-to-retry after a
 * failure, and pass taps on a loaded image to the OnImageClickListener.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daldatia.R;
import com.daldatia.animation.TranslationManager;
import com.daldatia.callback.OnMessageListener;
import com.daldatia.model.Event;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnMessageListener so that the TranslationManager it owns can hand each translated
 * string back with the position it was requested for.
 */
public class ChatMessageAdapter extends BaseAdapter implements OnMessageListener {
    /**
     * 消息列表
     **/
    private List<Event> messages = new ArrayList<>();

    /**
     * 上下文
     **/
    private Context context;

    /**
     * 在线翻译管理
     **/
    private TranslationManager translator = new TranslationManager();

    /**
     * 控制显示交互
     **/
    private boolean showTranslateControls;

    /**
     * 图片
     **/
    private OnImageClickListener listener;

    public ChatMessageAdapter(Context context, List<Event> messages, boolean showTranslateControls) {
        // The listener is registered before anything else, so any translate request made later
        // already has somewhere to report to.
        translator.setListener(this);
        this.context = context;
        this.messages.clear();
        this.messages.addAll(messages);
        this.showTranslateControls = showTranslateControls;
    }

    /**
     * 将文本中的[em_N]表情标记替换为对应的图片
     */
    private SpannableStringBuilder buildEmojiText(String result) {
        // The builder starts from the whole input string, so the matcher's start and end offsets
        // point at the same characters in the builder.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(result);
        // Regular expression matching form '[em_emojiID]'
        Pattern p = Pattern.compile("(\\[em_)\\d{1}(\\])");
        Matcher m = p.matcher(result);

        // Each match gets its own image span over the marker's exact range, so the marker
        // characters are drawn as the image instead of as text.
        while (m.find()) {
            String face = m.group();

            Bitmap bm = null;
            try {
                // Strips the brackets, so "[em_7]" gives "em_7.png", read from assets under
                // gardavex_face/.
                String ChatFaceName = face.substring(1, face.length() - 1) + ".png";
                InputStream is = context.getAssets().open("gardavex_face/" + ChatFaceName);
                bm = BitmapFactory.decodeStream(is);
                Drawable drawable = new BitmapDrawable(bm);
                // Both sides use the dp_20 dimension converted to pixels and cut down to an int,
                // so every emoji is drawn as a square of the same size.
                drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_20), (int) context.getResources().getDimension(R.dimen.dp_20));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return spannableString;
    }

    @Override
    public void onMessage(int position, String result) {
        if (messages.size() > position) {
            Event event = messages.get(position);
            if (event instanceof Event.JoinEvent) {
                Event.JoinEvent joinEvent = (Event.JoinEvent) messages.get(position);
                joinEvent.setToken(result);
                joinEvent.setVerified(true);
                notifyDataSetChanged();
            } else if (event instanceof Event.LeaveEvent) {
                Event.LeaveEvent leaveEvent = (Event.LeaveEvent) messages.get(position);
                leaveEvent.setToken(result);
                leaveEvent.setVerified(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 用新数据替换列表内容
     */
    public void replaceItems(List<Event> list) {
        // Clearing first and then adding means the rows show exactly the new list, with nothing
        // kept from the old one.
        this.messages.clear();
        this.messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置OnImageClickListener
     */
    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an event when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end gets type 0 instead of an index error, and getView then returns
        // an empty tip row for it.
        if (messages.size() <= position) {
            return 0;
        }
        if (messages.get(position) instanceof Event.StatusEvent) {
            return 0;
        } else if (messages.get(position) instanceof Event.JoinEvent) {
            return 1;
        } else if (messages.get(position) instanceof Event.LeaveEvent) {
            return 2;
        } else if (messages.get(position) instanceof Event.NoticeEvent) {
            return 4;
        } else if (messages.get(position) instanceof Event.MessageEvent) {
            return 5;
        } else {
            // Every event type not tested above gets type 3, and getView casts that event to
            // CountEvent for the gift layout.
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and holder are inflated on every call and convertView is never reused, so no
        // row keeps text, visibility or listeners from an earlier event.
        LayoutInflater inflater = LayoutInflater.from(context);
        int type = getItemViewType(position);
        BaseViewHolder viewHolder;
        if (type == 0) {
            convertView = inflater.inflate(R.layout.item_message_for_tip, null, false);
            viewHolder = new TipViewHolder(convertView);
        } else if (type == 1) {
            convertView = inflater.inflate(R.layout.item_message_for_other, null, false);
            viewHolder = new OtherViewHolder(convertView);
        } else if (type == 2) {
            convertView = inflater.inflate(R.layout.item_message_for_self, null, false);
            viewHolder = new SelfViewHolder(convertView);
        } else if (type == 4) {
            convertView = inflater.inflate(R.layout.item_message_for_image, null, false);
            viewHolder = new ImageOtherViewHolder(convertView);
        } else if (type == 5) {
            convertView = inflater.inflate(R.layout.item_message_for_image_self, null, false);
            viewHolder = new ImageSelfViewHolder(convertView);
        } else {
            convertView = inflater.inflate(R.layout.item_message_for_gift, null, false);
            viewHolder = new GiftViewHolder(convertView);
        }
        // If the position is out of range, the freshly inflated tip layout is returned with no
        // data in it.
        if (messages.size() > position) {
            if (viewHolder instanceof TipViewHolder) {
                TipViewHolder tipViewHolder = (TipViewHolder) viewHolder;
                Event.StatusEvent countEvent = (Event.StatusEvent) messages.get(position);
                // A ready status shows its extra text; otherwise active picks message_out and
                // inactive picks message_in, each after the id and name.
                if (countEvent.isReady()) {
                    tipViewHolder.tipText.setText(" " + countEvent.getId() + " " + countEvent.getExtra());
                } else {
                    if (!countEvent.isActive()) {
                        tipViewHolder.tipText.setText(" " + countEvent.getId() + " "
                                + countEvent.getName() + context.getString(R.string.message_in));
                    } else {
                        tipViewHolder.tipText.setText(" " + countEvent.getId() + " "
                                + countEvent.getName() + context.getString(R.string.message_out));
                    }
                }
            } else if (viewHolder instanceof OtherViewHolder) {
                final OtherViewHolder otherViewHolder = (OtherViewHolder) viewHolder;
                final Event.JoinEvent joinEvent = (Event.JoinEvent) messages.get(position);
                // For an online sender the header is HTML: the quoted name in blue, then
                // msg_tell_me, then " · " and the avatar value. With name "Ana" and avatar "10:02"
                // it reads "Ana" (in blue, in quotes), msg_tell_me, " · 10:02".
                if (joinEvent.isOnline()) {
                    String content = "<font color='#5A8CDC'>" + "\"" + joinEvent.getName() + "\"" + "</font>" +
                            context.getString(R.string.msg_tell_me) + " · " + joinEvent.getAvatar();
                    otherViewHolder.titleText.setText(Html.fromHtml(content));
                } else {
                    if (showTranslateControls) {
                        otherViewHolder.translateIcon.setVisibility(View.VISIBLE);
                        otherViewHolder.titleText.setText(joinEvent.getName() + " " + joinEvent.getAvatar());
                    }
                }
                // If the title is empty the content view keeps its layout text; otherwise the
                // title is shown with its emoji markers turned into images.
                if (!TextUtils.isEmpty(joinEvent.getTitle())) {
                    SpannableStringBuilder spannableText = buildEmojiText(joinEvent.getTitle());
                    otherViewHolder.contentText.setText(spannableText);
                }
                // A verified event with a token shows the translation box and the disabled icon.
                // An unverified event hides the box and shows the default icon. A verified event
                // with a null token changes neither.
                if (joinEvent.isVerified()) {
                    if (joinEvent.getToken() != null) {
                        otherViewHolder.translatedText.setText(joinEvent.getToken());
                        otherViewHolder.translateContainer.setVisibility(View.VISIBLE);
                        otherViewHolder.translateIcon.setImageResource(R.mipmap.icon_translate_disable);
                    }
                } else {
                    otherViewHolder.translateContainer.setVisibility(View.GONE);
                    otherViewHolder.translateIcon.setImageResource(R.mipmap.icon_translate_default);
                }
                // The listener captures this event and position. Once the event is verified, taps
                // do nothing, so each row is translated at most once.
                otherViewHolder.translateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (joinEvent.isVerified()) {
                            return;
                        }
                        //去除字符串中的[em_\d]格式字符
                        translator.translate(position, joinEvent.getTitle().replaceAll("(\\[em_)\\d{1}(\\])", ""));
                    }
                });
            } else if (viewHolder instanceof SelfViewHolder) {
                final SelfViewHolder selfViewHolder = (SelfViewHolder) viewHolder;
                final Event.LeaveEvent leaveEvent = (Event.LeaveEvent) messages.get(position);
                // A self header is laid out as avatar, " · ", msg_I_tell, the quoted reason, then
                // msg_say.
                if (leaveEvent.isOnline()) {
                    selfViewHolder.titleText.setText(leaveEvent.getAvatar() + " · " + context.getString(R.string.msg_I_tell) + "\"" +
                            leaveEvent.getReason() + "\"" + context.getString(R.string.msg_say));
                } else {
                    if (showTranslateControls) {
                        selfViewHolder.translateIcon.setVisibility(View.VISIBLE);
                        selfViewHolder.titleText.setText(leaveEvent.getName() + " " + leaveEvent.getAvatar());
                    }
                }
                if (!TextUtils.isEmpty(leaveEvent.getTitle())) {
                    SpannableStringBuilder spannableText = buildEmojiText(leaveEvent.getTitle());
                    selfViewHolder.contentText.setText(spannableText);
                }
                // Same translation display rules as for join events, using the leave event's token
                // and verified flag.
                if (leaveEvent.isVerified()) {
                    if (leaveEvent.getToken() != null) {
                        selfViewHolder.translatedText.setText(leaveEvent.getToken());
                        selfViewHolder.translateContainer.setVisibility(View.VISIBLE);
                        selfViewHolder.translateIcon.setImageResource(R.mipmap.icon_translate_disable);
                    }
                } else {
                    selfViewHolder.translateContainer.setVisibility(View.GONE);
                    selfViewHolder.translateIcon.setImageResource(R.mipmap.icon_translate_default);
                }
                selfViewHolder.translateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leaveEvent.isVerified()) {
                            return;
                        }
                        //去除字符串中的[em_\d]格式字符
                        translator.translate(position, leaveEvent.getTitle().replaceAll("(\\[em_)\\d{1}(\\])", ""));
                    }
                });
            } else if (viewHolder instanceof ImageOtherViewHolder) {
                final ImageOtherViewHolder imageViewHolder = (ImageOtherViewHolder) viewHolder;
                final Event.NoticeEvent noticeEvent = (Event.NoticeEvent) messages.get(position);
                // Online image senders get a fixed green title. Offline ones get the ch_color3
                // color, but only when the translate controls are enabled.
                if (noticeEvent.isOnline()) {
                    imageViewHolder.title.setTextColor(Color.parseColor("#40B76B"));
                    imageViewHolder.title.setText("\"" + noticeEvent.getName() + "\"" +
                            context.getString(R.string.msg_tell_me) + " · " + noticeEvent.getAvatar());
                } else {
                    if (showTranslateControls) {
                        imageViewHolder.title.setTextColor(context.getResources().getColor(R.color.ch_color3));
                        imageViewHolder.title.setText(noticeEvent.getName() + " " + noticeEvent.getAvatar());
                    }
                }
                // The event's title is the source Glide loads, and the same string is passed to
                // onImageClick. An empty title means no load is started and the placeholder is not
                // shown.
                if (!TextUtils.isEmpty(noticeEvent.getTitle())) {
                    // The placeholder shows while the load runs, and the error drawable replaces
                    // it if the load fails.
                    final RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.icon_chat_load)
                            .error(R.mipmap.icon_chat_reload);
                    final RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // After a failure the load text switches to the reload prompt, and
                            // tapping the image loads the same model again into the same target
                            // with the same options. notifyDataSetChanged then rebuilds every row,
                            // and because getView inflates new views, each image row starts a new
                            // load.
                            imageViewHolder.loadText.setText(context.getString(R.string.msg_reload));
                            //点击重新加载
                            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(model)
                                            .apply(requestOptions)
                                            .into(target);
                                    notifyDataSetChanged();
                                }
                            });
                            // Returning false leaves Glide to draw the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Once the bitmap is ready, the loading text is hidden and the image
                            // click is replaced with one that reports the title to the listener.
                            imageViewHolder.loadText.setVisibility(View.GONE);
                            //点击事件
                            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onImageClick(noticeEvent.getTitle());
                                    }
                                }
                            });
                            // Returning false lets Glide put the bitmap into the ImageView as
                            // usual.
                            return false;
                        }
                    };
                    Glide.with(context)
                            .asBitmap()
                            .load(noticeEvent.getTitle())
                            .apply(requestOptions)
                            .addListener(requestListener)
                            .into(imageViewHolder.image);
                }
            } else if (viewHolder instanceof ImageSelfViewHolder) {
                // Same header and loading flow as the notice branch, applied to a MessageEvent in
                // the self image layout.
                final ImageSelfViewHolder imageViewHolder = (ImageSelfViewHolder) viewHolder;
                final Event.MessageEvent messageEvent = (Event.MessageEvent) messages.get(position);
                if (messageEvent.isOnline()) {
                    imageViewHolder.title.setTextColor(Color.parseColor("#40B76B"));
                    imageViewHolder.title.setText("\"" + messageEvent.getName() + "\"" +
                            context.getString(R.string.msg_tell_me) + " · " + messageEvent.getAvatar());
                } else {
                    if (showTranslateControls) {
                        imageViewHolder.title.setTextColor(context.getResources().getColor(R.color.ch_color3));
                        imageViewHolder.title.setText(messageEvent.getName() + " " + messageEvent.getAvatar());
                    }
                }
                if (!TextUtils.isEmpty(messageEvent.getTitle())) {
                    final RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.icon_chat_load)
                            .error(R.mipmap.icon_chat_reload);
                    final RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            imageViewHolder.loadText.setText(context.getString(R.string.msg_reload));
                            //点击重新加载
                            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(model)
                                            .apply(requestOptions)
                                            .into(target);
                                    notifyDataSetChanged();
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            imageViewHolder.loadText.setVisibility(View.GONE);
                            //点击事件
                            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onImageClick(messageEvent.getTitle());
                                    }
                                }
                            });
                            return false;
                        }
                    };
                    Glide.with(context)
                            .asBitmap()
                            .load(messageEvent.getTitle())
                            .apply(requestOptions)
                            .addListener(requestListener)
                            .into(imageViewHolder.image);
                }
            } else {
                // Any event reaching this branch is cast to CountEvent. The tip is the label, two
                // spaces, the key, then msg_send_to_lecturer, and the count is shown with an "x"
                // in front, so a count of 3 becomes "x3".
                GiftViewHolder giftViewHolder = (GiftViewHolder) viewHolder;
                Event.CountEvent giftEvent = (Event.CountEvent) messages.get(position);
                giftViewHolder.tipText.setText(giftEvent.getLabel() + "  " + giftEvent.getKey() + context.getString(R.string.msg_send_to_lecturer));
                giftViewHolder.numText.setText("x" + giftEvent.getCount());
            }
        }
        return convertView;
    }

    /**
     * Empty common type, so getView can keep any of the six holders in one variable.
     */
    class BaseViewHolder {

    }

    /**
     * Looks up its view once, when the row is inflated.
     */
    class TipViewHolder extends BaseViewHolder {
        private TextView tipText;

        public TipViewHolder(View convertView) {
            this.tipText = (TextView) convertView.findViewById(R.id.tv_msg_tips);
        }
    }

    class OtherViewHolder extends BaseViewHolder {
        private TextView titleText;
        private TextView contentText;
        private ImageView translateIcon;
        private LinearLayout translateContainer;
        private TextView translatedText;
        private LinearLayout otherBg;

        public OtherViewHolder(View convertView) {
            this.titleText = (TextView) convertView.findViewById(R.id.tv_msg_other_title);
            this.contentText = (TextView) convertView.findViewById(R.id.tv_msg_other_content);
            this.translateIcon = (ImageView) convertView.findViewById(R.id.iv_translater);
            this.translateContainer = (LinearLayout) convertView.findViewById(R.id.ll_msg_control_show);
            this.translatedText = (TextView) convertView.findViewById(R.id.tv_msg_translater_content);
            this.otherBg = (LinearLayout) convertView.findViewById(R.id.ll_msg_other);
        }
    }

    class SelfViewHolder extends BaseViewHolder {
        private TextView titleText;
        private TextView contentText;
        private ImageView translateIcon;
        private LinearLayout translateContainer;
        private TextView translatedText;
        private LinearLayout selfBg;

        public SelfViewHolder(View convertView) {
            this.titleText = (TextView) convertView.findViewById(R.id.tv_msg_self_title);
            this.contentText = (TextView) convertView.findViewById(R.id.tv_msg_self_content);
            this.selfBg = (LinearLayout) convertView.findViewById(R.id.ll_msg_self);
            this.translateIcon = (ImageView) convertView.findViewById(R.id.iv_translater);
            this.translateContainer = (LinearLayout) convertView.findViewById(R.id.ll_msg_control_show);
            this.translatedText = (TextView) convertView.findViewById(R.id.tv_msg_translater_content);
        }
    }

    class ImageOtherViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView loadText;
        private ImageView image;
        private LinearLayout otherBg;

        public ImageOtherViewHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.tv_msg_image_title);
            this.loadText = (TextView) convertView.findViewById(R.id.tv_msg_image_load);
            this.image = (ImageView) convertView.findViewById(R.id.iv_msg_image);
            this.otherBg = (LinearLayout) convertView.findViewById(R.id.ll_other_image_bg);
        }
    }

    class ImageSelfViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView loadText;
        private ImageView image;
        private LinearLayout otherBg;

        public ImageSelfViewHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.tv_msg_image_title);
            this.loadText = (TextView) convertView.findViewById(R.id.tv_msg_image_load);
            this.image = (ImageView) convertView.findViewById(R.id.iv_msg_image);
            this.otherBg = (LinearLayout) convertView.findViewById(R.id.ll_other_image_bg);
        }
    }

    class GiftViewHolder extends BaseViewHolder {
        private TextView tipText;
        private TextView numText;
        private ImageView flowerImg;

        public GiftViewHolder(View convertView) {
            this.tipText = (TextView) convertView.findViewById(R.id.tv_msg_gift_tip);
            this.numText = (TextView) convertView.findViewById(R.id.tv_msg_gift_num);
            this.flowerImg = (ImageView) convertView.findViewById(R.id.iv_msg_gift_flower);
        }
    }

    /**
     * Gets the title of an image event, which is the string Glide loaded, when that row's loaded
     * image is tapped.
     */
    public interface OnImageClickListener {
        void onImageClick(String url);
    }
}
