/*
 * Keeps a per-board, per-document list of whiteboard shape events in step with incoming JSON
 * messages. It also turns local shapes back into outgoing save actions. The live state is a map
 * from board key to document key to a list of WhiteboardElement, ordered by seq. A second map of
 * the same shape holds records that were taken out of the live list, so a later call can put them
 * back. Keys are located by requiring "###" in an id and splitting it on "_": plain shape ids give
 * four parts (board at index 2, document at 3), and prefixed action ids give five (board at 3,
 * document at 4). Every public method that changes the maps is static synchronized, so they
 * serialize on the class monitor, and most of them finish by asking the WhiteboardController to
 * rebuild the drawing and refresh its buttons.
 */
package com.gardavex.whiteboardsdk.dns;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.gardavex.whiteboardsdk.model.LineData;
import com.gardavex.whiteboardsdk.model.NamedPayload;
import com.gardavex.whiteboardsdk.model.PathData;
import com.gardavex.whiteboardsdk.model.RectangleData;
import com.gardavex.whiteboardsdk.model.TextData;
import com.gardavex.whiteboardsdk.model.WhiteboardAction;
import com.gardavex.whiteboardsdk.model.WhiteboardElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own: every map and controller is passed in by the caller, so the same
 * lists can be shared with other code that reads them between calls.
 */
public class ShapeEventHelper {

    /**
     * 添加图形;如果以前存在重复id的图形,则替换;
     */
    public synchronized static void addEvent(WhiteboardElement element,
                                           HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList, WhiteboardController controller) {

        // A null element is dropped before any map lookup, and in that case the controller gets no
        // refresh callback.
        if (element == null) {
            return;
        }

        // The outer map is keyed by boardKey and the inner one by docKey; the branches below
        // create whichever level is missing, so callers never need to pre-create entries.
        HashMap<String, ArrayList<WhiteboardElement>> docIdKeyEventsMap = eventsList.get(element.boardKey);
        if (docIdKeyEventsMap != null) {
            ArrayList<WhiteboardElement> cacheElements = docIdKeyEventsMap.get(element.docKey);
            if (cacheElements != null) {
                // 不管 add 还是 update ,都需要先移除 ;然后再 add,这样保证 最后是按列表中的顺序排列的;
                if (cacheElements.size() > 0) {
                    int size = cacheElements.size();
                    // Scans from the newest end and removes only the first element with an equal
                    // messageId. Elements whose messageId is null never match, so repeated adds
                    // with a null id pile up instead of replacing each other.
                    for (int i = size - 1; i >= 0; i--) {
                        WhiteboardElement shapeEvent = cacheElements.get(i);
                        if (element.messageId != null && shapeEvent.messageId != null) {
                            if (element.messageId.equals(shapeEvent.messageId)) {
                                cacheElements.remove(i);
                                break;
                            }
                        }
                    }
                }
                // Append-then-sort keeps the list ordered by seq after an update. Example: seqs
                // [1,3,5], replace the element with seq 3 → remove gives [1,5], append gives
                // [1,5,3], sort gives [1,3,5]. Collections.sort is stable, so elements with equal
                // seq keep their append order.
                cacheElements.add(element);
                sortEventsByTime(cacheElements, true);
            } else {
                // A brand-new document list holds one element, so it needs no sort.
                ArrayList<WhiteboardElement> list = new ArrayList<>();
                list.add(element);
                docIdKeyEventsMap.put(element.docKey, list);
            }
        } else {
            ArrayList<WhiteboardElement> list = new ArrayList<>();
            list.add(element);
            HashMap<String, ArrayList<WhiteboardElement>> map = new HashMap<>();
            map.put(element.docKey, list);
            eventsList.put(element.boardKey, map);
        }

        // A null controller only skips the redraw and button update; the map change above has
        // already happened.
        if (controller != null) {
            controller.refreshShapes();
            controller.updateButtons(element.boardKey, element.docKey);
        }
    }

    /**
     * 解析事件
     *
     * @param shapeObjectData 图形消息的 json，其 data 字段为图形数据
     * @param shapeId         图形id
     */

