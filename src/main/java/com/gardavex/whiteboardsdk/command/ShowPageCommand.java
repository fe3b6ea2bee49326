/*
 * Publishes a page-display message for a whiteboard through the WhiteboardClient singleton,
 * picking the event type and message id from the board id. sendPageToAll passes the __all scope to
 * sendPageToReceivers.
 */
package com.gardavex.whiteboardsdk.command;

import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.model.ReceiverScope;

public class ShowPageCommand{

    /**
     * Sends the page's toString() JSON to all receivers. A null page sends nothing. wbId must be
     * non-null because equals is called on it.
     */
    public static void sendPage(String wbId,DocumentPage documentPage){
        if(documentPage == null){
            return;
        }
        String eventType;
        String id;
        //默认白板用ShowPage，扩展白板用ExtendShowPage
        if(wbId.equals("default")) {
            eventType = "ShowPage";
            id = "DocumentFilePage_ShowPage";
        } else {
            eventType =  "ExtendShowPage";
            // Each extended board gets its own id: for example, wbId "b2" gives
            // DocumentFilePage_ExtendShowPage_b2.
            id = "DocumentFilePage_ExtendShowPage_" + wbId;
        }

        WhiteboardClient.getInstance().publishMessage(eventType,id,ReceiverScope.__all.name(),documentPage.toString(),true,null,null);

    }

    public static void sendPageToAll(String wbId,String operation){
        sendPageToReceivers(wbId,operation,ReceiverScope.__all.name());
    }

    public static void sendPageToReceivers(String wbId, String operation,String receives){
        String eventType;
        String id;
        if(wbId.equals("default")) {
            eventType = "ShowPage";
            id = "DocumentFilePage_ShowPage";
        } else {
            eventType =  "ExtendShowPage";
            id = "DocumentFilePage_ExtendShowPage_" + wbId;
        }
        WhiteboardClient.getInstance().publishMessage(eventType,id,receives,operation,true,null,null);
    }
}
