/*
 * Describes one shared document or media resource and its current page position, and renders it as
 * hand-built JSON. Setters fill the fields. toString writes the top-level flags, type and
 * mediaType, and nests the page, step, path and file fields built by toFileDataJson under
 * "filedata". The suffix checks isHtml, isSvg and isGif look only at swfPath. compareTo orders
 * pages by numeric fileId, highest first, and clone gives a shallow copy.
 */
package com.gardavex.whiteboardsdk.model;

import java.util.ArrayList;

import org.json.JSONArray;

public class DocumentPage implements Cloneable,Comparable<DocumentPage>{
    private String action;//PPT动画用的
    private boolean isMedia;//当前资源是否是媒体资源，（音视频）
    private boolean isGeneralFile=true;//当前资源是否是文档资源
    private boolean isDynamicPpt;//当前资源是否是Ppt
    private boolean isH5Document;//当前资源是否是H5文件
    private boolean isCourseware;//当前资源是Courseware课件

    private int type=0;//0.文档；1.动态ppt；2.pdf；3.视频；4.音频
    /**
     * An int despite the "is" prefix; it is written as a number under "isContentDocument".
     */
    private int isContentDocument;
    private boolean isLocal;//当前资源是否来源于“聊天文件”
    private int pptSlide=1;//动态ppt当前页
    private int pptStep=0;//动态ppt当前步数
    private int stepTotal;//动态ppt总步数
    private String kind;//资源类型
    private int sortIndex;//文档的优先级
    private String mediaType;//当前资源如果是音视频，才有的字段，mp3 mp4
    private String fromId;
    private String cosPdfPath="";//pdf文件的路径
    private int fileProp;
    private String swfPath;//swf 资源路径
    private int pageNum=1;
    private int currPage=1;
    private String baseUrl;//文档根路径，直接拼接swfpath可以拿到图片或swf文件...
    private String fileType;//文件类型， swf，h5，png，pdf，pptx，avi等
    /**
     * Defaults to "0" so that compareTo can parse a page whose id was never set.
     */
    private String fileId="0";
    private String fileName;//例如会议中分享Demo.docx，文件名为Demo
    /**
     * Written out as "pagesAddr" only when the list has at least one entry.
     */
    private ArrayList<String> pageAddrs;//Pdf就有pagesAddr字段，非pdf文件中可以没有。
    private String fileSource;
    private String sourceInstanceId;
    private String whiteboardId;

    public boolean isH5Document() {
        return isH5Document;
    }

    /**
     * Null or empty swfPath is false; otherwise a plain suffix test, so "a/index.html" is true and
     * "a/index.htm" is false.
     */
    public boolean isHtml() {
        if(swfPath==null||"".equals(swfPath))
            return false;
        return swfPath.endsWith(".html");
    }

    public boolean isMedia() {
        return isMedia;
    }

    /**
     * Suffix test without a dot: "p1.svg" matches, and so does any path whose last three letters
     * are "svg".
     */
    public boolean isSvg() {
        if(swfPath==null||"".equals(swfPath))
            return false;
        return swfPath.endsWith("svg");
    }

