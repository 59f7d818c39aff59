/*
 * Parcelable carrier for one ActionSheetActivity choice: the id sent back as the result, the title
 * shown on the button, and a type. The fields are written and read in the same order: id, title,
 * type. Changing one side without the other misreads every item.
 */
package com.elvorio.asweg.items;

import android.os.Parcel;
import android.os.Parcelable;

//ActionSheet的一项: type 2 是危险操作, 标红
public class ActionItem implements Parcelable {

	public int id;
	public String title;
	public int type;

	public ActionItem(int id, String title, int type) {
		this.id = id;
		this.title = title;
		this.type = type;
	}

	protected ActionItem(Parcel in) {
		// Reads in writeToParcel's order; going through the public constructor keeps both ways of
		// building an item in step.
		this(in.readInt(), in.readString(), in.readInt());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
		@Override
		public ActionItem createFromParcel(Parcel in) {
			return new ActionItem(in);
		}

		@Override
		public ActionItem[] newArray(int size) {
			return new ActionItem[size];
		}
	};
}
