/*
 * Lists the room's documents and media files; each row shows a type icon, a name and an action
 * icon whose picture reflects whether the file is current. A tap on the action button either
 * pushes a media file as an injected stream or opens a document on a whiteboard. A tap on the
 * delete button asks for confirmation before deleting the document. State is shared through
 * singletons and static flags: MultiWhiteboardManager holds the current and recent files,
 * LiveRoomObserver and MessageDispatcher carry class and injection state, and
 * FeatureFlags.isFlag150 switches between one default whiteboard and one whiteboard per file. Room
 * role 4 makes both buttons do nothing.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.daldatia.R;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.dialog.NoticeDialog;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.popup.FilePopup;
import com.quabetra.dialog.BaseDialog;
import com.quabetra.util.CommonUtils;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.document.MediaUtils;
import com.ralvovo.document.StreamManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Kept by reference; a null list shows as empty.
     */
    private List<DocumentPage> files;

    public FileListAdapter(Context context, List<DocumentPage> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Does not refresh the list; the caller must notify the adapter after replacing the files.
     */
    public void setFiles(List<DocumentPage> files) {
        this.files = files;
    }

    @Override
    public int getItemCount() {
        if (files != null) {
            return files.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        final DocumentPage file = files.get(position);
        if (file != null) {
            setFileTypeIcon(file.getFileType(), viewHolder.typeIcon);
            setActionIcon(file, viewHolder.actionIcon);

            // File id "0" is the built-in whiteboard entry, which shows the localized whiteboard
            // name and hides the delete icon.
            if ("0".equals(file.getFileId())) {
                viewHolder.nameView.setText(context.getString(R.string.whiteboard_name));
                viewHolder.deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.nameView.setText(file.getFileName());
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }

            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RoomConfig.getInstance().getRoomRole() == 4) {
                        return;
                    }

                    // The file is recorded as recent, and any movie for this file id is stopped,
                    // before branching, so both happen for media and documents alike.
                    MultiWhiteboardManager.getInstance().addRecentFile(file);
                    StreamManager.stopMovie(file.getFileId());
                    // The media branch closes the file popup on each path through it; the document
                    // branch leaves it open.
                    if (file.isMedia()) {
                        // Media file: inject it as a stream
                        String mediaPath = file.getSwfPath();
                        String pushUrl = null;
                        if (mediaPath != null && !mediaPath.isEmpty()) {
                            int index = mediaPath.lastIndexOf('.');
                            if (index != -1) {
                                String pageStr = String.format("%s-%d%s", mediaPath.substring(0, index), 1, mediaPath.substring(index));

                                pushUrl = "https://" + ConnectionConfig.host + ":" + ConnectionConfig.port + pageStr;
                            }
                        }
                        // Tapping the current file while audio is injecting only calls
                        // pauseInjectStreamUrl with the stored paused flag and closes the popup,
                        // skipping the stream setup below.
                        if (LiveRoomObserver.audioInjecting && TextUtils.equals(file.getFileId(), MultiWhiteboardManager.getInstance().getFileInfo().getFileId())) {
                            CHRoomInterface.getInstance().pauseInjectStreamUrl(pushUrl, LiveRoomObserver.streamPaused);
                            FilePopup.getInstance().dismiss();
                            return;
                        }

                        // Per-file mode registers a whiteboard named docModule_ plus the file id,
                        // typed from the file's type string by MediaUtils.
                        if (FeatureFlags.isFlag150()) {
                            String whiteboardId = "docModule_" + file.getFileId();
                            String type = file.getFileType();
                            MediaUtils.MediaType2 mediaType = MediaUtils.parseMediaType(type);
                            MultiWhiteboardManager.getInstance().addWhiteboard(whiteboardId, mediaType, false, file.getFileId());
                        }

                        // The file becomes the current file info, and earlier pending urls are
                        // cleared before the new url is added, so this path leaves at most one url
                        // pending.
                        MultiWhiteboardManager.getInstance().setFileInfo(file);
                        StreamManager.clearPendingUrls();
                        if (pushUrl != null) {
                            try {
                                // The payload names the file, whether it is video, the url and a
                                // target whiteboard: the file's source instance id in per-file
                                // mode, otherwise "default".
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("filename", file.getFileName());
                                jsonObject.put("fileid", file.getFileId());
                                if (FeatureFlags.isFlag150()) {
                                    jsonObject.put("whiteboardId", file.getSourceInstanceId());
                                } else {
                                    jsonObject.put("whiteboardId", "default");
                                }
                                jsonObject.put("isVideo", CommonUtils.isVideoFile(file.getFileType()));
                                // Addressed to BroadcastTarget.__all once
                                // LiveRoomObserver.classBegun is set, otherwise only to the local
                                // peer id.
                                if (LiveRoomObserver.classBegun) {
                                    jsonObject.put("toWho", BroadcastTarget.__all.name());
                                } else {
                                    jsonObject.put("toWho", CHRoomInterface.getInstance().getMySelf().peerId);
                                }
                                jsonObject.put("url", pushUrl);
                                CHRoomInterface.getInstance().addInjectStreamUrl(pushUrl, String.valueOf(jsonObject));
                                StreamManager.addPendingUrl(pushUrl);
                                // The icon switches to the pause picture straight away, without
                                // waiting for a rebind.
                                viewHolder.actionIcon.setImageResource(R.mipmap.icon_pause_file);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        FilePopup.getInstance().dismiss();
                    } else {
                        // Document or whiteboard: show it on a whiteboard
                        if (FeatureFlags.isFlag150()) {
                            String whiteboardId = "docModule_" + file.getFileId();
                            MultiWhiteboardManager.getInstance().addWhiteboard(whiteboardId, MediaUtils.MediaType2.WHITEBOARD, false, file.getFileId());
                            MultiWhiteboardManager.getInstance().setCurrentFile(whiteboardId, file.getFileId(), MessageDispatcher.classBegun);
                        } else {
                            MultiWhiteboardManager.getInstance().setCurrentFile("default", file.getFileId(), MessageDispatcher.classBegun);
                        }
                    }
                }
            });

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RoomConfig.getInstance().getRoomRole() == 4) {
                        return;
                    }
                    // A new dialog is built on each tap; the document is deleted by file id
                    // through WhiteboardManager only when the user confirms.
                    final NoticeDialog dialog = new NoticeDialog(context);
                    dialog.setMessage(context.getString(R.string.notice));
                    dialog.setTitle(context.getString(R.string.notice_filedelete));
                    dialog.setCancelOnTouchOutside(false);
                    dialog.setListener(new BaseDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String value) {
                            WhiteboardManager.getInstance().deleteDocument(file.getFileId());
                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView can add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * Decides the highlighted state. Media is selected when it is the current file info; a
     * document is selected when it matches the first recent file, or, in per-file mode, any recent
     * file.
     */
    private boolean isSelected(DocumentPage file) {
        if (file.isMedia()) {
            DocumentPage documentPage = MultiWhiteboardManager.getInstance().getFileInfo();
            return TextUtils.equals(file.getFileId(), documentPage.getFileId());
        } else {
            ArrayList<DocumentPage> recentFiles = MultiWhiteboardManager.getInstance().getRecentFiles();

            if (!FeatureFlags.isFlag150()) {
                if (recentFiles != null && recentFiles.size() > 0) {
                    // Without per-file mode only the most recent file counts; an empty or null
                    // recent list means not selected.
                    return recentFiles.get(0).getFileId() == file.getFileId();
                }
            } else {
                for (int i = 0; i < recentFiles.size(); i++) {
                    if (recentFiles.get(i).getFileId() == file.getFileId()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * For media, the play icon appears only for the selected file while video or audio is
     * injecting, and the pause icon otherwise; for example, a current mp4 with audioInjecting true
     * shows play. For documents, the eye is open when selected and closed otherwise.
     */
    private void setActionIcon(DocumentPage file, ImageView actionIcon) {
        if (file.isMedia()) {
            if (isSelected(file)) {
                if (LiveRoomObserver.videoInjecting || LiveRoomObserver.audioInjecting) {
                    actionIcon.setImageResource(R.mipmap.icon_play_file);
                } else {
                    actionIcon.setImageResource(R.mipmap.icon_pause_file);
                }
            } else {
                actionIcon.setImageResource(R.mipmap.icon_pause_file);
            }
        } else {

            if (isSelected(file)) {
                actionIcon.setImageResource(R.mipmap.icon_eye_open);
            } else {
                actionIcon.setImageResource(R.mipmap.icon_eye_close);
            }
        }
    }

    private void setFileTypeIcon(String type, ImageView imageView) {

        // Matched case-insensitively, so "PPTX" gives the ppt icon. An empty or null type shares
        // the whiteboard icon with "whiteboard", and an unlisted type such as "rar" gets the
        // other-file icon.
        if (TextUtils.isEmpty(type)) {
            imageView.setImageResource(R.mipmap.icon_white_file);
        } else if (type.toLowerCase().equals("pptx") ||
                type.toLowerCase().equals("ppt") ||
                type.toLowerCase().equals("pps")) {
            imageView.setImageResource(R.mipmap.icon_ppt_file);
        } else if (type.toLowerCase().equals("docx") ||
                type.toLowerCase().equals("doc")) {
            imageView.setImageResource(R.mipmap.icon_word_file);
        } else if (type.toLowerCase().equals("jpg") ||
                type.toLowerCase().equals("jpeg") ||
                type.toLowerCase().equals("png") ||
                type.toLowerCase().equals("gif") ||
                type.toLowerCase().equals("bmp")) {
            imageView.setImageResource(R.mipmap.icon_image_file);
        } else if (type.toLowerCase().equals("xls") ||
                type.toLowerCase().equals("xlsx") ||
                type.toLowerCase().equals("xlt") ||
                type.toLowerCase().equals("xlsm")) {
            imageView.setImageResource(R.mipmap.icon_excel_file);
        } else if (type.toLowerCase().equals("pdf")) {
            imageView.setImageResource(R.mipmap.icon_pdf_file);
        } else if (type.toLowerCase().equals("whiteboard")) {
            imageView.setImageResource(R.mipmap.icon_white_file);
        } else if (type.toLowerCase().equals("txt")) {
            imageView.setImageResource(R.mipmap.icon_text_file);
        } else if (type.toLowerCase().equals("zip")) {
            imageView.setImageResource(R.mipmap.icon_h5_file);
        } else if (type.toLowerCase().equals("mp4") ||
                type.toLowerCase().equals("webm")) {
            imageView.setImageResource(R.mipmap.icon_mp4_file);
        } else if (type.toLowerCase().equals("mp3") ||
                type.toLowerCase().equals("wav") ||
                type.toLowerCase().equals("ogg")) {
            imageView.setImageResource(R.mipmap.icon_mp3_file);
        } else {
            imageView.setImageResource(R.mipmap.icon_other_file);
        }
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;
        private TextView nameView;
        private ImageView actionIcon;
        private ImageView deleteIcon;
        /**
         * Clicks are taken by these FrameLayout containers, not by the icons inside them.
         */
        private FrameLayout deleteButton;
        private FrameLayout actionButton;

        public FileViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            nameView = itemView.findViewById(R.id.tv_name);
            actionIcon = itemView.findViewById(R.id.iv_action_type);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            deleteButton = itemView.findViewById(R.id.fl_delete);
            actionButton = itemView.findViewById(R.id.fl_action_type);
        }

    }
}
