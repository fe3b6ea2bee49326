/*
 * Stores and queries the local message tables ts_messages and ts_message_types on the writable
 * database the application instance provides. Saves use SQLite replace. Deleting and reading a
 * message only set the is_deleted and have_read flags. The queries filter on those flags, so
 * countUnread, loadMessageTypes and loadMessages reflect earlier markDeleted and markRead calls.
 * saveMessage writes on a new thread, and every other method runs on the caller's thread.
 */
package com.brivetro.student1.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MessageDetailBean;
import com.brivetro.student1.entity.MessageTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

	// 从应用实例获取的可写数据库
	private SQLiteDatabase database = MyApplication.getInstance()
			.getWriteDatabase();

	/**
	 * 获取未读消息数量（按 message_id 去重）
	 */
	public int countUnread() {
		// DISTINCT counts several unread rows that share one message_id only once. An aggregate
		// without GROUP BY returns one row, so the -1 default stays only if the cursor yields
		// nothing.
		String sql = "SELECt count(DISTINCT message_id) count " + "FROM ts_messages " + "WHERE have_read = 0 AND is_deleted = 0";
		Cursor rawQuery = database.rawQuery(sql, null);
		int count = -1;
		while (rawQuery.moveToNext()) {
			count = rawQuery.getInt(rawQuery.getColumnIndex("count"));
		}
		rawQuery.close();
		return count;
	}

	/***
	 * 标记讯息被删除
	 */
	public void markDeleted(int id) {
		// Soft delete: the rows stay in the table, and every row with this message_id is flagged.
		String sql = "update ts_messages set is_deleted = 1 where message_id = "
				+ id;
		database.execSQL(sql);
	}

	/**
	 * 在后台线程中存储消息
	 * 
	 * @param msg
	 */
	public void saveMessage(final MessageDetailBean msg) {

		// The write runs on a fresh thread with no completion callback, so a read made right after
		// this call may not see the row yet.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("message_id", msg.getMessageId());
				values.put("message_original_id", msg.getMessageOriginalId());
				values.put("message_type", msg.getMessageType());
				values.put("title", msg.getTitle());
				values.put("summary", msg.getSummary());
				values.put("start_time", msg.getStartTime());
				values.put("expire_time", msg.getExpireTime());
				values.put("have_read", msg.getHaveRead());
				values.put("event_type", msg.getEventType());
				values.put("event_data", msg.getEventData());
				values.put("alert_type", msg.getAlertType());
				values.put("alert_category", msg.getAlertCategory());
				values.put("model_num", msg.getModelNum());
				values.put("image_url", msg.getImageUrl());
				// On a unique-key clash, SQLite replace removes the old row before inserting, so a
				// re-saved message takes every written column from msg, have_read included.
				database.replace("ts_messages", null, values);
			}
		}).start();
	}

	/**
	 * 
	 * 存储消息类型
	 * 
	 * @param mtBean
	 */
	public void saveMessageType(MessageTypeBean mtBean) {
		ContentValues values = new ContentValues();
		values.put("type_id", mtBean.getTypeId());
		values.put("is_hidden", mtBean.getHidden());
		values.put("logo_url", mtBean.getLogoUrl());
		values.put("type_name", mtBean.getTypeName());
		values.put("is_show_badge_num", mtBean.getShowBadgeNum());
		// Type rows are written on the caller's thread, unlike messages, with the same replace
		// behaviour.
		database.replace("ts_message_types", null, values);
	}

	/**
	 * 加载消息分类列表
	 */
	public List<MessageTypeBean> loadMessageTypes() {
		List<MessageTypeBean> list = new ArrayList<>();
		// The inner join lists only types that have at least one non-deleted message. badge sums 1
		// - have_read per type, so messages with have_read 0, 1 and 0 give 2. For bare columns
		// such as summary, SQLite takes the row that supplies MAX(start_time).
		String sql = "SELECT ts_message_types.*, summary, MAX(start_time) time, SUM(1 - have_read) badge "
				+ "FROM ts_message_types,ts_messages "
				+ "WHERE ts_message_types.is_hidden = 0 AND ts_message_types.is_deleted = 0 AND ts_messages.is_deleted = 0 AND ts_message_types.type_id = ts_messages.message_type "
				+ "GROUP BY ts_message_types.type_id " + "ORDER BY time DESC";
		Cursor rawQuery = database.rawQuery(sql, null);
		while (rawQuery.moveToNext()) {
			MessageTypeBean mtBean = new MessageTypeBean();
			mtBean.setTypeId(rawQuery.getInt(rawQuery.getColumnIndex("type_id")));
			mtBean.setHidden(rawQuery.getInt(rawQuery.getColumnIndex("is_hidden")));
			mtBean.setLogoUrl(rawQuery.getString(rawQuery.getColumnIndex("logo_url")));
			mtBean.setTypeName(rawQuery.getString(rawQuery.getColumnIndex("type_name")));
			// The badge field is filled from the computed unread sum, not from the stored
			// is_show_badge_num column.
			mtBean.setShowBadgeNum(rawQuery.getInt(rawQuery.getColumnIndex("badge")));

			mtBean.setEventType(rawQuery.getInt(rawQuery.getColumnIndex("event_type")));
			mtBean.setEventData(rawQuery.getString(rawQuery.getColumnIndex("event_data")));
			mtBean.setDeleted(rawQuery.getInt(rawQuery.getColumnIndex("is_deleted")));
			mtBean.setSummary(rawQuery.getString(rawQuery.getColumnIndex("summary")));
			mtBean.setTime(rawQuery.getString(rawQuery.getColumnIndex("time")));

			list.add(mtBean);
		}
		rawQuery.close();
		return list;
	}

	/**
	 * 根据类型加载未删除的消息列表
	 * 
	 * @param msgType
	 */
	public List<MessageDetailBean> loadMessages(int msgType) {
		List<MessageDetailBean> list = new ArrayList<>();
		// Any is_deleted value other than 1 is kept. Rows come back with the newest start_time
		// first.
		Cursor query = database.query("ts_messages", new String[] { "*" },
				"message_type = ? and is_deleted != ?", new String[] { msgType + "", "1" }, null,
				null, "start_time DESC");
		while (query.moveToNext()) {
			MessageDetailBean msg = new MessageDetailBean();
			msg.setMessageId(query.getInt(query.getColumnIndex("message_id")));
			msg.setMessageType(query.getInt(query.getColumnIndex("message_type")));
			msg.setSubType(query.getInt(query.getColumnIndex("message_subtype")));
			msg.setModelNum(query.getInt(query.getColumnIndex("model_num")));

			msg.setTitle(query.getString(query.getColumnIndex("title")));
			msg.setSummary(query.getString(query.getColumnIndex("summary")));
			msg.setImageUrl(query.getString(query.getColumnIndex("image_url")));
			msg.setStartTime(query.getString(query.getColumnIndex("start_time")));
			msg.setExpireTime(query.getString(query.getColumnIndex("expire_time")));
			msg.setHaveRead(query.getInt(query.getColumnIndex("have_read")));

			msg.setEventType(query.getInt(query.getColumnIndex("event_type")));
			msg.setEventData(query.getString(query.getColumnIndex("event_data")));
			msg.setDeleted(query.getInt(query.getColumnIndex("is_deleted")));
			list.add(msg);
		}
		query.close();
		return list;
	}

	/**
	 * 根据消息ID标记为已读状态
	 * 
	 * @param id
	 */
	public void markRead(int id) {
		// Every row with this id is marked read, which lowers countUnread and the type badge on
		// their next query.
		String sql = "update ts_messages set have_read = 1 where message_id = "
				+ id;
		database.execSQL(sql);
	}
}
