/*
 * Binds a list of chat events to rows of a ListView, choosing one of six row layouts per event
 * from its runtime type and filling it from the event's getters. getItemViewType maps each event
 * to a type code, and getView inflates the matching layout, wraps it in a holder and binds it.
 * Text rows can be translated: a tap on the translate icon hands the row position and emoji-free
 * text to the TranslationManager, whose reply comes back through onMessage, is stored on the event
 * and redrawn by notifyDataSetChanged. Image rows load the event's title through Glide, and taps
 * are forwarded to image and user click listeners set from outside.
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
import com.daldatia.callback.OnMessageListener;
import com.daldatia.model.Event;
import com.daldatia.animation.TranslationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own translation callback, so replies from the translator created below land in
 * onMessage of this same adapter.
 */
public class MessageAdapter extends BaseAdapter implements OnMessageListener {

    /**
     * Used to inflate layouts, read string, color and dimension resources, open emoji assets and
     * start Glide loads.
     */
    private Context context;
    /**
     * The adapter's own list, filled only by addAll from the constructor or setMessages, so later
     * edits to a caller's list show up only after setMessages. Row positions and translation
     * indexes both index into it.
     */
    private List<Event> messages = new ArrayList<>();
    /**
     * When true, title taps get no handler, and offline rows switch to read-only title formats,
     * such as joining name and avatar with a space instead of " · ".
     */
    private boolean readOnly;
    private OnImageClickListener imageClickListener;
    private OnUserClickListener userClickListener;

    /**
     * Sends text out for translation and reports back through onMessage with the row index it was
     * given.
     */
    private TranslationManager translator = new TranslationManager();

    /**
     * Registers the adapter as the translator's listener, then copies the given events into the
     * adapter's own list.
     */
    public MessageAdapter(Context context,List<Event> messages,boolean readOnly) {
        translator.setListener(this);
        this.context = context;
        this.messages.clear();
        this.messages.addAll(messages);
        this.readOnly = readOnly;
    }