    public synchronized static WhiteboardElement parseShapeEvent(JSONObject shapeObjectData, String shapeId, boolean isSelf) {
        // The element is built before the key is checked, so an invalid key simply discards it and
        // returns null.
        WhiteboardElement event = new WhiteboardElement();
        // The JSON "shapeId" field becomes event.shapeId, while the shapeId parameter becomes
        // messageId. The "nickname" field goes to event.nickname and "fromID" to event.fromId.
        String actionId = CommonUtils.optStringOrNull(shapeObjectData, "shapeId");
        String whiteboardID = CommonUtils.optStringOrNull(shapeObjectData, "whiteboardID");
        String fromID = CommonUtils.optStringOrNull(shapeObjectData, "nickname");
        String fromId = CommonUtils.optStringOrNull(shapeObjectData, "fromID");
        // optLong yields 0 when "seq" is absent, so such events sort ahead of numbered ones.
        long seq = shapeObjectData.optLong("seq");
        String eventType = CommonUtils.optStringOrNull(shapeObjectData, "eventType");
        String actionName = CommonUtils.optStringOrNull(shapeObjectData, "actionName");
        String clearActionId = CommonUtils.optStringOrNull(shapeObjectData, "clearActionId");
        boolean isBaseboardEvent = shapeObjectData.optBoolean("isBaseData");
        String virtualWbId = CommonUtils.optStringOrNull(shapeObjectData, "virtualWbId");

        // The key must contain "###" and split on "_" into exactly four parts. Example:
        // "p###q_r_B_D" → ["p###q","r","B","D"], giving board "B" and doc "D" below.
        if (shapeId.contains("###")) {
            String[] splits = shapeId.split("_");
            if (splits.length != 4) {
                return null;
            }
        } else {
            return null;
        }

        // The "data" field is itself a JSON string that has to be parsed a second time; a parse
        // failure is printed and the method returns null.
        String data = CommonUtils.optStringOrNull(shapeObjectData, "data");
        JSONObject sketchMarkJson = null;
        try {
            sketchMarkJson = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sketchMarkJson == null) {
            return null;
        }

        // The className picks the branch below. A name that matches no case returns an event with
        // only the message fields set, with no drawTool and no points.
        String className = CommonUtils.optStringOrNull(sketchMarkJson, "className");

        /*
         * 解析 sketchMark 字段，中的数据
         */
        String[] splits = shapeId.split("_");
        event.messageId = shapeId;
        event.seq = seq;
        event.boardKey = splits[2];
        event.docKey = splits[3];
        event.shapeId = actionId;
        event.nickname = fromID;
        event.fromId = fromId;
        event.isSelf = isSelf;
        event.whiteboardId = whiteboardID;
        event.eventType = eventType;
        event.actionName = actionName;
        event.actionId = clearActionId;
        event.isBaseData = isBaseboardEvent;
        event.virtualWbId = virtualWbId;

        switch (className) {
            case "Line":
                JSONObject lineMarkData = sketchMarkJson.optJSONObject("data");
                float x1 = (float) lineMarkData.optDouble("x1");
                float y1 = (float) lineMarkData.optDouble("y1");
                float x2 = (float) lineMarkData.optDouble("x2");
                float y2 = (float) lineMarkData.optDouble("y2");
                // strokeWidth may arrive as a JSON string or a number. The string form must be
                // plain integer text, because Integer.parseInt throws NumberFormatException on
                // anything else.
                int strokeWidth = lineMarkData.opt("strokeWidth") instanceof String ? Integer.parseInt(CommonUtils.optStringOrNull(lineMarkData, "strokeWidth")) : lineMarkData.optInt("strokeWidth");
                String color = CommonUtils.optStringOrNull(lineMarkData, "color");
                String capStyle = CommonUtils.optStringOrNull(lineMarkData, "capStyle");
                String dash = CommonUtils.optStringOrNull(lineMarkData, "dash");
                // The cast expects an array. The check below then requires exactly two entries and
                // returns null for any other count.
                JSONArray endCapShapes = (JSONArray) lineMarkData.opt("endCapShapes");

                event.strokeWidth = strokeWidth;
                if (endCapShapes.length() != 2) {
                    return null;
                }
                // A second cap equal to "arrow" selects arrowLine and anything else selects line.
                // buildSaveEvent writes ["","arrow"] or ["",""], so both tools survive a round
                // trip.
                event.drawTool = endCapShapes.opt(1) != null && endCapShapes.opt(1).equals("arrow") ? DrawTool.arrowLine : DrawTool.line;
                // An empty or missing color falls back to red. Any other text must be a format
                // Color.parseColor accepts, or it throws IllegalArgumentException.
                event.color = Color.parseColor(TextUtils.isEmpty(color) ? "#FF0000" : color);

                // A line is stored as exactly two points, start then end, which is the layout
                // buildSaveEvent expects.
                PointF point1 = new PointF();
                PointF point2 = new PointF();
                point1.x = x1;
                point1.y = y1;
                point2.x = x2;
                point2.y = y2;
                event.points.add(point1);
                event.points.add(point2);

                break;
            case "LinePath":
            case "ErasedLinePath":

                JSONObject path = sketchMarkJson.optJSONObject("data");
                // pointSize is normalized to a string before parsing, so a number 4 becomes "4"
                // and then 4, and the string "4" takes the same path.
                String pointSize = path.opt("pointSize") instanceof String ? path.optString("pointSize") : path.optInt("pointSize") + "";
                event.strokeWidth = Integer.parseInt(pointSize);

                if (className.equals("LinePath")) {
                    String pointColor = path.optString("pointColor");
                    // Any color containing "#" is read as opaque and marks the path as solid,
                    // which selects markerPen below.
                    if (pointColor.contains("#")) {
                        event.color = Color.parseColor(pointColor);
                        event.solid = true;
                    } else if (pointColor.startsWith("rgba")) {
                        event.solid = false;
                        // The text between the parentheses is taken as the components. Example:
                        // "rgba(10,20,30,0.5)" → "10,20,30,0.5" → four parts → red 10, green 20,
                        // blue 30. Each of the first three parts must be integer text with no
                        // spaces for parseInt to accept it.
                        String rgba = pointColor.substring(pointColor.indexOf("(") + 1, pointColor.indexOf(")"));
                        if (rgba.length() > 0) {
                            String[] rgbas = rgba.split(",");
                            if (rgbas.length == 4) {
                                boolean alpha = rgbas[3].equals("0.5");
                                int red = Integer.parseInt(rgbas[0]);
                                int green = Integer.parseInt(rgbas[1]);
                                int blue = Integer.parseInt(rgbas[2]);
                                // ColorUtils.formatArgb is given 80 as its first argument together
                                // with the three channels. The fourth rgba component does not take
                                // part in the color.
                                String dectColor = ColorUtils.formatArgb(80, red, green, blue);
                                event.color = Color.parseColor(dectColor);
                            }
                        }
                    } else {
                        // Other color formats fall back to red without setting solid, so the tool
                        // chosen below depends on the value solid already has on a new element.
                        event.color = Color.RED;
                    }
                } else {
                    // Erased paths are always drawn in black, whatever color the message carries.
                    event.color = Color.parseColor("#000000");
                }

                // Solid LinePath becomes markerPen, translucent becomes nitePen, and
                // ErasedLinePath becomes eraser. buildSaveEvent writes nitePen colors in the rgba
                // form handled above, so it maps back to nitePen.
                if (className.equals("LinePath")) {
                    if (event.solid) {
                        event.drawTool = DrawTool.markerPen;
                    } else {
                        event.drawTool = DrawTool.nitePen;
                    }
                } else {
                    event.drawTool = DrawTool.eraser;
                }

                // pointCoordinatePairs is a JSON string of [x,y] arrays. For example
                // "[[1,2],[3,4]]" yields the points (1,2) and (3,4). If it fails to parse, the
                // event is still returned, but with no points.
                String points = path.optString("pointCoordinatePairs");
                JSONArray pointJsonArray = null;

                try {
                    pointJsonArray = new JSONArray(points);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (pointJsonArray != null) {
                    for (int i = 0; i < pointJsonArray.length(); i++) {
                        JSONArray itemPoints = pointJsonArray.optJSONArray(i);
                        PointF pointF = new PointF();
                        pointF.x = (float) itemPoints.optDouble(0);
                        pointF.y = (float) itemPoints.optDouble(1);
                        event.points.add(pointF);
                    }
                }
                break;
            case "Rectangle":
            case "Ellipse":
                JSONObject rectMarkJson = sketchMarkJson.optJSONObject("data");

                // optDouble yields NaN for a missing field, and NaN carries through into the
                // stored points.
                double rectX = rectMarkJson.optDouble("x");
                double rectY = rectMarkJson.optDouble("y");
                double rectWidth = rectMarkJson.optDouble("width");
                double rectHeight = rectMarkJson.optDouble("height");

                // strokeWidth uses the same string-or-number handling as the Line case.
                int rectStrokeWidth = rectMarkJson.opt("strokeWidth") instanceof String ? Integer.parseInt(rectMarkJson.optString("strokeWidth")) : rectMarkJson.optInt("strokeWidth");

                String strokeColor = rectMarkJson.optString("strokeColor");
                event.strokeWidth = rectStrokeWidth;

                // An empty stroke color defaults to red, just as for lines and text.
                event.color = Color.parseColor(TextUtils.isEmpty(strokeColor) ? "#FF0000" : strokeColor);
                String fillColor = rectMarkJson.optString("fillColor");
                // Any fillColor other than exactly "transparent" counts as solid, including the
                // empty string that optString returns when the field is missing.
                event.solid = !fillColor.equals("transparent");
                // Class name and fill together pick one of four tools: a rectangle or an ellipse,
                // each solid or hollow.
                if (className.equals("Rectangle")) {
                    if (event.solid) {
                        event.drawTool = DrawTool.rectangle_solid;
                    } else {
                        event.drawTool = DrawTool.rectangle_hollow;
                    }
                } else {
                    if (event.solid) {
                        event.drawTool = DrawTool.circle_solid;
                    } else {
                        event.drawTool = DrawTool.circle_hollow;
                    }
                }

                PointF origin = new PointF();
                PointF end = new PointF();
                origin.x = (float) rectX;
                origin.y = (float) rectY;
                // The second point holds width and height, not the opposite corner. Example: x=10,
                // y=20, width=100, height=50 → points (10,20) and (100,50). buildSaveEvent reads
                // the second point back as width and height in the same way.
                end.x = (float) rectWidth;
                end.y = (float) rectHeight;

                event.points.add(origin);
                event.points.add(end);
                break;
            case "Text":
                JSONObject textJson = sketchMarkJson.optJSONObject("data");
                String font = textJson.optString("font");
                String fontSize = null;
                // The font string is split on single spaces, and only a four-token string gives a
                // size. Example: "normal normal 24px F" → third token "24px" → "24" → 24. Any
                // other token count leaves fontSize null, and the size defaults to 18.
                String[] fontSplits = font.split(" ");
                if (fontSplits.length == 4) {
                    if (!fontSplits[2].isEmpty()) {
                        fontSize = fontSplits[2];
                    } else {
                        fontSize = "18px";
                    }
                    // The "px" suffix is removed by cutting at the first 'p'. A size without that
                    // suffix is kept as it is and must still be integer text for parseInt.
                    if (fontSize.endsWith("px")) {
                        fontSize = fontSize.substring(0, fontSize.indexOf("p"));
                    }
                }

                // For text, strokeWidth holds the font size in pixels. buildSaveEvent writes it
                // back into the font string.
                event.strokeWidth = Integer.parseInt(fontSize == null ? "18" : fontSize);
                String textColor = textJson.optString("color");
                event.color = Color.parseColor(TextUtils.isEmpty(textColor) ? "#FF0000" : textColor);

                event.drawTool = DrawTool.text;
                event.solid = true;
                event.text = textJson.optString("text");

                PointF point = new PointF();
                point.x = (float) textJson.optDouble("x");
                point.y = (float) textJson.optDouble("y");
                // forcedWidth is read as an int and later sent out again as the text's maxWidth.
                event.forcedWidth = textJson.optInt("forcedWidth");

                event.points.add(point);
                break;
        }

        return event;
    }

    /**
     * 处理清空事件，清空当前文档的图形数据
     */
    public synchronized static void clearShapesByIds(JSONArray shapeIds,
                                           WhiteboardController controller,
                                           String actionId,
                                           boolean isCleanSelf,
                                           String eventType,
                                           String cleanActionId,
                                           long seq,
                                           String fromId,
                                           String whiteboardID,
                                           HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList,
                                           HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> cacheEventsList) {

        // The action id must contain "###" and split into five parts. Example: "clear_p###q_r_B_D"
        // → board "B" (index 3), doc "D" (index 4).
        if (!actionId.contains("###")) {
            return;
        }

        String[] tmps = actionId.split("_");
        if (tmps.length != 5) {
            return;
        }

        String boardKey = tmps[3];
        String docKey = tmps[4];

        // With no matching board or document list there is nothing to clear or restore, and the
        // controller is not called on these early exits.
        if (eventsList.isEmpty()) {
            return;
        }

        // 为空表示当前文档不再有图形对象了；
        HashMap<String, ArrayList<WhiteboardElement>> cacheElements = eventsList.get(boardKey);
        if (cacheElements == null || cacheElements.containsKey(docKey) == false) {
            return;
        }
        List<WhiteboardElement> docCacheEventsList = cacheElements.get(docKey);
        if (docCacheEventsList == null) {
            return;
        }

        // isCleanSelf undoes an earlier clear, identified by cleanActionId, instead of performing
        // a new one.
        if (isCleanSelf) {

            ArrayList<WhiteboardElement> tmp = new ArrayList<>();
            // Only the newest clearAll record with a matching actionId is reversed. Every element
            // visited needs a non-null eventType, and clearAll records need a non-null actionId,
            // for these equals calls.
            for (int i = docCacheEventsList.size() - 1; i >= 0; i--) {
                WhiteboardElement shapeEvent = docCacheEventsList.get(i);
                if (shapeEvent.eventType.equals("clearAll")) {
                    if (shapeEvent.actionId.equals(cleanActionId)) {
                        // 找到对应的清空事件，恢复其清空的图形并插入到最后
                        collectClearedShapes(shapeEvent, tmp);
                        // 加入缓存的集合
                        cacheShape(boardKey, docKey, shapeEvent, cacheEventsList);
                        docCacheEventsList.remove(i);
                        break;
                    }
                }
            }

            // The restored shapes go on the end of the list. The final sort moves them back into
            // place by their own seq values.
            if (tmp.size() > 0) {
                docCacheEventsList.addAll(tmp);
            }

        } else {
            // 同步保存清空数据;
            if (shapeIds == null) {
                // A null id array leaves the list untouched, and the controller is not called.
                return;
            }

            // The ids are copied into a list so that contains can test each element; optString
            // yields "" for an entry that is not a string.
            List<String> shapeIdsList = new ArrayList<>();
            for (int i = 0; i < shapeIds.length(); i++) {
                String shapeId = shapeIds.optString(i);
                shapeIdsList.add(shapeId);
            }

            ArrayList<WhiteboardElement> normalEvents = new ArrayList<>();
            // An explicit iterator is used so that matched elements can be removed with
            // iter.remove while walking the list, without a ConcurrentModificationException.
            for (Iterator iter = docCacheEventsList.iterator(); iter.hasNext(); ) {
                WhiteboardElement shapeEvent = (WhiteboardElement) iter.next();

                if (!TextUtils.isEmpty(shapeEvent.eventType)) {
                    if (shapeEvent.eventType.equals("clearAll") && shapeEvent.eventType.equals("move_event")) {
                        continue;
                    }
                }

                // Each matched shape is retagged with the clear's action id and eventType,
                // deselected, and moved out of the live list into normalEvents.
                if (shapeIdsList.contains(shapeEvent.shapeId)) {
                    shapeEvent.actionId = cleanActionId;
                    shapeEvent.selected = false;
                    shapeEvent.eventType = eventType;
                    normalEvents.add(shapeEvent);
                    iter.remove();
                }
            }

            // A clear record is added only when at least one shape matched. It carries the removed
            // shapes in clearedElements, which is what the isCleanSelf branch restores later. It
            // has no shapeId, so id-based searches pass over it.
            if (normalEvents.size() > 0) {
                // 直接在 list 中插入一条 clearAll 事件
                WhiteboardElement clearEvent = new WhiteboardElement();
                clearEvent.messageId = actionId;
                clearEvent.fromId = fromId;
                clearEvent.actionId = cleanActionId;
                clearEvent.seq = seq;
                clearEvent.eventType = "clearAll";
                clearEvent.clearedElements = normalEvents;
                clearEvent.whiteboardId = whiteboardID;
                docCacheEventsList.add(clearEvent);
            }
        }

        // Both branches finish by re-sorting by seq and then notifying the controller. Here the
        // controller must be non-null.
        sortEventsByTime(docCacheEventsList, true);
        controller.updateButtons(boardKey, docKey);
        controller.refreshShapes(); // 执行重建
    }


    /**
     * 处理清空事件，清空当前文档的的图形数据
     */
    public synchronized static void clearAllShapes(WhiteboardController controller,
                                           String actionId,
                                           boolean isCleanSelf,
                                           String eventType,
                                           String color,
                                           String cleanActionId,
                                           long seq,
                                           String fromId,
                                           String contentId,
                                           String whiteboardID,
                                           HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList,
                                           HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> cacheEventsList) {

        // Uses the same five-part action key rules as clearShapesByIds.
        if (!actionId.contains("###")) {
            return;
        }

        String[] tmps = actionId.split("_");
        if (tmps.length != 5) {
            return;
        }

        String boardKey = tmps[3];
        String docKey = tmps[4];

        if (eventsList.isEmpty()) {
            return;
        }

        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
        if (idKeyEventsMap == null) {
            return;
        }

        if (idKeyEventsMap.containsKey(docKey) == false) {
            return;
        }

        // 为空表示当前文档不再有图形对象了；
        List<WhiteboardElement> docCacheEventsList = idKeyEventsMap.get(docKey);
        if (docCacheEventsList == null) {
            return;
        }

        // Undoes a clear in the same way as clearShapesByIds: the newest clearAll record matching
        // cleanActionId gives back its shapes and is moved into cacheEventsList.
        if (isCleanSelf) {

            ArrayList<WhiteboardElement> tmp = new ArrayList<>();
            for (int i = docCacheEventsList.size() - 1; i >= 0; i--) {
                WhiteboardElement shapeEvent = docCacheEventsList.get(i);
                if (shapeEvent.eventType.equals("clearAll")) {
                    if (shapeEvent.actionId.equals(cleanActionId)) {
                        // 找到对应的清空事件，恢复其清空的图形并插入到最后
                        collectClearedShapes(shapeEvent, tmp);
                        // 加入缓存的集合
                        cacheShape(boardKey, docKey, shapeEvent, cacheEventsList);
                        docCacheEventsList.remove(i);
                        break;
                    }
                }
            }

            if (tmp.size() > 0) {
                docCacheEventsList.addAll(tmp);
            }

        } else {
            // 同步保存清空数据;
            ArrayList<WhiteboardElement> normalEvents = new ArrayList<>();
            for (Iterator iter = docCacheEventsList.iterator(); iter.hasNext(); ) {
                WhiteboardElement shapeEvent = (WhiteboardElement) iter.next();

                // Existing clear records and move records are kept in place. Elements with an
                // empty eventType are not skipped by this test.
                if (!TextUtils.isEmpty(shapeEvent.eventType)) {
                    if (shapeEvent.eventType.equals("clearAll") || shapeEvent.eventType.equals("move_event")) {
                        continue;
                    }
                }

                // A non-empty contentId limits the clear to elements whose fromId equals it, and
                // elements with no fromId are left alone. An empty contentId clears every element
                // that reached this point.
                if (!TextUtils.isEmpty(contentId)) {
                    if (shapeEvent.fromId == null) {
                        continue;
                    }
                    if (contentId.equals(shapeEvent.fromId)) {
                        shapeEvent.actionId = cleanActionId;
                        shapeEvent.eventType = eventType;
                        // The color argument is stored in actionName, both on each cleared element
                        // and on the clear record.
                        shapeEvent.actionName = color;
                        shapeEvent.selected = false;
                        normalEvents.add(shapeEvent);
                        iter.remove();
                    }
                } else {
                    shapeEvent.actionId = cleanActionId;
                    shapeEvent.eventType = eventType;
                    shapeEvent.actionName = color;
                    shapeEvent.selected = false;
                    normalEvents.add(shapeEvent);
                    iter.remove();
                }
            }

            if (normalEvents.size() > 0) {
                // 直接在 list 中插入一条 clearAll 事件
                WhiteboardElement clearEvent = new WhiteboardElement();
                clearEvent.messageId = actionId;
                clearEvent.fromId = fromId;
                // The clear record also keeps contentId, so it records which author's shapes it
                // removed.
                clearEvent.contentId = contentId;
                clearEvent.actionId = cleanActionId;
                clearEvent.seq = seq;
                clearEvent.eventType = "clearAll";
                clearEvent.actionName = color;
                clearEvent.clearedElements = normalEvents;
                clearEvent.whiteboardId = whiteboardID;
                docCacheEventsList.add(clearEvent);
            }
        }

        sortEventsByTime(docCacheEventsList, true);
        controller.updateButtons(boardKey, docKey);
        controller.refreshShapes();
    }


    /**
     * 对图形的信息按照事件的 seq 排序,isAsc 为 true 时升序
     */
    public synchronized static void sortEventsByTime(List<WhiteboardElement> list, final boolean isAsc) {
        // Sorts the list in place. seq is compared with compareTo, so it is an object type.
        // isAsc=false reverses the comparison to give newest first.
        Collections.sort(list, new Comparator<WhiteboardElement>() {
            @Override
            public int compare(WhiteboardElement sketchMark1, WhiteboardElement sketchMark2) {
                if (isAsc) {
                    return sketchMark1.seq.compareTo(sketchMark2.seq);
                } else {
                    return sketchMark2.seq.compareTo(sketchMark1.seq);
                }
            }
        });
    }

    /**
     * 构造保存图形的事件消息
     */
    public static WhiteboardAction buildSaveEvent(WhiteboardElement element, boolean isBaseboardEvent) {

        // A null element, or a messageId without "###", yields null. messageId itself must be
        // non-null for the contains call.
        if (element == null) {
            return null;
        }

        if (!element.messageId.contains("###")) {
            return null;
        }

        WhiteboardAction eventObj = null;

        // Each case fills eventObj. A drawTool with no case, or a case whose data checks fail,
        // leaves eventObj null, which is then returned.
        switch (element.drawTool) {
            case line:
            case arrowLine:
                PointF startPoint = null;
                PointF endPoint = null;
                // A line with one point uses currentPoint as its end, so a line still being
                // dragged can be sent. Any other point count leaves an endpoint null, and no
                // action is built.
                if (element.points.size() == 2) {
                    startPoint = element.points.get(0);
                    endPoint = element.points.get(1);
                } else if (element.points.size() == 1) {
                    startPoint = element.points.get(0);
                    endPoint = element.currentPoint;
                }

                if (startPoint != null && endPoint != null) {

                    // 端点形状,箭头或是空
                    String[] endCapShapes = null;
                    // Cap shapes mirror the check in parseShapeEvent: an "arrow" second cap marks
                    // an arrow line.
                    if (element.drawTool == DrawTool.arrowLine) {
                        endCapShapes = new String[]{"", "arrow"};
                    } else if (element.drawTool == DrawTool.line) {
                        endCapShapes = new String[]{"", ""};
                    }

                    LineData lineData = new LineData();
                    lineData.setX1(startPoint.x);
                    lineData.setY1(startPoint.y);
                    lineData.setX2(endPoint.x);
                    lineData.setY2(endPoint.y);
                    lineData.setStrokeWidth(element.strokeWidth);
                    lineData.setCapStyle("round");
                    lineData.setDash("");
                    lineData.setColor(ColorUtils.formatRgb(element.color));
                    lineData.setEndCapShapes(endCapShapes);

                    NamedPayload payload = new NamedPayload();
                    payload.setClassName("Line");
                    // The payload id is the part of messageId before the first '#'. Example:
                    // "p###q_r_B_D" → "p".
                    payload.setId(element.messageId.substring(0, element.messageId.indexOf("#")));
                    payload.setData(lineData);

                    eventObj = new WhiteboardAction();
                    eventObj.setMessageId(element.messageId);
                    eventObj.setEventType("shapeSaveEvent");
                    eventObj.setActionName("AddShapeAction");
                    eventObj.setShapeId(payload.getId());

                    // The nickname comes from the WhiteboardClient singleton's session id, not
                    // from element.nickname.
                    eventObj.setNickname(WhiteboardClient.getInstance().getSessionId());
                    eventObj.setWhiteboardId(element.whiteboardId);
                    eventObj.setFromId(element.fromId);
                    eventObj.setSeq(element.seq);
                    eventObj.setData(payload);

                    eventObj.setBaseboard(isBaseboardEvent);
                    eventObj.setVirtualWbId(element.fromId);
                }

                break;
            case markerPen:
            case nitePen:
            case eraser:
                // Version, z-index and smoothing are fixed values for every outgoing path. Only
                // the width comes from the element.
                PathData PathData = new PathData();
                PathData.setVersion(3);
                PathData.setZIndex(3);
                PathData.setSmooth(true);
                PathData.setWidth(element.strokeWidth);

                if (element.drawTool == DrawTool.nitePen) {
                    Integer[] rgbVal = ColorUtils.splitRgb(element.color);
                    // nitePen colors go out as rgba with alpha 0.5. Example: channels 10,20,30 →
                    // "rgba(10,20,30,0.5)", which parseShapeEvent reads back as nitePen.
                    String alphaVal = "rgba(" + rgbVal[0] + "," + rgbVal[1] + "," + rgbVal[2] + "," + "0.5" + ")";
                    PathData.setColor(alphaVal);
                } else if (element.drawTool == DrawTool.markerPen) {
                    String s = ColorUtils.formatRgb(element.color);
                    PathData.setColor(s);
                } else {
                    // Eraser paths always go out as "#000", matching the black that
                    // parseShapeEvent assigns to ErasedLinePath.
                    PathData.setColor("#000");
                }
                // A path needs more than two points. With two or fewer, eventObj stays null and
                // the method returns null.
                if (element.points.size() > 2) {

                    List<List<Float>> coordinatePairsLsit = new ArrayList<>();
                    // Each point becomes a two-element [x, y] list, the pair layout
                    // parseShapeEvent reads from pointCoordinatePairs.
                    for (int j = 0; j < element.points.size(); j++) {
                        List<Float> pointList = new ArrayList<>();
                        PointF item = element.points.get(j);
                        pointList.add(item.x);
                        pointList.add(item.y);
                        coordinatePairsLsit.add(pointList);
                    }
                    PathData.setPoints(coordinatePairsLsit);

                    NamedPayload payload = new NamedPayload();
                    if (element.drawTool == DrawTool.markerPen || element.drawTool == DrawTool.nitePen) {
                        payload.setClassName("LinePath");
                    } else {
                        payload.setClassName("ErasedLinePath");
                    }

                    payload.setId(element.messageId.substring(0, element.messageId.indexOf("#")));
                    payload.setData(PathData);

                    eventObj = new WhiteboardAction();
                    eventObj.setMessageId(element.messageId);
                    eventObj.setEventType("shapeSaveEvent");
                    eventObj.setActionName("AddShapeAction");
                    eventObj.setShapeId(payload.getId());

                    eventObj.setNickname(WhiteboardClient.getInstance().getSessionId());
                    eventObj.setWhiteboardId(element.whiteboardId);
                    eventObj.setBaseboard(false);
                    eventObj.setFromId(element.fromId);
                    eventObj.setSeq(element.seq);
                    eventObj.setData(payload);

                    eventObj.setBaseboard(isBaseboardEvent);
                    eventObj.setVirtualWbId(element.fromId);
                }

                break;
            case rectangle_hollow:
            case rectangle_solid:
            case circle_hollow:
            case circle_solid:
                PointF a = null;
                PointF b = null;
                // Uses the same one-or-two-point rule as lines. A missing endpoint returns null
                // straight away.
                if (element.points.size() == 2) {
                    a = element.points.get(0);
                    b = element.points.get(1);
                } else if (element.points.size() == 1) {
                    a = element.points.get(0);
                    b = element.currentPoint;
                }

                if (a == null || b == null) {
                    return null;
                } else {
                    RectangleData rectData = new RectangleData();
                    rectData.setX(a.x);
                    rectData.setY(a.y);
                    // Width and height are taken from the second point, matching how
                    // parseShapeEvent stores the rectangle.
                    rectData.setWidth(b.x);
                    rectData.setHeight(b.y);
                    rectData.setStrokeWidth(element.strokeWidth);
                    rectData.setStrokeColor(ColorUtils.formatRgb(element.color));
                    // A solid shape is filled with its stroke color, and a hollow one with
                    // "transparent", the exact value parseShapeEvent treats as hollow.
                    if (element.solid) {
                        rectData.setFillColor(ColorUtils.formatRgb(element.color));
                    } else {
                        rectData.setFillColor("transparent");
                    }

                    NamedPayload payload = new NamedPayload();
                    if (element.drawTool == DrawTool.rectangle_hollow || element.drawTool == DrawTool.rectangle_solid) {
                        payload.setClassName("Rectangle");
                    } else {
                        payload.setClassName("Ellipse");
                    }
                    payload.setId(element.messageId.substring(0, element.messageId.indexOf("#")));
                    payload.setData(rectData);

                    eventObj = new WhiteboardAction();
                    eventObj.setMessageId(element.messageId);
                    eventObj.setEventType("shapeSaveEvent");
                    eventObj.setActionName("AddShapeAction");
                    eventObj.setShapeId(payload.getId());

                    eventObj.setNickname(WhiteboardClient.getInstance().getSessionId());
                    eventObj.setWhiteboardId(element.whiteboardId);
                    eventObj.setFromId(element.fromId);
                    eventObj.setSeq(element.seq);
                    eventObj.setData(payload);

                    eventObj.setBaseboard(isBaseboardEvent);
                    eventObj.setVirtualWbId(element.fromId);
                }

                break;
            case text:
                TextData textData = new TextData();
                // Text needs at least one point. get(0) on an empty list throws
                // IndexOutOfBoundsException.
                textData.setX(element.points.get(0).x);
                textData.setY(element.points.get(0).y);
                textData.setText(element.text);
                textData.setColor(ColorUtils.formatRgb(element.color));
                // The font is built as four space-separated tokens, so parseShapeEvent reads the
                // size back from the third one. Example: strokeWidth 24 → third token "24px".
                textData.setFont("normal normal " + element.strokeWidth + "px " + "微软雅黑");

                textData.setMaxWidth(element.forcedWidth);
                textData.setAlign(0);
                textData.setMaxLines(1);

                NamedPayload payload = new NamedPayload();

                payload.setClassName("Text");
                payload.setId(element.messageId.substring(0, element.messageId.indexOf("#")));
                payload.setData(textData);

                eventObj = new WhiteboardAction();
                eventObj.setMessageId(element.messageId);
                eventObj.setEventType("shapeSaveEvent");
                eventObj.setActionName("AddShapeAction");
                eventObj.setShapeId(payload.getId());

                eventObj.setNickname(WhiteboardClient.getInstance().getSessionId());
                eventObj.setWhiteboardId(element.whiteboardId);
                eventObj.setFromId(element.fromId);
                eventObj.setSeq(element.seq);
                eventObj.setData(payload);

                eventObj.setBaseboard(isBaseboardEvent);
                eventObj.setVirtualWbId(element.fromId);
                break;
        }

        return eventObj;
    }

    /**
     * Appends an element to the cache map, creating the board map and the document list when they
     * are missing. The cache uses the same layout as eventsList.
     */
    private static void cacheShape(String boardKey, String docKey,
                                   WhiteboardElement element,
                                   HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> cacheEventsList) {

        if (cacheEventsList.containsKey(boardKey) == false) {
            ArrayList<WhiteboardElement> list = new ArrayList<>();
            list.add(element);
            HashMap<String, ArrayList<WhiteboardElement>> docMap = new HashMap<>();
            docMap.put(docKey, list);
            cacheEventsList.put(boardKey, docMap);
        } else {
            HashMap<String, ArrayList<WhiteboardElement>> docIdKeyEvents = cacheEventsList.get(boardKey);

            if (docIdKeyEvents.containsKey(docKey) == false) {
                ArrayList<WhiteboardElement> list = new ArrayList<>();
                list.add(element);
                docIdKeyEvents.put(docKey, list);
                cacheEventsList.put(boardKey, docIdKeyEvents);
            } else {
                List<WhiteboardElement> list = docIdKeyEvents.get(docKey);
                list.add(element);
            }
        }

    }


    /**
     * 清空当前文档的图形数据
     */
    public synchronized static void clearCachedShapes(String contentId, HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList) {

        // A "clear" prefix means the five-part action layout; any other id uses the four-part
        // shape layout.
        if (TextUtils.isEmpty(contentId) || !contentId.contains("###")) {
            return;
        }

        String boardKey = null;
        String docKey = null;

        if (contentId.startsWith("clear")) {
            String[] tmps = contentId.split("_");
            if (tmps.length != 5) {
                return;
            }
            boardKey = tmps[3];
            docKey = tmps[4];
        } else {
            String[] tmps = contentId.split("_");
            if (tmps.length != 4) {
                return;
            }
            boardKey = tmps[2];
            docKey = tmps[3];
        }

        if (boardKey == null || docKey == null) {
            return;
        }

        if (eventsList.containsKey(boardKey)) {
            HashMap<String, ArrayList<WhiteboardElement>> docIdKeyEvents = eventsList.get(boardKey);
            if (docIdKeyEvents != null && docIdKeyEvents.containsKey(docKey)) {
                ArrayList<WhiteboardElement> cacheElements = docIdKeyEvents.get(docKey);
                if (cacheElements != null) {
                    // Empties the document's list but keeps its map entries. No controller
                    // callback is made here.
                    cacheElements.clear();
                }
            }
        }
    }

    /**
     * 构造移动图形的事件
     */
    public static WhiteboardElement createMoveEvent(String shapeId, long seq, JSONObject content) {

        // Builds a move record from the message without storing it; the caller decides where it
        // goes. The id must use the five-part layout.
        if (!shapeId.contains("###")) {
            return null;
        }

        String[] splits = shapeId.split("_");

        if (splits.length != 5) {
            return null;
        }

        String boardKey = splits[3];
        String docKey = splits[4];
        WhiteboardElement eventObj = new WhiteboardElement();
        eventObj.messageId = shapeId;
        eventObj.actionId = CommonUtils.optStringOrNull(content, "actionId");
        eventObj.seq = seq;
        eventObj.fromId = CommonUtils.optStringOrNull(content, "fromID");
        eventObj.boardKey = boardKey;
        eventObj.eventType = "move_event";
        eventObj.docKey = docKey;
        eventObj.posInfos = content.optJSONObject("posInfos");
        eventObj.whiteboardId = CommonUtils.optStringOrNull(content, "whiteboardID");

        return eventObj;
    }


    /**
     * Ids starting with "clear", "delsels" or "moves" use the five-part layout, and all others use
     * four. Returns {boardKey, docKey}, or null when the layout does not fit.
     */
    private static String[] parseShapeKey(String shapeId) {
        if (!shapeId.contains("###")) {
            return null;
        }

        String boardKey = null;
        String docKey = null;

        if (!shapeId.startsWith("clear") && !shapeId.startsWith("delsels") && !shapeId.startsWith("moves")) {
            String[] splits = shapeId.split("_");
            if (splits.length != 4) {
                return null;
            }
            boardKey = splits[2];
            docKey = splits[3];
        } else {
            String[] splits = shapeId.split("_");
            if (splits.length != 5) {
                return null;
            }
            boardKey = splits[3];
            docKey = splits[4];
        }

        if (boardKey == null || docKey == null) {
            return null;
        }
        return new String[]{boardKey, docKey};
    }


    /**
     * 更新位置
     */
    public synchronized static void applyMoveEvent(boolean isBaseboardEvent, JSONObject shapeIDAndPoints,
                                                   WhiteboardController controller,
                                                   String actionId, String moveActionId, long seq,
                                                   String fromId, String whiteboardID,
                                                   HashMap<String, HashMap<String,
                                                           ArrayList<WhiteboardElement>>> eventsList) {

        // Records a move and applies new positions to the shapes it names. Returns without any
        // controller call if the key or the document list is missing.
        if (!actionId.contains("###")) {
            return;
        }

        // data: street_rect_page-0_1494991341952###9d0a3e3c-a43c-44ce-8cb7-3fdeaa91f218_1539151591
        String[] tmps = actionId.split("_");
        if (tmps.length != 5) {
            return;
        }

        String boardKey = tmps[3];
        String docKey = tmps[4];

        if (eventsList.isEmpty()) {
            return;
        }

        if (!eventsList.containsKey(boardKey)) {
            return;
        }

        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
        if (idKeyEventsMap == null) {
            return;
        }

        if (idKeyEventsMap.containsKey(docKey) == false) {
            return;
        }

        List<WhiteboardElement> docCacheEventsList = idKeyEventsMap.get(docKey);
        if (docCacheEventsList != null) {
            // 保存移动的事件
            WhiteboardElement eventObj = new WhiteboardElement();
            eventObj.messageId = actionId;
            eventObj.fromId = fromId;
            eventObj.actionId = moveActionId;
            eventObj.seq = seq;
            eventObj.boardKey = boardKey;
            eventObj.eventType = "move_event";
            eventObj.docKey = docKey;
            eventObj.posInfos = shapeIDAndPoints;
            eventObj.whiteboardId = whiteboardID;
            docCacheEventsList.add(eventObj);

            // Each posInfos key is a shapeId, and its value holds four numbers, read here as old
            // x, old y, new x, new y. Example: "s1": [10,20,40,60] → movePosition (40,60). optInt
            // truncates fractions.
            if (shapeIDAndPoints != null && shapeIDAndPoints.length() > 0) {
                Iterator<String> iterator = shapeIDAndPoints.keys();
                while (iterator.hasNext()) {
                    String shapeId = iterator.next();
                    JSONArray pointsArray = shapeIDAndPoints.optJSONArray(shapeId);
                    if (pointsArray.length() == 4) {
                        int minX = pointsArray.optInt(0);
                        int minY = pointsArray.optInt(1);
                        // 新消息，更新后的 x,y 坐标
                        int newX = pointsArray.optInt(2);
                        int newY = pointsArray.optInt(3);
                        // find the elent in list;
                        for (int i = docCacheEventsList.size() - 1; i >= 0; i--) {
                            WhiteboardElement sketchMark = docCacheEventsList.get(i);
                            if (!TextUtils.isEmpty(sketchMark.shapeId)) {
                                if ("clearAll".equals(sketchMark.eventType)) {
                                    continue;
                                }
                                if ("move_event".equals(sketchMark.eventType)) {
                                    continue;
                                }
                                if (sketchMark.shapeId.equals(shapeId)) {
                                    sketchMark.movePosition.x = newX;
                                    sketchMark.movePosition.y = newY;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Sorting and controller callbacks happen only when posInfos is non-empty.
                // Otherwise the move record stays appended at the end, unsorted.
                sortEventsByTime(docCacheEventsList, true);
                controller.updateButtons(boardKey, docKey);
                controller.refreshShapes();
            }
        }
    }

    /**
     * 主要是从缓存中去除掉
     */
    public synchronized static void removeShapeById(String shapeId,
                                                    HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList,
                                                    WhiteboardController controller) {

        if (!shapeId.contains("###")) {
            return;
        }

        String boardKey = null;
        String docKey = null;

        // "clear" and "delsels" ids use the five-part layout; every other id uses four.
        if (shapeId.startsWith("clear") || shapeId.startsWith("delsels")) {
            String[] splits = shapeId.split("_");
            if (splits.length != 5) {
                return;
            }
            boardKey = splits[3];
            docKey = splits[4];
        } else {
            String[] splits = shapeId.split("_");
            if (splits.length != 4) {
                return;
            }
            boardKey = splits[2];
            docKey = splits[3];
        }

        if (boardKey == null || docKey == null) {
            return;
        }


        if (eventsList.containsKey(boardKey)) {
            HashMap<String, ArrayList<WhiteboardElement>> docIdKeyEvents = eventsList.get(boardKey);
            if (docIdKeyEvents != null && docIdKeyEvents.containsKey(docKey)) {
                ArrayList<WhiteboardElement> cacheElements = docIdKeyEvents.get(docKey);
                if (cacheElements != null && cacheElements.size() > 0) {
                    int size = cacheElements.size();
                    // Only the newest element with an equal messageId is removed. Every element
                    // visited needs a non-null messageId.
                    for (int i = size - 1; i >= 0; i--) {
                        WhiteboardElement shapeEvent = cacheElements.get(i);
                        if (shapeEvent.messageId.equals(shapeId)) {
                            cacheElements.remove(i);
                            break;
                        }
                    }
                }

            }

        }

        // Only the buttons are updated; the drawing is not rebuilt here. This runs even when
        // nothing was removed.
        controller.updateButtons(boardKey, docKey);
    }


    /**
     * 回放删除事件 ,将事件更新为最新的移动事件,同时更新相关图元的位置
     */
    public synchronized static void replayMoveEvent(String shapeId, WhiteboardElement moveEvent,
                                                    HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList,
                                                    HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> cacheEventsList,
                                                    WhiteboardController controller) {


        // The id must split into five parts. It is also the messageId looked up in the cache
        // below.
        String[] tmps = shapeId.split("_");
        if (tmps.length != 5) {
            return;
        }

        String boardKey = tmps[3];
        String docKey = tmps[4];

        WhiteboardElement shapeEvent = null;
        // Looks for the cached record with this messageId, newest first, and takes it out of
        // cacheEventsList.
        if (cacheEventsList.containsKey(boardKey)) {
            HashMap<String, ArrayList<WhiteboardElement>> docIdKeyEvents = cacheEventsList.get(boardKey);
            if (docIdKeyEvents != null && docIdKeyEvents.containsKey(docKey)) {
                List<WhiteboardElement> items = docIdKeyEvents.get(docKey);

                if (items != null && items.size() > 0) {
                    int size = items.size();
                    for (int i = size - 1; i >= 0; i--) {
                        WhiteboardElement sketchMark = items.get(i);
                        if (sketchMark.messageId.equals(shapeId)) {
                            shapeEvent = sketchMark;
                            items.remove(i);
                            break;
                        }
                    }
                }

            }
        }

        // The cached record takes priority, with moveEvent as the fallback. With neither, nothing
        // changes and the controller is not called.
        if (shapeEvent != null || moveEvent != null) {
            if (shapeEvent == null) {
                shapeEvent = moveEvent;
            }
            // addEvent puts the record back into the live list, replacing any record with the same
            // messageId, then sorts and refreshes. The record's posInfos must be non-null for the
            // loop below.
            addEvent(shapeEvent, eventsList, controller);

            JSONObject points = shapeEvent.posInfos;
            Iterator<String> iterator = points.keys();
            while (iterator.hasNext()) {
                String movedShapeId = iterator.next();
                JSONArray pointsArray = shapeEvent.posInfos.optJSONArray(movedShapeId);
                if (pointsArray.length() == 4) {
                    int minX = pointsArray.optInt(0);
                    int minY = pointsArray.optInt(1);
                    // 新消息，更新后的 x,y 坐标
                    int newX = pointsArray.optInt(2);
                    int newY = pointsArray.optInt(3);
                    // find the elent in list;
                    HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
                    if (idKeyEventsMap != null) {
                        List<WhiteboardElement> docCacheEventsList = idKeyEventsMap.get(docKey);
                        for (int i = docCacheEventsList.size() - 1; i >= 0; i--) {
                            WhiteboardElement sketchMark = docCacheEventsList.get(i);
                            if (!TextUtils.isEmpty(sketchMark.shapeId)) {
                                if ("clearAll".equals(sketchMark.eventType)) {
                                    continue;
                                }

                                if ("move_event".equals(sketchMark.eventType)) {
                                    continue;
                                }

                                if (sketchMark.shapeId.equals(movedShapeId)) {
                                    sketchMark.movePosition.x = newX;
                                    sketchMark.movePosition.y = newY;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // A second refresh follows, because addEvent refreshed before these positions changed.
            controller.refreshShapes();
            controller.updateButtons(boardKey, docKey);
        }
    }

    /**
     * Copies the shapes held by a clear record into tmp. A null or empty list adds nothing.
     */
    private static void collectClearedShapes(WhiteboardElement shapeEvent, ArrayList<WhiteboardElement> tmp) {

        ArrayList<WhiteboardElement> cleared = shapeEvent.clearedElements;
        if (cleared != null && cleared.size() > 0) {
            for (WhiteboardElement item : cleared) {
                tmp.add(item);
            }
        }
    }


    /**
     * 更新形状的线条样式
     */
    public synchronized static void updateShapeStyle(WhiteboardController controller,
                                                     String shapeId,
                                                     String actionId,
                                                     String eventType,
                                                     String lineStyle,
                                                     HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList,
                                                     HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> cacheEventsList) {


        // The board and doc come from the four-part actionId. The shapeId argument is matched
        // against each element's shapeId.
        if (eventsList.isEmpty()) {
            return;
        }

        if (!actionId.contains("###")) {
            return;
        }

        String[] splits = actionId.split("_");
        if (splits.length != 4) {
            return;
        }

        String boardKey = splits[2];
        String docKey = splits[3];

        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
        if (idKeyEventsMap == null) {
            return;
        }

        ArrayList<WhiteboardElement> cacheElements = idKeyEventsMap.get(docKey);
        if (cacheElements != null && cacheElements.size() > 0) {
            int size = cacheElements.size();
            for (int i = size - 1; i >= 0; i--) {
                WhiteboardElement sketchMark = cacheElements.get(i);
                // The newest element with that shapeId gets the new style and eventType, is moved
                // to the cache, and is removed from the live list. A refresh happens only when one
                // is found.
                if (!TextUtils.isEmpty(sketchMark.shapeId) && sketchMark.shapeId.equals(shapeId)) {
                    sketchMark.actionName = lineStyle;
                    sketchMark.eventType = eventType;

                    cacheShape(boardKey, docKey, sketchMark, cacheEventsList);
                    cacheElements.remove(i);

                    controller.refreshShapes();
                    break;
                }
            }

            // Buttons are updated whenever the document list is non-empty, even if no shape
            // matched.
            controller.updateButtons(boardKey, docKey);
        }
    }

    /**
     * 更新位置
     */
    public synchronized static void updateShapePositions(WhiteboardController controller, String actionId, String eventType, String lineStyle,
                                                         HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList,
                                                         HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> cacheEventsList) {

        if (eventsList.isEmpty()) {
            return;
        }

        // Here the eventType argument carries the five-part key, while actionId is matched against
        // each element's actionId.
        if (!eventType.contains("###")) {
            return;
        }

        String[] splits = eventType.split("_");
        if (splits.length != 5) {
            return;
        }

        String boardKey = splits[3];
        String docKey = splits[4];

        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
        if (idKeyEventsMap == null) {
            return;
        }

        ArrayList<WhiteboardElement> cacheElements = idKeyEventsMap.get(docKey);
        if (cacheElements != null && cacheElements.size() > 0) {

            WhiteboardElement moveEventObj = null;
            int size = cacheElements.size();
            for (int i = size - 1; i >= 0; i--) {
                WhiteboardElement sketchMark = cacheElements.get(i);
                // The newest element with a matching actionId is stashed in the cache and removed.
                // Its posInfos then drives the position reset.
                if (!TextUtils.isEmpty(sketchMark.actionId)) {
                    if (sketchMark.actionId.equals(actionId)) {
                        sketchMark.actionName = lineStyle;
                        cacheShape(boardKey, docKey, sketchMark, cacheEventsList);

                        cacheElements.remove(i);
                        moveEventObj = sketchMark;
                        break;
                    }
                }
            }

            if (moveEventObj != null) {
                // The matched element must carry non-null posInfos, which move records built by
                // applyMoveEvent and createMoveEvent do.
                JSONObject points = moveEventObj.posInfos;
                Iterator<String> iterator = points.keys();
                while (iterator.hasNext()) {
                    String shapeId = iterator.next();
                    JSONArray pointsArray = moveEventObj.posInfos.optJSONArray(shapeId);
                    if (pointsArray.length() == 4) {

                        // 移动前的 x,y 坐标
                        double minX = pointsArray.optDouble(0);
                        double minY = pointsArray.optDouble(1);
                        double newX = pointsArray.optDouble(2);
                        double newY = pointsArray.optDouble(3);

                        // Positions are set back to the first two numbers. Example: [10,20,40,60]
                        // → movePosition (10,20), the reverse of what applyMoveEvent applied.
                        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap1 = eventsList.get(boardKey);
                        if (idKeyEventsMap1 != null) {

                            List<WhiteboardElement> docCacheEventsList = idKeyEventsMap1.get(docKey);

                            int size1 = docCacheEventsList.size();
                            for (int i = size1 - 1; i >= 0; i--) {
                                WhiteboardElement sketchEvent = docCacheEventsList.get(i);
                                if (!TextUtils.isEmpty(sketchEvent.shapeId)) {
                                    if ("clearAll".equals(sketchEvent.eventType)) {
                                        continue;
                                    }

                                    if ("move_event".equals(sketchEvent.eventType)) {
                                        continue;
                                    }
                                    if (sketchEvent.shapeId.equals(shapeId)) {
                                        sketchEvent.movePosition.x = (float) minX;
                                        sketchEvent.movePosition.y = (float) minY;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
                controller.refreshShapes();
            }

            controller.updateButtons(boardKey, docKey);
        }
    }

    /**
     * Sets a new seq on the element with this messageId, looking first in the live list and then
     * inside each clear record's cleared shapes. Returns whether it was found.
     */
    public synchronized static boolean updateTimestampDeep(String shapeId, long seq, HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList) {

        boolean isFind = false;
        // parseShapeKey decides between the four- and five-part layouts from the id's prefix.
        String[] tmps = parseShapeKey(shapeId);

        if (tmps == null) {
            return isFind;
        }

        String boardKey = tmps[0];
        String docKey = tmps[1];

        if (eventsList.isEmpty()) {
            return isFind;
        }

        if (!eventsList.containsKey(boardKey)) {
            return isFind;

        }

        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
        if (idKeyEventsMap == null) {
            return isFind;
        }

        if (idKeyEventsMap.containsKey(docKey) == false) {
            return isFind;
        }

        List<WhiteboardElement> cacheElements = idKeyEventsMap.get(docKey);

        if (cacheElements == null || cacheElements.size() == 0) {
            return isFind;
        }

        // Walks forward through the list. Every element reached before a match needs a non-null
        // messageId and eventType for these equals calls.
        for (WhiteboardElement sketch : cacheElements) {
            // 更新正常消息
            if (sketch.messageId.equals(shapeId)) {
                sketch.seq = seq;
                isFind = true;
                break;
            }
            // 如果是清空消息，则遍历
            if (sketch.eventType.equals("clearAll")) {
                ArrayList<WhiteboardElement> items = sketch.clearedElements;
                if (items != null && items.size() > 0) {
                    for (WhiteboardElement event : items) {
                        if (event.messageId.equals(shapeId)) {
                            event.seq = seq;
                            isFind = true;
                            break;
                        }
                    }

                    if (isFind) {
                        // A match inside a clear record re-sorts that record's cleared list, so
                        // restored shapes come back in seq order.
                        sortEventsByTime(items, true);
                        break;
                    }
                }
            }
        }

        // The live list is re-sorted even when nothing was found, because a top-level seq change
        // can move an element.
        sortEventsByTime(cacheElements, true);

        return isFind;
    }

    /**
     * Checks only the live list, newest first, and returns at the first match. The list is not
     * re-sorted here, so seq order holds again only after the next sortEventsByTime call.
     */
    public synchronized static boolean updateTimestamp(String shapeId, long seq, HashMap<String, HashMap<String, ArrayList<WhiteboardElement>>> eventsList) {
        String[] tmps = parseShapeKey(shapeId);

        if (tmps == null) {
            return false;
        }

        String boardKey = tmps[0];
        String docKey = tmps[1];

        if (eventsList.isEmpty()) {
            return false;
        }

        if (!eventsList.containsKey(boardKey)) {
            return false;
        }

        HashMap<String, ArrayList<WhiteboardElement>> idKeyEventsMap = eventsList.get(boardKey);
        if (idKeyEventsMap == null) {
            return false;
        }

        if (idKeyEventsMap.containsKey(docKey) == false) {
            return false;
        }

        List<WhiteboardElement> cacheElements = idKeyEventsMap.get(docKey);

        if (cacheElements == null || cacheElements.size() == 0) {
            return false;
        }

        for (int i = cacheElements.size() - 1; i >= 0; i--) {
            WhiteboardElement sketch = cacheElements.get(i);
            // 更新正常消息
            if (sketch.messageId.equals(shapeId)) {
                sketch.seq = seq;
                return true;
            }
        }

        return false;
    }

}
