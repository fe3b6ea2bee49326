/*
 * Keeps at most a fixed number of items and drops the oldest one when a new item would go over the
 * limit. Before dropping it, the type of the head item decides whether the head of one of
 * LiveRoomObserver's shared message lists is removed too, so those lists shrink along with this
 * one.
 */
package com.daldatia.animation;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.model.Event;

import java.util.ArrayList;
import java.util.List;

/**有容量限制的 list*/
public class BoundedList<T> extends ArrayList<T> {
    /**
     * -1 means no limit, which is what the no-argument constructor leaves in place.
     */
    private int maxSize = -1;

    public BoundedList(int size) {
        super(size);
        this.maxSize = size;
    }
    
    /**
     * Only the head of pendingMessages or of historyMessages is ever removed here. The first goes
     * for a join by a user whose role is teacher, the second when the history's head has the
     * leaving item's id.
     */
    private synchronized void removeStaleEntry(){
        //按首个元素的类型，同步移除对应消息列表的首项
        T test = get(0);
        if(test instanceof Event.JoinEvent){
            Event event = (Event) test;
            List<Event> pending = LiveRoomObserver.pendingMessages;
            if(null != pending && pending.size() > 0){
                String id = ((Event.JoinEvent) event).getId();
                RoomUser roomUser = CHRoomInterface.getInstance().getUser(id);
                if(null != roomUser && roomUser.role == RoomUser.ROLE_TYPE_TEACHER){
                    LiveRoomObserver.pendingMessages.remove(0);
                }
            }
        }else if(test instanceof Event.LeaveEvent){
            Event leaveEvent = (Event) test;
            List<Event> historyList = LiveRoomObserver.historyMessages;
            if(null != historyList
                    && historyList.size() > 0){
                String id = ((Event.LeaveEvent) leaveEvent).getId();
                Event lEvent = historyList.get(0);
                if(null != lEvent && id.equals(((Event.LeaveEvent)lEvent).getId())){
                    LiveRoomObserver.historyMessages.remove(0);
                }
            }
        }
    }
    
    @Override
    public synchronized boolean add(T obj) {
        // With maxSize 3 and items a, b, c, adding d gives size()+1 = 4 > 3, so a is removed and
        // the list becomes b, c, d.
        if (maxSize != -1 && size() + 1 > maxSize) {
            removeStaleEntry();
            super.remove(0);
        }
        return super.add(obj);
    }

    public BoundedList() {}
}