    @Override
    public void onMessage(int index, String value) {
        if (messages.size() > index) {
            Event message = messages.get(index);
            if (message instanceof Event.JoinEvent) {
                Event.JoinEvent joinMessage = (Event.JoinEvent) messages.get(index);
                joinMessage.setToken(value);
                joinMessage.setVerified(true);
                notifyDataSetChanged();
            } else if (message instanceof Event.LeaveEvent) {
                Event.LeaveEvent leaveMessage = (Event.LeaveEvent) messages.get(index);
                leaveMessage.setToken(value);
                leaveMessage.setVerified(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the whole list with the given events and redraws; verified flags and tokens live on
     * the event objects, so they carry over only if the same objects are passed in again.
     */
    public void setMessages(List<Event> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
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
        // The position itself is the id, so ids shift whenever events are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest code returned by getItemViewType, which is 5; codes 0 to 5 are
        // all used, with 3 for events of any other type.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end maps to the status type; getView then inflates that layout but
        // binds nothing, since its bind step checks the same bound.
        if (messages.size() <= position) {
            return 0;
        }
        // Checks run in this order and the first match wins. For example a JoinEvent gives 1 and a
        // NoticeEvent gives 4; anything matching none of the five checks gets 3, which getView
        // binds as a CountEvent.
        if (messages.get(position) instanceof Event.StatusEvent) {
            return 0;
        }
        if (messages.get(position) instanceof Event.JoinEvent) {
            return 1;
        }
        if (messages.get(position) instanceof Event.LeaveEvent) {
            return 2;
        }
        if (messages.get(position) instanceof Event.NoticeEvent) {
            return 4;
        }
        if (messages.get(position) instanceof Event.MessageEvent) {
            return 5;
        }
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = null;
        BaseViewHolder holder;

        int type = getItemViewType(position);

        // The holder created here selects the bind branch below, so each type code must pair with
        // the holder whose event class getItemViewType matched for that code.
        if (type == 0) {
            view = mInflater.inflate(R.layout.item_message_for_tip_live, null, false);
            holder = new TipViewHolder(view);
        } else if (type == 1) {
            view = mInflater.inflate(R.layout.item_message_for_other_live, null, false);
            holder = new OtherViewHolder(view);
        } else if (type == 2) {
            view = mInflater.inflate(R.layout.item_message_for_self_live, null, false);
            holder = new SelfViewHolder(view);
        } else if (type == 4) {

            view = mInflater.inflate(R.layout.item_message_for_image_live, null, false);
            holder = new ImageOtherViewHolder(view);
        } else if (type == 5) {

            view = mInflater.inflate(R.layout.item_message_for_image_self_live, null, false);
            holder = new ImageSelfViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_message_for_gift_live, null, false);
            holder = new GiftViewHolder(view);
        }

        // Mirrors the bound check in getItemViewType: an out-of-range position returns the empty
        // status layout.
        if (messages.size() > position) {

            if (holder instanceof TipViewHolder) {

                TipViewHolder tipHolder = (TipViewHolder) holder;
                Event.StatusEvent theMessage = (Event.StatusEvent) messages.get(position);

                // isReady is tested first, so for a ready event the active flag is ignored and the
                // extra text is shown. Otherwise the name is followed by message_out when active
                // and message_in when not; for id "7" and name "x" an inactive event gives " 7 x"
                // plus message_in.
                if (theMessage.isReady()) {
                    String tip = " " + theMessage.getId() + " " + theMessage.getExtra();
                    tipHolder.tipView.setText(tip);
                } else {
                    if (!theMessage.isActive()) {
                        String tip = " " + theMessage.getId() + " " + theMessage.getName() + context.getString(R.string.message_in);
                        tipHolder.tipView.setText(tip);
                    } else {
                        String tip = " " + theMessage.getId() + " " + theMessage.getName() + context.getString(R.string.message_out);
                        tipHolder.tipView.setText(tip);
                    }
                }

            } else if (holder instanceof OtherViewHolder) {

                OtherViewHolder otherHolder = (OtherViewHolder) holder;
                final Event.JoinEvent theMessage = (Event.JoinEvent) messages.get(position);


                // Name and avatar are HTML-encoded before going into the markup, so characters
                // such as < or & in them show as text instead of being read as tags; Html.fromHtml
                // then renders the quoted name in the given color, then msg_tell_me and the
                // avatar.
                if (theMessage.isOnline()) {
                    String title = "<font color='#5A8CDC'>" + "\"" + TextUtils.htmlEncode(String.valueOf(theMessage.getName())) + "\"" + "</font>" + context.getString(R.string.msg_tell_me) + " · " + TextUtils.htmlEncode(String.valueOf(theMessage.getAvatar()));
                    otherHolder.titleView.setText(Html.fromHtml(title));
                } else {
                    // Only the offline read-only case makes the icon visible; other cases keep the
                    // visibility the layout defines.
                    if (readOnly) {
                        otherHolder.translateIcon.setVisibility(View.VISIBLE);
                        otherHolder.titleView.setText(theMessage.getName() + " " + theMessage.getAvatar());
                    } else {
                        otherHolder.titleView.setText(theMessage.getName() + " · " + theMessage.getAvatar());
                    }

                }

                // An empty title leaves the content view as inflated; otherwise [em_N] tokens are
                // shown as face images.
                if (!TextUtils.isEmpty(theMessage.getTitle())) {

                    SpannableStringBuilder spannableString = buildEmojiText(theMessage.getTitle());
                    otherHolder.contentView.setText(spannableString);
                }

                // A verified event with a null token changes nothing here, so the translated area
                // keeps its layout default; an unverified one hides it and shows the default icon.
                if (theMessage.isVerified()) {

                    if (theMessage.getToken() != null) {
                        otherHolder.translatedView.setText(theMessage.getToken());
                        otherHolder.controlLayout.setVisibility(View.VISIBLE);
                        otherHolder.translateIcon.setImageResource(R.mipmap.icon_translate_disable);
                    }

                } else {
                    otherHolder.controlLayout.setVisibility(View.GONE);
                    otherHolder.translateIcon.setImageResource(R.mipmap.icon_translate_default);
                }

                // Read-only lists get no title-tap handler.
                if (!readOnly) {
                    otherHolder.titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (userClickListener != null) {
                                userClickListener.onUserClick(theMessage.getId(),theMessage.getName());
                            }
                        }
                    });
                }

                // The handler reads isVerified at tap time, so once onMessage has stored a reply
                // later taps do nothing; until then each tap sends a new request for this
                // position.
                otherHolder.translateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (theMessage.isVerified()) {
                            return;
                        } else {
                            // translate the text without emoji tokens
                            String t = theMessage.getTitle().replaceAll("(\\[em_)\\d{1}(\\])", "");
                            // For example "hi[em_3]" is sent as "hi"; a two-digit token such as
                            // "[em_12]" does not match and is sent unchanged.
                            translator.translate(position, t);
                        }
                    }
                });


            } else if (holder instanceof SelfViewHolder) {

                SelfViewHolder selfHolder = (SelfViewHolder) holder;
                final Event.LeaveEvent theMessage = (Event.LeaveEvent) messages.get(position);

                // Unlike the join row, this title is plain text: avatar, msg_I_tell, the quoted
                // reason and msg_say, with no HTML encoding or color.
                if (theMessage.isOnline()) {
                    String title = theMessage.getAvatar() + " · " + context.getString(R.string.msg_I_tell) + "\"" + theMessage.getReason() + "\""+context.getString(R.string.msg_say);
                    selfHolder.titleView.setText(title);
                } else {
                    // Read-only puts the name before the avatar with a space; otherwise the avatar
                    // comes first, joined by " · ".
                    if (readOnly) {
                        selfHolder.translateIcon.setVisibility(View.VISIBLE);
                        selfHolder.titleView.setText(theMessage.getName() + " " +theMessage.getAvatar());
                    } else {
                        selfHolder.titleView.setText(theMessage.getAvatar() + " · " + theMessage.getName());
                    }
                }

                if (!TextUtils.isEmpty(theMessage.getTitle())) {

                    SpannableStringBuilder spannableString = buildEmojiText(theMessage.getTitle());
                    selfHolder.contentView.setText(spannableString);
                }

                if (theMessage.isVerified()) {

                    if (theMessage.getToken() != null) {
                        selfHolder.translatedView.setText(theMessage.getToken());
                        selfHolder.controlLayout.setVisibility(View.VISIBLE);
                        selfHolder.translateIcon.setImageResource(R.mipmap.icon_translate_disable);
                    }

                } else {
                    selfHolder.controlLayout.setVisibility(View.GONE);
                    selfHolder.translateIcon.setImageResource(R.mipmap.icon_translate_default);
                }


                // Leave rows get no title-tap handler; translation works as in the join row, keyed
                // by this row's position.
                selfHolder.translateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (theMessage.isVerified()) {
                            return;
                        } else {
                            // translate the text without emoji tokens
                            String t = theMessage.getTitle().replaceAll("(\\[em_)\\d{1}(\\])", "");
                            translator.translate(position, t);
                        }
                    }
                });

            } else if (holder instanceof ImageOtherViewHolder) {

                ImageOtherViewHolder imageHolder = (ImageOtherViewHolder) holder;
                final Event.NoticeEvent theMessage = (Event.NoticeEvent) messages.get(position);

                // Online notices use a fixed green title; offline read-only rows take
                // chat_item_color, and offline editable rows keep the layout's color.
                if (theMessage.isOnline()) {
                    imageHolder.titleView.setTextColor(Color.parseColor("#40B76B"));
                    String name = "\"" + theMessage.getName() + "\"";
                    String title = name + context.getString(R.string.msg_tell_me) + " · " +  theMessage.getAvatar();
                    imageHolder.titleView.setText(title);
                } else {
                    if (readOnly) {
                        imageHolder.titleView.setTextColor(context.getResources().getColor(R.color.chat_item_color));
                        imageHolder.titleView.setText(theMessage.getName() + " " + theMessage.getAvatar());
                    } else {
                        imageHolder.titleView.setText(theMessage.getName() + " · " + theMessage.getAvatar());
                    }
                }

                if (!readOnly) {
                    imageHolder.titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (userClickListener != null) {
                                userClickListener.onUserClick(theMessage.getId(),theMessage.getName());
                            }
                        }
                    });
                }

                if (!TextUtils.isEmpty(theMessage.getTitle())) {

                    // The placeholder shows while loading and the error image on failure; the
                    // options object is captured so a retry uses the same ones.
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_chat_load).error(R.mipmap.icon_chat_reload);

                    RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            // On failure the label switches to the reload text and an image tap
                            // restarts the load of the same model into the same target; returning
                            // false lets Glide still apply the error image.
                            imageHolder.loadView.setText(context.getString(R.string.msg_reload));
                            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Glide.with(context).asBitmap().load(model).apply(options).into(target);
                                    notifyDataSetChanged();
                                }
                            });

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // On success the label is hidden and an image tap passes the same
                            // title string that was loaded to the image click listener.
                            imageHolder.loadView.setVisibility(View.GONE);
                            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (imageClickListener != null) {
                                        imageClickListener.onImageClick(theMessage.getTitle());
                                    }
                                }
                            });

                            return false;
                        }
                    };

                    // The event title is the load model, so for these rows it holds an image
                    // location rather than message text.
                    Glide.with(context).asBitmap().load(theMessage.getTitle()).apply(options).listener(requestListener).into(imageHolder.imageView);

                }

            } else if (holder instanceof ImageSelfViewHolder) {

                // Binds like the notice row, except offline read-only titles use items_bg as their
                // text color.
                ImageSelfViewHolder imageHolder = (ImageSelfViewHolder) holder;
                final Event.MessageEvent theMessage = (Event.MessageEvent) messages.get(position);


                if (theMessage.isOnline()) {
                    imageHolder.titleView.setTextColor(Color.parseColor("#40B76B"));
                    String name = "\"" + theMessage.getName() + "\"";
                    String title = name + context.getString(R.string.msg_tell_me) + " · " + theMessage.getAvatar();
                    imageHolder.titleView.setText(title);
                } else {
                    if (readOnly) {
                        imageHolder.titleView.setTextColor(context.getResources().getColor(R.color.items_bg));
                        imageHolder.titleView.setText(theMessage.getName() + " " + theMessage.getAvatar());
                    } else {
                        imageHolder.titleView.setText(theMessage.getName() + " · " + theMessage.getAvatar());
                    }
                }

                if (!readOnly) {
                    imageHolder.titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (userClickListener != null) {
                                userClickListener.onUserClick(theMessage.getId(),theMessage.getName());
                            }
                        }
                    });
                }


                if (!TextUtils.isEmpty(theMessage.getTitle())) {

                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_chat_load).error(R.mipmap.icon_chat_reload);

                    RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            imageHolder.loadView.setText(context.getString(R.string.msg_reload));
                            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Glide.with(context).asBitmap().load(model).apply(options).into(target);
                                    notifyDataSetChanged();
                                }
                            });

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            imageHolder.loadView.setVisibility(View.GONE);
                            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (imageClickListener != null) {
                                        imageClickListener.onImageClick(theMessage.getTitle());
                                    }
                                }
                            });

                            return false;
                        }
                    };

                    Glide.with(context).asBitmap().load(theMessage.getTitle()).apply(options).listener(requestListener).into(imageHolder.imageView);

                }

            } else {

                GiftViewHolder giftHolder = (GiftViewHolder) holder;
                // Reached for type 3, so any event not matched earlier must be a CountEvent here,
                // or this cast throws ClassCastException.
                Event.CountEvent theMessage = (Event.CountEvent) messages.get(position);
                // The tip joins label, two spaces, key and msg_send_to_lecturer; for a count of 3
                // the number view reads "x3".
                giftHolder.tipView.setText(theMessage.getLabel()+"  " + theMessage.getKey() + context.getString(R.string.msg_send_to_lecturer));
                giftHolder.numView.setText("x" + theMessage.getCount());

            }

        }

        return view;
    }

    /**
     * Handlers read this field when tapped, so a listener set after rows are bound still gets
     * taps; null makes image taps do nothing.
     */
    public void setImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * Read at tap time like the image listener; null makes title taps do nothing.
     */
    public void setUserClickListener(OnUserClickListener listener) {
        this.userClickListener = listener;
    }

    /**
     * Receives the title of an image row whose load succeeded.
     */
    public interface OnImageClickListener {

        void onImageClick(String url);
    }

    /**
     * Receives the event's id and name when a title is tapped in a join, notice or message row
     * outside read-only mode.
     */
    public interface OnUserClickListener {

        void onUserClick(String id,String name);
    }

    /**
     * Empty base that lets getView keep any row holder in one variable before the instanceof
     * dispatch.
     */
    class BaseViewHolder {
    }

    /**
     * Holds the single text view of status rows.
     */
    class TipViewHolder extends BaseViewHolder {

        private TextView tipView;

        public TipViewHolder(View v) {

            tipView = (TextView) v.findViewById(R.id.tv_msg_tips);
        }
    }

    /**
     * Views of a join row; translateIcon, controlLayout and translatedView make up the translation
     * controls.
     */
    class OtherViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView translateIcon;
        private LinearLayout controlLayout;
        private TextView translatedView;

        public OtherViewHolder(View view) {

            titleView = (TextView) view.findViewById(R.id.tv_msg_other_title);
            contentView = (TextView) view.findViewById(R.id.tv_msg_other_content);
            translateIcon = (ImageView) view.findViewById(R.id.iv_translater);
            controlLayout = (LinearLayout) view.findViewById(R.id.ll_msg_control_show);
            translatedView = (TextView) view.findViewById(R.id.tv_msg_translater_content);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_msg_other);
        }
    }

    /**
     * Same view set as OtherViewHolder, with the self layout's own title and content ids but the
     * shared translation ids.
     */
    class SelfViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView translateIcon;
        private LinearLayout controlLayout;
        private TextView translatedView;

        public SelfViewHolder(View view) {

            titleView = (TextView) view.findViewById(R.id.tv_msg_self_title);
            contentView = (TextView) view.findViewById(R.id.tv_msg_self_content);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_msg_self);

            translateIcon = (ImageView) view.findViewById(R.id.iv_translater);
            controlLayout = (LinearLayout) view.findViewById(R.id.ll_msg_control_show);
            translatedView = (TextView) view.findViewById(R.id.tv_msg_translater_content);
        }
    }

    /**
     * Views of a count row: the descriptive text and the count.
     */
    class GiftViewHolder extends BaseViewHolder {

        private TextView tipView;
        private TextView numView;

        public GiftViewHolder(View view) {

            tipView = (TextView) view.findViewById(R.id.tv_msg_gift_tip);
            numView = (TextView) view.findViewById(R.id.tv_msg_gift_num);
            ImageView flowerView = (ImageView) view.findViewById(R.id.iv_msg_gift_flower);
        }
    }

    /**
     * Views of a notice image row; loadView shows the load state text.
     */
    class ImageOtherViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView loadView;
        private ImageView imageView;

        public ImageOtherViewHolder(View view) {

            titleView = (TextView) view.findViewById(R.id.tv_msg_image_title);
            loadView = (TextView) view.findViewById(R.id.tv_msg_image_load);
            imageView = (ImageView) view.findViewById(R.id.iv_msg_image);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_other_image_bg);
        }
    }

    /**
     * Looks up the same ids as ImageOtherViewHolder, so the self image layout must define them
     * too.
     */
    class ImageSelfViewHolder extends BaseViewHolder {

        private TextView titleView;
        private TextView loadView;
        private ImageView imageView;

        public ImageSelfViewHolder(View view) {

            titleView = (TextView) view.findViewById(R.id.tv_msg_image_title);
            loadView = (TextView) view.findViewById(R.id.tv_msg_image_load);
            imageView = (ImageView) view.findViewById(R.id.iv_msg_image);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_other_image_bg);
        }
    }

    // Replaces [em_N] tokens with the matching face images from the assets
    private SpannableStringBuilder buildEmojiText(String text) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Matches exactly one digit, so only em_0 to em_9 are replaced; "[em_10]" stays as text.
        Pattern pattern = Pattern.compile("(\\[em_)\\d{1}(\\])");
        Matcher matcher = pattern.matcher(text);
        // Each span covers the token's own characters, so the text keeps its length, and a token
        // whose asset fails to open stays visible as plain text with the error printed.
        while (matcher.find()) {
            String key = matcher.group();

            try {
                // Drops the brackets and adds the extension. For example, "[em_7]" becomes
                // "em_7.png", which is read from "gardavex_face/em_7.png" in the assets.
                key = key.substring(1, key.length() - 1)+".png";
                Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("gardavex_face/"+key));
                Drawable drawable = new BitmapDrawable(bitmap);
                // Both sides come from the dp_20 dimension in pixels, truncated to int.
                drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_20), (int) context.getResources().getDimension(R.dimen.dp_20));
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // INCLUSIVE_EXCLUSIVE makes text inserted at the token's start join the span,
                // while text inserted at its end does not.
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return spannableString;
    }

}