    public boolean isCourseware() {
        return isCourseware;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCosPdfPath(String cosPdfPath) {
        this.cosPdfPath = cosPdfPath;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setWhiteboardId(String whiteboardId) {
        this.whiteboardId = whiteboardId;
    }

    public void setDynamicPpt(boolean dynamicPpt) {
        isDynamicPpt = dynamicPpt;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Assigns docName, which is declared further down. Neither toString nor toFileDataJson writes
     * it.
     */
    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setFileProp(int fileProp) {
        this.fileProp = fileProp;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setGeneralFile(boolean generalFile) {
        isGeneralFile = generalFile;
    }

    /**
     * Object.clone copies fields one by one, so the copy shares the same pageAddrs list. Because
     * the class implements Cloneable, the catch branch does not run here, and the result is not
     * null.
     */
    @Override
    public DocumentPage clone() {
        DocumentPage o = null;
        try {
            o = (DocumentPage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public void setH5Document(boolean h5Document) {
        isH5Document = h5Document;
    }

    @Override
    public int compareTo(DocumentPage o) {
        return Integer.parseInt(o.getFileId())- Integer.parseInt(this.getFileId());
    }

    public void setContentDocument(int contentDocument) {
        isContentDocument = contentDocument;
    }

    /**
     * Builds the nested "filedata" object by string concatenation. String fields are wrapped in
     * quotes as they are, so a null fileName is written as "null" in quotes, while numbers such as
     * currpage and fileprop are written bare.
     */
    public String toFileDataJson() {
        StringBuilder filedataB = new StringBuilder();
        filedataB.append("{");
        filedataB.append("\"currpage\":");
        filedataB.append(currPage);
        filedataB.append(",\"pptslide\":");
        filedataB.append(pptSlide);
        filedataB.append(",\"pptstep\":");
        filedataB.append(pptStep);
        filedataB.append(",\"steptotal\":");
        filedataB.append(stepTotal);
        filedataB.append(",\"fileid\":");
        filedataB.append("\"").append(fileId).append("\"");
        filedataB.append(",\"pagenum\":");
        filedataB.append(pageNum);
        filedataB.append(",\"filename\":");
        filedataB.append("\"").append(fileName).append("\"");
        filedataB.append(",\"filetype\":");
        filedataB.append("\"").append(fileType).append("\"");
        filedataB.append(",\"isContentDocument\":");
        filedataB.append(isContentDocument);
        filedataB.append(",\"swfpath\":");
        filedataB.append("\"").append(swfPath).append("\"");
        filedataB.append(",\"cospdfpath\":");
        filedataB.append("\"").append(cosPdfPath).append("\"");
        filedataB.append(",\"baseurl\":");
        filedataB.append("\"").append(baseUrl).append("\"");
        filedataB.append(",\"fileprop\":");
        filedataB.append(fileProp);
        // Only non-empty lists are written. JSONArray renders each address as a quoted JSON
        // string, so an empty list leaves the key out entirely.
        if(pageAddrs!=null&&pageAddrs.size()>0){
            JSONArray jsonArray = new JSONArray();
            for(int i=0;i<pageAddrs.size();i++){
                jsonArray.put(pageAddrs.get(i));
            }
            filedataB.append(",\"pagesAddr\":");
            filedataB.append(jsonArray.toString());
        }
        filedataB.append("}");

        return filedataB.toString();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setMedia(boolean media) {
        isMedia = media;
    }

    public String getCosPdfPath() {
        return cosPdfPath;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setPageAddrs(ArrayList<String> pageAddrs) {
        this.pageAddrs = pageAddrs;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    public void setPptSlide(int pptSlide) {
        this.pptSlide = pptSlide;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPptStep(int pptStep) {
        this.pptStep = pptStep;
    }

    public int getFileProp() {
        return fileProp;
    }

    /**
     * Kept apart from fileName: a shared "Demo.docx" has the name "Demo" and the docName
     * "Demo.docx".
     */
    private String docName;//例如会议中分享Demo.docx，文档名为Demo.docx


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getFileType() {
        return fileType;
    }


    /**
     * fileKey and extra are only stored by their setters. Neither JSON method writes them.
     */
    private String fileKey;
    private String extra;


    public int getContentDocument() {
        return isContentDocument;
    }

    public void setSourceInstanceId(String sourceInstanceId) {
        this.sourceInstanceId = sourceInstanceId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public ArrayList<String> getPageAddrs() {
        return pageAddrs;
    }

    public void setStepTotal(int stepTotal) {
        this.stepTotal = stepTotal;
    }

    public String getFileSource() {
        return fileSource;
    }

    public void setSwfPath(String swfPath) {
        this.swfPath = swfPath;
    }

    public int getPptSlide() {
        return pptSlide;
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getPptStep() {
        return pptStep;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getSourceInstanceId() {
        return sourceInstanceId;
    }

    public int getStepTotal() {
        return stepTotal;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getSwfPath() {
        return swfPath;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }



    public int getType() {
        return type;
    }

    public boolean isDynamicPpt() {
        return isDynamicPpt;
    }

    public boolean isGeneralFile() {
        return isGeneralFile;
    }
    /**
     * The same suffix rule as isSvg: no dot is required before "gif".
     */
    public boolean isGif() {
        if(swfPath==null||"".equals(swfPath))
            return false;
        return swfPath.endsWith("gif");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"sourceInstanceId\":");
        sb.append("\"").append(sourceInstanceId).append("\"");
        sb.append(",\"action\":");
        sb.append("\"").append(action).append("\"");
        sb.append(",\"isMedia\":");
        sb.append(isMedia);
        sb.append(",\"isGeneralFile\":");
        sb.append(isGeneralFile);
        sb.append(",\"isDynamicPPT\":");
        sb.append(isDynamicPpt);
        sb.append(",\"isH5Document\":");
        sb.append(isH5Document);
        sb.append(",\"mediaType\":");
        sb.append("\"").append(mediaType).append("\"");
        sb.append(",\"type\":");
        sb.append(type);
        sb.append(",\"filedata\":");
        sb.append(toFileDataJson());
        sb.append("}");
        return sb.toString();
    }

    //以下方法不保存传入的值
    public void setAnimationStep(int animationStep) {}

    public void setBeginTime(long beginTime) {}

    public void setCurrentScale(double currentScale) {}

    public void setFileSize(int fileSize) {}

    public void setFileStatus(int fileStatus) {}

    public void setDownloadState(int downloadState) {}

    public void setSize(long size) {}

    public void setStatus(int status) {}

    public void setUploadTime(long uploadTime) {}

}
