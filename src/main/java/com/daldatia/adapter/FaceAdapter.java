/*
 * The constructor lists the face asset names once, and getView decodes each cell's image from
 * those names. A cell's click either builds an image span for that asset and inserts it at the
 * edit text's cursor, or removes text backwards. Inserted faces are stored in the text as
 * bracketed tags covered by an ImageSpan, and deletion recognises those tags so one tap removes a
 * whole face. Both edit paths read and change the selection of the same KeyBackObservableEditText.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldatia.R;
import com.daldatia.view.KeyBackObservableEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A fixed grid of nine images from the "gardavex_face" assets folder. The first eight insert a
 * face tag into the edit text; the ninth deletes backwards.
 */
public class FaceAdapter extends BaseAdapter {

    private Context context;
    private KeyBackObservableEditText editText;
    /**
     * Asset file names in the order AssetManager.list returns them. Index 8 is the delete image,
     * so the folder needs at least nine entries for the fixed nine cells of getCount.
     */
    private List<String> faceNames;

    public FaceAdapter(Context context, KeyBackObservableEditText editText) {
        this.context = context;
        this.editText = editText;
        loadFaceNames();
    }

    private void loadFaceNames() {
        try {
            // Assigned before listing, so if listing throws, the list stays empty rather than
            // null.
            faceNames = new ArrayList<>();
            faceNames.clear();
            String[] names = context.getAssets().list("gardavex_face");
            for (int i = 0; i < names.length; i++) {
                faceNames.add(names[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return 9;
    }

    @Override
    public Object getItem(int position) {
        return faceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_face_image, parent, false);
            viewHolder.imageView = (ImageView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            Bitmap bitmap = null;
            if (position < 8) {
                bitmap = BitmapFactory.decodeStream(context.getAssets().open("gardavex_face/" + faceNames.get(position)));
                viewHolder.imageView.setImageBitmap(bitmap);
            }
            // The ninth item is the delete button
            if (position == 8) {
                bitmap = BitmapFactory.decodeStream(context.getAssets().open("gardavex_face/" + faceNames.get(8)));
                viewHolder.imageView.setImageBitmap(bitmap);
            }
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (position == 8) {
                            deleteEmoji();
                        }
                        if (position < 8) {
                            insertText(buildFaceSpan(faceNames.get(position)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

    private void deleteEmoji() {
        if (editText == null) {
            return;
        }
        if (editText.getText().length() != 0) {
            int selectionEnd = Selection.getSelectionEnd(editText.getText());
            int selectionStart = Selection.getSelectionStart(editText.getText());

            // With the cursor at the very start there is nothing before it, so nothing is deleted.
            if (selectionEnd > 0) {
                // A collapsed selection deletes one character, or the whole six-character tag when
                // one ends at the cursor; a range deletes just the selected text.
                if (selectionEnd == selectionStart) {
                    if (isEmojiAt(selectionEnd)) {
                        editText.getText().delete(selectionEnd - 6, selectionEnd);
                    } else {
                        editText.getText().delete(selectionEnd - 1, selectionEnd);
                    }
                } else {
                    editText.getText().delete(selectionStart, selectionEnd);
                }
            }
        }
    }

    // Face tags have the six-character form [em_N]
    private boolean isEmojiAt(int globalPosition) {
        // Only the text before the cursor is tested, and only its last six characters, so a tag
        // ending at the cursor matches. For example, "ab[em_3]" with the cursor at 8 yields
        // "[em_3]". Exactly one digit is accepted.
        String textBeforeCursor = editText.getText().toString().substring(0, globalPosition);
        if (textBeforeCursor.length() >= 6) {
            textBeforeCursor = textBeforeCursor.substring(textBeforeCursor.length() - 6, textBeforeCursor.length());
            Pattern pattern = Pattern.compile("(\\[em_)\\d{1}(\\])");
            return pattern.matcher(textBeforeCursor).matches();
        } else {
            return false;
        }
    }

    private void insertText(CharSequence text) {
        if (editText == null) {
            return;
        }
        int selectionStart = Selection.getSelectionStart(editText.getText());
        int selectionEnd = Selection.getSelectionEnd(editText.getText());
        // A selected range is removed first, so the face replaces it.
        if (selectionStart != selectionEnd) {
            editText.getText().replace(selectionStart, selectionEnd, "");
        }

        // Re-read because the removal collapses the selection to the range start; for a selection
        // from 2 to 5, the face goes in at 2.
        selectionEnd = Selection.getSelectionEnd(editText.getText());
        editText.getText().insert(selectionEnd, text);
    }

    private SpannableStringBuilder buildFaceSpan(String assetName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {

            // The tag is the asset name before its first dot, in brackets. For example, em_3.png
            // gives [em_3], the form isEmojiAt recognises.
            String emoji = "[" + assetName.split("\\.")[0] + "]";
            Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("gardavex_face/" + assetName));
            Drawable drawable = new BitmapDrawable(bitmap);
            // The face is a square half the edit text's measured height, for example 40 by 40
            // pixels for an 80-pixel field; an unmeasured field gives zero size.
            drawable.setBounds(0, 0, editText.getMeasuredHeight() / 2, editText.getMeasuredHeight() / 2);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            builder.append(emoji);
            // The span covers the whole tag, so the text keeps the tag while the image shows in
            // its place.
            builder.setSpan(imageSpan, builder.length() - emoji.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If loading fails before the append, the builder is empty and nothing visible is
        // inserted.
        return builder;
    }

}
