package com.gardavex.whiteboardsdk.command;

import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.model.DocumentPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A document page as the JSON of the ShowPage and DocumentChange messages: the kind flags, the
 * board it is shown on and its "filedata" (DocumentPage.toFileDataJson); and the room's file list.
 */
public class CoursewareJson {

    public static JSONObject toJson(DocumentPage page) {
        JSONObject json = new JSONObject();
        try {
            json.put("isGeneralFile", page.isGeneralFile());
            json.put("isMedia", page.isMedia());
            json.put("isDynamicPPT", page.isDynamicPpt());
            json.put("isH5Document", page.isH5Document());
            json.put("sourceInstanceId", page.getSourceInstanceId());
            // The file data string is parsed into a nested object. The earlier keys are already in
            // place, so a string that is not a JSON object yields JSON with the flags but no
            // "filedata".
            json.put("filedata", new JSONObject(page.toFileDataJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static DocumentPage toDocumentPage(JSONObject json) {
        DocumentPage page = new DocumentPage();
        // A missing isGeneralFile counts as true, while the other three flags default to false.
        page.setGeneralFile(json.optBoolean("isGeneralFile", true));
        page.setMedia(json.optBoolean("isMedia"));
        page.setDynamicPpt(json.optBoolean("isDynamicPPT"));
        page.setH5Document(json.optBoolean("isH5Document"));
        page.setSourceInstanceId(CommonUtils.optStringOrNull(json, "sourceInstanceId"));
        JSONObject fileData = json.optJSONObject("filedata");
        if (fileData != null) {
            readFileData(page, fileData);
        }
        return page;
    }

    public static DocumentPage parseDocumentPage(JSONObject json) {
        return toDocumentPage(json);
    }

    private static void readFileData(DocumentPage page, JSONObject fileData) {
        // Missing page numbers default to 1, step counts and integer properties default to 0, and
        // fileid defaults to "0".
        page.setCurrPage(fileData.optInt("currpage", 1));
        page.setPptSlide(fileData.optInt("pptslide", 1));
        page.setPptStep(fileData.optInt("pptstep"));
        page.setStepTotal(fileData.optInt("steptotal"));
        page.setFileId(fileData.optString("fileid", "0"));
        page.setPageNum(fileData.optInt("pagenum", 1));
        page.setFileName(CommonUtils.optStringOrNull(fileData, "filename"));
        page.setFileType(CommonUtils.optStringOrNull(fileData, "filetype"));
        page.setContentDocument(fileData.optInt("isContentDocument"));
        page.setSwfPath(CommonUtils.optStringOrNull(fileData, "swfpath"));
        page.setCosPdfPath(fileData.optString("cospdfpath", ""));
        page.setBaseUrl(CommonUtils.optStringOrNull(fileData, "baseurl"));
        page.setFileProp(fileData.optInt("fileprop"));
        // Page addresses are set only when the array is present; each element is converted to a
        // string, keeping the array's length and order.
        JSONArray addrs = fileData.optJSONArray("pagesAddr");
        if (addrs != null) {
            ArrayList<String> pageAddrs = new ArrayList<>();
            for (int i = 0; i < addrs.length(); i++) {
                pageAddrs.add(addrs.optString(i));
            }
            page.setPageAddrs(pageAddrs);
        }
    }

    /**
     * Adds each file of the room's file list (the "roomfile" array of getroomfile) to the
     * documents.
     */
    public static void loadRoomFiles(Object roomFiles) {
        // Anything that is not a JSONArray, including null, is ignored without error.
        if (!(roomFiles instanceof JSONArray)) {
            return;
        }
        JSONArray files = (JSONArray) roomFiles;
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            // Entries that are not objects are skipped, so the rest of the list still loads.
            if (file == null) {
                continue;
            }
            DocumentPage page = new DocumentPage();
            readFileData(page, file);
            page.setDynamicPpt(file.optInt("dynamicppt") == 1);
            page.setH5Document("h5".equals(file.optString("filetype")));
            // Each entry is handed over as soon as it is read, with both boolean arguments false.
            WhiteboardManager.getInstance().updateDocument(page, false, false);
        }
    }
}
