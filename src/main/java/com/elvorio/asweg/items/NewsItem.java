/*
 * Parcelable key of one conversation: the group flag, the target index and the chat type, matching
 * the is_group, target_idx and chat_type columns that DBUtil filters on. ChatActivity receives it
 * as the "newsItem" extra, and broadcasts carry it under the same key.
 */
package com.elvorio.asweg.items;

import android.os.Parcel;
import android.os.Parcelable;

//会话列表的一项
public class NewsItem implements Parcelable {

	public int isGroup = 0;
	public long targetIdx = 0;
	public int chatType = 0;

	public NewsItem() {
	}

	protected NewsItem(Parcel in) {
		// The read order int, long, int must match writeToParcel exactly.
		isGroup = in.readInt();
		targetIdx = in.readLong();
		chatType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(isGroup);
		dest.writeLong(targetIdx);
		dest.writeInt(chatType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
		@Override
		public NewsItem createFromParcel(Parcel in) {
			return new NewsItem(in);
		}

		@Override
		public NewsItem[] newArray(int size) {
			return new NewsItem[size];
		}
	};
}
